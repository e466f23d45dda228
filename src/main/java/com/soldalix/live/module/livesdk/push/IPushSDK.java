package com.soldalix.live.module.livesdk.push;

import android.view.View;

import com.soldalix.live.module.livesdk.common.VideoResolution;
import com.soldalix.live.module.livesdk.quality.PushQuality;
import com.sd.lib.stream.FStream;

/**
 * 推流组件
 */
public interface IPushSDK
{
    /**
     * Binds the camera preview view. Call it before startPush.
     */
    void init(View previewView);

    /**
     * 设置推流url
     *
     * @param url
     */
    void setUrl(String url);

    /**
     * 推流状态
     */
    enum PushState
    {
        /**
         * 初始状态
         */
        Idle,
        /**
         * 已开启推流
         */
        Started,
        /**
         * 推流中
         */
        Pushing,
        /**
         * 推流暂停
         */
        Paused
    }

    /**
     * 开始推流
     */
    void startPush();

    /**
     * 停止推流，恢复到初始状态
     */
    void stopPush();

    /**
     * 暂停推流
     */
    void pausePush();

    /**
     * 恢复推流
     */
    void resumePush();

    /**
     * 设置视频清晰度，对应该方法有{@link #setConfigLinkMicMain()}和{@link #setConfigLinkMicSub()}
     *
     * @param resolution
     */
    void setPushResolution(VideoResolution resolution);

    /**
     * 设置默认配置，该方法会重置上次调用{@link #setConfigLinkMicMain()}或者{@link #setConfigLinkMicSub()}或者{@link #setRunnableConfigDefault(Runnable)}方法设置的配置
     */
    void setConfigDefault();

    /**
     * 设置默认配置，该方法会重置上次调用{@link #setConfigLinkMicMain()}或者{@link #setConfigLinkMicSub()}或者{@link #setRunnableConfigDefault(Runnable)}方法设置的配置
     *
     * @param runnable 设置SDK自定义配置的{@link Runnable}
     */
    void setRunnableConfigDefault(Runnable runnable);

    /**
     * 设置连麦主播配置，设置该方法后会取消之前调用{@link #setRunnableConfigDefault(Runnable)}设置的配置
     */
    void setConfigLinkMicMain();

    /**
     * 设置连麦观众配置，设置该方法后会取消之前调用{@link #setRunnableConfigDefault(Runnable)}设置的配置
     */
    void setConfigLinkMicSub();

    /************* 子模块 *************/

    PushQuality getPushQuality();

    /**
     * 配置
     *
     * @return
     */
    IPushConfig getPushConfig();

    /**
     * 音乐
     *
     * @return
     */
    IPushMusic getPushMusic();

    /**
     * 摄像头
     *
     * @return
     */
    IPushCamera getPushCamera();

    /**
     * 获取推流状态
     *
     * @return
     */
    PushState getPushState();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 推流状态变化回调
     */
    interface PushStateChangeCallback extends FStream
    {
        void onPushStateChanged(PushState oldState, PushState newState);
    }

    /**
     * 开始推流回调
     */
    interface PushCallback extends FStream
    {
        void onPushStart();
    }
}
