/*
 * Logs the current user into the Tencent IM SDK with retries. Each attempt checks the user id and
 * skips the work if the SDK already holds that user. Otherwise it fetches a user signature from
 * the server and, on success, initializes the SDK once and calls login. Every failure stores an
 * error message (SDK errors also store a code) and schedules a retry 5 s later, while missing
 * inputs or a cancelled request stop the handler. A successful login stops retrying, joins the app
 * and online groups and notifies IMStreamHandler; exhausting retries reports the last error
 * instead.
 */
package com.soldalix.live.module.im.handler;

import android.text.TextUtils;

import com.soldalix.live.module.common.stream.ComStreamUserIdGetter;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.im.common.IMInterface;
import com.soldalix.live.module.im.model.User_usersigResponse;
import com.soldalix.live.module.im.stream.IMStreamHandler;
import com.soldalix.live.module.im.stream.IMStreamInfoGetter;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.live.module.log.IMStateLogger;
import com.sd.lib.context.FContext;
import com.sd.lib.log.FLogger;
import com.sd.lib.retry.FNetRetryHandler;
import com.sd.lib.utils.FNumberUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

public class IMLoginHandler extends FNetRetryHandler
{
    private static IMLoginHandler sInstance;

    /**
     * 5000 ms between attempts, used for both server and SDK failures.
     */
    private final long mRetryDelay = 1000 * 5;
    /**
     * Only SDK login errors set this, so server-side failures leave it at -1 or at the last SDK
     * code.
     */
    private int mErrorCode = -1;
    private String mErrorMsg;
    /**
     * Set from TIMManager.init's result; once true, initIMSDK returns at once, so config and
     * listeners are installed only once for this never-cleared singleton.
     */
    private boolean mIsIMSdkInited;

    private IMLoginHandler()
    {
        super(FContext.get(), 10);
    }

    public static synchronized IMLoginHandler getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new IMLoginHandler();
        }
        return sInstance;
    }

    @Override
    protected void onStateChanged(boolean running)
    {
        super.onStateChanged(running);

        if (running)
        {
            FLogger.get(IMStateLogger.class).info("IMLoginHandler start");
        } else
        {
            // Unlike the join and logout handlers, sInstance is kept on stop, so mIsIMSdkInited
            // and the error fields persist across runs.
            FLogger.get(IMStateLogger.class).info("IMLoginHandler stop");
        }
    }

    @Override
    protected void onRetryImpl()
    {
        FLogger.get(IMStateLogger.class).info("IMLoginHandler onRetryImpl: " + getRetryCount());

        final String userId = ComStreamUserIdGetter.DEFAULT.comGetUserId();
        if (TextUtils.isEmpty(userId))
        {
            FLogger.get(IMStateLogger.class).severe("IMLoginHandler error userId is empty");
            stop();
            return;
        }

        final String loginUserId = TIMManager.getInstance().getLoginUser();
        // If the SDK already holds this same user, no new signature is needed; a different or
        // absent login user falls through to a fresh login.
        if (userId.equals(loginUserId))
        {
            FLogger.get(IMStateLogger.class).info("IMLoginHandler cancel already login userId: " + loginUserId);
            stop();
            return;
        }

        FLogger.get(IMStateLogger.class).info("IMLoginHandler requestUsersig userId:" + userId);
        IMInterface.requestUsersig(new AppRequestCallback<User_usersigResponse>()
        {
            @Override
            public void onSuccess()
            {
                // A delivered response can still carry a failed status, and that case is retried
                // like a transport error.
                if (getActModel().isOk())
                {
                    FLogger.get(IMStateLogger.class).info("IMLoginHandler requestUsersig success");
                    loginIM(userId, getActModel().getUsersig());
                } else
                {
                    FLogger.get(IMStateLogger.class).severe("IMLoginHandler requestUsersig failed: " + getActModel().getStatus());
                    // Only the message is updated; mErrorCode keeps its old value, so a later
                    // max-count report pairs this text with -1 or an older SDK code.
                    mErrorMsg = "请求接口失败：" + getActModel().getStatus();
                    retry(mRetryDelay);
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                FLogger.get(IMStateLogger.class).severe("IMLoginHandler requestUsersig error: " + e);
                mErrorMsg = "请求接口失败：" + e;
                retry(mRetryDelay);
            }

            @Override
            public void onCancel()
            {
                super.onCancel();
                FLogger.get(IMStateLogger.class).severe("IMLoginHandler requestUsersig onCancel");
                // A cancelled request ends the run instead of scheduling another attempt.
                stop();
            }
        });
    }

    private void loginIM(String userId, String usersig)
    {
        // An empty signature is treated as unrecoverable, so the handler stops rather than
        // retries.
        if (TextUtils.isEmpty(usersig))
        {
            FLogger.get(IMStateLogger.class).severe("IMLoginHandler loginIM error usersig is empty");
            stop();
            return;
        }

        final IMStreamInfoGetter.LoginInfo loginInfo = IMStreamInfoGetter.DEFAULT.imGetLoginInfo();
        if (loginInfo == null)
        {
            FLogger.get(IMStateLogger.class).severe("IMLoginHandler loginIM error loginInfo is null");
            stop();
            return;
        }

        final String sdkAppId = loginInfo.sdkAppId;
        final String accountType = loginInfo.accountType;
        // Both values are required before the SDK can be initialized and logged into.
        if (TextUtils.isEmpty(sdkAppId) || TextUtils.isEmpty(accountType))
        {
            FLogger.get(IMStateLogger.class).severe("IMLoginHandler loginIM error sdkAppId or accountType is empty");
            stop();
            return;
        }

        // Initialization must come before login; after the first successful init this call does
        // nothing.
        initIMSDK(sdkAppId);

        FLogger.get(IMStateLogger.class).info("IMLoginHandler loginIM start userId:" + userId);

        TIMManager.getInstance().login(userId, usersig, new TIMCallBack()
        {
            @Override
            public void onError(int i, String s)
            {
                FLogger.get(IMStateLogger.class).severe("IMLoginHandler loginIM onError: " + i + "," + s);
                // Keeps the SDK's code and text so that a max-count report carries them.
                mErrorCode = i;
                mErrorMsg = s;
                retry(mRetryDelay);
            }

            @Override
            public void onSuccess()
            {
                FLogger.get(IMStateLogger.class).info("IMLoginHandler loginIM onSuccess");
                stop();
                IMBusiness.joinAppGroup();
                IMBusiness.joinOnlineGroup();
                IMStreamHandler.DEFAULT.imLoginSuccess();
            }
        });
    }

    private void initIMSDK(String sdkAppId)
    {
        if (mIsIMSdkInited)
            return;

        // A non-numeric sdkAppId is converted with 0 as the fallback.
        final TIMSdkConfig sdkConfig = new TIMSdkConfig(FNumberUtil.getInt(sdkAppId, 0));
        sdkConfig.setLogLevel(0);

        // If init returns false the flag stays false, and the next attempt runs the whole setup
        // again, listeners included.
        mIsIMSdkInited = TIMManager.getInstance().init(FContext.get(), sdkConfig);

        final TIMUserConfig userConfig = new TIMUserConfig();


		/* 监听类型
		连接监听，连接状态发生变化->网络断开->网络重连
		{@link TIMConnListener}*/
        userConfig.setConnectionListener(new TIMConnListener()
        {
            @Override
            public void onConnected()
            {
                FLogger.get(IMStateLogger.class).info("TIMConnListener onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc)
            {
                FLogger.get(IMStateLogger.class).info("TIMConnListener onDisconnected code:" + code + " desc:" + desc);
            }

            @Override
            public void onWifiNeedAuth(String name)
            {
                FLogger.get(IMStateLogger.class).info("TIMConnListener onWifiNeedAuth:" + name);
            }
        });

		/*
		设置用户状态变化的事件的监听器，如被踢下线、票据过期等 {@link TIMUserStatusListener}
		 */
        userConfig.setUserStatusListener(new TIMUserStatusListener()
        {
            @Override
            public void onForceOffline()
            {
                FLogger.get(IMStateLogger.class).info("TIMUserStatusListener onForceOffline");
                // Being forced offline only notifies listeners; no new login is started here.
                IMStreamHandler.DEFAULT.imForceOffline();
            }

            @Override
            public void onUserSigExpired()
            {
                FLogger.get(IMStateLogger.class).info("TIMUserStatusListener onUserSigExpired");
                // An expired signature restarts the login flow through IMBusiness rather than
                // retrying inside this callback.
                IMBusiness.login();
            }
        });

        // The user config is applied after init and before login, so the listeners are already in
        // place when login runs.
        TIMManager.getInstance().setUserConfig(userConfig);

        FLogger.get(IMStateLogger.class).info("IMLoginHandler initIMSDK");
    }

    @Override
    protected void onRetryMaxCount()
    {
        super.onRetryMaxCount();
        FLogger.get(IMStateLogger.class).severe("IMLoginHandler onRetryMaxCount");
        // For example, if every attempt failed at the signature request, this passes -1 with the
        // last status message.
        IMStreamHandler.DEFAULT.imLoginError(mErrorCode, mErrorMsg);
    }
}
