/*
 * Controls the camera used for pushing a stream. The camera is started (front by default),
 * stopped, switched between front and back, and its state is read, with each change reported
 * through a FStream callback.
 */
package com.soldalix.live.module.livesdk.push;

import com.sd.lib.stream.FStream;

/**
 * 推流的摄像头
 */
public interface IPushCamera
{
    /**
     * 摄像头状态
     */
    enum CameraState
    {
        /**
         * 摄像头关闭
         */
        Close,
        /**
         * 使用前置摄像头
         */
        Front,
        /**
         * 使用后置摄像头
         */
        Back
    }

    /**
     * 启动摄像头，初始状态是前置
     */
    void startCamera();

    /**
     * 停止摄像头
     */
    void stopCamera();

    /**
     * 获取摄像头状态
     *
     * @return
     */
    CameraState getCameraState();

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 摄像头状态变化回调
     */
    interface CameraStateChangeCallback extends FStream
    {
        /**
         * Gives both the old and the new state, so a listener can tell Front to Back apart from
         * Close to Front.
         */
        void onCameraStateChanged(CameraState oldState, CameraState newState);
    }
}
