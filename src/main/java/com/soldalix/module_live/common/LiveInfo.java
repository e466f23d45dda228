/*
 * Holds the state of the one live or playback room in progress as a process-wide singleton reached
 * through get(). Setters are called as room data arrives. The room id, group, creator and
 * room-info setters ignore zero, empty or null input, so a later empty value never wipes an
 * earlier one. exitRoom() is the only way to clear those fields, and it resets every field to its
 * default when the room is left.
 */
package com.soldalix.module_live.common;

import android.text.TextUtils;

import com.soldalix.live.model.Video_get_videoResponse;
import com.sd.libcore.utils.LogUtil;

/**
 * 直播与回放信息
 */
public class LiveInfo implements ILiveInfo
{
    /**
     * Created lazily by get() and never replaced, so exitRoom() clears fields instead of
     * discarding the instance.
     */
    private static LiveInfo sInstance;

    private int mRoomId;
    private String mGroupId;
    private String mCreatorId;
    private Video_get_videoResponse mRoomInfo;

    private boolean mIsCreator;
    private boolean mIsPlayback;
    private boolean mIsPrivate;

    /**
     * 房间密码
     */
    private String mPrivateKey;

    /**
     * Private so that get() is the only way to obtain an instance.
     */
    private LiveInfo()
    {
    }

    public static LiveInfo get()
    {
        if (sInstance == null)
        {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (LiveInfo.class)
            {
                if (sInstance == null)
                    sInstance = new LiveInfo();
            }
        }

        return sInstance;
    }

    @Override
    public int getRoomId()
    {
        return mRoomId;
    }

    @Override
    public String getGroupId()
    {
        return mGroupId;
    }

    @Override
    public String getCreatorId()
    {
        return mCreatorId;
    }

    @Override
    public Video_get_videoResponse getRoomInfo()
    {
        return mRoomInfo;
    }

    @Override
    public boolean isCreator()
    {
        return mIsCreator;
    }

    @Override
    public boolean isPlayback()
    {
        return mIsPlayback;
    }

    @Override
    public boolean isPrivate()
    {
        return mIsPrivate;
    }

    @Override
    public String getPrivateKey()
    {
        return mPrivateKey;
    }

    public void setRoomId(int roomId)
    {
        // Zero or negative ids are dropped, so setRoomId(0) keeps the previous id; only exitRoom()
        // sets it back to 0.
        if (roomId <= 0)
            return;

        mRoomId = roomId;

        LogUtil.i("setRoomId:" + roomId);
    }

    public void setGroupId(String groupId)
    {
        if (TextUtils.isEmpty(groupId))
            return;

        mGroupId = groupId;

        LogUtil.i("setGroupId:" + groupId);
    }

    public void setCreatorId(String creatorId)
    {
        if (TextUtils.isEmpty(creatorId))
            return;

        mCreatorId = creatorId;

        LogUtil.i("setCreatorId:" + creatorId);
    }

    public void setRoomInfo(Video_get_videoResponse roomInfo)
    {
        if (roomInfo == null)
            return;

        mRoomInfo = roomInfo;

        LogUtil.i("setRoomInfo:" + roomInfo);
    }

    public void setCreator(boolean isCreator)
    {
        mIsCreator = isCreator;

        LogUtil.i("setCreator:" + isCreator);
    }

    public void setPlayback(boolean isPlayback)
    {
        mIsPlayback = isPlayback;

        LogUtil.i("setPrivate:" + isPlayback);
    }

    public void setPrivate(boolean isPrivate)
    {
        mIsPrivate = isPrivate;

        LogUtil.i("setPrivate:" + isPrivate);
    }

    /**
     * Unlike the other string setters, null or empty is stored here, and only the method name is
     * logged, not the key itself.
     */
    public void setPrivateKey(String privateKey)
    {
        mPrivateKey = privateKey;
        LogUtil.i("setPrivateKey");
    }

    public void exitRoom()
    {
        mRoomId = 0;
        mGroupId = null;
        mCreatorId = null;

        mRoomInfo = null;
        mIsCreator = false;
        mIsPlayback = false;
        mIsPrivate = false;
        mPrivateKey = null;
    }
}
