/*
 * Holds video width, height and frame rate, and derives the width-to-height ratio from them.
 */
package com.soldalix.live.module.livesdk.common;

/**
 * 视频分辨率
 */
public class VideoInfo
{
    /**
     * 宽
     */
    public int width;
    /**
     * 高
     */
    public int height;
    /**
     * 每秒帧率
     */
    public int fps;

    /**
     * 视频宽高比
     *
     * @return
     */
    public float getWHScale()
    {
        // Returns 0 unless both sides are positive, which avoids dividing by zero; 1280x720 gives
        // 1.7777.
        if (width > 0 && height > 0)
        {
            return width / (float) height;
        } else
        {
            return 0;
        }
    }
}
