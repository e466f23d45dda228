package com.soldalix.live.common;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live_pay.common.PayCommonInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CommonInterfaceCommerceTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static JSONObject call(Consumer<AppRequestCallback<BaseResponse>> request)
    {
        final AtomicReference<String> result = new AtomicReference<>();
        request.accept(new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                result.set(getResult());
            }
        });
        BackendRule.await(() -> result.get() != null);
        return JSON.parseObject(result.get());
    }

    @Test
    public void aRedPacketIsReceivedOnce()
    {
        final JSONObject user = mBackend.signIn("2005", 0);

        assertEquals(5, call(c -> CommonInterface.receiveRed("1", c)).getIntValue("money"));
        assertEquals("已领取过该红包", call(c -> CommonInterface.receiveRed("1", c)).getString("error"));
        assertEquals(5, user.getIntValue("money"));

        final JSONObject red = call(c -> CommonInterface.getRedList("1", c)).getJSONArray("list").getJSONObject(0);
        assertEquals("5", red.getJSONObject("this_user_receive").getString("total_value"));
        assertEquals(1, red.getIntValue("is_remaining"));
    }

    @Test
    public void aStarAdCreatedShowsInMyListTakesOneApplicationPerUserAndCanBeDeletedByItsOwner()
    {
        mBackend.signIn("2006", 0);

        assertEquals(1, call(c -> CommonInterface.createStarAd("新品推广", "/upload/ad.png", "口播30秒", "1000", c)).getIntValue("status"));
        JSONArray mine = call(c -> CommonInterface.getMyAdList("null", c)).getJSONArray("data");
        assertEquals(1, mine.size());
        assertEquals("新品推广", mine.getJSONObject(0).getString("title"));
        assertEquals("100", mine.getJSONObject(0).getString("platform_deduct_price"));
        final String id = mine.getJSONObject(0).getString("id");

        mBackend.signIn("2007", 0);
        assertEquals("只能删除自己的广告", call(c -> CommonInterface.delAd(id, c)).getString("error"));
        assertEquals(1, call(c -> CommonInterface.applyAd(id, c)).getIntValue("status"));
        assertEquals("已申请过该广告", call(c -> CommonInterface.applyAd(id, c)).getString("error"));
        assertEquals(true, call(c -> PayCommonInterface.requestLiveShow("2006", c)).getJSONArray("data").getJSONObject(0).getBooleanValue("is_apply"));
        mBackend.signIn("2006", 0);
        assertEquals(1, call(c -> CommonInterface.delAd(id, c)).getIntValue("status"));
        assertEquals(0, call(c -> CommonInterface.getMyAdList("null", c)).getJSONArray("data").size());
    }
}
