/*
 * Handles WeChat SDK callbacks as an activity: onReq takes requests and does nothing, onResp reads
 * the response's error code, and a helper assembles an OAuth access-token GET request for a given
 * authorization code.
 */
package com.soldalix.wxapi;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.sd.lib.http.impl.HttpRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler
{
    @Override
    public void onReq(BaseReq req)
    {

    }

    @Override
    public void onResp(BaseResp resp)
    {
        int result = resp.errCode;

    }

    private void getAccessToken(String code)
    {
        // The authorization code is concatenated as-is, without URL encoding, into the query
        // string.
        String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID"
                + "&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        // The request is only constructed here, never executed
        HttpRequest request = new HttpRequest(path, "GET");
    }
}
