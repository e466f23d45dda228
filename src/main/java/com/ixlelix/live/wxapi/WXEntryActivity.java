/*
 * Activity that receives WeChat responses and hands each one straight to the Umeng WeChat callback
 * handling.
 */
package com.ixlelix.live.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        // 接受的是微信的参数
    }
}
