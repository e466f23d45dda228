// Stand-in for com.tencent.rtmp.TXLivePusher: takes the camera, beauty and audio settings, reports push
// events to its listener on the main looper, and plays background music as a timed track of the file.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Tracks push and background-music state and posts events to the listener on the main looper, but
 * unlike the SDK it opens no camera, pushes no stream and plays no sound. The preview view is only
 * held, the music is a clock running over the file's length, and the beauty, filter, mirror, mute
 * and mic-volume calls do nothing.
 */
public class TXLivePusher
{
    /** Progress of the background music is reported at this interval, in ms. */
    private static final long BGM_TICK = 200;

    private static final Object PUSH_EVENT_TOKEN = new Object();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mPushListener;
    private TXCloudVideoView mPreviewView;

    private String mPushUrl;
    private boolean mPushing;
    private boolean mPaused;

    private OnBGMNotify mBGMNotify;
    private long mBGMDuration;
    private long mBGMPosition;
    private long mBGMTickTime;
    private boolean mBGMPlaying;

    public TXLivePusher(Context context)
    {
    }

    public void setConfig(TXLivePushConfig config)
    {
        if (config != null)
            mConfig = config;
    }

    public void setPushListener(ITXLivePushListener listener)
    {
        mPushListener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view)
    {
        mPreviewView = view;
    }

    public void stopCameraPreview(boolean isNeedClearLastImg)
    {
        mPreviewView = null;
    }

    /**
     * Returns 0 and reports connect and push begin for an rtmp url, -1 for any other url.
     */
    public int startPusher(String url)
    {
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp://"))
            return -1;

        mPushUrl = url;
        mPushing = true;
        mPaused = false;
        // Connect and push-begin are posted at once without reaching any server, so they arrive
        // even for an rtmp url the SDK could not connect to.
        postPushEvent(1001);
        postPushEvent(1002);
        return 0;
    }

    public void stopPusher()
    {
        mHandler.removeCallbacksAndMessages(PUSH_EVENT_TOKEN);
        mPushing = false;
        mPaused = false;
        mPushUrl = null;
    }

    public void pausePusher()
    {
        if (mPushing)
            mPaused = true;
    }

    public void resumePusher()
    {
        mPaused = false;
    }

    private void postPushEvent(final int event)
    {
        mHandler.postAtTime(new Runnable()
        {
            @Override
            public void run()
            {
                final ITXLivePushListener listener = mPushListener;
                if (listener != null && mPushing)
                {
                    final Bundle param = new Bundle();
                    param.putString("EVT_MSG", mPushUrl);
                    listener.onPushEvent(event, param);
                }
            }
        }, PUSH_EVENT_TOKEN, SystemClock.uptimeMillis());
    }

    public void switchCamera()
    {
        mConfig.mFrontCamera = !mConfig.mFrontCamera;
    }

    public boolean turnOnFlashLight(boolean enable)
    {
        // Always true in this stub, whatever the camera has; the SDK reports whether the flash
        // could be switched.
        return true;
    }

    public void setMirror(boolean mirror)
    {
    }

    public void setMute(boolean mute)
    {
    }

    public void setMicVolume(float volume)
    {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution)
    {
        mConfig.mAutoAdjustBitrate = adjustBitrate;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel)
    {
        return true;
    }

    public void setFilter(Bitmap bitmap)
    {
    }

    public void setSpecialRatio(float ratio)
    {
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener)
    {
    }

    //##################### BGM #####################

    public void setBGMNofify(OnBGMNotify notify)
    {
        mBGMNotify = notify;
    }

    public boolean setBGMVolume(float volume)
    {
        return true;
    }

    /**
     * Plays a local audio file: false when it can't be read; otherwise start, progress and
     * completion are reported on the main looper.
     */
    public boolean playBGM(String path)
    {
        if (TextUtils.isEmpty(path))
            return false;

        final File file = new File(path);
        if (!file.isFile() || !file.canRead())
            return false;

        stopBGM();
        mBGMDuration = readDuration(file);
        mBGMPosition = 0;
        mBGMPlaying = true;
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mBGMNotify != null)
                    mBGMNotify.onBGMStart();
            }
        });
        scheduleBGMTick();
        return true;
    }

    public boolean pauseBGM()
    {
        if (!mBGMPlaying)
            return false;

        mHandler.removeCallbacks(mBGMTickRunnable);
        mBGMPosition += SystemClock.uptimeMillis() - mBGMTickTime;
        mBGMPlaying = false;
        return true;
    }

    public boolean resumeBGM()
    {
        if (mBGMPlaying || mBGMDuration <= 0)
            return false;

        mBGMPlaying = true;
        scheduleBGMTick();
        return true;
    }

    public boolean stopBGM()
    {
        mHandler.removeCallbacks(mBGMTickRunnable);
        mBGMPlaying = false;
        mBGMDuration = 0;
        mBGMPosition = 0;
        return true;
    }

    private void scheduleBGMTick()
    {
        mBGMTickTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mBGMTickRunnable, Math.min(BGM_TICK, mBGMDuration - mBGMPosition));
    }

    private final Runnable mBGMTickRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mBGMPosition = Math.min(mBGMDuration, mBGMPosition + SystemClock.uptimeMillis() - mBGMTickTime);
            final OnBGMNotify notify = mBGMNotify;
            if (notify != null)
                notify.onBGMProgress(mBGMPosition, mBGMDuration);

            if (mBGMPosition >= mBGMDuration)
            {
                mBGMPlaying = false;
                if (notify != null)
                    notify.onBGMComplete(0);
            } else
            {
                scheduleBGMTick();
            }
        }
    };

    /**
     * The file's duration in ms; when the media framework can't tell, it is reckoned from the size
     * at 128 kbit/s.
     */
    private static long readDuration(File file)
    {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(file.getAbsolutePath());
            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null)
                return Long.parseLong(duration);
        } catch (Exception e)
        {
            // falls back to the size below
        } finally
        {
            try
            {
                retriever.release();
            } catch (Exception ignored)
            {
            }
        }
        return Math.max(1, file.length() / 16);
    }

    public interface OnBGMNotify
    {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int errCode);
    }

    public interface VideoCustomProcessListener
    {
    }
}
