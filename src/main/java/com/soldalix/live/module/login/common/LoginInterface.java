/*
 * Static wrappers for the login server calls. Each method builds a fresh PostRequest and fills its
 * parameters with a ctl/act pair that selects the server action, plus that call's own fields. It
 * then executes the request with the caller's AppRequestCallback, whose type fixes how the reply
 * is parsed. No state is kept between calls, so the methods can be called in any order; any
 * sequencing, such as sending a verify code before binding a mobile, is left to the callers.
 */
package com.soldalix.live.module.login.common;

import android.text.TextUtils;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.soldalix.live.module.login.model.Login_is_user_verifyResponse;
import com.soldalix.live.module.login.model.Login_send_mobile_verifyResponse;
import com.soldalix.live.module.login.model.Settings_mobile_bindingResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

public class LoginInterface
{
    /**
     * 登录微信
     *
     * @param openId
     * @param accessToken
     * @param callback
     */
    public static void requestLoginWechat(String openId, String accessToken, AppRequestCallback<Login_commonResponse> callback)
    {
        Request request = new PostRequest();
        // The three social login methods differ only in act and in the id key: this one and
        // requestLoginQQ send openid, while requestLoginSina sends sina_id.
        request.getParams()
                .put("ctl", "login")
                .put("act", "wx_login")
                .put("openid", openId)
                .put("access_token", accessToken);
        // The result, success or failure, reaches the caller only through callback; this method
        // returns nothing.
        request.execute(callback);
    }

    /**
     * QQ登录
     *
     * @param openId
     * @param accessToken
     * @param callback
     */
    public static void requestLoginQQ(String openId, String accessToken, AppRequestCallback<Login_commonResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "login")
                .put("act", "qq_login")
                .put("openid", openId)
                .put("access_token", accessToken);
        request.execute(callback);
    }

    /**
     * 新浪登录
     *
     * @param sinaId      新浪用户ID
     * @param accessToken 新浪权限
     * @param callback
     */
    public static void requestLoginSina(String sinaId, String accessToken, AppRequestCallback<Login_commonResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "login")
                .put("act", "sina_login")
                .put("sina_id", sinaId)
                .put("access_token", accessToken);
        request.execute(callback);
    }

    /**
     * 游客登录
     *
     * @param umRegId
     * @param callback
     */
    public static void requestLoginVisitor(String umRegId, AppRequestCallback<Login_commonResponse> callback)
    {
        Request request = new PostRequest();
        // Only the id passed in is sent, as um_reg_id; no token is part of this action.
        request.getParams()
                .put("ctl", "login")
                .put("act", "visitors_login")
                .put("um_reg_id", umRegId);
        request.execute(callback);
    }

    /**
     * 发送短信验证码
     *
     * @param wx_binding
     * @param userMobile
     * @param imageCode
     * @param callback
     */
    public static void requestSendMobileVerify(int wx_binding, String userMobile, String imageCode, AppRequestCallback<Login_send_mobile_verifyResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "login")
                .put("act", "send_mobile_verify")
                .put("mobile", userMobile);

        // image_code is sent only when imageCode is neither null nor empty, as judged by
        // TextUtils.isEmpty.
        if (!TextUtils.isEmpty(imageCode))
            request.getParams().put("image_code", imageCode);
        // wx_binding is sent only when it equals 1; for example 0 or 2 leaves the key out
        // entirely, so the server sees no such field.
        if (wx_binding == 1)
            request.getParams().put("wx_binding", wx_binding);
        request.execute(callback);
    }

    /**
     * 绑定手机号
     *
     * @param mobile
     * @param verifyCode
     * @param callback
     */
    public static void requestMobileBind(String mobile, String verifyCode, AppRequestCallback<Settings_mobile_bindingResponse> callback)
    {
        Request request = new PostRequest();
        // Uses ctl settings rather than login, and its reply is parsed as
        // Settings_mobile_bindingResponse.
        request.getParams()
                .put("ctl", "settings")
                .put("act", "mobile_binding")
                .put("mobile", mobile)
                .put("verify_code", verifyCode);
        request.execute(callback);
    }

    /**
     * 绑定手机号
     */

    public static void requestLoginMobileBind(String mobile, String verifyCode, String login_type, String openid, String access_token, AppRequestCallback<Settings_mobile_bindingResponse> callback)
    {
        Request request = new PostRequest();
        // Also under ctl settings, but act mobile_login carries login_type, openid and
        // access_token together with the mobile and verify code.
        request.getParams()
                .put("ctl", "settings").put("act", "mobile_login")
                .put("mobile", mobile)
                .put("verify_code", verifyCode)
                .put("login_type", login_type)
                .put("openid", openid)
                .put("access_token", access_token);
        request.execute(callback);
    }


    /**
     * 验证用户
     *
     * @param callback
     */
    public static void requestIsUserVerify(AppRequestCallback<Login_is_user_verifyResponse> callback)
    {
        Request request = new PostRequest();
        // Sends only ctl and act, with no user fields.
        request.getParams()
                .put("ctl", "login")
                .put("act", "is_user_verify");
        request.execute(callback);
    }

    /**
     * 验证码登陆
     *
     * @param user_mobile
     * @param verify_coder
     * @param callback
     */
    public static void requestLoginMobile(String user_mobile, String verify_coder, AppRequestCallback<Login_commonResponse> callback)
    {
        Request request = new PostRequest();
        // The verify code goes out under the key verify_coder, not verify_code as in the binding
        // calls.
        request.getParams()
                .put("ctl", "login")
                .put("act", "do_login")
                .put("mobile", user_mobile)
                .put("verify_coder", verify_coder);
        request.execute(callback);
    }

    /**
     * 完善用户信息
     *
     * @param id
     * @param nick_name
     * @param sex
     * @param user_image_path
     * @param callback
     */
    public static void requestDoUpdate(String id, String nick_name, String sex, String user_image_path, AppRequestCallback<Login_commonResponse> callback)
    {
        Request request = new PostRequest();
        // type is always sent as 0, whatever the other arguments are.
        request.getParams()
                .put("ctl", "login")
                .put("act", "do_update")
                .put("type", 0)
                .put("id", id)
                .put("nick_name", nick_name)
                .put("sex", sex)
                .put("user_image_path", user_image_path);
        request.execute(callback);
    }
}
