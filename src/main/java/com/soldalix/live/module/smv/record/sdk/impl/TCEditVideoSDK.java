/*
 * Drives a video editing session over a TXVideoEditer for one local file. init reads the file's
 * info, then builds the editer and a background-music helper. processVideo must end in Success
 * before startPlay, seek or stopPlay do anything, and generateVideo encodes the result to an
 * output path. Process and play states live in two fields whose setters notify only on a real
 * change, and editer events are forwarded to callback proxies tagged with this instance's tag.
 * Thumbnail requests share one loading flag, so a new request is refused while one is running, and
 * destroy releases the editer and resets state so init can run again.
 */
package com.soldalix.live.module.smv.record.sdk.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.tencent.common.TCLocalVideoInfo;
import com.soldalix.live.module.log.EditSDKLogger;
import com.soldalix.live.module.smv.record.sdk.IEditBGM;
import com.soldalix.live.module.smv.record.sdk.IEditVideoSDK;
import com.soldalix.live.module.smv.record.sdk.IVideoThumbnailLoader;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.lib.utils.extend.FDelayTask;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TCEditVideoSDK implements IEditVideoSDK
{
    /**
     * Set on every callback proxy built by newProxyBuilder.
     */
    private final String mTag;

    /**
     * Read when a preview finishes; true makes playback start again from the beginning.
     */
    private boolean mLoopPlay = false;
    /**
     * Starts at None, becomes Processing in processVideo and Success or Fail when processing
     * completes; destroy sets it back to None. The play controls require Success.
     */
    private ProcessState mProcessState = ProcessState.None;
    /**
     * Idle, Playing or Paused; changed only through setPlayState so callbacks stay in step.
     */
    private PlayState mPlayState = PlayState.Idle;

    private TCLocalVideoInfo mVideoInfo;
    private String mVideoPath;

    /**
     * Pending preview settings (view and render mode) filled by setVideoView and setRenderMode,
     * created lazily by getPreviewParam.
     */
    private TXVideoEditConstants.TXPreviewParam mPreviewParam;
    /**
     * Copy handed to the editer on the first startPlay after init; once it exists, later changes
     * to mPreviewParam do not reach the editer until destroy clears it.
     */
    private TXVideoEditConstants.TXPreviewParam mPreviewParamReal;

    private IEditBGM mEditBGM;
    /**
     * Last percent passed to setVideoVolume; -1 means none was set, so a BGM path change
     * re-applies nothing.
     */
    private int mVideoVolume = -1;

    private IVideoThumbnailLoader mThumbnailLoader;
    /**
     * Shared by both thumbnail loads; while true, new requests are refused until the delayed reset
     * task clears it.
     */
    private boolean mIsLoadingThumbnail;

    /**
     * Thumbnail results are posted through this handler so callbacks run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXVideoEditer mEditer;

    public TCEditVideoSDK(String tag)
    {
        FLogger.get(EditSDKLogger.class).info("TCEditVideoSDK create tag:" + tag + " " + this);
        mTag = tag;
    }

    /**
     * A new proxy is built on every call, and each event handler fetches its callback this way
     * rather than caching it.
     */
    private FStream.ProxyBuilder newProxyBuilder()
    {
        return new FStream.ProxyBuilder().setTag(mTag);
    }

    private ProcessStateChangeCallback getProcessStateChangeCallback()
    {
        return newProxyBuilder().build(ProcessStateChangeCallback.class);
    }

    private PlayStateChangeCallback getPlayStateChangeCallback()
    {
        return newProxyBuilder().build(PlayStateChangeCallback.class);
    }

    private VideoProcessCallback getVideoProcessCallback()
    {
        return newProxyBuilder().build(VideoProcessCallback.class);
    }

    private PlayProgressCallback getPlayProgressCallback()
    {
        return newProxyBuilder().build(PlayProgressCallback.class);
    }

    private VideoGenerateCallback getVideoGenerateCallback()
    {
        return newProxyBuilder().build(VideoGenerateCallback.class);
    }

    /**
     * Reads the file's info first and returns false on an exception or on null info, leaving any
     * existing session untouched; only after that does it destroy the previous editer and build a
     * new one. An empty path throws instead.
     */
    @Override
    public boolean init(Context context, String videoPath)
    {
        if (TextUtils.isEmpty(videoPath))
            throw new IllegalArgumentException("videoPath is empty");

        FLogger.get(EditSDKLogger.class).info("TCEditVideoSDK init: " + videoPath + " " + this);

        final TXVideoEditConstants.TXVideoInfo temp;
        try
        {
            temp = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        } catch (Exception e)
        {
            e.printStackTrace();
            FLogger.get(EditSDKLogger.class).severe("init video Exception " + e, e);
            return false;
        }

        if (temp == null)
        {
            FLogger.get(EditSDKLogger.class).severe("init video failed video info is null");
            return false;
        }

        // When an editer already existed this clears mPreviewParam, so a view set before
        // re-initialising has to be set again.
        destroy();
        mVideoPath = videoPath;

        mVideoInfo = new TCLocalVideoInfo();
        mVideoInfo.coverImage = temp.coverImage;
        mVideoInfo.duration = temp.duration;
        mVideoInfo.width = temp.width;
        mVideoInfo.height = temp.height;
        // The frame rate is truncated to int, e.g. 29.97 becomes 29.
        mVideoInfo.fps = (int) temp.fps;
        mVideoInfo.audioSampleRate = temp.audioSampleRate;

        mEditer = new TXVideoEditer(context.getApplicationContext());
        mEditer.setVideoPath(mVideoPath);
        // Forces Fill for each new session, overriding any mode set earlier on a kept preview
        // param.
        setRenderMode(RenderMode.Fill);
        mEditer.setTXVideoPreviewListener(mVideoPreviewListener);
        mEditer.setVideoGenerateListener(mVideoGenerateListener);

        // Overrides setBGMPath to re-apply the last video volume after the path changes; this is
        // skipped while mVideoVolume is still -1.
        mEditBGM = new TCEditBGM(mEditer)
        {
            @Override
            public void setBGMPath(String path)
            {
                super.setBGMPath(path);
                if (TCEditVideoSDK.this.mVideoVolume >= 0)
                    TCEditVideoSDK.this.setVideoVolume(TCEditVideoSDK.this.mVideoVolume);
            }
        };
        // Defaults for a new session: the music loops and starts at video time 0.
        mEditBGM.setBGMLoop(true);
        mEditBGM.setBGMAtVideoTime(0);

        return true;
    }

    /**
     * Created on first use with renderMode 2, the same value that Fit maps to below.
     */
    private TXVideoEditConstants.TXPreviewParam getPreviewParam()
    {
        if (mPreviewParam == null)
        {
            mPreviewParam = new TXVideoEditConstants.TXPreviewParam();
            mPreviewParam.renderMode = 2;
        }
        return mPreviewParam;
    }

    @Override
    public void setVideoView(View view)
    {
        FLogger.get(EditSDKLogger.class).info("setVideoView:" + view);
        // The cast requires a FrameLayout; any other View throws ClassCastException.
        getPreviewParam().videoView = (FrameLayout) view;
    }

    @Override
    public void setRenderMode(RenderMode mode)
    {
        FLogger.get(EditSDKLogger.class).info("setRenderMode:" + mode);
        // Only the pending param changes; after the first startPlay the editer keeps the mode it
        // was bound with.
        switch (mode)
        {
            case Fit:
                getPreviewParam().renderMode = 2;
                break;
            case Fill:
                getPreviewParam().renderMode = 1;
                break;
        }
    }

    @Override
    public void processVideo()
    {
        // Only starts from None or Fail, so calls while Processing or after Success do nothing,
        // and a failed run can be retried.
        if (mProcessState == ProcessState.None || mProcessState == ProcessState.Fail)
        {
            // Sets a thumbnail config of one 100x100 image before processing starts.
            final TXVideoEditConstants.TXThumbnail config = new TXVideoEditConstants.TXThumbnail();
            config.count = 1;
            config.width = 100;
            config.height = 100;
            mEditer.setThumbnail(config);

            // Attached for each run and detached in onProcessComplete.
            mEditer.setVideoProcessListener(mVideoProcessListener);
            mEditer.processVideo();
            setProcessState(ProcessState.Processing);
        }
    }

    @Override
    public TCLocalVideoInfo getVideoInfo()
    {
        return mVideoInfo;
    }

    @Override
    public ProcessState getProcessState()
    {
        return mProcessState;
    }

    @Override
    public PlayState getPlayState()
    {
        return mPlayState;
    }

    @Override
    public Bitmap getCurrentBitmap()
    {
        // Returns the first TextureView child's frame, or null when no view is set or none is
        // found.
        if (mPreviewParam != null && mPreviewParam.videoView != null)
        {
            final ViewGroup videoView = mPreviewParam.videoView;
            final int count = videoView.getChildCount();
            for (int i = 0; i < count; i++)
            {
                final View view = videoView.getChildAt(i);
                if (view instanceof TextureView)
                {
                    FLogger.get(EditSDKLogger.class).info("getCurrentBitmap");
                    return ((TextureView) view).getBitmap();
                }
            }
        }
        return null;
    }

    @Override
    public IVideoThumbnailLoader getThumbnailLoader()
    {
        // Created once and reused; every loader works with this instance's loading flag and
        // editer.
        if (mThumbnailLoader == null)
        {
            mThumbnailLoader = new InternalVideoThumbnailLoader();
        }
        return mThumbnailLoader;
    }

    @Override
    public void setBeautyFilter(Bitmap bitmap)
    {
        FLogger.get(EditSDKLogger.class).info("setBeautyFilter: " + bitmap);
        mEditer.setFilter(bitmap);
    }

    @Override
    public void setBeautyFilterProgress(int progress)
    {
        FLogger.get(EditSDKLogger.class).info("setBeautyFilterProgress: " + progress);
        // Percent to fraction: 50 becomes 0.5.
        mEditer.setSpecialRatio(progress / 100f);
    }

    @Override
    public void setBeautyFilter(Bitmap image1, int intensity1, Bitmap image2, int intensity2, float ratio)
    {
        // Both intensities are percents scaled to fractions, e.g. 80 becomes 0.8; ratio is passed
        // through unchanged.
        mEditer.setFilter(image1, intensity1 / 100f, image2, intensity2 / 100f, ratio);
    }

    @Override
    public void setVideoVolume(int volumePercent)
    {
        FLogger.get(EditSDKLogger.class).info("setVideoVolume: " + volumePercent);
        // Applied as a fraction (60 becomes 0.6) and remembered so the BGM wrapper can re-apply it
        // after a path change.
        mEditer.setVideoVolume(volumePercent / 100f);
        mVideoVolume = volumePercent;
    }

    @Override
    public IEditBGM getBGM()
    {
        return mEditBGM;
    }

    @Override
    public void setLoopPlay(boolean loop)
    {
        mLoopPlay = loop;
        FLogger.get(EditSDKLogger.class).info("setLoopPlay: " + loop);
    }

    @Override
    public void startPlay()
    {
        // Ignored until processing has succeeded.
        if (mProcessState != ProcessState.Success)
            return;

        // Only starts from Idle; a paused session goes through resumePlay instead.
        if (mPlayState == PlayState.Idle)
        {
            FLogger.get(EditSDKLogger.class).info("startPlay");

            // The first start after init binds the preview, so a view must have been set by now or
            // this throws.
            if (mPreviewParamReal == null)
            {
                if (mPreviewParam == null)
                    throw new RuntimeException("preview param is null");

                if (mPreviewParam.videoView == null)
                    throw new RuntimeException("video view is null");

                mPreviewParamReal = new TXVideoEditConstants.TXPreviewParam();
                mPreviewParamReal.videoView = mPreviewParam.videoView;
                mPreviewParamReal.renderMode = mPreviewParam.renderMode;
                mEditer.initWithPreview(mPreviewParamReal);
            }

            // Always plays the whole file, from 0 to the duration read in init.
            mEditer.startPlayFromTime(0, mVideoInfo.duration);
            setPlayState(PlayState.Playing);
        }
    }

    @Override
    public void pausePlay()
    {
        if (mPlayState == PlayState.Playing)
        {
            FLogger.get(EditSDKLogger.class).info("pausePlay");
            mEditer.pausePlay();
            setPlayState(PlayState.Paused);
        }
    }

    @Override
    public void resumePlay()
    {
        if (mPlayState == PlayState.Paused)
        {
            FLogger.get(EditSDKLogger.class).info("resumePlay");
            mEditer.resumePlay();
            setPlayState(PlayState.Playing);
        }
    }

    @Override
    public void stopPlay()
    {
        // Does nothing unless processing succeeded, which startPlay also requires.
        if (mProcessState == ProcessState.Success)
        {
            if (mPlayState != PlayState.Idle)
            {
                FLogger.get(EditSDKLogger.class).info("stopPlay");
                mEditer.stopPlay();
                setPlayState(PlayState.Idle);
            }
        }
    }

    @Override
    public void seek(long time)
    {
        if (mProcessState != ProcessState.Success)
            return;

        // Leaves mPlayState unchanged.
        mEditer.previewAtTime(time);
        FLogger.get(EditSDKLogger.class).info("seek time:" + time);
    }

    @Override
    public void seekFix(long time)
    {
        if (mProcessState != ProcessState.Success)
            return;

        // Runs only while not playing.
        if (mPlayState == PlayState.Paused || mPlayState == PlayState.Idle)
        {
            FLogger.get(EditSDKLogger.class).info("seekFix time:" + time);

            // Seeks through the 30 positions next to the target and then the target itself. For
            // time 1000 and duration 5000 it visits 1030 down to 1001, then 1000; near the end,
            // e.g. 4990, it visits 4960 up to 4989, then 4990.
            if ((time + 30) <= getVideoInfo().duration)
            {
                for (long diff = 30; diff > 0; diff--)
                {
                    seek(time + diff);
                }
            } else
            {
                for (long diff = 30; diff > 0; diff--)
                {
                    seek(time - diff);
                }
            }
            seek(time);
        }
    }

    @Override
    public void generateVideo(VideoCompression videoCompression, String outputPath)
    {
        if (videoCompression == null)
            throw new IllegalArgumentException("compression is null");
        if (TextUtils.isEmpty(outputPath))
            throw new IllegalArgumentException("outputPath is empty");

        FLogger.get(EditSDKLogger.class).info("generateVideo compression:" + videoCompression + " outputPath:" + outputPath);

        // Maps the compression enum to the editer's int code; any value not listed falls to 0.
        int compression;
        switch (videoCompression)
        {
            default:
                compression = 0;
                break;
            case Video480P:
                compression = 1;
                break;
            case Video540P:
                compression = 2;
                break;
            case Video720P:
                compression = 3;
                break;
        }

        // The outcome arrives through mVideoGenerateListener.
        mEditer.generateVideo(compression, outputPath);
    }

    @Override
    public void destroy()
    {
        // With no editer there is nothing to release, so repeated calls do nothing.
        if (mEditer == null)
            return;

        FLogger.get(EditSDKLogger.class).info("TCEditVideoSDK destroy: " + this);

        // Cancels a pending delayed reset before clearing the loading flag directly.
        mIsLoadingThumbnailFalseTask.removeDelay();
        setLoadingThumbnail(false);

        // Stops playback before the editer is released; stopPlay only acts when processing had
        // succeeded.
        stopPlay();
        mEditer.setVideoProcessListener(null);
        mEditer.setThumbnailListener(null);
        mEditer.release();
        mEditer = null;
        // Clearing both preview params makes the next startPlay bind the preview again on the new
        // editer.
        mPreviewParam = null;
        mPreviewParamReal = null;

        setProcessState(ProcessState.None);
    }

    private void setProcessState(ProcessState processState)
    {
        // Notifies only on a real change, so setting the same state twice sends no callback.
        if (mProcessState != processState)
        {
            mProcessState = processState;
            FLogger.get(EditSDKLogger.class).info("setProcessState: " + processState);
            getProcessStateChangeCallback().onProcessStateChanged(mProcessState);
        }
    }

    private void setPlayState(PlayState playState)
    {
        // Same rule as setProcessState: no callback when the state is unchanged.
        if (mPlayState != playState)
        {
            mPlayState = playState;
            FLogger.get(EditSDKLogger.class).info("setPlayState: " + playState);
            getPlayStateChangeCallback().onPlayStateChanged(mPlayState);
        }
    }

    private void setLoadingThumbnail(boolean loadingThumbnail)
    {
        if (mIsLoadingThumbnail != loadingThumbnail)
        {
            // Going to true cancels any pending reset from an earlier load, so that reset can't
            // clear the flag of the new one.
            if (loadingThumbnail)
                mIsLoadingThumbnailFalseTask.removeDelay();

            mIsLoadingThumbnail = loadingThumbnail;
            FLogger.get(EditSDKLogger.class).info("setLoadingThumbnail: " + loadingThumbnail);
        }
    }

    private final TXVideoEditer.TXVideoProcessListener mVideoProcessListener = new TXVideoEditer.TXVideoProcessListener()
    {
        @Override
        public void onProcessProgress(float progress)
        {
            FLogger.get(EditSDKLogger.class).info("onProcessProgress: " + progress);
            getVideoProcessCallback().onProcessProgress(progress);
        }

        @Override
        public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result)
        {
            // Detached once processing ends; processVideo attaches it again on the next run.
            mEditer.setVideoProcessListener(null);

            FLogger.get(EditSDKLogger.class).info("onProcessComplete: code:" + result.retCode + " desc:" + result.descMsg);

            // A retCode of 0 counts as success; any other code moves to Fail and is passed on with
            // its message.
            final boolean success = result.retCode == 0;
            if (success)
            {
                setProcessState(ProcessState.Success);
                getVideoProcessCallback().onProcessSuccess();
            } else
            {
                setProcessState(ProcessState.Fail);
                getVideoProcessCallback().onProcessFail(result.retCode, result.descMsg);
            }
        }
    };

    private final TXVideoEditer.TXVideoPreviewListener mVideoPreviewListener = new TXVideoEditer.TXVideoPreviewListener()
    {
        @Override
        public void onPreviewProgress(int time)
        {
            getPlayProgressCallback().onPlayProgress(time);
        }

        @Override
        public void onPreviewFinished()
        {
            // Finish is reported first. If playback was still active it is stopped to Idle, and
            // with looping on it starts again from 0.
            getPlayProgressCallback().onPlayFinish();

            if (mPlayState != PlayState.Idle)
            {
                stopPlay();
                if (mLoopPlay)
                    startPlay();
            }
        }
    };

    private final TXVideoEditer.TXVideoGenerateListener mVideoGenerateListener = new TXVideoEditer.TXVideoGenerateListener()
    {
        @Override
        public void onGenerateProgress(float progress)
        {
            getVideoGenerateCallback().onGenerateProgress(progress);
        }

        @Override
        public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result)
        {
            // Same rule as processing: retCode 0 is success, anything else is reported with its
            // code and message.
            if (result.retCode == 0)
                getVideoGenerateCallback().onGenerateSuccess();
            else
                getVideoGenerateCallback().onGenerateFail(result.retCode, result.descMsg);
        }
    };

    /**
     * Clears the loading flag when it runs; it is scheduled with runDelay(500) after the last
     * thumbnail is delivered, and destroy or a new load cancels it.
     */
    private final FDelayTask mIsLoadingThumbnailFalseTask = new FDelayTask()
    {
        @Override
        protected void onRun()
        {
            setLoadingThumbnail(false);
        }
    };

    /**
     * Each load returns quietly on bad sizes or count, a negative time, a null callback or a load
     * already running, so a refused request gets no callback at all.
     */
    private class InternalVideoThumbnailLoader implements IVideoThumbnailLoader
    {
        @Override
        public boolean isLoading()
        {
            return mIsLoadingThumbnail;
        }

        @Override
        public void loadCount(int count, int width, int height, final Callback callback)
        {
            if (count <= 0)
                return;
            if (width <= 0 || height <= 0)
                return;
            if (callback == null)
                return;
            if (mIsLoadingThumbnail)
                return;

            // Random id that pairs each request's log line with its result lines.
            final String flag = UUID.randomUUID().toString();
            FLogger.get(EditSDKLogger.class).info("loadCount----- count:" + count
                    + " width: " + width + " height:" + height + " " + flag);

            setLoadingThumbnail(true);

            // Results come back through the listener and are posted to the main looper before
            // reaching the callback.
            mEditer.getThumbnail(count, width, height, false, new TXVideoEditer.TXThumbnailListener()
            {
                @Override
                public void onThumbnail(final int index, final long timeMs, final Bitmap bmp)
                {
                    FLogger.get(EditSDKLogger.class).info("loadCount finish index:" + index
                            + " time: " + timeMs + " " + flag);

                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onThumbnail(index, timeMs, bmp);

                            // The index equal to count - 1 is taken as the last one: with count 5,
                            // delivering index 4 schedules the flag reset.
                            if (index == (count - 1))
                                mIsLoadingThumbnailFalseTask.runDelay(500);
                        }
                    });
                }
            });
        }

        @Override
        public void loadTime(long time, int width, int height, final Callback callback)
        {
            if (time < 0)
                return;
            if (width <= 0 || height <= 0)
                return;
            if (callback == null)
                return;
            if (mIsLoadingThumbnail)
                return;

            // A one-element list of times, so count is 1 and delivering index 0 schedules the
            // reset.
            final List<Long> thumbnailList = new ArrayList<>(1);
            thumbnailList.add(time);

            final String flag = UUID.randomUUID().toString();

            FLogger.get(EditSDKLogger.class).info("loadTime----- time:" + thumbnailList.get(0)
                    + " width: " + width + " height:" + height + " " + flag);

            final int count = thumbnailList.size();

            setLoadingThumbnail(true);
            mEditer.getThumbnail(thumbnailList, width, height, false, new TXVideoEditer.TXThumbnailListener()
            {
                @Override
                public void onThumbnail(final int index, final long timeMs, final Bitmap bmp)
                {
                    FLogger.get(EditSDKLogger.class).info("loadTime finish index:" + index
                            + " time: " + timeMs + " " + flag);

                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onThumbnail(index, timeMs, bmp);

                            if (index == (count - 1))
                                mIsLoadingThumbnailFalseTask.runDelay(500);
                        }
                    });
                }
            });
        }

        @Override
        public void cancel()
        {
        }
    }
}
