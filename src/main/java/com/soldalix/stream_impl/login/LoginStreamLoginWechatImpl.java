/*
 * Starts Wechat authorization through CommonOpenLoginSDK.loginWx and adapts the Umeng
 * UMAuthListener events to the caller's FCommonCallback. Completion passes the returned map on,
 * while errors and cancellation become error calls with codes -1 and -2.
 */
package com.soldalix.stream_impl.login;

import android.app.Activity;

import com.soldalix.live.module.login.stream.LoginStreamLoginWechat;
import com.soldalix.module_common.share.CommonOpenLoginSDK;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginStreamLoginWechatImpl implements LoginStreamLoginWechat
{
    @Override
    public void loginStartLoginWechat(Activity activity, final FCommonCallback<Map<String, String>> callback)
    {
        CommonOpenLoginSDK.loginWx(activity, new UMAuthListener()
        {
            @Override
            public void onStart(SHARE_MEDIA share_media)
            {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map)
            {
                callback.onSuccess(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable)
            {
                // Code -1 marks a failure, and String.valueOf turns the throwable into text,
                // giving "null" if none is passed. The start event and the integer action argument
                // are ignored throughout.
                callback.onError(-1, String.valueOf(throwable));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i)
            {
                // Code -2 marks a user cancel with a fixed message, so callers can tell it apart
                // from a failure.
                callback.onError(-2, "取消登录");
            }
        });
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
