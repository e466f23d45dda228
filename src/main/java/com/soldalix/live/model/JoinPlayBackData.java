/*
 * Mutable holder for a single room id; it is zero until setRoomId is called.
 */
package com.soldalix.live.model;

/**
 * 加入回放
 */
public class JoinPlayBackData
{
    private int roomId;

    public int getRoomId()
    {
        return roomId;
    }

    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }
}
