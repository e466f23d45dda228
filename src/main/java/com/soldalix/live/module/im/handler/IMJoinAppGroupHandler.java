/*
 * Joins the app-wide IM group through a retrying singleton. Each attempt reads the group id and
 * asks FIMManager to join it; on failure it records the error and schedules another attempt after
 * a fixed delay. Success stops the handler and reports to IMStreamHandler, while reaching the
 * retry limit reports the last recorded code and message instead. Stopping clears the singleton,
 * so the next getInstance call builds a fresh handler with fresh error fields.
 */
package com.soldalix.live.module.im.handler;

import android.text.TextUtils;

import com.soldalix.live.module.im.stream.IMStreamHandler;
import com.soldalix.live.module.im.stream.IMStreamInfoGetter;
import com.soldalix.live.module.log.AppLogger;
import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.log.FLogger;
import com.sd.lib.retry.FNetRetryHandler;

public class IMJoinAppGroupHandler extends FNetRetryHandler
{
    private static IMJoinAppGroupHandler sInstance;

    /**
     * Wait of 3000 ms before a failed join is attempted again.
     */
    private final long mRetryDelay = 3000 * 1;
    /**
     * Stays -1 until a join error arrives, so a max-count report with no prior onError passes -1
     * and a null message.
     */
    private int mErrorCode = -1;
    private String mErrorMsg;

    private IMJoinAppGroupHandler()
    {
        super(FContext.get(), 10);
    }

    public static synchronized IMJoinAppGroupHandler getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new IMJoinAppGroupHandler();
        }
        return sInstance;
    }

    @Override
    protected void onStateChanged(boolean running)
    {
        super.onStateChanged(running);

        if (running)
        {
            FLogger.get(AppLogger.class).info("IMJoinAppGroupHandler start");
        } else
        {
            FLogger.get(AppLogger.class).info("IMJoinAppGroupHandler stop");
            // Clears the singleton under the same class lock that getInstance uses, so a stopped
            // handler is not handed out again.
            synchronized (IMJoinAppGroupHandler.class)
            {
                IMJoinAppGroupHandler.sInstance = null;
            }
        }
    }

    @Override
    protected void onRetryImpl()
    {
        FLogger.get(AppLogger.class).info("IMJoinAppGroupHandler onRetryImpl: " + getRetryCount());

        final String appGroupId = IMStreamInfoGetter.DEFAULT.imGetAppGroupId();
        // Without a group id there is nothing to retry against, so the handler stops instead of
        // spending attempts.
        if (TextUtils.isEmpty(appGroupId))
        {
            FLogger.get(AppLogger.class).severe("IMJoinAppGroupHandler error app groupId is empty");
            stop();
            return;
        }

        FIMManager.getInstance().joinGroup(appGroupId, new FIMResultCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                FLogger.get(AppLogger.class).info("IMJoinAppGroupHandler onSuccess");
                stop();
                IMStreamHandler.DEFAULT.imJoinAppGroupSuccess();
            }

            @Override
            public void onError(int code, String desc)
            {
                FLogger.get(AppLogger.class).severe("IMJoinAppGroupHandler onError: " + code + " " + desc);
                // The error is saved before retrying so that onRetryMaxCount can report this last
                // failure if the limit is reached.
                mErrorCode = code;
                mErrorMsg = desc;
                retry(mRetryDelay);
            }
        });
    }

    @Override
    protected void onRetryMaxCount()
    {
        // The report carries whatever the most recent onError stored.
        super.onRetryMaxCount();
        FLogger.get(AppLogger.class).severe("IMJoinAppGroupHandler onRetryMaxCount");
        IMStreamHandler.DEFAULT.imJoinAppGroupError(mErrorCode, mErrorMsg);
    }
}
