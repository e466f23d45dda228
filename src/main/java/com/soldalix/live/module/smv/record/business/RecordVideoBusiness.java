/*
 * Drives a camera-recording screen through the states Prepare, Recording, RecordPart and
 * RecordPartShowDelete, in a GIF, video or album mode, and reports each change to UI listeners
 * through the Callback and FollowVideoCallback streams. Taps go through clickRecord and
 * clickDeletePart into the record SDK, and the SDK's state and progress notifications come back
 * through listeners that call setState, which is the single place the state moves. In follow mode
 * a second video plays beside the recording with the recording length locked to it, and the
 * finished recording is joined side by side with it. The constructor registers the listeners and
 * onDestroy unregisters them, so every instance must be destroyed.
 */
package com.soldalix.live.module.smv.record.business;

import android.text.TextUtils;
import android.util.Log;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.common.VideoResolution;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.livesdk.tencent.common.TCLocalVideoInfo;
import com.soldalix.live.module.livesdk.tencent.play.TCVodPlaySDK;
import com.soldalix.live.module.log.RecordBusinessLogger;
import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.common.PublishVideoSession;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;
import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK;
import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK.RecordState;
import com.soldalix.live.module.smv.record.sdk.impl.TCRecordVideoSDK;
import com.soldalix.live.module.smv.record.sdk.model.RecordVideoResult;
import com.sd.lib.blocker.FDurationBlocker;
import com.sd.lib.context.FContext;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.FFileUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FScaleFit;
import com.sd.libcore.business.FBusiness;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoJoiner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns one record SDK and a lazily created play SDK, and keeps the mode, durations, countdown stop
 * point and follow-video data as shared state for every handler.
 */
public class RecordVideoBusiness extends FBusiness
{
    /**
     * UI side of the business: each method is fired after the matching state, mode, progress or
     * result change has already been stored here.
     */
    public interface Callback extends FStream
    {
        /**
         * 切换了录制模式
         *
         * @param mode
         */
        void bsModeChanged(Mode mode);

        /**
         * 显示或者隐藏下一步按钮
         */
        void bsShowNextStep(boolean show);

        /**
         * 显示录制满的提示
         */
        void bsShowRecordFullTips();

        /**
         * 初始化进度条
         *
         * @param minDuration
         * @param maxDuration
         */
        void bsInitProgressBar(int minDuration, int maxDuration);

        /**
         * 录制进度改变
         *
         * @param duration
         */
        void bsRecordProgress(long duration);

        /**
         * 录制状态改变
         *
         * @param state
         */
        void bsStateChanged(State state);

        /**
         * 录制完成了一段视频
         */
        void bsNewPartRecorded();

        /**
         * 删除了一段视频
         */
        void bsLastPartDeleted();

        /**
         * 选择了音乐
         *
         * @param musicModel
         */
        void bsMusicSelected(VideoMusicModel musicModel);

        /**
         * 录制完成
         *
         * @param result
         */
        void bsRecordComplete(RecordVideoResult result);

        /**
         * Fired when recording pauses before the countdown stop point is reached, with the stop
         * point that was requested.
         */
        void bsCountDownRecordCancelled(int stopTime);

        /**
         * Fired when progress reaches the countdown stop point and recording is paused there, with
         * the stop point that was requested.
         */
        void bsCountDownRecordFinished(int stopTime);
    }

    /**
     * Receives the follow-video information once it is loaded, and the error code and message if
     * joining the two videos fails.
     */
    public interface FollowVideoCallback extends FStream
    {
        void bsInitFollowVideoInfo(TCLocalVideoInfo info);

        void bsJoinFollowVideoError(int errorCode, String errorMsg);
    }

    /**
     * 录制状态
     */
    public enum State
    {
        /**
         * 准备录制
         */
        Prepare,
        /**
         * 录制中
         */
        Recording,
        /**
         * 录制了一段
         */
        RecordPart,
        /**
         * 录制了一段，显示删除按钮
         */
        RecordPartShowDelete;

        /**
         * Returns true only for RecordPart and RecordPartShowDelete, the states that mean at least
         * one segment exists and is not being recorded now.
         */
        public boolean hasRecord()
        {
            if (this == RecordPart || this == RecordPartShowDelete)
            {
                return true;
            }

            return false;
        }
    }

    /**
     * 录制模式
     */
    public enum Mode
    {
        /**
         * GIF录制
         */
        Gif,
        /**
         * 视频录制
         */
        Video,
        /**
         * 相册选择
         */
        Album
    }

    /**
     * Created in the constructor with the business tag and released in onDestroy; every recording
     * action and duration limit goes through it.
     */
    private IRecordVideoSDK mRecordSDK;

    private Mode mMode;
    /**
     * Mirrored into the SDK config by setDuration, so these always match the SDK's own min and max
     * once a mode is set.
     */
    private int mMinDuration;
    private int mMaxDuration;
    /**
     * Moved only by setState, which also notifies listeners and refreshes the next-step button.
     */
    private State mState = State.Prepare;

    /**
     * Set to true only by a successful setFollowVideo and never cleared, so follow mode lasts for
     * the rest of this instance.
     */
    private boolean mIsFollowVideo = false;
    private String mFollowVideoPath; //跟随视频路径
    private TCLocalVideoInfo mFollowVideoInfo; //跟随视频信息
    private VideoMusicModel mMusicModel;
    private RecordVideoResult mRecordVideoResult; //录制结束的最终结果
    /**
     * Set by onPlayEnd and cleared when recording restarts from zero or a part is deleted; it
     * stops a resumed recording from restarting a follow video that has already ended.
     */
    private boolean mIsPlayEnd; //播放视频是否已经结束
    /**
     * Null means no countdown is running; it is set only after a countdown start succeeds and
     * cleared when the stop point is reached or the recording pauses.
     */
    private Integer mStopRecordTime; //停止录制的时间点

    /**
     * Registers the three SDK listeners before creating the record SDK, and clears the
     * follow-video directory so a new session starts without files from an earlier one.
     */
    public RecordVideoBusiness(String tag)
    {
        super(tag);
        FLogger.get(RecordBusinessLogger.class).info("RecordVideoBusiness create: " + tag + " " + this);

        // These registrations must be matched by the unregister calls in onDestroy.
        FStreamManager.getInstance().register(mRecordStateCallback);
        FStreamManager.getInstance().register(mRecordCallback);
        FStreamManager.getInstance().register(mPlayEndCallback);

        // The SDK is built with the same tag that the listeners return from getTagForStream, which
        // pairs its notifications with this instance.
        mRecordSDK = new TCRecordVideoSDK(tag);

        // 删除缓存目录
        FFileUtil.deleteFileOrDir(getFollowFileDir());
    }

    public boolean isFollowVideo()
    {
        return mIsFollowVideo;
    }

    /**
     * 设置为相册模式
     */
    public void setModeAlbum()
    {
        // Album mode sets no durations; setMode still requires Prepare and re-inits the progress
        // bar with the bounds last set.
        setMode(Mode.Album);
    }

    /**
     * 设置为GIF模式
     */
    public void setModeGif(int duration)
    {
        // Durations are set before the mode so that setMode's progress bar init uses the new
        // bounds; GIF mode has no minimum.
        setDuration(0, duration);
        setMode(Mode.Gif);
    }

    /**
     * 设置为视频模式
     */
    public void setModeVideo(int minDuration, int maxDuration)
    {
        // Both bounds are validated before any state changes, so a bad pair throws and leaves mode
        // and durations as they were.
        setDuration(minDuration, maxDuration);
        setMode(Mode.Video);
    }

    /**
     * Validates the bounds and stores them here and in the SDK config. In follow mode the
     * arguments are replaced by the follow video duration for both bounds, so the recording must
     * match the follow video exactly; for example, setModeVideo(3000, 15000) with a follow video
     * of duration 12000 ends with min and max both 12000.
     */
    private void setDuration(int minDuration, int maxDuration)
    {
        if (minDuration < 0)
        {
            throw new IllegalArgumentException("minDuration < 0");
        }
        if (maxDuration <= 0)
        {
            throw new IllegalArgumentException("maxDuration <= 0");
        }
        if (minDuration > maxDuration)
        {
            throw new IllegalArgumentException("minDuration is greater than maxDuration");
        }

        // Checks pass on the caller's values before they are replaced, so invalid arguments still
        // throw even in follow mode.
        if (isFollowVideo())
        {
            minDuration = (int) mFollowVideoInfo.duration;
            maxDuration = minDuration;
        }

        mMinDuration = minDuration;
        mMaxDuration = maxDuration;

        FLogger.get(RecordBusinessLogger.class).info("setDuration: " + mMinDuration + " " + mMaxDuration);
        getRecordSDK().getConfig().setMinDuration(mMinDuration);
        getRecordSDK().getConfig().setMaxDuration(mMaxDuration);
    }

    /**
     * Must be called with the preview view before recording starts; the Super resolution set here
     * is replaced by Standard when a follow video is set afterwards.
     */
    public void initSDK(TXCloudVideoView videoView)
    {
        FLogger.get(RecordBusinessLogger.class).info("initSDK: " + videoView);

        mRecordSDK.init(videoView);
        mRecordSDK.getConfig().setVideoResolution(VideoResolution.Super);
    }

    /**
     * Exposes the SDK so callers can reach its config, parts manager and BGM directly.
     */
    public IRecordVideoSDK getRecordSDK()
    {
        return mRecordSDK;
    }

    /**
     * 设置跟随视频
     *
     * @param path
     * @return
     */
    public boolean setFollowVideo(TXCloudVideoView textureView, String path)
    {
        if (TextUtils.isEmpty(path))
        {
            throw new IllegalArgumentException("follow video path is empty");
        }

        if (!TextUtils.isEmpty(mFollowVideoPath))
        {
            throw new IllegalArgumentException("follow video path has been set");
        }

        final TCLocalVideoInfo info = TCLocalVideoInfo.from(path);
        if (info == null)
        {
            FLogger.get(RecordBusinessLogger.class).severe("read follow video info failed");
            return false;
        }

        final File dir = getFollowFileDir();
        if (dir == null)
        {
            FLogger.get(RecordBusinessLogger.class).severe("create follow video dir failed");
            return false;
        }

        final File fileOld = new File(path);
        final File fileNew = new File(dir, fileOld.getName());
        // On a failed move the source file is deleted and no follow state is stored, so the caller
        // must supply a new file to try again.
        if (!fileOld.renameTo(fileNew))
        {
            FFileUtil.deleteFileOrDir(fileOld);
            FLogger.get(RecordBusinessLogger.class).severe("rename follow video failed");
            return false;
        }

        final String newPath = fileNew.getAbsolutePath();

        FLogger.get(RecordBusinessLogger.class).info("setFollowVideo path:" + newPath //
                + "\r\n width:" + info.width + " height:" + info.height + " duration:" + info.duration);

        // The follow flag is set before initFollowVideoInfo because setDuration checks it and
        // reads mFollowVideoInfo.
        mIsFollowVideo = true;
        mFollowVideoPath = newPath;
        mFollowVideoInfo = info;

        initFollowVideoInfo(info);

        getPlaySDK().init(textureView);
        getPlaySDK().setUrl(newPath);
        getPlaySDK().setRenderMode(RenderMode.Fit);

        getVideoFollowCallback().bsInitFollowVideoInfo(mFollowVideoInfo);
        return true;
    }

    /**
     * Copies the follow video's duration, frame rate and audio sample rate into the record config
     * and turns off editing and microphone sound, so the recorded part can be joined with the
     * follow video. The progress bar init requires Prepare, so this must run before any recording
     * starts.
     */
    private void initFollowVideoInfo(TCLocalVideoInfo info)
    {
        int duration = (int) (info.duration);
        setDuration(duration, duration);

        // 初始化进度条
        initProgressBar();

        getRecordSDK().getConfig().setVideoFps(info.fps);
        getRecordSDK().getConfig().setAudioSampleRate(info.audioSampleRate);
        getRecordSDK().getConfig().setNeedEdit(false);

        getRecordSDK().getConfig().setVideoResolution(VideoResolution.Standard);
        getRecordSDK().setMute(true);
        getRecordSDK().setRenderMode(RenderMode.Fit);
    }

    /**
     * Returns a subfolder of the external cache, or of the internal cache when there is no
     * external one, creating it if it does not exist; it is used both for storing and for deleting
     * the follow video.
     */
    private File getFollowFileDir()
    {
        File dir = FContext.get().getExternalCacheDir();
        if (dir == null)
            dir = FContext.get().getCacheDir();

        final String NAME = "smv_follow";
        final File file = new File(dir, NAME);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Created on first use; onDestroy releases it only if it was ever created.
     */
    private TCVodPlaySDK mPlaySDK;

    public TCVodPlaySDK getPlaySDK()
    {
        if (mPlaySDK == null)
        {
            mPlaySDK = new TCVodPlaySDK(getTag());
        }
        return mPlaySDK;
    }

    /**
     * Mode can change only in Prepare, and setting the same mode again does nothing. In follow
     * mode the progress bar is not re-inited here because initFollowVideoInfo has already set it
     * to the follow video length.
     */
    private void setMode(Mode mode)
    {
        if (mode == null)
            throw new IllegalArgumentException("mode is null");

        if (mState != State.Prepare)
            throw new IllegalArgumentException("Can not change mode when state: " + mState);

        if (mMode != mode)
        {
            mMode = mode;
            FLogger.get(RecordBusinessLogger.class).info("setMode: " + mode);

            getCallback().bsModeChanged(mode);

            if (!isFollowVideo())
            {
                initProgressBar();
            }
        }
    }

    /**
     * Sends the current bounds to the listeners; it throws outside Prepare so the bar is never
     * reset while parts exist.
     */
    private void initProgressBar()
    {
        if (mState != State.Prepare)
        {
            throw new RuntimeException("Can not init progress bar when state:" + mState + " mode:" + mMode);
        }

        FLogger.get(RecordBusinessLogger.class).info("initProgressBar min:" + mMinDuration + " max:" + mMaxDuration + " mode:" + mMode);
        getCallback().bsInitProgressBar(mMinDuration, mMaxDuration);
    }

    /**
     * Calls on the returned object go out to the registered Callback listeners through the
     * business's stream.
     */
    private Callback getCallback()
    {
        return getStream(Callback.class);
    }

    private FollowVideoCallback getVideoFollowCallback()
    {
        return getStream(FollowVideoCallback.class);
    }

    public Mode getMode()
    {
        return mMode;
    }

    public State getState()
    {
        return mState;
    }

    /**
     * 是否录制的视频太短了
     *
     * @return
     */
    private boolean isRecordTooShort()
    {
        if (!mState.hasRecord())
            throw new RuntimeException("Can not call this method when state: " + mState);
        return getRecordSDK().getDuration() < getRecordSDK().getConfig().getMinDuration();
    }

    /**
     * 把状态恢复到准备录制，注意，不会删除已经录制好的片段
     */
    public void resetState()
    {
        FLogger.get(RecordBusinessLogger.class).info("resetState state:" + mState + " mode:" + mMode);
        getRecordSDK().stopRecord();
        setState(State.Prepare);
    }

    // --------------- record start ---------------

    private final FDurationBlocker mClickRecordBlocker = new FDurationBlocker();

    /**
     * 点击录制
     */
    public void clickRecord()
    {
        // When blockDuration(500) returns true the tap is dropped, so a quick double tap can't
        // start and then pause at once.
        if (mClickRecordBlocker.blockDuration(500))
            return;

        final RecordState recordState = getRecordSDK().getRecordState();
        FLogger.get(RecordBusinessLogger.class).info("clickRecord mode:" + mMode + " state:" + mState + " recordState:" + recordState);

        if (mMode == Mode.Video)
        {
            switch (mState)
            {
                case Prepare:
                    performStartRecord();
                    break;
                case Recording:
                    getRecordSDK().pauseRecord();
                    break;
                case RecordPart:
                case RecordPartShowDelete:
                    // For example, with a max of 15000 and 15000 already recorded the tip is
                    // shown, while at 14000 recording resumes.
                    if (getRecordSDK().getDuration() >= getRecordSDK().getConfig().getMaxDuration())
                    {
                        getCallback().bsShowRecordFullTips();
                    } else
                    {
                        performStartRecord();
                    }
                    break;
            }
        } else if (mMode == Mode.Gif)
        {
            switch (mState)
            {
                case Prepare:
                case RecordPart:
                    performStartRecord();
                    break;
            }
        }
    }

    /**
     * 执行开始录制
     *
     * @return true-开始成功；false-开始失败
     */
    private boolean performStartRecord()
    {
        final RecordState recordState = getRecordSDK().getRecordState();
        FLogger.get(RecordBusinessLogger.class).info("performStartRecord mode:" + mMode + " state:" + mState + " recordState:" + recordState);

        boolean result = false;
        if (recordState == RecordState.None)
        {
            // 首次录制
            result = getRecordSDK().startRecord();
        } else if (recordState == RecordState.Paused)
        {
            // 在录制中断后继续录制
            result = getRecordSDK().resumeRecord();
        }

        return result;
    }
    // --------------- record end ---------------

    /**
     * 点击删除上一个录制的部分
     */
    public void clickDeletePart()
    {
        if (mMode == Mode.Gif)
            throw new IllegalArgumentException("Can not delete when gif mode");

        if (!mState.hasRecord())
            throw new RuntimeException("Can not delete part when state: " + mState);

        FLogger.get(RecordBusinessLogger.class).info("clickDeletePart state: " + mState + " size:" + getRecordSDK().getPartsManager().getPartSize());

        if (mState != State.RecordPartShowDelete)
        {
            // 第一次点击时显示删除按钮
            setState(State.RecordPartShowDelete);
        } else
        {
            // 第二次点击时才删除上一段(必须确保按钮已经显示了才能删除)
            if (getRecordSDK().getPartsManager().deleteLastPart())
            {
                FLogger.get(RecordBusinessLogger.class).info("bsLastPartDeleted size: " + getRecordSDK().getPartsManager().getPartSize());
                getCallback().bsLastPartDeleted();

                // With no parts left the state goes back to Prepare, which also re-inits the
                // progress bar.
                final boolean hasPart = getRecordSDK().getPartsManager().getPartSize() > 0;
                if (hasPart)
                {
                    setState(State.RecordPart);
                } else
                {
                    setState(State.Prepare);
                }

                // The follow video is moved to the end of the remaining parts so playback lines up
                // with what is recorded; for example, parts of 3000 and 2000 with the last deleted
                // seek it to 3000, and deleting the only part seeks it to 0.
                if (isFollowVideo())
                {
                    int seekTime = 0;
                    if (hasPart)
                    {
                        seekTime = getRecordSDK().getDuration();
                    }

                    getPlaySDK().seekFix(seekTime);
                    // Clearing the end flag lets the next Recording state resume playback from the
                    // new position.
                    setPlayEnd(false);
                }
            } else
            {
                FLogger.get(RecordBusinessLogger.class).severe("deleteLastPart failed state: " + mState + " size:" + getRecordSDK().getPartsManager().getPartSize());
            }
        }
    }

    /**
     * 开始倒计时录制
     *
     * @param stopTime 停止录制的时间点
     * @return
     */
    public boolean startCountDownRecord(int stopTime)
    {
        if (mStopRecordTime != null)
        {
            throw new RuntimeException("Already has count down record");
        }

        if (mState != State.Prepare && mState != State.RecordPart && mState != State.RecordPartShowDelete)
        {
            throw new IllegalArgumentException("Can not start count down record when state: " + mState);
        }

        final int duration = getRecordSDK().getDuration();
        final int maxDuration = getRecordSDK().getConfig().getMaxDuration();

        if (stopTime > maxDuration)
        {
            throw new IllegalArgumentException("stopTime is greater than max stopTime:" + stopTime + " max:" + maxDuration);
        }

        if (stopTime > duration)
        {
            FLogger.get(RecordBusinessLogger.class).info("startCountDownRecord state: " + mState + " stopTime:" + stopTime);

            final boolean result = performStartRecord();
            if (result)
            {
                // The stop point is kept only when the start succeeded, so a failed start leaves
                // no countdown behind.
                mStopRecordTime = stopTime;
            }
            return result;
        } else
        {
            FLogger.get(RecordBusinessLogger.class).info("startCountDownRecord ignored current:" + duration + " stopTime:" + stopTime);
            return false;
        }
    }

    /**
     * 点击下一步
     *
     * @return true-点击成功；false-点击失败
     */
    public boolean clickNextPage()
    {
        FLogger.get(RecordBusinessLogger.class).info("clickNextPage mode:" + mMode + " state:" + mState + " recordState:" + getRecordSDK().getRecordState());

        if (mState.hasRecord() && getRecordSDK().getPartsManager().getPartSize() > 0)
        {
            boolean result = getRecordSDK().completeRecord();
            if (result)
            {
                // Progress stays on screen until onRecordComplete, or the join listener in follow
                // mode, hides it.
                getProgress().bsShowProgress("");
                getRecordSDK().getBGM().pauseBGM();
            }
            return result;
        } else
        {
            return false;
        }
    }

    /**
     * The only writer of mState; setting the same state again does nothing and sends no callbacks.
     * After notifying listeners it shows the next-step button only in video mode with a part
     * recorded and a total duration at or above the minimum, and a return to Prepare re-inits the
     * progress bar.
     */
    private void setState(State state)
    {
        if (state == null)
            throw new IllegalArgumentException();

        final State old = mState;
        if (old == state)
            return;

        mState = state;

        FLogger.get(RecordBusinessLogger.class).info("setState:" + old + " -> " + mState //
                + " part:" + getRecordSDK().getPartsManager().getPartSize() + " duration:" + getRecordSDK().getDuration());

        // 状态改变
        getCallback().bsStateChanged(mState);

        // 显示下一步
        if (mMode == Mode.Video && mState.hasRecord() && !isRecordTooShort())
        {
            getCallback().bsShowNextStep(true);
        } else
        {
            getCallback().bsShowNextStep(false);
        }

        // 回到初始状态
        if (mState == State.Prepare)
        {
            // initProgressBar checks mState, which is already Prepare at this point, so this call
            // cannot throw.
            initProgressBar();
        }
    }

    /**
     * Stops the camera and pauses recording; the pause reaches this class as a Paused record
     * state, which moves the state to RecordPart and pauses the follow video.
     */
    public void onPause()
    {
        FLogger.get(RecordBusinessLogger.class).info("onPause mode:" + mMode + " state:" + mState + " recordState:" + getRecordSDK().getRecordState());

        getRecordSDK().stopCamera();
        getRecordSDK().pauseRecord();

        // In Prepare no record state change follows, so the follow video is paused directly.
        if (isFollowVideo() && mState == State.Prepare)
            getPlaySDK().pause();
    }

    /**
     * Restarts the camera, and in follow mode seeks the follow video to its current progress so it
     * shows the right frame again; recording is not resumed.
     */
    public void onResume()
    {
        FLogger.get(RecordBusinessLogger.class).info("onResume mode:" + mMode + " state:" + mState + " recordState:" + getRecordSDK().getRecordState());

        getRecordSDK().startCamera();

        if (isFollowVideo())
        {
            long duration = getPlaySDK().getProgressDuration();
            getPlaySDK().seekFix(duration);
        }
    }

    /**
     * Fires the cancelled callback only while a countdown is active and then clears it; when the
     * stop point was reached, onRecordProgress has already cleared it, so no cancel is reported.
     */
    private void cancelCountDownRecord()
    {
        if (mStopRecordTime != null)
        {
            FLogger.get(RecordBusinessLogger.class).info("cancelCountDownRecord");
            getCallback().bsCountDownRecordCancelled(mStopRecordTime);
            mStopRecordTime = null;
        }
    }

    // --------------- listener start ---------------
    private final IRecordVideoSDK.RecordStateCallback mRecordStateCallback = new IRecordVideoSDK.RecordStateCallback()
    {
        // Returning the business tag ties this listener to the SDK created with the same tag.
        @Override
        public Object getTagForStream(Class<? extends FStream> callbackClazz)
        {
            return getTag();
        }

        // Turns SDK record states into business states and controls the BGM and follow video.
        // Paused always moves to RecordPart and fires bsNewPartRecorded, whether the pause came
        // from a tap, a countdown or onPause.
        @Override
        public void onRecordStateChanged(RecordState state)
        {
            FLogger.get(RecordBusinessLogger.class).info("SDK onRecordStateChanged: " + state);

            switch (state)
            {
                case None:
                    getRecordSDK().getBGM().stopBGM();
                    break;
                case Recording:
                    setState(State.Recording);
                    getRecordSDK().getBGM().startBGM();
                    getRecordSDK().getBGM().resumeBGM();

                    if (isFollowVideo())
                    {
                        // Zero recorded duration means the first part is starting, so the follow
                        // video is restarted from the beginning.
                        if (getRecordSDK().getDuration() <= 0)
                        {
                            // 之前没有已录制的片段，表示要去录第一段了，需要把跟随视频seek到起点位置
                            getPlaySDK().pause();
                            getPlaySDK().seek(0);
                            getPlaySDK().resume();
                            // 从头开始录，设置视频播放结束状态为false
                            setPlayEnd(false);
                        } else
                        {
                            // 不从头开始录，继续播放视频(播放完成了的话就什么都不做)
                            if (!mIsPlayEnd)
                            {
                                getPlaySDK().resume();
                            }
                        }
                    }
                    break;
                case Paused:
                    setState(State.RecordPart);
                    getRecordSDK().getBGM().pauseBGM(); //停止音乐

                    // A pause before the stop point ends the countdown as cancelled.
                    cancelCountDownRecord();

                    if (isFollowVideo())
                        getPlaySDK().pause();

                    FLogger.get(RecordBusinessLogger.class).info("bsNewPartRecorded");
                    getCallback().bsNewPartRecorded();
                    break;
            }
        }
    };

    private final IRecordVideoSDK.RecordCallback mRecordCallback = new IRecordVideoSDK.RecordCallback()
    {
        @Override
        public Object getTagForStream(Class<? extends FStream> callbackClazz)
        {
            return getTag();
        }

        // Forwards progress and enforces the countdown stop point. For example, with a max of
        // 15000 and a stop point of 10000, progress of 10000 clears the stop point, pauses
        // recording and fires bsCountDownRecordFinished(10000). With a stop point equal to the
        // max, the stop point is cleared but recording is not paused here, and the full-length
        // case below shows the progress instead.
        @Override
        public void onRecordProgress(long duration)
        {
            getCallback().bsRecordProgress(duration);
            Log.e("YSF录制", duration+"&&"+mStopRecordTime);

                boolean stopped = false;
                if (mStopRecordTime != null && duration >= mStopRecordTime)
                {
                    FLogger.get(RecordBusinessLogger.class).info("stop count down record stopTime:" + mStopRecordTime + " progress:" + duration);

                    int stopTime = mStopRecordTime;
                    // Cleared before pauseRecord so the Paused handler's cancelCountDownRecord
                    // does not also report a cancel.
                    mStopRecordTime = null;

                    // 保证停止时间点小于最大时间点才停止录制
                    if (duration < getRecordSDK().getConfig().getMaxDuration())
                    {
                        // 停止录制
                        getRecordSDK().pauseRecord();
                        stopped = true;
                        // 返回倒计时结束
                        getCallback().bsCountDownRecordFinished(stopTime);
                    }
                }

                // Reaching the max while recording shows the progress, since the SDK is left to
                // finish the recording at that length.
                if (mState == State.Recording && !stopped)
                {
                    // 达到最大允许时长时显示进度
                    if (duration >= getRecordSDK().getConfig().getMaxDuration())
                    {
                        getProgress().bsShowProgress("");
                    Log.e("YSF录制", duration+"&&"+mStopRecordTime+"显示进度矿");
                    }
                }
        }

        // Stores the result and moves to RecordPart when parts exist. In follow mode the result is
        // joined with the follow video and bsRecordComplete waits for the join; otherwise it is
        // sent at once. With no parts the progress is hidden and nothing is reported.
        @Override
        public void onRecordComplete(RecordVideoResult result)
        {
            FLogger.get(RecordBusinessLogger.class).info("SDK onRecordComplete: " + result.videoPath);

            if (getRecordSDK().getPartsManager().getPartSize() > 0)
            {
                // Kept for the join listener, which reuses its cover path for the joined result.
                mRecordVideoResult = result;

                setState(State.RecordPart);

                FLogger.get(RecordBusinessLogger.class).info("bsRecordComplete: " + result.videoPath);

                if (isFollowVideo())
                    joinVideo(result.videoPath);
                else
                {
                    getProgress().bsHideProgress();
                    getCallback().bsRecordComplete(result);
                }
            } else
            {
                FLogger.get(RecordBusinessLogger.class).severe("record complete but no part found");
                getProgress().bsHideProgress();
            }
        }
    };
    // --------------- listener end ---------------

    // ---------- music start ----------
    public VideoMusicModel getMusicModel()
    {
        return mMusicModel;
    }

    /**
     * Stores the model in this class and in PublishVideoSession and passes its path and start and
     * end times to the BGM; null clears the BGM path. Listeners are notified in both cases.
     */
    public void setMusicModel(VideoMusicModel model)
    {
        FLogger.get(RecordBusinessLogger.class).info("setMusicModel " + (model != null ? model.getName() : "null"));
        mMusicModel = model;

        PublishVideoSession.getInstance().setRecordMusicModel(model);

        if (mMusicModel == null)
        {
            getRecordSDK().getBGM().setBGMPath(null);
        } else
        {
            getRecordSDK().getBGM().setBGMPath(mMusicModel.getPath());

            long startTime = mMusicModel.getStartTime();
            long endTime = mMusicModel.getEndTime();
            getRecordSDK().getBGM().setBGMTime(startTime, endTime);
        }
        getCallback().bsMusicSelected(mMusicModel);
    }
    // ---------- music end ----------

    // ---------- join video start ----------
    private TXVideoJoiner mVideoJoiner;

    /**
     * Created on first join with a listener that shows progress and reports the result. A
     * successful join sends bsRecordComplete with the joined path and the recording's cover; a
     * failure goes to FollowVideoCallback with the code and message.
     */
    private TXVideoJoiner getVideoJoiner()
    {
        if (mVideoJoiner == null)
        {
            mVideoJoiner = new TXVideoJoiner(FContext.get());
            mVideoJoiner.setVideoJoinerListener(new TXVideoJoiner.TXVideoJoinerListener()
            {
                @Override
                public void onJoinProgress(float progress)
                {
                    // For example, a progress of 0.456 becomes 45, so the text ends in "45%".
                    getProgress().bsShowProgress(mTipsJoinVideo + (int) (progress * 100) + "%");
                }

                @Override
                public void onJoinComplete(TXVideoEditConstants.TXJoinerResult result)
                {
                    getProgress().bsHideProgress();

                    if (result.retCode == TXVideoEditConstants.JOINER_RESULT_OK)
                    {
                        FLogger.get(RecordBusinessLogger.class).info("onJoinComplete success path:" + mJoinVideoPath);
                        getCallback().bsRecordComplete(new RecordVideoResult(mJoinVideoPath, mRecordVideoResult.coverPath));
                    } else
                    {
                        FLogger.get(RecordBusinessLogger.class).info("onJoinComplete error code:" + result.retCode + " desc:" + result.descMsg);
                        getVideoFollowCallback().bsJoinFollowVideoError(result.retCode, result.descMsg);
                    }
                }
            });
        }
        return mVideoJoiner;
    }

    /**
     * Prefix text for the join progress, loaded when a join starts.
     */
    private String mTipsJoinVideo;
    /**
     * Output path of the current join, read by the join listener on completion.
     */
    private String mJoinVideoPath;

    /**
     * 合并两个视频
     * 录制的视频在左侧，跟随视频在右侧
     *
     * @param path
     */
    private void joinVideo(String path)
    {
        if (TextUtils.isEmpty(mFollowVideoPath))
        {
            throw new RuntimeException("video follow path is empty");
        }

        File path1 = new File(path).getParentFile();
        File outputFile = new File(path1, "joinvideo.mp4");
        mJoinVideoPath = outputFile.getAbsolutePath();

        List<String> videoPathList = new ArrayList<>();
        videoPathList.add(path);
        videoPathList.add(mFollowVideoPath);
        getVideoJoiner().setVideoPathList(videoPathList);

        // Only the recording's size is read from the file; the follow video's size comes from the
        // info stored when it was set.
        TCLocalVideoInfo video1 = TCLocalVideoInfo.from(path);
        TCLocalVideoInfo video2 = mFollowVideoInfo;

        FScaleFit scaleFit = new FScaleFit();
        scaleFit.setContainer(video1.width, video1.height);
        scaleFit.scale(video2.width, video2.height);

        int video2ScaleWidth = scaleFit.getScaledWidth();
        int video2ScaleHeight = scaleFit.getScaledHeight();

        TXVideoEditConstants.TXAbsoluteRect rect1 = new TXVideoEditConstants.TXAbsoluteRect();
        rect1.x = 0;
        rect1.y = 0;
        rect1.width = video1.width;
        rect1.height = video1.height;

        TXVideoEditConstants.TXAbsoluteRect rect2 = new TXVideoEditConstants.TXAbsoluteRect();
        rect2.x = rect1.x + rect1.width;
        rect2.y = (video1.height - video2ScaleHeight) / 2;
        rect2.width = video2ScaleWidth;
        rect2.height = video2ScaleHeight;

        List<TXVideoEditConstants.TXAbsoluteRect> rectList = new ArrayList<>();
        rectList.add(rect1);
        rectList.add(rect2);

        // The output frame is as wide as both videos together and as tall as the recording.
        int splitWidth = video1.width + video2ScaleWidth;
        int splitHeight = video1.height;

        getVideoJoiner().setSplitScreenList(rectList, splitWidth, splitHeight);

        getVideoJoiner().splitJoinVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mJoinVideoPath); //分屏合成

        mTipsJoinVideo = FResUtil.getResources().getString(R.string.smv_record_tips_join_video);

        FLogger.get(RecordBusinessLogger.class).info("start join video width:" + splitWidth + " height:" + splitHeight);
    }
    // ---------- join video end ----------

    // ----------- play listener start -----------
    private void setPlayEnd(boolean playEnd)
    {
        // 播放状态发生改变
        if (mIsPlayEnd != playEnd)
        {
            mIsPlayEnd = playEnd;
            FLogger.get(RecordBusinessLogger.class).info("setPlayEnd:" + playEnd);
        }
    }

    /**
     * When the follow video ends it is paused on its last frame and marked as ended, so a resumed
     * recording does not restart it.
     */
    private final IPlaySDK.PlayEndCallback mPlayEndCallback = new IPlaySDK.PlayEndCallback()
    {
        @Override
        public void onPlayEnd()
        {
            FLogger.get(RecordBusinessLogger.class).info("onPlayEnd");

            getPlaySDK().pause();
            setPlayEnd(true);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getTag();
        }
    };
    // ----------- play listener end -----------

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        FLogger.get(RecordBusinessLogger.class).info("RecordVideoBusiness onDestroy: " + mMode + " state:" + mState //
                + " recordState:" + getRecordSDK().getRecordState() + " " + this);

        FStreamManager.getInstance().unregister(mRecordStateCallback);
        FStreamManager.getInstance().unregister(mRecordCallback);
        FStreamManager.getInstance().unregister(mPlayEndCallback);

        FFileUtil.deleteFileOrDir(getFollowFileDir());

        mRecordSDK.destroy();

        if (mPlaySDK != null)
            mPlaySDK.destroy();
    }
}
