// Stand-in for com.tencent.rtmp.TXLivePushConfig: the pusher's settings, read by TXLivePusher.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Keeps each setting in a package field; unlike the SDK, where these settings shape capture and
 * the pushed stream, no setting here changes what this class does.
 */
public class TXLivePushConfig
{
    boolean mAutoAdjustBitrate = true;
    boolean mFrontCamera = true;
    int mHardwareAcceleration;
    int mPauseFlag;
    Bitmap mPauseImg;
    int mPauseImgTime;
    int mPauseImgFps;
    boolean mTouchFocus = true;
    int mVideoBitrate;
    Bitmap mWatermark;
    float mWatermarkX;
    float mWatermarkY;
    float mWatermarkWidth;

    public void setAutoAdjustBitrate(boolean enable)
    {
        mAutoAdjustBitrate = enable;
    }

    public void setFrontCamera(boolean front)
    {
        mFrontCamera = front;
    }

    public void setHardwareAcceleration(int mode)
    {
        mHardwareAcceleration = mode;
    }

    public void setPauseFlag(int flag)
    {
        mPauseFlag = flag;
    }

    public void setPauseImg(Bitmap bitmap)
    {
        mPauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps)
    {
        mPauseImgTime = time;
        mPauseImgFps = fps;
    }

    public void setTouchFocus(boolean touchFocus)
    {
        mTouchFocus = touchFocus;
    }

    public void setVideoBitrate(int bitrate)
    {
        mVideoBitrate = bitrate;
    }

    public void setWatermark(Bitmap bitmap, float x, float y, float width)
    {
        mWatermark = bitmap;
        mWatermarkX = x;
        mWatermarkY = y;
        mWatermarkWidth = width;
    }
}
