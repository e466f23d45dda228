// Stand-in for com.tencent.ugc.TXUGCRecord: Tencent's camera recorder. With no camera, a part is
// the time between start (or resume) and pause: each part is written as a small video file of that
// length, progress is reported every 100 ms on the main looper, and stopRecord joins the parts into
// one video with a cover picture and reports it; recording stops by itself at maxDuration.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class TXUGCRecord
{
    private static final int[][] SIZES = {{360, 640}, {480, 640}, {540, 960}, {720, 1280}, {1080, 1920}};
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.5f, 2f};

    private static TXUGCRecord sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager mPartsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private TXRecordCommon.TXUGCCustomConfig mConfig;
    private boolean mPreview;
    private boolean mRecording;
    private boolean mPaused;
    private long mPartStart;
    private int mSpeed = 2;
    private boolean mMute;
    private String mBGMPath;
    private boolean mBGMPlaying;
    private float mBGMVolume = 1f;

    private TXUGCRecord(Context context)
    {
        mContext = context.getApplicationContext();
    }

    public static synchronized TXUGCRecord getInstance(Context context)
    {
        if (sInstance == null)
            sInstance = new TXUGCRecord(context);
        return sInstance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener)
    {
        mListener = listener;
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView videoView)
    {
        if (config == null || videoView == null)
            return -1;
        mConfig = config;
        mPreview = true;
        return 0;
    }

    public void stopCameraPreview()
    {
        mPreview = false;
    }

    public boolean switchCamera(boolean isFront)
    {
        if (!mPreview)
            return false;
        mConfig.isFront = isFront;
        return true;
    }

    /**
     * Unlike Tencent's recorder, which switches the back camera's flash light on or off, this stub
     * ignores enable and only reports whether the preview runs with the back camera.
     */
    public boolean toggleTorch(boolean enable)
    {
        return mPreview && !mConfig.isFront;
    }

    /**
     * The filter bitmap is ignored in this stub, unlike Tencent's recorder, which applies it as a
     * colour filter to the camera picture being previewed and recorded.
     */
    public void setFilter(Bitmap bitmap)
    {
    }

    /**
     * Both filters and the ratio are ignored here, whereas the real recorder shows the left and
     * right filters side by side, split at leftRatio.
     */
    public void setFilter(Bitmap left, float leftIntensity, Bitmap right, float rightIntensity, float leftRatio)
    {
    }

    public void setSpecialRatio(float ratio)
    {
    }

    /**
     * Beauty settings are ignored in this stub, while the real recorder applies the smoothing,
     * whitening and ruddy levels to the camera picture.
     */
    public void setBeautyDepth(int style, int beauty, int white, int ruddy)
    {
    }

    public void setMute(boolean mute)
    {
        mMute = mute;
    }

    public void setVideoRenderMode(int renderMode)
    {
    }

    public void setRecordSpeed(int speed)
    {
        if (speed >= 0 && speed < SPEEDS.length)
            mSpeed = speed;
    }

    public int setBGM(String path)
    {
        mBGMPath = path;
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    public boolean playBGMFromTime(int startTime, int endTime)
    {
        mBGMPlaying = mBGMPath != null;
        return mBGMPlaying;
    }

    public boolean pauseBGM()
    {
        mBGMPlaying = false;
        return true;
    }

    public boolean resumeBGM()
    {
        mBGMPlaying = mBGMPath != null;
        return mBGMPlaying;
    }

    public boolean stopBGM()
    {
        mBGMPlaying = false;
        return true;
    }

    public boolean setBGMVolume(float volume)
    {
        mBGMVolume = volume;
        return true;
    }

    public TXUGCPartsManager getPartsManager()
    {
        return mPartsManager;
    }

    /**
     * -2 without the camera preview, -1 while a recording runs.
     */
    public int startRecord()
    {
        if (!mPreview)
            return -2;
        if (mRecording)
            return -1;
        mRecording = true;
        beginPart();
        return 0;
    }

    public int pauseRecord()
    {
        if (!mRecording || mPaused)
            return -1;
        endPart();
        mPaused = true;
        return 0;
    }

    public int resumeRecord()
    {
        if (!mRecording || !mPaused)
            return -1;
        beginPart();
        return 0;
    }

    /**
     * Ends the recording: the parts are joined into one video, reported by onRecordComplete.
     */
    public int stopRecord()
    {
        if (!mRecording)
            return -1;
        if (!mPaused)
            endPart();
        mRecording = false;
        mPaused = false;
        final TXRecordCommon.TXRecordResult result = joinParts();
        mHandler.post(() ->
        {
            if (mListener != null)
                mListener.onRecordComplete(result);
        });
        return 0;
    }

    public void release()
    {
        mHandler.removeCallbacksAndMessages(null);
        mRecording = false;
        mPaused = false;
        mPreview = false;
        mBGMPlaying = false;
        mListener = null;
        synchronized (TXUGCRecord.class)
        {
            if (sInstance == this)
                sInstance = null;
        }
    }

    private void beginPart()
    {
        mPaused = false;
        mPartStart = SystemClock.uptimeMillis();
        mHandler.postDelayed(mProgressRunnable, 100);
    }

    private long partDuration()
    {
        return (long) ((SystemClock.uptimeMillis() - mPartStart) / SPEEDS[mSpeed]);
    }

    private void endPart()
    {
        mHandler.removeCallbacks(mProgressRunnable);
        final int[] size = SIZES[Math.min(Math.max(mConfig.videoResolution, 0), SIZES.length - 1)];
        final UGCVideoFile file = new UGCVideoFile(partDuration(), size[0], size[1], mConfig.videoFps);
        file.setLong("audioSampleRate", mConfig.audioSampleRate);
        file.set("mute", mMute);
        if (mBGMPlaying)
        {
            file.set("bgm", mBGMPath);
            file.set("bgmVolume", mBGMVolume);
        }
        final String path = new File(dir("TXUGCParts"), "part_" + System.nanoTime() + ".mp4").getAbsolutePath();
        if (file.write(path))
            mPartsManager.addPart(path);
    }

    private TXRecordCommon.TXRecordResult joinParts()
    {
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        final List<String> parts = mPartsManager.getPartsPathList();
        if (parts.isEmpty())
        {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = "no recorded part";
            return result;
        }
        final UGCVideoFile first = UGCVideoFile.read(parts.get(0));
        final long duration = mPartsManager.getDuration();
        final UGCVideoFile video = new UGCVideoFile(duration, (int) first.getLong("width"), (int) first.getLong("height"), (int) first.getLong("fps"));
        video.set("parts", parts.size());
        final String name = "TXUGC_" + System.currentTimeMillis();
        result.videoPath = new File(dir("TXUGC"), name + ".mp4").getAbsolutePath();
        result.coverPath = new File(dir("TXUGC"), name + ".jpg").getAbsolutePath();
        if (!video.write(result.videoPath) || !writeCover(result.coverPath, video))
        {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = "write failed";
            return result;
        }
        if (duration < mConfig.minDuration)
            result.retCode = TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION;
        else if (duration >= mConfig.maxDuration)
            result.retCode = TXRecordCommon.RECORD_RESULT_OK_BEYOND_MAXDURATION;
        else
            result.retCode = TXRecordCommon.RECORD_RESULT_OK;
        result.descMsg = "record ok";
        return result;
    }

    private static boolean writeCover(String path, UGCVideoFile video)
    {
        try (OutputStream out = new FileOutputStream(path))
        {
            return UGCVideoFile.frame((int) video.getLong("width") / 4, (int) video.getLong("height") / 4)
                    .compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e)
        {
            return false;
        }
    }

    private File dir(String name)
    {
        final File dir = new File(mContext.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    private final Runnable mProgressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!mRecording || mPaused)
                return;
            final long total = mPartsManager.getDuration() + partDuration();
            if (mListener != null)
                mListener.onRecordProgress(total);
            if (total >= mConfig.maxDuration)
                stopRecord();
            else
                mHandler.postDelayed(this, 100);
        }
    };
}
