/*
 * Tests a user's store page opened with EXTRA_USER_ID: its header shows the owner's nick name and
 * goods count, and a footer pull loads the goods beyond the first 20. Goods rows are added to the
 * backend's goods table before the activity starts. The list fills asynchronously, so each check
 * waits on the adapter's item count first.
 */
package com.soldalix.shop.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_main.MainTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreSellActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aUsersStorePageListsTheirGoodsUnderTheirName()
    {
        // signIn returns an object whose nick_name is set here; the header below expects it in
        // "小美的小店".
        mBackend.signIn("2104", 0).put("nick_name", "小美");
        // A second user, 2103, who owns no goods, also signs in; the page is opened for 2104.
        mBackend.signIn("2103", 0);
        for (String name : new String[]{"口红", "香水"})
        {
            final JSONObject goods = new JSONObject();
            // The name doubles as the id, so the two rows have distinct ids.
            goods.put("id", name);
            goods.put("user_id", "2104");
            goods.put("name", name);
            goods.put("price", "99");
            goods.put("url", "");
            mBackend.server().getStore().table("goods").add(goods);
        }

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSellActivity.class)
                .putExtra(StoreSellActivity.EXTRA_USER_ID, "2104");
        final StoreSellActivity activity = Robolectric.buildActivity(StoreSellActivity.class, intent).setup().get();
        final RecyclerView goods = activity.findViewById(R.id.rv_content);
        BackendRule.await(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("小美的小店", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        // Two goods seeded for 2104 give "共2件商品".
        assertEquals("共2件商品", ((TextView) activity.findViewById(R.id.tv_sell_count)).getText().toString());
    }

    @Test
    public void aFooterPullAddsTheNextPageOfGoods()
    {
        mBackend.signIn("2106", 0);
        // 21 goods: one full page of 20 plus one.
        for (int i = 1; i <= 21; i++)
        {
            final JSONObject goods = new JSONObject();
            goods.put("id", "g" + i);
            goods.put("user_id", "2106");
            goods.put("name", "商品" + i);
            goods.put("price", "9");
            goods.put("url", "");
            mBackend.server().getStore().table("goods").add(goods);
        }
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSellActivity.class)
                .putExtra(StoreSellActivity.EXTRA_USER_ID, "2106");
        final StoreSellActivity activity = Robolectric.buildActivity(StoreSellActivity.class, intent).setup().get();
        final RecyclerView goods = activity.findViewById(R.id.rv_content);
        BackendRule.await(() -> goods.getAdapter().getItemCount() == 20);

        MainTestSupport.pullFromFooter(activity.findViewById(R.id.view_pull_to_refresh));

        BackendRule.await(() -> goods.getAdapter().getItemCount() != 20);
        // Waiting for a change and then asserting exactly 21 rejects a replaced or duplicated
        // page.
        assertEquals(21, goods.getAdapter().getItemCount());
    }
}
