/*
 * Starts Sina login from an Activity through DEFAULT, a ProxyBuilder proxy; the outcome arrives on
 * the FCommonCallback as a string-to-string map.
 */
package com.soldalix.live.module.login.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

import java.util.Map;

public interface LoginStreamLoginSina extends FStream
{
    LoginStreamLoginSina DEFAULT = new ProxyBuilder()
            .build(LoginStreamLoginSina.class);

    /**
     * 开始新浪登录
     */
    void loginStartLoginSina(Activity activity, FCommonCallback<Map<String, String>> callback);
}
