package com.soldalix.live.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{
    @Test
    public void weChatResponseClosesTheCallbackScreen()
    {
        final ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class);
        final WXEntryActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        final SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }
}
