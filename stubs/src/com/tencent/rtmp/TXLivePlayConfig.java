// Stand-in for com.tencent.rtmp.TXLivePlayConfig: the live player's settings.
package com.tencent.rtmp;

public class TXLivePlayConfig
{
    int mRtmpChannelType;

    public void setRtmpChannelType(int type)
    {
        mRtmpChannelType = type;
    }
}
