package com.soldalix.live.module.smv.record.sdk;

import android.graphics.Bitmap;

/**
 * 获取视频预览图
 */
public interface IVideoThumbnailLoader
{
    /**
     * Invoked once for each thumbnail produced.
     */
    interface Callback
    {
        /**
         * The index is the thumbnail's position in the sequence, and time is its offset in the
         * video in milliseconds.
         */
        void onThumbnail(int index, long time, Bitmap bitmap);
    }

    /**
     * 取消当前加载
     */
    void cancel();

    /**
     * 是否正在加载缩略图
     */
    boolean isLoading();

    /**
     * 获取缩略图
     *
     * @param time   获取第time毫秒的缩略图
     * @param width  宽度
     * @param height 高度
     */
    void loadTime(long time, int width, int height, Callback callback);


    /**
     * 获取缩略图
     *
     * @param thumbnailCount 需要的缩略图数量
     * @param width          宽度
     * @param height         高度
     */
    void loadCount(int thumbnailCount, int width, int height, Callback callback);
}
