package com.soldalix.module_live_pay.common;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_live_pay.model.AppLivePayContActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PayCommonInterfaceTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static AppLivePayContActModel records(int page, int recordType, int payType)
    {
        final AtomicReference<AppLivePayContActModel> result = new AtomicReference<>();
        PayCommonInterface.requestLivePayCont(page, recordType, payType, new AppRequestCallback<AppLivePayContActModel>()
        {
            @Override
            public void onSuccess()
            {
                result.set(getActModel());
            }
        });
        BackendRule.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void payRecordsShowWhatIPaidOrChargedByPayTypeAndPage()
    {
        mBackend.signIn("2032", 0).put("nick_name", "主播");
        mBackend.signIn("2031", 0);
        for (int i = 0; i < 22; i++)
        {
            final JSONObject record = new JSONObject();
            record.put("payer_id", "2031");
            record.put("anchor_id", "2032");
            record.put("live_pay_type", i == 0 ? 1 : 0);
            record.put("total_diamonds", i);
            mBackend.server().getStore().table("live_pay_records").add(record);
        }

        final AppLivePayContActModel paid = records(1, 0, 0);
        assertEquals(20, paid.getData().size());
        assertEquals(1, paid.getPage().getHas_next());
        assertEquals("主播", paid.getData().get(0).getNick_name());
        assertEquals(21, paid.getData().get(0).getTotal_diamonds());
        assertEquals(1, records(2, 0, 0).getData().size());
        assertEquals(1, records(1, 0, 1).getData().size());
        assertEquals(0, records(1, 1, 0).getData().size());
    }
}
