/*
 * Result of creating a room, adding only the new room_id to BaseResponse; the int stays zero when
 * never set.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 创建直播间的结果（video/add_video）
 */
public class Video_add_videoActModel extends BaseResponse
{
    private int room_id;

    public int getRoom_id()
    {
        return room_id;
    }
}
