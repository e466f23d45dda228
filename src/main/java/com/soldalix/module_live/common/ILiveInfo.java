/*
 * Read-only view of the current live or playback room: its ids, the server room info, whether the
 * user is the host, and private-room access.
 */
package com.soldalix.module_live.common;

import com.soldalix.live.model.Video_get_videoResponse;

public interface ILiveInfo
{
    int getRoomId();

    String getGroupId();

    /**
     * 主播id
     *
     * @return
     */
    String getCreatorId();

    Video_get_videoResponse getRoomInfo();

    /**
     * 是否是主播
     *
     * @return
     */
    boolean isCreator();

    /**
     * 是否是回放
     *
     * @return
     */
    boolean isPlayback();

    boolean isPrivate();

    /**
     * 房间密码
     *
     * @return
     */
    String getPrivateKey();
}
