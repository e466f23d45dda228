/*
 * Starts WeChat login from an Activity through DEFAULT, a ProxyBuilder proxy; the outcome arrives
 * on the FCommonCallback as a string-to-string map.
 */
package com.soldalix.live.module.login.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

import java.util.Map;

public interface LoginStreamLoginWechat extends FStream
{
    LoginStreamLoginWechat DEFAULT = new ProxyBuilder()
            .build(LoginStreamLoginWechat.class);

    /**
     * 开始微信登录
     */
    void loginStartLoginWechat(Activity activity, FCommonCallback<Map<String, String>> callback);
}
