/*
 * Tracks the push camera as Close, Front or Back and drives the TXLivePusher preview to match.
 * Every state change goes through setCameraState. It records the last open facing in mSaveState,
 * then calls the overridable onCameraStateChanged, then a callback proxy tagged with mTag.
 * startCamera reopens on the remembered facing, switchCamera flips it only while open, and
 * stopCamera returns to Close.
 */
package com.soldalix.live.module.livesdk.tencent.push;

import com.soldalix.live.module.livesdk.push.IPushCamera;
import com.soldalix.live.module.log.PushSDKLogger;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

class TCPushCamera implements IPushCamera
{
    private final String mTag;

    private final TXLivePusher mPusher;
    private final TXCloudVideoView mVideoView;

    private CameraState mCameraState = CameraState.Close;
    /**
     * Last open facing, restored by startCamera; the constructor check and setCameraState keep it
     * from ever being Close.
     */
    private CameraState mSaveState;

    public TCPushCamera(String tag, TXLivePusher pusher, TXCloudVideoView videoView, CameraState saveState)
    {
        if (pusher == null || videoView == null)
            throw new IllegalArgumentException();
        if (saveState == null || saveState == CameraState.Close)
            throw new IllegalArgumentException();

        mTag = tag;
        mPusher = pusher;
        mVideoView = videoView;
        mSaveState = saveState;
    }

    /**
     * A new proxy is built for every notification, keyed by mTag.
     */
    private CameraStateChangeCallback getCameraStateChangeCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(CameraStateChangeCallback.class);
    }

    @Override
    public CameraState getCameraState()
    {
        return mCameraState;
    }

    @Override
    public void startCamera()
    {
        if (mCameraState == CameraState.Close)
        {
            mPusher.startCameraPreview(mVideoView);
            FLogger.get(PushSDKLogger.class).info("startCamera");

            setCameraState(mSaveState);
        }
    }

    @Override
    public void stopCamera()
    {
        // Runs even when already Close; setCameraState then sees no change and sends no
        // notification.
        mPusher.stopCameraPreview(true);
        FLogger.get(PushSDKLogger.class).info("stopCamera");

        setCameraState(CameraState.Close);
    }

    @Override
    public void switchCamera()
    {
        if (mCameraState == CameraState.Close)
            return;

        mPusher.switchCamera();
        FLogger.get(PushSDKLogger.class).info("switchCamera");

        // Flips the recorded facing after the pusher switches, so Front becomes Back and Back
        // becomes Front.
        if (mCameraState == CameraState.Front)
            setCameraState(CameraState.Back);
        else if (mCameraState == CameraState.Back)
            setCameraState(CameraState.Front);
    }

    /**
     * Subclass hook, run before the tagged callback proxy is notified.
     */
    protected void onCameraStateChanged(CameraState oldState, CameraState newState)
    {

    }

    private void setCameraState(CameraState cameraState)
    {
        final CameraState oldState = mCameraState;
        if (oldState != cameraState)
        {
            mCameraState = cameraState;
            FLogger.get(PushSDKLogger.class).info("setCameraState: " + oldState + " -> " + cameraState);

            // Close is never stored, so a later startCamera reopens on Front or Back.
            if (mCameraState != CameraState.Close)
                mSaveState = mCameraState;

            onCameraStateChanged(oldState, mCameraState);
            getCameraStateChangeCallback().onCameraStateChanged(oldState, mCameraState);
        }
    }
}
