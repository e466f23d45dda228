/*
 * Tests the screen that lists the signed-in user's own goods for recommending. One test taps
 * recommend on the only item and checks the result handed back to the caller. The other pulls from
 * the list's footer to load the next page. Each test signs in on the backend, keeps the same id as
 * the app's local user, and adds goods rows owned by that id to the backend's goods table before
 * the activity starts and loads them.
 */
package com.soldalix.shop.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_main.MainTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreRecommendActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void recommendingOneOfMyGoodsReturnsItToThePost()
    {
        // The goods row below carries this same user_id.
        mBackend.signIn("2105", 0);
        final UserModel me = new UserModel();
        me.setUser_id("2105");
        UserModelDao.insertOrUpdate(me);
        final JSONObject goods = new JSONObject();
        goods.put("id", "77");
        goods.put("user_id", "2105");
        goods.put("name", "保温杯");
        goods.put("price", "59");
        goods.put("url", "");
        mBackend.server().getStore().table("goods").add(goods);

        final StoreRecommendActivity activity = Robolectric.buildActivity(StoreRecommendActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_content);
        // The list fills asynchronously; the test waits for the single seeded goods item.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates item views only on layout, so it is measured and laid out at 720 by
        // 1280 before getChildAt(0) can return the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).findViewById(R.id.tv_recommend).performClick();

        final ShadowActivity shadow = Shadows.shadowOf(activity);
        // Tapping recommend sets the result on the activity; the shadow exposes the code and
        // intent handed back.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("保温杯", shadow.getResultIntent().getStringExtra(StoreRecommendActivity.RECOMMEND_GOOD_NAME));
        // The id is read through getExtras().get and String.valueOf so the check holds whether it
        // was put as a string or as a number.
        assertEquals("77", String.valueOf(shadow.getResultIntent().getExtras().get(StoreRecommendActivity.RECOMMEND_GOOD_ID)));
    }

    @Test
    public void aFooterPullAddsTheNextPageOfMyGoods()
    {
        mBackend.signIn("2107", 0);
        final UserModel me = new UserModel();
        me.setUser_id("2107");
        UserModelDao.insertOrUpdate(me);
        // 21 goods: one full first page of 20 plus one more.
        for (int i = 1; i <= 21; i++)
        {
            final JSONObject goods = new JSONObject();
            goods.put("id", "r" + i);
            goods.put("user_id", "2107");
            goods.put("name", "商品" + i);
            goods.put("price", "9");
            goods.put("url", "");
            mBackend.server().getStore().table("goods").add(goods);
        }
        final StoreRecommendActivity activity = Robolectric.buildActivity(StoreRecommendActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_content);
        // The first page holds 20 of the 21.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 20);

        MainTestSupport.pullFromFooter(activity.findViewById(R.id.view_pull_to_refresh));

        // Waits for any change, then asserts exactly 21, so a duplicated or replaced page fails.
        BackendRule.await(() -> list.getAdapter().getItemCount() != 20);
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
