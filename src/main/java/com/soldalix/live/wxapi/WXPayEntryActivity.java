/*
 * Entry screen that the WeChat SDK opens with a result. Each incoming intent, first or new, goes
 * to the SDK's handler, and a pay-type response is posted on the app event bus as its error code.
 * The screen finishes after any response, and right away when the first intent is not one the SDK
 * handles.
 */
package com.soldalix.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sd.lib.eventbus.FEventBus;
import com.soldalix.live.event.EWxPayResultCodeComplete;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat pay result and posts its code.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is null; in this screen the API is used only to hand incoming intents to this
        // handler.
        mApi = WXAPIFactory.createWXAPI(this, null);
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            final EWxPayResultCodeComplete event = new EWxPayResultCodeComplete();
            // errCode is passed on unchanged; success, failure or cancel is decided by the event's
            // subscribers.
            event.WxPayResultCode = resp.errCode;
            FEventBus.getDefault().post(event);
        }
        // Responses of other types are dropped but still close the screen.
        finish();
    }
}
