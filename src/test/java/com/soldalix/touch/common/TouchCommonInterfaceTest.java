package com.soldalix.touch.common;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class TouchCommonInterfaceTest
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
    public void withdrawalAsksForTheAlipayBindingFirstThenRecordsTheRequest()
    {
        mBackend.signIn("2003", 500);

        assertEquals(0, call(TouchCommonInterface::requestWithdrawal).getIntValue("binding_alipay"));
        assertEquals("请先绑定支付宝", call(c -> TouchCommonInterface.requesetWithdrawal("月结", "200", c)).getString("error"));

        assertEquals(1, call(c -> TouchCommonInterface.requestBindingAlipay("pay@example.com", "张三", c)).getIntValue("status"));
        final JSONObject balance = call(TouchCommonInterface::requestWithdrawal);
        assertEquals(1, balance.getIntValue("binding_alipay"));
        assertEquals(500, balance.getIntValue("user"));

        assertEquals(1, call(c -> TouchCommonInterface.requesetWithdrawal("月结", "200", c)).getIntValue("status"));
        assertEquals("钻石不足", call(c -> TouchCommonInterface.requesetWithdrawal("月结", "400", c)).getString("error"));
        final JSONObject record = call(TouchCommonInterface::requestWithdrawalRecord).getJSONArray("list").getJSONObject(0);
        assertEquals("2.00", record.getString("price"));
        assertEquals(0, record.getIntValue("is_pay"));
        assertEquals(300, call(TouchCommonInterface::requestWithdrawal).getIntValue("user"));
    }
}
