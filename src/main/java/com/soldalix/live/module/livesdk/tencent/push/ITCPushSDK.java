/*
 * Tencent-specific push operations layered on the generic push SDK: a watermark bitmap, a filter
 * bitmap whose strength is set separately by a progress value, per-type beauty levels, and a hook
 * for custom video frame processing.
 */
package com.soldalix.live.module.livesdk.tencent.push;

import android.graphics.Bitmap;

import com.soldalix.live.module.livesdk.push.IPushSDK;
import com.tencent.rtmp.TXLivePusher;

public interface ITCPushSDK extends IPushSDK
{
    /**
     * 设置水印图片
     */
    void setWatermark(Bitmap bitmap);

    /**
     * 设置美颜滤镜图片，结合{@link #setBeautyFilterProgress(int)}显示
     */
    void setBeautyFilter(Bitmap bitmap);

    /**
     * 设置滤镜图片处理进度，结合{@link #setBeautyFilter(Bitmap)}显示
     */
    void setBeautyFilterProgress(int progress);

    /**
     * 美颜设置
     */
    void setBeautyTypeProgress(int beautyProgressType, int value);

    /**
     * 设置视频处理回调
     */
    void setVideoProcessListener(TXLivePusher.VideoCustomProcessListener listener);
}
