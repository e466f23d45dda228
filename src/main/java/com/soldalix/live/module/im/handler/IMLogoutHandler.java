/*
 * Logs the user out of the Tencent IM SDK with retries, first leaving the online group when one is
 * configured. An attempt stops at once if the SDK reports no logged-in user. The outcome of
 * leaving the group does not matter, since both success and error go on to logout. Only a logout
 * error schedules a retry after 3 s; success stops the handler. Stopping clears the singleton, and
 * unlike the login and join handlers nothing is reported to IMStreamHandler when retries run out.
 */
package com.soldalix.live.module.im.handler;

import android.text.TextUtils;

import com.soldalix.live.module.im.stream.IMStreamInfoGetter;
import com.soldalix.live.module.log.AppLogger;
import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.log.FLogger;
import com.sd.lib.retry.FNetRetryHandler;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class IMLogoutHandler extends FNetRetryHandler
{
    private static IMLogoutHandler sInstance;

    /**
     * Delay of 3000 ms before a failed logout is attempted again.
     */
    private long mRetryDelay = 3000 * 1;

    private IMLogoutHandler()
    {
        super(FContext.get(), 10);
    }

    public static synchronized IMLogoutHandler getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new IMLogoutHandler();
        }
        return sInstance;
    }


    @Override
    protected void onStateChanged(boolean running)
    {
        super.onStateChanged(running);

        if (running)
        {
            FLogger.get(AppLogger.class).info("IMLogoutHandler start");
        } else
        {
            FLogger.get(AppLogger.class).info("IMLogoutHandler stop");
            synchronized (IMLogoutHandler.class)
            {
                // Clears the singleton under the lock that getInstance uses, so the next logout
                // builds a new handler.
                IMLogoutHandler.sInstance = null;
            }
        }
    }

    @Override
    protected void onRetryImpl()
    {
        FLogger.get(AppLogger.class).info("IMLogoutHandler onRetryImpl: " + getRetryCount());

        final String loginUserId = TIMManager.getInstance().getLoginUser();

        // Checked on every attempt, so a retry ends quietly once the SDK no longer reports a
        // logged-in user.
        if (TextUtils.isEmpty(loginUserId))
        {
            FLogger.get(AppLogger.class).severe("IMLogoutHandler cancelled, not login");
            stop();
            return;
        }

        final String groupId = IMStreamInfoGetter.DEFAULT.imGetOnlineGroupId();
        if (TextUtils.isEmpty(groupId))
        {
            FLogger.get(AppLogger.class).severe("IMLogoutHandler online groupId is empty");
            // There is no online group to leave, so the handler goes straight to logout.
            logout();
        } else
        {
            FIMManager.getInstance().quitGroup(groupId, new FIMResultCallback()
            {
                @Override
                public void onSuccess(Object data)
                {
                    FLogger.get(AppLogger.class).info("IMLogoutHandler quitGroup onSuccess");
                    logout();
                }

                @Override
                public void onError(int code, String desc)
                {
                    FLogger.get(AppLogger.class).severe("IMLogoutHandler quitGroup onError: " + code + " " + desc);
                    // A failed quit still proceeds to logout, so leaving the group never blocks
                    // signing out.
                    logout();
                }
            });
        }
    }

    private void logout()
    {
        FLogger.get(AppLogger.class).info("IMLogoutHandler start logout");
        TIMManager.getInstance().logout(new TIMCallBack()
        {
            @Override
            public void onError(int i, String s)
            {
                FLogger.get(AppLogger.class).severe("IMLogoutHandler logout onError: " + i + " " + s);
                // The retry re-runs onRetryImpl from the top, so the login check and the group
                // quit are repeated before the next logout.
                retry(mRetryDelay);
            }

            @Override
            public void onSuccess()
            {
                FLogger.get(AppLogger.class).info("IMLogoutHandler logout onSuccess");
                stop();
            }
        });
    }
}
