package com.soldalix.shop.common;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.shop.model.StoreSellActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StoreCommonInterfaceTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aUsersStorePageShowsTheOwnerAndOnlyTheOwnersGoods()
    {
        mBackend.signIn("2021", 0).put("nick_name", "店主");
        mBackend.signIn("2022", 0).put("nick_name", "访客");
        for (String[] item : new String[][]{{"1", "2021", "保温杯"}, {"2", "2022", "雨伞"}, {"3", "2021", "帆布包"}})
        {
            final JSONObject goods = new JSONObject();
            goods.put("id", item[0]);
            goods.put("user_id", item[1]);
            goods.put("name", item[2]);
            mBackend.server().getStore().table("goods").add(goods);
        }

        final AtomicReference<StoreSellActModel> result = new AtomicReference<>();
        StoreCommonInterface.requestSellGoodsList(2021, new AppRequestCallback<StoreSellActModel>()
        {
            @Override
            public void onSuccess()
            {
                result.set(getActModel());
            }
        });
        BackendRule.await(() -> result.get() != null);
        final StoreSellActModel model = result.get();
        assertEquals("店主", model.getPodcast_info().getUser().getNick_name());
        assertEquals("访客", model.getCuser().getNick_name());
        assertEquals(2, model.getList().size());
        assertEquals("帆布包", model.getList().get(1).getName());
        assertEquals(0, model.getPage().getHas_next());
    }
}
