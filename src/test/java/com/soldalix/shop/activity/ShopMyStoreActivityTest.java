/*
 * Adds a goods item through ShopAddGoodsEmptyActivity, sees it listed in ShopMyStoreActivity, and
 * edits it through the intent started by the list's edit button. The save helper serves both
 * cases: an empty intent creates a new item, and the intent from the store list edits an existing
 * one. Each save fills the name, price and url fields, clicks the title's right item and waits for
 * the activity to finish. The checks cover the owner's user_id, the shown price, the new price,
 * and that the table still has one row.
 */
package com.soldalix.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.title.FTitle;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ShopMyStoreActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static ShopAddGoodsEmptyActivity save(Intent intent, String name, String price)
    {
        final ShopAddGoodsEmptyActivity activity = Robolectric.buildActivity(ShopAddGoodsEmptyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_price)).setText(price);
        ((EditText) activity.findViewById(R.id.et_url)).setText("https://shop.example/goods/1");
        ((FTitle) activity.findViewById(R.id.title)).getItemRight().performClick();
        // The activity finishing is taken as the sign that the save request has completed.
        BackendRule.await(activity::isFinishing);
        return activity;
    }

    private static TextView row(ListView list, int id)
    {
        // getView with a null convertView builds a fresh view for the first item on each call, so
        // each lookup sees the adapter's current data.
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    @Test
    public void goodsAddedShowInMyStoreAndCanBeEdited()
    {
        mBackend.signIn("2041", 0);
        final UserModel user = new UserModel();
        user.setUser_id("2041");
        UserModelDao.insertOrUpdate(user);

        save(new Intent(), "保温杯", "39");
        final JSONObject goods = mBackend.server().getStore().find("goods", "name", "保温杯");
        assertEquals("2041", goods.getString("user_id"));

        final ShopMyStoreActivity store = Robolectric.buildActivity(ShopMyStoreActivity.class).setup().get();
        final ListView list = store.findViewById(R.id.lv_goods);
        // The store list loads from the server, so the test waits for its single row.
        BackendRule.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("￥39", row(list, R.id.tv_price).getText().toString());

        row(list, R.id.tv_edit).performClick();
        final Intent edit = Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals(ShopAddGoodsEmptyActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(save(edit, "保温杯", "29").isFinishing());
        // goods is the object returned by find before the edit, and the test expects it to carry
        // the new price. The edit must therefore update the stored row in place; the next line
        // checks that no second row was added.
        assertEquals("29", goods.getString("price"));
        assertEquals(1, mBackend.server().getStore().table("goods").size());
    }
}
