/*
 * Callbacks the login module raises through DEFAULT, a ProxyBuilder proxy of this interface: one
 * after a login succeeds, with the Activity and UserModel, and one to show or hide a tip of a
 * given int type.
 */
package com.soldalix.live.module.login.stream;

import android.app.Activity;

import com.soldalix.live.module.common.model.UserModel;
import com.sd.lib.stream.FStream;

public interface LoginStreamHandler extends FStream
{
    LoginStreamHandler DEFAULT = new ProxyBuilder()
            .build(LoginStreamHandler.class);

    /**
     * 登录处理成功
     *
     * @param activity
     * @param userModel
     */
    void loginHandleLoginSuccess(Activity activity, UserModel userModel);

    /**
     * 登录提示
     *
     * @param show
     * @param tipType
     */
    void loginHandleLoginTips(boolean show, int tipType);
}
