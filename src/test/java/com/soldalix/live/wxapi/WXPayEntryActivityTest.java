package com.soldalix.live.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sd.lib.eventbus.FEventObserver;
import com.soldalix.live.event.EWxPayResultCodeComplete;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest
{
    @Test
    public void onlyAPayResponsePostsItsCodeAndTheScreenCloses()
    {
        final List<Integer> codes = new ArrayList<>();
        final FEventObserver<EWxPayResultCodeComplete> observer = new FEventObserver<EWxPayResultCodeComplete>()
        {
            @Override
            public void onEvent(EWxPayResultCodeComplete event)
            {
                codes.add(event.WxPayResultCode);
            }
        }.register();

        // opened without a WeChat intent, the screen closes by itself
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).create().get().isFinishing());

        final WXPayEntryActivity auth = Robolectric.buildActivity(WXPayEntryActivity.class).get();
        auth.onResp(new SendAuth.Resp());
        final WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).get();
        final PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        pay.onResp(resp);
        ShadowLooper.idleMainLooper();

        assertEquals("[-2]", codes.toString());
        assertTrue(auth.isFinishing() && pay.isFinishing());
        observer.unregister();
    }
}
