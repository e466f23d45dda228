/*
 * Starts QQ login from an Activity through DEFAULT, a ProxyBuilder proxy; the outcome arrives on
 * the FCommonCallback as a string-to-string map.
 */
package com.soldalix.live.module.login.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

import java.util.Map;

public interface LoginStreamLoginQQ extends FStream
{
    LoginStreamLoginQQ DEFAULT = new ProxyBuilder()
            .build(LoginStreamLoginQQ.class);

    /**
     * 开始qq登录
     */
    void loginStartLoginQQ(Activity activity, FCommonCallback<Map<String, String>> callback);
}
