/*
 * Defines a video player component. It is bound to a view, given a URL, then driven with start,
 * stop, pause, resume, retry and seek, and queried for state, duration, video info and quality.
 * Events reach listeners through the FStream callback interfaces nested here: state changes,
 * progress, resolution, play begin, error, end, loading and first frame.
 */
package com.soldalix.live.module.livesdk.play;

import android.view.View;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.common.VideoInfo;
import com.soldalix.live.module.livesdk.quality.PlayQuality;
import com.sd.lib.stream.FStream;

/**
 * 播放组件
 */
public interface IPlaySDK
{
    /**
     * Binds the player to the view that it renders video into.
     */
    void init(View videoView);

    /**
     * Video size and frame rate; getWHScale on the result returns 0 while either side is not yet
     * positive.
     */
    VideoInfo getVideoInfo();

    String getTag();

    /**
     * 设置拉流url
     *
     * @param url
     */
    void setUrl(String url);

    /**
     * 播放状态
     */
    enum PlayState
    {
        /**
         * 空闲
         */
        Idle,
        /**
         * 播放中
         */
        Playing,
        /**
         * 暂停
         */
        Paused
    }

    /**
     * 获取播放状态
     *
     * @return
     */
    PlayState getPlayState();

    /**
     * 启动播放
     */
    void startPlay();

    /**
     * 停止播放
     */
    void stopPlay();

    /**
     * 重新播放，停止再开启
     *
     * @param time 重新播放的延迟时间
     */
    void retryPlay(long time);

    /**
     * 是否静音
     *
     * @param mute
     */
    void setMute(boolean mute);

    /**
     * 设置是否循环播放
     *
     * @param loop
     */
    void setLoop(boolean loop);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 播放或暂停
     */
    void performPlayPause();

    /**
     * 视频渲染宽高比例
     *
     * @param widthHeightRatio 宽高比，例如获取到 16/9，则传入1.7777f，传入null表示恢复默认比例
     */
    void setAutoRenderMode(Float widthHeightRatio);

    /**
     * 视频渲染模式
     *
     * @param renderMode
     */
    void setRenderMode(RenderMode renderMode);

    /**
     * 设置硬件解码
     *
     * @param enable
     */
    void setEnableHardwareDecode(boolean enable);

    /**
     * 清理最后一帧画面
     */
    void clearLastFrame();

    /**
     * 获取总时长
     *
     * @return 秒
     */
    long getTotalDuration();

    /**
     * 获取进度时长
     *
     * @return 秒
     */
    long getProgressDuration();

    /**
     * 拖动
     *
     * @param time
     */
    void seek(long time);

    /**
     * 拖动修正
     *
     * @param time
     */
    void seekFix(long time);

    /********** Quality **********/

    PlayQuality getPlayQuality();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 播放状态变化回调
     */
    interface PlayStateChangeCallback extends FStream
    {
        /**
         * Receives only the new state; unlike the camera and push callbacks, the previous state is
         * not passed.
         */
        void onPlayStateChanged(PlayState state);
    }

    /**
     * 读取进度的回调
     */
    interface PlayProgressCallback extends FStream
    {
        /**
         * Progress and total come as a pair, so a listener can update a seek bar from a single
         * event.
         */
        void onPlayProgress(long progress, long duration);
    }

    /**
     * 视频分辨率回调
     */
    interface ResolutionCallback extends FStream
    {
        /**
         * Reports the decoded video size; passing width / (float) height to setAutoRenderMode
         * matches the rendering to it, for example 16/9 gives 1.7777f.
         */
        void onResolution(int width, int height);
    }

    /**
     * 开始播放回调
     */
    interface PlayBeginCallback extends FStream
    {
        void onPlayBegin();
    }

    /**
     * 播放出错回调
     */
    interface PlayErrorCallback extends FStream
    {
        /**
         * For live players, ILivePlaySDK adds PlayErrorGetAccFailCallback for an error where no
         * valid acceleration stream exists.
         */
        void onPlayError();
    }

    /**
     * 播放到结尾时的回调
     */
    interface PlayEndCallback extends FStream
    {
        void onPlayEnd();
    }

    /**
     * 当前正在加载中时回调，可以显示个动画
     */
    interface PlayLoadingCallback extends FStream
    {
        void onPlayLoading();
    }

    /**
     * 收到第一帧图像的回调
     */
    interface PlayReceiveFirstFrameCallback extends FStream
    {
        /**
         * Separate from onPlayBegin: it marks the first frame of image data, not the start of
         * playback.
         */
        void onPlayReceiveFirstFrame();
    }
}
