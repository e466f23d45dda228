/*
 * Drives camera preview, segmented recording, beauty filters and settings on one TXUGCRecord bound
 * to a TXCloudVideoView. It keeps its own camera, flash and record states and reports each change
 * through FStream proxies tagged with mStreamTag. init must run first: it tears down any earlier
 * session, then creates the recorder, parts manager and BGM helper. Settings collect in one custom
 * config, which startCamera hands to the recorder. Recording goes from None to Recording and
 * between Recording and Paused; completeRecord asks the recorder to finish, and its listener moves
 * the state to Paused on success. stopRecord returns to None and deletes every part, and destroy
 * releases everything.
 */
package com.soldalix.live.module.smv.record.sdk.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.common.VideoResolution;
import com.soldalix.live.module.log.RecordSDKLogger;
import com.soldalix.live.module.smv.record.sdk.IRecordBGM;
import com.soldalix.live.module.smv.record.sdk.IRecordPartsManager;
import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK;
import com.soldalix.live.module.smv.record.sdk.model.RecordVideoResult;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

public class TCRecordVideoSDK implements IRecordVideoSDK
{
    /**
     * 回调代理的tag
     */
    private final String mStreamTag;

    public TCRecordVideoSDK(String mStreamTag)
    {
        this.mStreamTag = mStreamTag;
    }

    /**
     * Each of these getters builds a new FStream proxy for one callback interface, tagged with
     * mStreamTag, so events from this instance are routed by that tag.
     */
    private CameraStateCallback getCameraStateCallback()
    {
        return new FStream.ProxyBuilder().setTag(mStreamTag).build(CameraStateCallback.class);
    }

    private RecordStateCallback getRecordStateCallback()
    {
        return new FStream.ProxyBuilder().setTag(mStreamTag).build(RecordStateCallback.class);
    }

    private RecordCallback getRecordCallback()
    {
        return new FStream.ProxyBuilder().setTag(mStreamTag).build(RecordCallback.class);
    }

    private FlashStateCallback getFlashStateCallback()
    {
        return new FStream.ProxyBuilder().setTag(mStreamTag).build(FlashStateCallback.class);
    }

    private CameraErrorCallback getCameraErrorCallback()
    {
        return new FStream.ProxyBuilder().setTag(mStreamTag).build(CameraErrorCallback.class);
    }

    private RecordErrorCallback getRecordErrorCallback()
    {
        return new FStream.ProxyBuilder().setTag(mStreamTag).build(RecordErrorCallback.class);
    }

    private RecordResultErrorCallback getRecordResultErrorCallback()
    {
        return new FStream.ProxyBuilder().setTag(mStreamTag).build(RecordResultErrorCallback.class);
    }

    /**
     * Registered on the recorder in init; it turns the recorder's progress and completion reports
     * into this class's record state and callbacks.
     */
    private final TXRecordCommon.ITXVideoRecordListener mVideoRecordListener = new TXRecordCommon.ITXVideoRecordListener()
    {
        @Override
        public void onRecordEvent(int event, Bundle param)
        {
            FLogger.get(RecordSDKLogger.class).info("onRecordEvent: " + event);
        }

        @Override
        public void onRecordProgress(long milliSecond)
        {
            // Progress is forwarded only while Recording, so ticks that arrive after a pause or
            // stop are dropped.
            if (mRecordState == RecordState.Recording)
            {
                getRecordCallback().onRecordProgress(milliSecond);
            }

        }

        @Override
        public void onRecordComplete(TXRecordCommon.TXRecordResult result)
        {
            final int code = result.retCode;
            final String desc = result.descMsg;
            final String path = result.videoPath;
            FLogger.get(RecordSDKLogger.class).info("onRecordComplete code:" + code + " desc:" + desc + " path:" + path + " state:" + mRecordState + " mRecord:" + mRecord);

            // Results that arrive after destroy (recorder null) or after stopRecord reset the
            // state to None are ignored, so a discarded recording is not reported as complete.
            if (mRecord != null)
            {
                if (mRecordState == RecordState.None)
                    return;
                switch (code)
                {
                    // 0、1、2 都视为录制成功
                    case 0:
                    case 1:
                    case 2:
                        // On success the state becomes Paused rather than None, so resumeRecord
                        // and completeRecord stay usable and the recorded parts are kept; the
                        // result carries the video and cover paths.
                        setRecordState(RecordState.Paused);
                        final RecordVideoResult recordVideoResult = new RecordVideoResult(result.videoPath, result.coverPath);
                        getRecordCallback().onRecordComplete(recordVideoResult);
                        break;

                    default:
                        // Any other code goes to the result-error callback and leaves the record
                        // state unchanged.
                        getRecordResultErrorCallback().onError(code, desc);
                        break;
                }
            }
        }
    };

    /**
     * mConfig and mTXConfig are created lazily, and destroy does not clear them, so settings carry
     * over to the next init.
     */
    private InternalConfig mConfig;
    private RecordSpeed mRecordSpeed = RecordSpeed.Normal;

    private CameraState mCameraState = CameraState.None;
    private RecordState mRecordState = RecordState.None;
    private FlashState mFlashState = FlashState.None;

    private Context mContext;
    private TXCloudVideoView mVideoView;
    private TXUGCRecord mRecord;
    private TXRecordCommon.TXUGCCustomConfig mTXConfig;

    private IRecordPartsManager mPartsManager;
    private IRecordBGM mRecordBGM;

    /**
     * The last beauty values are kept so setBeautyTypeProgress can resend all of them together;
     * the progress values are on the 0-100 scale that getRealProgress converts.
     */
    private int mBeautyStyle;
    private int mBeautyStyleProgress;
    private int mBeautyMeiBaiProgress;
    private int mBeautyHongRunProgress;

    @Override
    public void init(View view)
    {
        if (!(view instanceof TXCloudVideoView))
        {
            throw new IllegalArgumentException("view must be instance of " + TXCloudVideoView.class.getName());
        }

        // Calling destroy first releases any earlier recorder, camera, parts and view; on first
        // use it returns at once because mRecord is still null.
        destroy();

        FLogger.get(RecordSDKLogger.class).info("TCRecordVideoSDK init: " + view);
        mVideoView = (TXCloudVideoView) view;
        mContext = view.getContext().getApplicationContext();

        // Most other methods use mRecord without a null check, so init must be called before them.
        mRecord = TXUGCRecord.getInstance(view.getContext().getApplicationContext());
        mRecord.setVideoRecordListener(mVideoRecordListener);

        //默认支持高清晰
        getConfig().setVideoResolution(VideoResolution.High);

        mPartsManager = new TCRecordPartsManager(mRecord);

        mRecordBGM = new TCRecordBGM(mRecord);
        mRecordBGM.setBGMVolume(100);
    }

    @Override
    public CameraState getCameraState()
    {
        return mCameraState;
    }

    @Override
    public FlashState getFlashState()
    {
        return mFlashState;
    }

    @Override
    public RecordState getRecordState()
    {
        return mRecordState;
    }

    @Override
    public Config getConfig()
    {
        if (mConfig == null)
        {
            mConfig = new InternalConfig();
        }

        return mConfig;
    }

    @Override
    public int getDuration()
    {
        // Before init there is no parts manager, so the duration reads as 0.
        return mPartsManager == null ? 0 : mPartsManager.getDuration();
    }

    private TXRecordCommon.TXUGCCustomConfig getTXConfig()
    {
        if (mTXConfig == null)
        {
            mTXConfig = new TXRecordCommon.TXUGCCustomConfig();
        }

        return mTXConfig;
    }

    @Override
    public void startCamera()
    {
        // The camera starts only from None, so repeated calls do nothing. The config's isFront
        // decides which camera opens and so whether the state becomes Front or Back. On a non-zero
        // code the state stays None and the camera-error callback fires.
        if (mCameraState == CameraState.None)
        {
            final int code = mRecord.startCameraCustomPreview(getTXConfig(), mVideoView);
            if (code == 0)
            {
                FLogger.get(RecordSDKLogger.class).info("startCamera");
                setCameraState(getTXConfig().isFront ? CameraState.Front : CameraState.Back);
            } else
            {
                FLogger.get(RecordSDKLogger.class).severe("startCamera error:" + code);
                getCameraErrorCallback().onError(code, "startCamera error");
            }
        }
    }

    @Override
    public void stopCamera()
    {
        if (mCameraState != CameraState.None)
        {
            mRecord.stopCameraPreview();
            FLogger.get(RecordSDKLogger.class).info("stopCamera");
            setCameraState(CameraState.None);
        }
    }

    @Override
    public void switchCamera()
    {
        FLogger.get(RecordSDKLogger.class).info("switchCamera");
        // From None this just starts the camera on the side in isFront. Otherwise it asks the
        // recorder for the opposite camera and changes state only if that call returns true.
        if (mCameraState == CameraState.None)
        {
            startCamera();
        } else if (mCameraState == CameraState.Front)
        {
            if (mRecord.switchCamera(false))
            {
                setCameraState(CameraState.Back);
            }
        } else if (mCameraState == CameraState.Back)
        {
            if (mRecord.switchCamera(true))
            {
                setCameraState(CameraState.Front);
            }
        }
    }

    private void setCameraState(CameraState cameraState)
    {
        if (cameraState == null)
        {
            throw new IllegalArgumentException();
        }

        // Setting the same state does nothing, so there is no torch change and no callback.
        final CameraState oldState = mCameraState;
        if (oldState != cameraState)
        {
            mCameraState = cameraState;
            FLogger.get(RecordSDKLogger.class).info("setCameraState: " + cameraState);

            //切换摄像头要关掉闪光灯
            mRecord.toggleTorch(false);

            // The flash follows the camera: front and none give FlashState.None, while back starts
            // at Close, so toggleFlash can act only on the back camera. isFront is written back so
            // a later startCamera reopens the same side.
            if (cameraState == CameraState.Front)
            {
                getTXConfig().isFront = true;
                setFlashState(FlashState.None);
            } else if (cameraState == CameraState.Back)
            {
                getTXConfig().isFront = false;
                setFlashState(FlashState.Close);
            } else if (cameraState == CameraState.None)
            {
                setFlashState(FlashState.None);
            }

            getCameraStateCallback().onCameraStateChanged(oldState, mCameraState);
        }
    }

    @Override
    public void toggleFlash()
    {
        if (mCameraState == CameraState.Back)
        {
            FLogger.get(RecordSDKLogger.class).info("toggleFlash");
            // Any flash state other than Close turns the torch off, and the state changes only
            // when the recorder reports success.
            if (mFlashState == FlashState.Close)
            {
                if (mRecord.toggleTorch(true))
                {
                    setFlashState(FlashState.Open);
                }
            } else
            {
                if (mRecord.toggleTorch(false))
                {
                    setFlashState(FlashState.Close);
                }
            }
        }
    }

    private void setFlashState(FlashState flashState)
    {
        // Repeated values are dropped, so listeners hear only real changes.
        if (mFlashState != flashState)
        {
            mFlashState = flashState;
            FLogger.get(RecordSDKLogger.class).info("setFlashState: " + flashState);
            getFlashStateCallback().onFlashStateChanged(mFlashState);
        }
    }

    @Override
    public void setBeautyFilter(Bitmap bitmap)
    {
        FLogger.get(RecordSDKLogger.class).info("setBeautyFilter:" + bitmap);
        mRecord.setFilter(bitmap);
    }


    @Override
    public void setBeautyFilterProgress(int progress)
    {
        FLogger.get(RecordSDKLogger.class).info("setBeautyFilterProgress: " + progress);
        // Maps the 0-100 progress onto a 0-1 ratio; for example, 50 becomes 0.5.
        mRecord.setSpecialRatio((float) progress / 100f);
    }

    @Override
    public void setBeautyFilter(Bitmap curBitmap, int curBitmapProgress, Bitmap nextBitmap, int nextBitmapProgress, float curProgress)
    {
        // Both bitmap levels are scaled from 0-100 to 0-1 the same way, while curProgress is
        // passed on unchanged.
        mRecord.setFilter(curBitmap, curBitmapProgress / 100F, nextBitmap, nextBitmapProgress / 100F, curProgress);
    }

    @Override
    public void setBeautyTypeProgress(int type, int progress)
    {
        if (type <= 0)
        {
            return;
        }
        FLogger.get(RecordSDKLogger.class).info("setBeautyTypeProgress type:" + type + " progress:" + progress);

        // Types 1 to 3 pick style 0 to 2 and share one progress value, while types 4 and 5 keep
        // their own. Type 0 or below returns early, and any type above 5 returns here before the
        // recorder is touched.
        switch (type)
        {
            case 5:
                //红润的处理
                mBeautyHongRunProgress = progress;
                break;
            case 4:
                //美白的处理
                mBeautyMeiBaiProgress = progress;
                break;
            case 3:
                mBeautyStyle = 2;
                mBeautyStyleProgress = progress;
                break;
            case 2:
                mBeautyStyle = 1;
                mBeautyStyleProgress = progress;
                break;
            case 1:
                mBeautyStyle = 0;
                mBeautyStyleProgress = progress;
                break;
            default:
                return;
        }
        // All three levels are resent each time, so changing one keeps the others. For example,
        // type 2 at 60 with stored values 45 and 0 sends style 1 with levels 6, 4 and 0.
        mRecord.setBeautyDepth(mBeautyStyle, getRealProgress(mBeautyStyleProgress), getRealProgress(mBeautyMeiBaiProgress), getRealProgress(mBeautyHongRunProgress));
    }

    @Override
    public void setMute(boolean mute)
    {
        FLogger.get(RecordSDKLogger.class).info("setMute: " + mute);
        mRecord.setMute(mute);
    }

    @Override
    public void setRenderMode(RenderMode renderMode)
    {
        FLogger.get(RecordSDKLogger.class).info("setRenderMode: " + renderMode);
        // Only Fill and Fit map to recorder modes; any other value leaves the render mode
        // unchanged.
        switch (renderMode)
        {
            case Fill:
                mRecord.setVideoRenderMode(0);
                break;

            case Fit:
                mRecord.setVideoRenderMode(1);
                break;
        }
    }

    @Override
    public void setRecordSpeed(RecordSpeed recordSpeed)
    {
        if (recordSpeed == null)
        {
            throw new IllegalArgumentException("recordSpeed is null");
        }

        FLogger.get(RecordSDKLogger.class).info("setRecordSpeed: " + recordSpeed);
        // The speed is stored even before init; fillRecordSpeed applies it once a recorder exists
        // and again on every startRecord.
        mRecordSpeed = recordSpeed;
        fillRecordSpeed();
    }

    private void fillRecordSpeed()
    {
        if (mRecord == null)
        {
            return;
        }

        // Each speed maps to one integer for the recorder, running from 0 for Slowest up to 4 for
        // Fastest.
        switch (mRecordSpeed)
        {
            case Slowest:
                mRecord.setRecordSpeed(0);
                break;

            case Slow:
                mRecord.setRecordSpeed(1);
                break;

            case Normal:
                mRecord.setRecordSpeed(2);
                break;

            case Fast:
                mRecord.setRecordSpeed(3);
                break;

            case Fastest:
                mRecord.setRecordSpeed(4);
                break;
        }
    }

    @Override
    public IRecordBGM getBGM()
    {
        return mRecordBGM;
    }

    @Override
    public boolean startRecord()
    {
        // Only a fresh start from None is allowed, so a paused recording must use resumeRecord. On
        // failure the code goes to the record-error callback, the state stays None and the method
        // returns false.
        if (mRecordState == RecordState.None)
        {
            fillRecordSpeed();

            final int code = mRecord.startRecord();
            LogUtil.e("YSFvideo"+code);
            if (code == 0)
            {
                FLogger.get(RecordSDKLogger.class).info("startRecord");
                setRecordState(RecordState.Recording);

                return true;
            } else
            {
                FLogger.get(RecordSDKLogger.class).severe("startRecord error: " + code);
                getRecordErrorCallback().onError(code, "startRecord error");
            }
        }

        return false;
    }

    @Override
    public boolean pauseRecord()
    {
        // Pause and resume act only from the opposite state and change it only when the recorder
        // returns 0; otherwise they return false.
        if (mRecordState == RecordState.Recording)
        {
            final int code = mRecord.pauseRecord();
            if (code == 0)
            {
                FLogger.get(RecordSDKLogger.class).info("pauseRecord");
                setRecordState(RecordState.Paused);
                return true;
            } else
            {
                FLogger.get(RecordSDKLogger.class).severe("pauseRecord error: " + code);
                getRecordErrorCallback().onError(code, "pauseRecord error");
            }
        }

        return false;
    }

    @Override
    public boolean resumeRecord()
    {
        if (mRecordState == RecordState.Paused)
        {
            final int code = mRecord.resumeRecord();
            if (code == 0)
            {
                FLogger.get(RecordSDKLogger.class).info("resumeRecord");
                setRecordState(RecordState.Recording);

                return true;
            } else
            {
                FLogger.get(RecordSDKLogger.class).severe("resumeRecord error: " + code);
                getRecordErrorCallback().onError(code, "resumeRecord error");
            }
        }

        return false;
    }

    @Override
    public void stopRecord()
    {
        FLogger.get(RecordSDKLogger.class).info("stopRecord RecordState: " + mRecordState);

        // Each branch ends in None with all parts deleted. A recording in progress is paused
        // first, and the state is set to None before the deletion, so a later completion result is
        // ignored by the listener.
        switch (mRecordState)
        {
            case None:
                getPartsManager().deleteAll();
                break;

            case Paused:
                getPartsManager().deleteAll();
                setRecordState(RecordState.None);
                break;

            case Recording:
                pauseRecord();
                setRecordState(RecordState.None);
                getPartsManager().deleteAll();
                break;
        }
    }

    @Override
    public boolean completeRecord()
    {
        FLogger.get(RecordSDKLogger.class).info("completeRecord RecordState: " + mRecordState);

        // The state is not changed here. It moves to Paused only when the listener gets a success
        // code, and result errors arrive there separately from the error reported here.
        if (mRecordState != RecordState.None)
        {
            final int code = mRecord.stopRecord();
            if (code == 0)
            {
                FLogger.get(RecordSDKLogger.class).info("completeRecord");
                return true;
            } else
            {
                FLogger.get(RecordSDKLogger.class).severe("completeRecord error: " + code);
                getRecordErrorCallback().onError(code, "complete record error");
            }
        }

        return false;
    }

    @Override
    public IRecordPartsManager getPartsManager()
    {
        return mPartsManager;
    }

    private void setRecordState(RecordState recordState)
    {
        // Repeated values are dropped; listeners receive only the new state.
        if (mRecordState != recordState)
        {
            mRecordState = recordState;
            FLogger.get(RecordSDKLogger.class).info("setRecordState: " + recordState);
            getRecordStateCallback().onRecordStateChanged(recordState);
        }
    }

    @Override
    public void destroy()
    {
        // Without a recorder, either never initialised or already destroyed, there is nothing to
        // release, so the call returns at once.
        if (mRecord == null)
            return;
        FLogger.get(RecordSDKLogger.class).info("TCRecordVideoSDK destroy: " + mVideoView);
        // The camera and recording are stopped while mRecord is still set, since both use it;
        // stopRecord also deletes every recorded part.
        stopCamera();
        stopRecord();

        if (mRecordBGM != null)
        {
            mRecordBGM.stopBGM();
            mRecordBGM = null;
        }

        if (mRecord != null)
        {
            mRecord.release();
            mRecord = null;
        }

        if (mVideoView != null)
        {
            mVideoView.onDestroy();
            mVideoView = null;
        }
    }

    /**
     * Each setting is written straight into the shared custom config, which the recorder receives
     * when startCamera runs.
     */
    private final class InternalConfig implements Config
    {
        @Override
        public void setMinDuration(int minDuration)
        {
            FLogger.get(RecordSDKLogger.class).info("Config setMinDuration: " + minDuration);
            getTXConfig().minDuration = minDuration;
        }

        @Override
        public void setMaxDuration(int maxDuration)
        {
            FLogger.get(RecordSDKLogger.class).info("Config setMaxDuration: " + maxDuration);
            getTXConfig().maxDuration = maxDuration;
        }

        @Override
        public void setVideoResolution(VideoResolution videoResolution)
        {
            FLogger.get(RecordSDKLogger.class).info("Config setVideoResolution: " + videoResolution);
            // Standard, High, Super and Full map to the recorder's resolution codes; any other
            // value leaves the code as it was.
            switch (videoResolution)
            {
                case Standard:
                    getTXConfig().videoResolution = 0;
                    break;

                case High:
                    getTXConfig().videoResolution = 2;
                    break;

                case Super:
                    getTXConfig().videoResolution = 3;
                    break;

                case Full:
                    getTXConfig().videoResolution = 4;
                    break;
            }
        }

        @Override
        public void setVideoFps(int videoFps)
        {
            FLogger.get(RecordSDKLogger.class).info("Config setVideoFps: " + videoFps);
            getTXConfig().videoFps = videoFps;
        }

        @Override
        public void setAudioSampleRate(int sampleRate)
        {
            FLogger.get(RecordSDKLogger.class).info("Config setAudioSampleRate: " + sampleRate);
            getTXConfig().audioSampleRate = sampleRate;
        }

        @Override
        public void setNeedEdit(boolean needEdit)
        {
            FLogger.get(RecordSDKLogger.class).info("Config setNeedEdit: " + needEdit);
            getTXConfig().needEdit = needEdit;
        }

        @Override
        public int getMinDuration()
        {
            return getTXConfig().minDuration;
        }

        @Override
        public int getMaxDuration()
        {
            return getTXConfig().maxDuration;
        }
    }

    /* 把0 - 100的进度换算成SDK使用的美颜级别
     * 我们采用progress/10得到真实的值
     */
    private static int getRealProgress(int progress)
    {
        // For example, 75 gives 0.75 times 10 = 7.5, which truncates to 7, while 100 gives 10 and
        // 0 gives 0.
        return (int) (((float) progress / 100f) * 10);
    }
}
