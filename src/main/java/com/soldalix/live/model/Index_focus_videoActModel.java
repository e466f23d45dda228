/*
 * Response with two separate lists: live rooms in list and replays in playback.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 关注的主播的直播和回放
 */
public class Index_focus_videoActModel extends BaseResponse
{
    private List<LiveRoomModel> list;
    private List<LivePlaybackModel> playback;

    public List<LiveRoomModel> getList()
    {
        return list;
    }

    public List<LivePlaybackModel> getPlayback()
    {
        return playback;
    }
}
