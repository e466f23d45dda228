/*
 * Declares the contract for a short-video recorder: state enums for recording, flash, camera and
 * record speed, FStream-based callback interfaces for progress, completed segments, errors and
 * state changes, and a Config for duration, fps, sample rate, resolution and edit settings.
 * Recording is split into segments: each finished segment is reported through
 * RecordCallback.onRecordComplete, and the recorded parts are reached through IRecordPartsManager.
 * Camera preview, flash, mute, beauty filters, render mode and recording background music are all
 * controlled through this same interface.
 */
package com.soldalix.live.module.smv.record.sdk;

import android.graphics.Bitmap;
import android.view.View;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.common.VideoResolution;
import com.soldalix.live.module.smv.record.sdk.model.RecordVideoResult;
import com.sd.lib.stream.FStream;

/**
 * 短视频录制接口
 */
public interface IRecordVideoSDK
{
    /**
     * 录制过程状态
     */
    enum RecordState
    {
        /**
         * 未录制
         */
        None,
        /**
         * 正在录制
         */
        Recording,
        /**
         * 暂停录制
         */
        Paused
    }

    /**
     * 手机闪光灯状态
     */
    enum FlashState
    {
        None,
        Open,
        Close
    }

    /**
     * 摄像头状态
     */
    enum CameraState
    {
        None,
        Front,
        Back
    }

    /**
     * Declared from slowest to fastest, so ordinal order follows speed, with Normal in the middle
     * at ordinal 2.
     */
    enum RecordSpeed
    {
        /**
         * 极慢速
         */
        Slowest,
        /**
         * 慢速
         */
        Slow,
        /**
         * 普通速度
         */
        Normal,
        /**
         * 快速
         */
        Fast,
        /**
         * 极快速
         */
        Fastest
    }

    /**
     * The three error callbacks share one onError(code, msg) signature but are separate
     * interfaces, so recording, result and camera errors each get their own listener type.
     */
    interface RecordErrorCallback extends FStream
    {
        void onError(int code, String msg);
    }

    interface RecordResultErrorCallback extends FStream
    {
        void onError(int code, String msg);
    }

    interface CameraErrorCallback extends FStream
    {
        void onError(int code, String msg);
    }

    interface RecordCallback extends FStream
    {
        /**
         * 录制过程监听
         *
         * @param milliSecond 当前录制总时长
         */
        void onRecordProgress(long milliSecond);

        /**
         * 视频分段录制成功后返回此片段视频信息
         */
        void onRecordComplete(RecordVideoResult result);
    }

    /**
     * 录制状态回调
     */
    interface RecordStateCallback extends FStream
    {
        void onRecordStateChanged(RecordState state);
    }

    /**
     * 摄像头状态回调
     */
    interface CameraStateCallback extends FStream
    {
        /**
         * Unlike the record and flash state callbacks, this one passes both the previous and the
         * new state, e.g. (Front, Back).
         */
        void onCameraStateChanged(CameraState oldState, CameraState newState);
    }

    /**
     * 相机闪光灯状态回调
     */
    interface FlashStateCallback extends FStream
    {
        void onFlashStateChanged(FlashState state);
    }

    /**
     * Only the minimum and maximum durations can be read back; the other settings are write-only
     * through this interface.
     */
    interface Config
    {
        int getMinDuration();

        /**
         * 最小录制时长
         */
        void setMinDuration(int duration);

        int getMaxDuration();

        /**
         * 最大录制时长
         */
        void setMaxDuration(int duration);

        /**
         * 是否需要视频编辑
         */
        void setNeedEdit(boolean isNeedEdit);

        /**
         * 帧率
         */
        void setVideoFps(int videoFps);

        /**
         * 音频采样率
         */
        void setAudioSampleRate(int sampleRate);


        /**
         * 设置录制分辨率
         */
        void setVideoResolution(VideoResolution res);
    }

    /**
     * 初始化
     *
     * @param container 宿主容器
     */
    void init(View container);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 当前状态
     */
    RecordState getRecordState();

    /**
     * 当前闪光灯状态
     */
    FlashState getFlashState();

    /**
     * 当前摄像头状态
     */
    CameraState getCameraState();

    Config getConfig();

    /**
     * 开始录像
     *
     * @return true-开启成功
     */
    boolean startRecord();


    boolean pauseRecord();

    boolean resumeRecord();

    void setRecordSpeed(RecordSpeed speed);

    void stopRecord();

    /**
     * 已录制时长
     */
    int getDuration();

    /**
     * 录制视频片段管理
     */
    IRecordPartsManager getPartsManager();

    /**
     * 完成录制
     */
    boolean completeRecord();


    /**
     * 开启camera预览
     */
    void startCamera();

    /**
     * 停止相机预览
     */
    void stopCamera();

    //是否开启闪光灯
    void toggleFlash();

    //是否静音
    void setMute(boolean isMute);

    //切换前后置摄像头
    void switchCamera();

    //设置美颜参数
    void setBeautyFilter(Bitmap params);

    /**
     * set beauty filter data
     *
     * @param beautyParam     beauty filter data
     * @param beautyLevel     beauty level
     * @param brightnessParam brightness data
     * @param brightnessLevel brightness level
     * @param brightnessWeight brightness blend ratio
     */
    void setBeautyFilter(Bitmap beautyParam, int beautyLevel, Bitmap brightnessParam, int brightnessLevel,
                         float brightnessWeight);

    //设置美颜等级
    void setBeautyFilterProgress(int level);

    /**
     * Takes two int selectors, beautyType and filterType, unlike setBeautyFilterProgress, which
     * takes a single level.
     */
    void setBeautyTypeProgress(int beautyType, int filterType);

    //设置渲染View的显示模式
    void setRenderMode(final RenderMode mode);

    /**
     * Returns the recording-side music control, which adds start, pause, resume, stop and
     * isPlaying but lacks the loop and video-time alignment of IEditBGM.
     */
    IRecordBGM getBGM();
}
