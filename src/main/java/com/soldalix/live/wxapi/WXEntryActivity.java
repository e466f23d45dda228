/*
 * Receives WeChat SDK responses and hands each one unchanged to the Umeng WeChat callback
 * activity.
 */
package com.soldalix.live.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
    }
}
