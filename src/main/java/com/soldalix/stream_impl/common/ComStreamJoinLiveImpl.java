/*
 * Handles a join-live request by passing the live data and the activity to
 * AppRuntimeWorker.joinLive, with no checks or state of its own.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;

import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.model.JoinLiveData;
import com.soldalix.live.module.common.stream.ComStreamJoinLive;
import com.sd.lib.stream.FStream;

/**
 * 加入直播
 */
public class ComStreamJoinLiveImpl implements ComStreamJoinLive
{
    @Override
    public void comJoinLive(Activity activity, JoinLiveData joinLiveData)
    {
        AppRuntimeWorker.joinLive(joinLiveData, activity);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c)
    {
        return null;
    }
}
