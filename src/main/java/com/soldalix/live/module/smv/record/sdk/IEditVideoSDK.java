package com.soldalix.live.module.smv.record.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.tencent.common.TCLocalVideoInfo;
import com.sd.lib.stream.FStream;

/**
 * 视频编辑sdk
 */
public interface IEditVideoSDK
{
    /**
     * 处理状态
     */
    enum ProcessState
    {
        /**
         * None is the state before processVideo is called, and Success or Fail is where a run
         * ends.
         */
        None, Processing, Success, Fail,
    }

    /**
     * 播放状态
     */
    enum PlayState
    {
        Idle, Playing, Paused,
    }

    /**
     * 压缩分辨率枚举
     */
    enum VideoCompression
    {
        /**
         * The levels go from lowest to highest output resolution and are passed to generateVideo.
         */
        Video360P,
        Video480P,
        Video540P,
        Video720P,
    }


    /**
     * Reports the progress and the outcome of generateVideo, which ends in exactly one of success
     * or fail.
     */
    interface VideoGenerateCallback extends FStream
    {
        void onGenerateProgress(float progress);

        void onGenerateSuccess();

        void onGenerateFail(int errorCode, String errorMsg);
    }

    /**
     * Reports the progress and the outcome of processVideo.
     */
    interface VideoProcessCallback extends FStream
    {
        void onProcessProgress(float progress);

        void onProcessSuccess();

        void onProcessFail(int errorCode, String errorMsg);
    }

    /**
     * Receives ProcessState transitions, which can be read at any time through getProcessState.
     */
    interface ProcessStateChangeCallback extends FStream
    {
        void onProcessStateChanged(ProcessState state);
    }

    interface PlayProgressCallback extends FStream
    {
        /**
         * The value passed is the current playback position, despite the parameter name.
         */
        void onPlayProgress(int startTime);

        void onPlayFinish();
    }

    /**
     * Receives PlayState transitions, which can be read at any time through getPlayState.
     */
    interface PlayStateChangeCallback extends FStream
    {
        void onPlayStateChanged(PlayState playState);
    }

    /**
     * 初始化
     *
     * @return true-初始化成功
     */
    boolean init(Context context, String videoPath);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 获取当前处理状态
     */
    ProcessState getProcessState();

    /**
     * 获取当前播放状态
     */
    PlayState getPlayState();

    /**
     * 获取视频信息
     */
    TCLocalVideoInfo getVideoInfo();

    /**
     * 获取背景音乐编辑
     */
    IEditBGM getBGM();

    /**
     * 获取视频缩略图加载器
     */
    IVideoThumbnailLoader getThumbnailLoader();

    /**
     * 获取当前帧图像
     */
    Bitmap getCurrentBitmap();

    /**
     * 设置视频播放容器
     */
    void setVideoView(View view);

    /**
     * set loop play
     */
    void setLoopPlay(boolean isLoop);

    /**
     * 播放视频
     */
    void startPlay();

    /**
     * 恢复播放
     */
    void resumePlay();

    /**
     * 暂停播放
     */
    void pausePlay();

    /**
     * 停止播放
     */
    void stopPlay();

    /**
     * 跳转到指定时间点
     */
    void seek(long time);

    /**
     * 跳转到指定时间点
     */
    void seekFix(long time);

    /**
     * set video volume
     *
     * @param volume [0, 100]
     */
    void setVideoVolume(int volume);

    /**
     * 处理视频
     */
    void processVideo();

    /**
     * set beauty data
     *
     * @param params beauty filter data
     */
    void setBeautyFilter(Bitmap params);

    /**
     * set beauty filter data
     *
     * @param beautyParam    beauty filter data
     * @param beautyLevel    beauty level
     * @param minImageParam  Min filter image data
     * @param minImageLevel  Beauty Min image level
     * @param maxImageWeight Beauty Min image blend ratio
     */
    void setBeautyFilter(Bitmap beautyParam, int beautyLevel, Bitmap minImageParam, int minImageLevel, float maxImageWeight);

    /**
     * set beauty progress
     *
     * @param progress beauty progress
     */
    void setBeautyFilterProgress(int progress);

    /**
     * set render mode
     *
     * @param mode window mode
     */
    void setRenderMode(RenderMode mode);

    /**
     * 生成视频
     */
    void generateVideo(VideoCompression compressionLevel, String outputPath);
}
