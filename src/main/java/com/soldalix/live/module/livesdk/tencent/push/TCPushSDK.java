/*
 * Wraps a TXLivePusher and its preview view as a lazily created singleton that drives one
 * RTMP-style push at a time, with a state machine of Idle, Started, Pushing and Paused. init must
 * run first: it builds the pusher and the camera, mirror-config and music helpers around it.
 * Settings are staged on one shared TXLivePushConfig and handed to the pusher through
 * updatePushConfig. Pusher events move the state from Started to Pushing, switch off hardware
 * encoding when it fails, and restart the push three seconds after a network drop. State changes
 * and push start are reported through callback proxies built by FStream.
 */
package com.soldalix.live.module.livesdk.tencent.push;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.soldalix.live.module.livesdk.R;
import com.soldalix.live.module.livesdk.common.VideoResolution;
import com.soldalix.live.module.livesdk.push.IPushCamera;
import com.soldalix.live.module.livesdk.push.IPushConfig;
import com.soldalix.live.module.livesdk.push.IPushMusic;
import com.soldalix.live.module.livesdk.push.IPushSDK;
import com.soldalix.live.module.livesdk.quality.PushQuality;
import com.soldalix.live.module.livesdk.tencent.quality.TCPushQuality;
import com.soldalix.live.module.log.PushSDKLogger;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TCPushSDK implements ITCPushSDK
{
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static TCPushSDK sInstance;

    private TXCloudVideoView mTXVideoView;

    private TXLivePusher mTXPusher;
    private TXLivePushConfig mTXPushConfig;

    private TCPushConfig mPushConfig;
    private TCPushCamera mPushCamera;
    private TCPushMusic mPushMusic;

    /**
     * Idle until startPush; it becomes Pushing only when the push-begin event arrives, or on
     * resume from Paused.
     */
    private PushState mPushState = PushState.Idle;
    private TCPushQuality mPushQuality;
    /**
     * Applied by updatePushResolution; Standard is used until setPushResolution picks another
     * value.
     */
    private VideoResolution mPushResolution = VideoResolution.Standard;
    /**
     * Latest network status from onNetStatus, read by getPushQuality; null until the first
     * callback arrives.
     */
    private Bundle mNetStatusBundle;

    /**
     * Caller-supplied hook that setConfigDefault runs before reapplying the resolution settings.
     */
    private Runnable mRunnableConfigDefault;
    private String mUrl;

    /**
     * True only while the back camera is in use and mirroring was switched off automatically, so
     * switching back to the front camera can restore it.
     */
    private boolean mMirrorBackup;

    private TCPushSDK()
    {
    }

    public static TCPushSDK getInstance()
    {
        if (sInstance == null)
        {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (TCPushSDK.class)
            {
                if (sInstance == null)
                    sInstance = new TCPushSDK();
            }
        }
        return sInstance;
    }

    /**
     * Builds a new proxy on every call rather than caching one, so each report goes through
     * FStream's proxy for the interface.
     */
    private IPushSDK.PushCallback getPushCallback()
    {
        return new FStream.ProxyBuilder().build(IPushSDK.PushCallback.class);
    }

    private IPushSDK.PushStateChangeCallback getPushStateChangeCallback()
    {
        return new FStream.ProxyBuilder().build(IPushSDK.PushStateChangeCallback.class);
    }

    @Override
    public void init(View view)
    {
        if (!(view instanceof TXCloudVideoView))
            throw new IllegalArgumentException("view should be instanceof TXCloudVideoView");

        // Releases any earlier pusher, view and helpers first, so calling init again with a new
        // view starts from a fresh config and Idle state.
        destroy();

        FLogger.get(PushSDKLogger.class).info("init push:" + view);
        mTXVideoView = (TXCloudVideoView) view;

        mTXPusher = new TXLivePusher(view.getContext());

        getTXPushConfig().setFrontCamera(true);
        getTXPushConfig().setTouchFocus(false);

        Bitmap bitmap = getBitmapFromRes(view.getContext(), R.drawable.livesdk_bg_pause_image);
        getTXPushConfig().setPauseImg(bitmap);
        getTXPushConfig().setPauseImg(Integer.MAX_VALUE, 5);
        getTXPushConfig().setPauseFlag(3);

        // Runs after the pusher exists, because setConfigDefault returns early while mTXPusher is
        // null.
        setConfigDefault();

        mPushConfig = new TCPushConfig(mTXPusher)
        {
            @Override
            public void setMirror(boolean mirror)
            {
                super.setMirror(mirror);
                // Any explicit setMirror call, including the ones the camera callback below makes,
                // cancels a pending mirror restore.
                mMirrorBackup = false;
            }
        };

        // The camera callback keeps the config's front-camera flag in step with the camera and
        // saves mirroring across a switch to the back camera.
        mPushCamera = new TCPushCamera(null, mTXPusher, mTXVideoView, IPushCamera.CameraState.Front)
        {
            @Override
            protected void onCameraStateChanged(IPushCamera.CameraState oldState, IPushCamera.CameraState state)
            {
                super.onCameraStateChanged(oldState, state);
                if (state == IPushCamera.CameraState.Close)
                    return;

                if (state == IPushCamera.CameraState.Back)
                {
                    getTXPushConfig().setFrontCamera(false);
                    if (mPushConfig.isMirror())
                    {
                        mPushConfig.setMirror(false);
                        // Must come after setMirror(false), because the overridden setMirror has
                        // just cleared this flag.
                        mMirrorBackup = true;
                    }
                } else if (state == IPushCamera.CameraState.Front)
                {
                    getTXPushConfig().setFrontCamera(true);
                    if (mMirrorBackup)
                    {
                        mPushConfig.setMirror(true);
                        mMirrorBackup = false;
                    }
                }
            }
        };

        mPushMusic = new TCPushMusic(null, mTXPusher);
    }

    /**
     * Runs the caller's hook, then reapplies the bitrate, hardware acceleration and quality for
     * mPushResolution, undoing earlier link-mic settings.
     */
    @Override
    public void setConfigDefault()
    {
        if (mTXPusher == null)
            return;

        FLogger.get(PushSDKLogger.class).info("setConfigDefault");

        if (mRunnableConfigDefault != null)
            mRunnableConfigDefault.run();

        updatePushResolution();
    }

    @Override
    public void setConfigLinkMicMain()
    {
        if (mTXPusher == null)
            return;

        mTXPusher.setVideoQuality(4, false, false);
        updatePushConfig();

        FLogger.get(PushSDKLogger.class).info("setConfigLinkMicMain");
    }

    @Override
    public void setConfigLinkMicSub()
    {
        if (mTXPusher == null)
            return;

        mTXPusher.setVideoQuality(5, false, false);
        // The bitrate stays in the shared config until updatePushResolution writes the
        // resolution's own bitrate again.
        getTXPushConfig().setVideoBitrate(200);
        updatePushConfig();

        FLogger.get(PushSDKLogger.class).info("setConfigLinkMicSub");
    }

    /**
     * Stored only; it takes effect on the next setConfigDefault call, including the one init
     * makes.
     */
    @Override
    public void setRunnableConfigDefault(Runnable runnable)
    {
        mRunnableConfigDefault = runnable;
    }

    @Override
    public void setPushResolution(VideoResolution resolution)
    {
        // An unchanged resolution is ignored, so nothing is reapplied or logged.
        if (resolution == null)
            throw new IllegalArgumentException("resolution is null when setPushResolution()");

        if (mPushResolution != resolution)
        {
            mPushResolution = resolution;
            FLogger.get(PushSDKLogger.class).info("setPushResolution:" + resolution);
            updatePushResolution();
        }
    }

    @Override
    public void setUrl(String url)
    {
        mUrl = url;
        FLogger.get(PushSDKLogger.class).info("setUrl:" + url);
    }

    /**
     * Does nothing without a URL or when a push is already under way, which also stops the retry
     * runnable from starting a second push.
     */
    @Override
    public void startPush()
    {
        if (TextUtils.isEmpty(mUrl))
            return;

        if (mPushState == PushState.Idle)
        {
            // Config is handed over before startPusher, and the listener is set first, so the push
            // starts with current settings and no early event is missed.
            updatePushConfig();

            mPushCamera.startCamera();
            mTXPusher.setPushListener(mPushListener);
            mTXPusher.startPusher(mUrl);

            FLogger.get(PushSDKLogger.class).info("startPush:" + mUrl);

            // Started, not Pushing: the move to Pushing and the onPushStart callback wait for the
            // push-begin event in mPushListener.
            setPushState(PushState.Started);
        }
    }

    @Override
    public void pausePush()
    {
        if (mPushState == PushState.Started || mPushState == PushState.Pushing)
        {
            // Records a pause that came before the push-begin event, so that event is not allowed
            // to move the state to Pushing.
            if (mPushState == PushState.Started)
                mIsPausedBeforePushing = true;

            mTXVideoView.onPause();
            mTXPusher.pausePusher();

            FLogger.get(PushSDKLogger.class).info("pausePush");
            setPushState(PushState.Paused);
        }
    }

    @Override
    public void resumePush()
    {
        // Only a Paused push can resume, and it goes straight to Pushing.
        if (mPushState == PushState.Paused)
        {
            mTXVideoView.onResume();
            mTXPusher.resumePusher();

            FLogger.get(PushSDKLogger.class).info("resumePush");
            setPushState(PushState.Pushing);
        }
    }

    @Override
    public void stopPush()
    {
        if (mPushState != PushState.Idle)
        {
            // Cancels a pending retry so a stop is not undone three seconds later.
            removePushRunnable();

            // The listener is detached before stopping, so no event from this push can change the
            // state after it is Idle.
            mTXPusher.setPushListener(null);
            mTXPusher.stopPusher();

            FLogger.get(PushSDKLogger.class).info("stopPush");
            setPushState(PushState.Idle);
        }
    }

    @Override
    public PushState getPushState()
    {
        return mPushState;
    }

    /**
     * Callbacks fire only on a real change; setting the same state twice notifies nobody.
     */
    private void setPushState(PushState state)
    {
        PushState oldState = mPushState;
        if (oldState != state)
        {
            mPushState = state;
            FLogger.get(PushSDKLogger.class).info("setPushState: " + oldState + " -> " + state);
            getPushStateChangeCallback().onPushStateChanged(oldState, mPushState);
        }
    }

    @Override
    public IPushCamera getPushCamera()
    {
        return mPushCamera;
    }

    @Override
    public IPushConfig getPushConfig()
    {
        return mPushConfig;
    }

    @Override
    public IPushMusic getPushMusic()
    {
        return mPushMusic;
    }

    /**
     * Reuses one TCPushQuality and reparses the latest status bundle on each call, so the values
     * are as fresh as the last onNetStatus.
     */
    @Override
    public PushQuality getPushQuality()
    {
        if (mPushQuality == null)
            mPushQuality = new TCPushQuality();

        mPushQuality.parse(mNetStatusBundle);

        return mPushQuality;
    }

    @Override
    public void setBeautyFilter(Bitmap bitmap)
    {
        mTXPusher.setFilter(bitmap);
        FLogger.get(PushSDKLogger.class).info("setBeautyFilter:" + bitmap);
    }

    @Override
    public void setBeautyFilterProgress(int progress)
    {
        // Maps 0 to 100 onto 0 to 1 as a float; for example, 50 gives 0.5.
        mTXPusher.setSpecialRatio((float) progress / 100);
        FLogger.get(PushSDKLogger.class).info("setBeautyFilterProgress:" + progress);
    }

    /**
     * Beauty settings kept here so each call can resend all of them together.
     */
    private int mBeautyStyle;

    private int mBeautyStyleProgress;
    private int mBeautyMeiBaiProgress;
    private int mBeautyHongRunProgress;

    /**
     * Types 1 to 3 share one style slot and progress, so choosing type 2 with 80 replaces any
     * style set by type 1; whitening and ruddiness keep their own values. Non-positive or unknown
     * types change nothing.
     */
    @Override
    public void setBeautyTypeProgress(int type, int progress)
    {
        if (type <= 0)
            return;

        FLogger.get(PushSDKLogger.class).info("setBeautyTypeProgress type:" + type + " progress:" + progress);

        // types 1-3 select the beauty style, 4 is whitening, 5 is ruddiness
        switch (type)
        {
            case 1:
                mBeautyStyle = 0;
                mBeautyStyleProgress = progress;
                break;

            case 2:
                mBeautyStyle = 1;
                mBeautyStyleProgress = progress;
                break;

            case 3:
                mBeautyStyle = 2;
                mBeautyStyleProgress = progress;
                break;

            case 4:
                mBeautyMeiBaiProgress = progress;
                break;

            case 5:
                mBeautyHongRunProgress = progress;
                break;

            default:
                return;
        }

        // All three levels are resent on every call, each scaled by getRealProgress, so changing
        // one keeps the others as they were.
        mTXPusher.setBeautyFilter(
                mBeautyStyle,
                getRealProgress(mBeautyStyleProgress),
                getRealProgress(mBeautyMeiBaiProgress),
                getRealProgress(mBeautyHongRunProgress));
    }

    @Override
    public void setVideoProcessListener(TXLivePusher.VideoCustomProcessListener listener)
    {
        mTXPusher.setVideoProcessListener(listener);
        FLogger.get(PushSDKLogger.class).info("setVideoProcessListener:" + listener);
    }

    @Override
    public void setWatermark(Bitmap bitmap)
    {
        FLogger.get(PushSDKLogger.class).info("setWatermark:" + bitmap);

        if (bitmap == null)
            getTXPushConfig().setWatermark(null, 0, 0, 0);
        else
            getTXPushConfig().setWatermark(bitmap, 0.02f, 0.05f, 0.2f);

        // Needed so the pusher picks up the watermark change made on the shared config.
        updatePushConfig();
    }

    /**
     * No-op until init has run and after an earlier destroy, because it keys off mTXPusher.
     */
    @Override
    public void destroy()
    {
        if (mTXPusher == null)
            return;

        FLogger.get(PushSDKLogger.class).info("destroy:" + mTXVideoView);

        removePushRunnable();

        mPushMusic.stopPlay();
        mPushCamera.stopCamera();
        // stopPush must run before mTXPusher is cleared, since it calls into the pusher; it also
        // returns the state to Idle.
        stopPush();
        setVideoProcessListener(null);

        if (mTXVideoView != null)
        {
            mTXVideoView.onDestroy();
            mTXVideoView = null;
        }

        if (mTXPushConfig != null)
        {
            mTXPushConfig.setPauseImg(null);
            mTXPushConfig = null;
        }

        mUrl = null;
        mTXPusher = null;
        mPushConfig = null;
        mPushCamera = null;
        mPushMusic = null;
        mPushQuality = null;
        mMirrorBackup = false;
    }

    /**
     * Standard gets 700, High 1000 and Super 1500 as bitrate, all with auto bitrate off; any other
     * value falls back to Standard's settings.
     */
    private void updatePushResolution()
    {
        switch (mPushResolution)
        {
            case Standard:
                mTXPusher.setVideoQuality(1, false, false);
                getTXPushConfig().setVideoBitrate(700);
                getTXPushConfig().setHardwareAcceleration(0);
                getTXPushConfig().setAutoAdjustBitrate(false);
                break;

            case High:
                mTXPusher.setVideoQuality(2, false, false);
                getTXPushConfig().setVideoBitrate(1000);
                getTXPushConfig().setHardwareAcceleration(0);
                getTXPushConfig().setAutoAdjustBitrate(false);
                break;

            case Super:
                mTXPusher.setVideoQuality(3, false, false);
                getTXPushConfig().setVideoBitrate(1500);
                // Only Super asks for hardware acceleration; event 1103 in the listener resets it
                // to 0.
                getTXPushConfig().setHardwareAcceleration(2);
                getTXPushConfig().setAutoAdjustBitrate(false);
                break;

            default:
                mTXPusher.setVideoQuality(1, false, false);
                getTXPushConfig().setVideoBitrate(700);
                getTXPushConfig().setHardwareAcceleration(0);
                getTXPushConfig().setAutoAdjustBitrate(false);
                break;
        }
        updatePushConfig();

        FLogger.get(PushSDKLogger.class).info("updatePushResolution:" + mPushResolution);
    }

    /**
     * Created lazily; destroy clears it, so the next use after destroy starts with a new config.
     */
    private TXLivePushConfig getTXPushConfig()
    {
        if (mTXPushConfig == null)
            mTXPushConfig = new TXLivePushConfig();
        return mTXPushConfig;
    }

    /**
     * Settings changed through getTXPushConfig reach the pusher only through this call.
     */
    private void updatePushConfig()
    {
        mTXPusher.setConfig(getTXPushConfig());
    }

    //##################### Push Runnable Begin #####################

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper; it calls startPush, which acts only when the state is Idle and a
     * URL is set.
     */
    private final Runnable mPushRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            startPush();
        }
    };

    private void startPushRunnable()
    {
        // Removing first keeps at most one retry pending.
        removePushRunnable();
        mHandler.postDelayed(mPushRunnable, 3000);
    }

    private void removePushRunnable()
    {
        mHandler.removeCallbacks(mPushRunnable);
    }

    //##################### Push Runnable End #####################

    //##################### Utils Begin #####################

    private static Bitmap getBitmapFromRes(Context context, int resId)
    {
        // Resource id 0 yields a null bitmap.
        if (resId == 0)
            return null;

        Resources resources = context.getResources();
        TypedValue value = new TypedValue();
        // Fills value with the density the resource was stored at.
        resources.openRawResource(resId, value);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Setting the target density to the resource's own density keeps BitmapFactory from
        // scaling the bitmap for the screen.
        options.inTargetDensity = value.density;

        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Maps 0 to 100 onto 0 to 10, truncating; for example, 55 gives 5.5 and then 5.
     */
    private static int getRealProgress(int progress)
    {
        return (int) ((float) progress / 100 * 10);
    }

    //##################### Utils End #####################

    //##################### Listener Begin #####################

    private final ITXLivePushListener mPushListener = new ITXLivePushListener()
    {
        // Handles only the four event codes below; any other code is logged and ignored.
        @Override
        public void onPushEvent(int event, Bundle param)
        {
            FLogger.get(PushSDKLogger.class).info("onPushEvent:" + event);

            switch (event)
            {
                // push begin
                case 1002:
                    // A pause that came before this event holds: the flag is cleared and the view
                    // and pusher are paused again, and no start callback fires.
                    if (mPushState == PushState.Paused && mIsPausedBeforePushing)
                    {
                        FLogger.get(PushSDKLogger.class).info("push is paused but receive push begin event");
                        mIsPausedBeforePushing = false;
                        if (mTXVideoView != null)
                            mTXVideoView.onPause();
                        if (mTXPusher != null)
                            mTXPusher.pausePusher();
                    } else
                    {
                        // The normal path from Started (or Paused after an earlier begin event) to
                        // Pushing, followed by the push-start callback.
                        setPushState(PushState.Pushing);
                        getPushCallback().onPushStart();
                    }
                    break;

                // hardware acceleration failed, fall back to software encoding
                case 1103:
                    // The change goes into the shared config and is sent to the pusher straight
                    // away.
                    TCPushSDK.this.getTXPushConfig().setHardwareAcceleration(0);
                    updatePushConfig();
                    break;

                // network disconnected, restart push after a delay
                case -1307:
                    // stopPush runs before startPushRunnable because stopPush removes pending
                    // retries; the other order would cancel the retry just posted.
                    stopPush();
                    startPushRunnable();
                    break;

                // video encoder started
                case 1008:
                    if (param != null)
                    {
                        // Logs -1 when the bundle has no EVT_PARAM1.
                        int encodeType = param.getInt("EVT_PARAM1", -1);
                        FLogger.get(PushSDKLogger.class).info("onPushEvent PUSH_EVT_START_VIDEO_ENCODER encode type:" + encodeType);
                    }
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle)
        {
            // Keeps only the newest bundle; older ones are replaced.
            mNetStatusBundle = bundle;
        }
    };

    /**
     * Set by pausePush while still Started, and cleared when the push-begin event arrives.
     */
    private boolean mIsPausedBeforePushing;

    //##################### Listener End #####################

}
