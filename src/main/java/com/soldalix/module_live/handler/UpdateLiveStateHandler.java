/*
 * Reports a room's live state to the server and keeps retrying until the server accepts it. Each
 * attempt sends one update request and first cancels any request still in flight. The response
 * decides what happens next: an OK status stops the handler, while a non-OK status or an error
 * schedules another attempt after 3000 ms. Stopping the handler cancels any pending request.
 */
package com.soldalix.module_live.handler;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.log.CreatorLogger;
import com.soldalix.module_live.common.LiveInterface;
import com.sd.lib.context.FContext;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.log.FLogger;
import com.sd.lib.retry.FNetRetryHandler;

public class UpdateLiveStateHandler extends FNetRetryHandler
{
    private final int mRoomId;
    private final int mState;
    private final String mGroupId;
    private RequestHandler mRequestHandler;

    public UpdateLiveStateHandler(int roomId, int state, String groupId)
    {
        super(FContext.get(), 1000);
        mRoomId = roomId;
        mState = state;
        mGroupId = groupId;
    }

    @Override
    protected void onStateChanged(boolean isRunning)
    {
        super.onStateChanged(isRunning);
        if (isRunning)
            FLogger.get(CreatorLogger.class).info("UpdateLiveStateHandler" + " " + "start" + " roomId:" + mRoomId + " state:" + mState + " groupId:" + mGroupId + " " + this);
        else
        {
            // When the handler stops, any outstanding request is cancelled and its reference is
            // cleared.
            cancelRequest();
            FLogger.get(CreatorLogger.class).info("UpdateLiveStateHandler" + " " + "stop" + " " + this);
        }
    }

    private void cancelRequest()
    {
        if (mRequestHandler != null)
        {
            mRequestHandler.cancel();
            mRequestHandler = null;
            FLogger.get(CreatorLogger.class).info("UpdateLiveStateHandler" + " " + "cancelRequest" + " " + this);
        }
    }

    @Override
    protected void onRetryImpl()
    {
        // A room id of zero or less cannot be reported, so the handler stops without sending
        // anything.
        if (mRoomId <= 0)
        {
            stop();
            return;
        }

        FLogger.get(CreatorLogger.class).info("UpdateLiveStateHandler onRetryImpl" + " count:" + getRetryCount() + " " + this);

        // Cancelling first keeps at most one update request in flight, and the new handle replaces
        // the old one.
        cancelRequest();
        mRequestHandler = LiveInterface.requestUpdateLiveState(mRoomId, mGroupId, mState, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                FLogger.get(CreatorLogger.class).info("UpdateLiveStateHandler" + " onSuccess status:" + getActModel().getStatus() + " " + this);
                // A response with a non-OK status is treated like an error and retried after 3 *
                // 1000 = 3000 ms.
                if (getActModel().isOk())
                    UpdateLiveStateHandler.this.stop();
                else
                    UpdateLiveStateHandler.this.retry(3 * 1000);
            }

            @Override
            public void onError(Exception e)
            {
                // The callback's default error handling runs before the retry is scheduled.
                super.onError(e);
                UpdateLiveStateHandler.this.retry(3 * 1000);
            }
        });
    }
}
