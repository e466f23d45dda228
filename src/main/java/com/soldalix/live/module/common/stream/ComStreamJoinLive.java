/*
 * Stream interface for joining a live session from an activity, with all the details carried by a
 * JoinLiveData object.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.soldalix.live.module.common.model.JoinLiveData;
import com.sd.lib.stream.FStream;

/**
 * 加入直播
 */
public interface ComStreamJoinLive extends FStream {
    ComStreamJoinLive DEFAULT = new FStream.ProxyBuilder().build(ComStreamJoinLive.class);

    /**
     * 加入直播
     *
     * @param activity
     * @param data
     */
    void comJoinLive(Activity activity, JoinLiveData data);
}
