/*
 * Declares a contract for stamping a bitmap watermark onto a video, set up through init and
 * setWaterMark and run by start, whose Callback reports progress, a result url, or an error code
 * with its message.
 */
package com.soldalix.live.module.livesdk.tencent.common;

import android.graphics.Bitmap;

/**
 * 视频添加水印接口
 */
public interface VideoWaterMarker
{
    public interface Callback
    {
        void onProgress(float progress);

        void onSuccess(String url);

        void onError(int errorCode, String errorMsg);
    }

    class Rect
    {
        public float x;
        public float y;
        public float width;

        @Override
        public String toString()
        {
            return "Rect = [x = " + x + " , y = " + y + " , width = " + width + "]";
        }
    }

    boolean init(String videoPath);

    void setWaterMark(Bitmap waterMark, Rect rect);

    void start(Callback callback);

    void destroy();
}
