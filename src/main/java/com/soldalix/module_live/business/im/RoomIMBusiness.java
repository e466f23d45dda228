/*
 * Joins and leaves one IM chat group, retrying failed joins. joinGroup creates or restarts a
 * JoinGroupHandler, which calls FIMManager.joinGroup. On each error the handler triggers an IM
 * login and retries after a growing delay; once retries run out, it clears state and reports
 * failure. On success, setJoinGroupResult records the group id and join flag before the subclass
 * hook runs. quitGroup and the handler share mGroupId and mHasJoinGroupSuccess, which subclasses
 * read through the final getters.
 */
package com.soldalix.module_live.business.im;

import android.text.TextUtils;

import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.live.module.log.RoomIMLogger;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.log.FLogger;
import com.sd.lib.retry.FRetryHandler;
import com.sd.libcore.business.FBusiness;

/**
 * 房间IM业务类
 */
public abstract class RoomIMBusiness extends FBusiness
{
    /**
     * Set only on a successful join and reset to "" by quitGroup or by running out of retries.
     */
    private String mGroupId = "";
    private boolean mHasJoinGroupSuccess = false;

    private JoinGroupHandler mJoinGroupHandler;

    public RoomIMBusiness(String name)
    {
        super(name);
    }

    /**
     * 返回群Id
     *
     * @return
     */
    public final String getGroupId()
    {
        return mGroupId;
    }

    /**
     * 是否已经成功加入聊天组
     *
     * @return
     */
    public final boolean hasJoinGroupSuccess()
    {
        return mHasJoinGroupSuccess;
    }

    /**
     * 加入聊天组成功
     */
    protected abstract void onJoinGroupSuccess(String groupId);

    /**
     * 加入聊天组失败
     */
    protected abstract void onJoinGroupError(String groupId, int code, String desc);

    private void cancelJoinGroupHandler()
    {
        if (mJoinGroupHandler != null)
        {
            mJoinGroupHandler.stop();
            mJoinGroupHandler = null;
        }
    }

    /**
     * 加入聊天组
     *
     * @param groupId
     */
    public final void joinGroup(String groupId)
    {
        // Once joined, any further call is ignored, even one with a different group id; quitGroup
        // must run first.
        if (hasJoinGroupSuccess())
            return;

        // A null or empty id reports error code -1 at once, without creating a handler.
        if (TextUtils.isEmpty(groupId))
        {
            onJoinGroupError(groupId, -1, "groupId is empty");
            return;
        }

        if (mJoinGroupHandler != null)
        {
            // A request for the same group reuses the pending handler. A different id stops the
            // old one, so its late success is discarded by the isStarted check in onRetry.
            if (mJoinGroupHandler.mGroupId.equals(groupId))
            {
                mJoinGroupHandler.start();
                return;
            } else
            {
                cancelJoinGroupHandler();
            }
        }

        mJoinGroupHandler = new JoinGroupHandler(groupId);
        mJoinGroupHandler.start();
    }

    /**
     * 退出聊天组
     */
    public final void quitGroup()
    {
        final String groupId = getGroupId();
        FIMManager.getInstance().quitGroup(groupId, new FIMResultCallback()
        {
            @Override
            public void onSuccess(Object data)
            {

            }

            @Override
            public void onError(int code, String desc)
            {

            }
        });
        // Local join state is cleared right away, without waiting for the quit result, whose
        // callbacks are empty.
        cancelJoinGroupHandler();
        setJoinGroupResult(false, "");
    }

    protected final void setJoinGroupResult(boolean hasJoinGroupSuccess, String groupId)
    {
        mHasJoinGroupSuccess = hasJoinGroupSuccess;
        mGroupId = groupId;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stopping the handler on destroy prevents further retries or join callbacks.
        cancelJoinGroupHandler();
    }

    /**
     * 加入群聊的重试类
     */
    private final class JoinGroupHandler extends FRetryHandler
    {
        private final String mGroupId;
        private int mCode;
        private String mDesc;

        public JoinGroupHandler(String groupId)
        {
            super(5);
            mGroupId = groupId;
            FLogger.get(RoomIMLogger.class).info("JoinGroupHandler created groupId:" + groupId + " " + RoomIMBusiness.this);
        }

        @Override
        protected void onStateChanged(boolean isStarted)
        {
            super.onStateChanged(isStarted);
            FLogger.get(RoomIMLogger.class).info("JoinGroupHandler onStateChanged:" + isStarted);
        }

        @Override
        protected void onRetry()
        {
            final JoinGroupHandler handler = JoinGroupHandler.this;
            // The count is captured before the async call so the error path can scale the delay.
            // retryCount * 3000 gives 3000 on count 1 and 6000 on count 2.
            final int retryCount = handler.getRetryCount();
            FLogger.get(RoomIMLogger.class).info("JoinGroupHandler joinGroup retryCount:" + retryCount);

            FIMManager.getInstance().joinGroup(mGroupId, new FIMResultCallback()
            {
                @Override
                public void onSuccess(Object data)
                {
                    final boolean isStarted = isStarted();
                    FLogger.get(RoomIMLogger.class).info("JoinGroupHandler joinGroup onSuccess isStarted:" + isStarted);
                    // A success arriving after the handler was stopped is not recorded. stop still
                    // runs so no more retries are scheduled.
                    if (isStarted)
                    {
                        setJoinGroupResult(true, mGroupId);
                        onJoinGroupSuccess(mGroupId);
                    }
                    stop();
                }

                @Override
                public void onError(int code, String desc)
                {
                    FLogger.get(RoomIMLogger.class).severe("JoinGroupHandler joinGroup onError code:" + code + " desc:" + desc);

                    // Kept so onRetryMaxCount can report the last error seen.
                    mCode = code;
                    mDesc = desc;
                    // im登录
                    IMBusiness.login();
                    // 重试
                    retry(retryCount * 3000);
                }
            });
        }

        @Override
        protected void onRetryMaxCount()
        {
            super.onRetryMaxCount();
            FLogger.get(RoomIMLogger.class).severe("JoinGroupHandler onRetryMaxCount code:" + mCode + " desc:" + mDesc);
            // State is cleared before the subclass is told, so hasJoinGroupSuccess is already
            // false inside onJoinGroupError.
            setJoinGroupResult(false, "");
            onJoinGroupError(mGroupId, mCode, mDesc);
        }
    }
}
