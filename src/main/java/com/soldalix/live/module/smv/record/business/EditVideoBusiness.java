/*
 * Drives one editing session for a recorded short video, from loading it into an edit SDK through
 * to a finished video file plus a cover image in the cache "smv" folder. initSDK loads the video
 * and starts preprocessing. The music and volume setters change the live preview. clickNext pauses
 * playback, picks output file names, makes sure a cover bitmap exists (falling back to a thumbnail
 * taken at time 0), saves it on a background task, and then asks the SDK to generate the video.
 * Results from the SDK arrive through three listeners registered in the constructor and are passed
 * to the UI as Callback calls, with progress text shown along the way. The cache folder is wiped
 * both on construction and on destroy, so the output paths are only good while this instance is
 * alive.
 */
package com.soldalix.live.module.smv.record.business;

import android.content.Context;
import android.graphics.Bitmap;

import com.soldalix.live.module.livesdk.common.VideoInfo;
import com.soldalix.live.module.livesdk.tencent.common.TCLocalVideoInfo;
import com.soldalix.live.module.log.EditBusinessLogger;
import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.common.PublishVideoSession;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;
import com.soldalix.live.module.smv.record.sdk.IEditVideoSDK;
import com.soldalix.live.module.smv.record.sdk.IVideoThumbnailLoader;
import com.soldalix.live.module.smv.record.sdk.impl.TCEditVideoSDK;
import com.sd.lib.context.FContext;
import com.sd.lib.http.task.FTask;
import com.sd.lib.log.FLogger;
import com.sd.lib.looper.impl.FSimpleTimeoutLooper;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.FFileUtil;
import com.sd.lib.utils.FImageUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.libcore.business.FBusiness;

import java.io.File;

/**
 * 编辑视频相关业务
 */
public class EditVideoBusiness extends FBusiness
{
    /**
     * Prefix for the preprocessing progress text, loaded from resources in processVideo and joined
     * with the percentage in onProcessProgress.
     */
    private String mTipsProcessVideo;

    /**
     * Currently chosen background music, or null for none; setMusicModel is the only method here
     * that writes it.
     */
    private VideoMusicModel mMusicModel;// 背景音乐

    /**
     * Starting values handed to the SDK; the setters store and pass on any int without clamping.
     */
    private int mVideoVolume = 100;    // 视频音量
    private int mMusicVolume = 50;     // 音乐音量

    /**
     * Set by the caller or by the default-cover path; when non-null at clickNext, thumbnail
     * loading is skipped and saving starts directly.
     */
    private Bitmap mCoverBitmap; // 封面

    /**
     * Created in the constructor from the same tag as this business and destroyed in onDestroy.
     */
    private final IEditVideoSDK mEditVideoSDK;

    /**
     * Output paths chosen by initSaveFile; both live in the cache folder that construction and
     * onDestroy delete.
     */
    private File mSaveVideoFile;//视频路径
    private File mSaveCoverFile;//视频封面路径

    public EditVideoBusiness(String tag)
    {
        super(tag);
        FLogger.get(EditBusinessLogger.class).info("EditVideoBusiness create: " + tag + " " + this);

        // Each listener returns getTag() from getTagForStream, which ties the SDK events to this
        // business instance by tag.
        mEditVideoSDK = new TCEditVideoSDK(tag);
        FStreamManager.getInstance().register(mVideoProcessCallback);
        FStreamManager.getInstance().register(mPlayProgressCallback);
        FStreamManager.getInstance().register(mVideoGenerateCallback);
        // Clears files left in the cache folder by an earlier session before any new output is
        // written there.
        FFileUtil.deleteFileOrDir(getSaveFileDir());
    }

    private Callback getCallback()
    {
        // Builds a fresh proxy on each call, tagged with this business's tag, so UI code
        // registered under that tag receives the bs* events.
        return new FStream.ProxyBuilder().setTag(getTag()).build(Callback.class);
    }

    /**
     * Events sent to the UI: preprocessing results, music selection states, cover failures and the
     * final generation outcome.
     */
    public interface Callback extends FStream
    {
        void bsProcessSuccess(TCLocalVideoInfo videoInfo);

        void bsProcessFail(int code, String msg);

        void bsOpenSelectMusic();

        void bsMusicSelected(VideoMusicModel item);

        void bsShowGiveUpMusic();

        void bsSelectNoMusic();

        void bsSelectHasMusic();

        void bsHideLoadingImage();

        void bsCreateCoverFailed();

        void bsSaveCoverFailed();

        void bsGenerateSuccess(String video, String cover);

        void bsGenerateFail(int code, String msg);
    }

    //------------------------------ 生成视频相关 START----------------------------

    /**
     * 初始化保存文件
     */
    public boolean initSaveFile()
    {
        // A null folder means the cache folder could not be obtained, so no output paths are set
        // and false is returned.
        File directory = getSaveFileDir();
        if (directory == null)
        {
            FLogger.get(EditBusinessLogger.class).severe("initSaveFile failed: create smv dir error");
            return false;
        } else
        {
            long currentTimeMillis = System.currentTimeMillis();
            // Both names share one timestamp, for example T.mp4 and T.png, and are only assigned
            // while the cover file is still unset, so repeated clickNext calls reuse the same
            // paths.
            if (mSaveCoverFile == null)
            {
                mSaveVideoFile = new File(directory, currentTimeMillis + ".mp4");
            }
            if (mSaveCoverFile == null)
            {
                mSaveCoverFile = new File(directory, currentTimeMillis + ".png");
            }
            FLogger.get(EditBusinessLogger.class).info("initSaveFile success video:" + mSaveVideoFile.getAbsolutePath() + " cover:" + mSaveCoverFile.getAbsolutePath());
            return true;
        }
    }

    private File getSaveFileDir()
    {
        // Always resolves to the same "smv" cache subfolder, which is the one the constructor and
        // onDestroy delete.
        String cacheDirName = "smv";
        Context context = FContext.get();
        return FFileUtil.getCacheDir(cacheDirName, context);
    }
    //------------------------------ 生成视频相关 END----------------------------

    public boolean initSDK(String videoPath)
    {
        // Volume, looping and preprocessing are only set up when the SDK accepted the path; on
        // false the caller gets the result and nothing else happens.
        boolean result = getEditVideoSDK().init(FContext.get(), videoPath);// 设置视频路径
        if (result)
        {
            getEditVideoSDK().setVideoVolume(getVideoVolume());//设置初始化音量
            getEditVideoSDK().setLoopPlay(true);
            // Kicks off preprocessing at once; its outcome arrives through mVideoProcessCallback
            // as bsProcessSuccess or bsProcessFail.
            processVideo();
        }

        FLogger.get(EditBusinessLogger.class).info("initSDK videoPath:" + videoPath + " result:" + result);
        return result;
    }

    //------------------------------ 预处理视频 START-----------------------------------

    public void processVideo()
    {
        getEditVideoSDK().processVideo();// 预处理视频
        // The tip text is read after the SDK call, so it is only filled in once processVideo has
        // been called.
        mTipsProcessVideo = FResUtil.getResources().getString(R.string.smv_edit_tips_process_video);
    }

    /**
     * Turns preprocessing events into progress text and forwards the final result, with the SDK's
     * video info, to the UI.
     */
    private final IEditVideoSDK.VideoProcessCallback mVideoProcessCallback = new IEditVideoSDK.VideoProcessCallback()
    {
        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getTag();
        }

        @Override
        public void onProcessProgress(float i)
        {
            // The SDK reports a fraction from 0 to 1; the cast truncates, so 0.427 shows as 42%
            // and 0.999 as 99%.
            int progress = (int) (100 * i);
            getProgress().bsShowProgress(mTipsProcessVideo + progress + "%");
        }

        @Override
        public void onProcessSuccess()
        {
            getProgress().bsHideProgress();
            FLogger.get(EditBusinessLogger.class).info("bsProcessSuccess");

            // Video info is read only after preprocessing succeeded and is handed straight to the
            // UI.
            TCLocalVideoInfo videoInfo = getEditVideoSDK().getVideoInfo();
            getCallback().bsProcessSuccess(videoInfo);
        }

        @Override
        public void onProcessFail(int errorCode, String msg)
        {
            getProgress().bsHideProgress();
            FLogger.get(EditBusinessLogger.class).info("bsProcessFail:" + errorCode + " " + msg);

            getCallback().bsProcessFail(errorCode, msg);
        }
    };
    //------------------------------ 预处理视频 END------------------------------------

    //------------------------------ 播放进度相关 START---------------------------------

    private final IEditVideoSDK.PlayProgressCallback mPlayProgressCallback = new IEditVideoSDK.PlayProgressCallback()
    {
        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getTag();
        }

        @Override
        public void onPlayProgress(int progress)
        {
            // Any playback tick means frames are being shown, so the UI is told to drop its
            // loading placeholder; the value itself is not used.
            getCallback().bsHideLoadingImage();
        }

        @Override
        public void onPlayFinish()
        {

        }
    };
    //------------------------------ 播放进度相关 END-----------------------------------

    public IEditVideoSDK getEditVideoSDK()
    {
        return mEditVideoSDK;
    }

    //------------------------------ 封面音量等相关 START---------------------------------

    /*设置封面*/
    public void setCoverBitmap(Bitmap coverBitmap)
    {
        // Rejects null so that mCoverBitmap only ever holds a real image; a null thumbnail in
        // createDefaultCover would therefore throw before startFinishTask runs.
        if (coverBitmap == null)
        {
            throw new IllegalArgumentException("bitmap is null for video cover");
        }

        FLogger.get(EditBusinessLogger.class).info("setCoverBitmap:" + coverBitmap);
        mCoverBitmap = coverBitmap;
    }

    /*获取视频音量*/
    public int getVideoVolume()
    {
        return mVideoVolume;
    }

    public void setVideoVolume(int volume)
    {
        FLogger.get(EditBusinessLogger.class).info("setVideoVolume:" + volume);
        mVideoVolume = volume;
        // Applied to the SDK immediately so the preview plays at the new level.
        getEditVideoSDK().setVideoVolume(mVideoVolume);
    }

    public int getMusicVolume()
    {
        return mMusicVolume;
    }

    public void setMusicVolume(int volume)
    {
        FLogger.get(EditBusinessLogger.class).info("setMusicVolume:" + volume);
        mMusicVolume = volume;
        // Passed to the SDK's BGM controller right away, even when no music path is set.
        getEditVideoSDK().getBGM().setBGMVolume(mMusicVolume);
    }
    //------------------------------ 封面音量等相关 END---------------------------------

    //------------------------------ 音乐相关 START-----------------------------------
    public VideoMusicModel getMusicModel()
    {
        return mMusicModel;
    }

    public void setMusicModel(VideoMusicModel musicModel)
    {
        FLogger.get(EditBusinessLogger.class).info("setMusicModel " + (musicModel == null ? "null" : musicModel.getName()));
        mMusicModel = musicModel;
        // The choice is mirrored into the shared publish session so later steps can read the
        // selected music.
        PublishVideoSession.getInstance().setEditMusicModel(mMusicModel);
        if (mMusicModel == null)
        {
            // A null path clears the background track; otherwise the path and the music's start
            // and end times are applied together.
            getEditVideoSDK().getBGM().setBGMPath(null);
            getCallback().bsSelectNoMusic();
        } else
        {
            getEditVideoSDK().getBGM().setBGMPath(mMusicModel.getPath());
            long startTime = mMusicModel.getStartTime();
            long endTime = mMusicModel.getEndTime();
            getEditVideoSDK().getBGM().setBGMTime(startTime, endTime);
            getCallback().bsSelectHasMusic();
        }

        // Stopping and then starting again restarts the preview so the new music setting is heard
        // from the beginning.
        getEditVideoSDK().stopPlay();
        getEditVideoSDK().startPlay();
        getCallback().bsMusicSelected(mMusicModel);
    }

    /**
     * 点击了空音乐
     */
    public void clickNoMusic()
    {
        FLogger.get(EditBusinessLogger.class).info("clickNoMusic");
        // With no music nothing needs confirming, so the no-music state is reported straight away;
        // otherwise the UI is asked to confirm dropping the current track, which leads to
        // confirmGiveUpMusic.
        if (mMusicModel == null)
        {
            FLogger.get(EditBusinessLogger.class).info("bsSelectNoMusic");
            getCallback().bsSelectNoMusic();
        } else
        {
            FLogger.get(EditBusinessLogger.class).info("bsShowGiveUpMusic");
            getCallback().bsShowGiveUpMusic();
        }
    }

    /*确定放弃音乐*/
    public void confirmGiveUpMusic()
    {
        // Does nothing when no music is set, so a repeated confirm will not restart playback or
        // send events again.
        if (mMusicModel != null)
        {
            FLogger.get(EditBusinessLogger.class).info("confirmGiveUpMusic");
            setMusicModel(null);
        }
    }

    /**
     * 点击了音乐
     */
    public void clickHasMusic()
    {
        FLogger.get(EditBusinessLogger.class).info("clickHasMusic");
        FLogger.get(EditBusinessLogger.class).info("bsOpenSelectMusic");
        getCallback().bsOpenSelectMusic();
        // Preview is stopped while the picker is open; setMusicModel starts it again once a track
        // is chosen.
        getEditVideoSDK().stopPlay();
    }

    //------------------------------ 音乐相关 END-------------------------------------

    //------------------------------ 下一步点击 START-----------------------------------
    public void clickNext()
    {
        FLogger.get(EditBusinessLogger.class).info("clickNext");
        // Progress shows with empty text until generation reports percentages, and it stays up
        // until success or any failure path hides it.
        getProgress().bsShowProgress("");
        getEditVideoSDK().pausePlay();// 暂停视频

        // The return value is ignored, so if the cache folder is unavailable the output file
        // fields stay as they were.
        initSaveFile();//初始化保存文件

        // Without a cover chosen by the user, a thumbnail at time 0 becomes the cover before
        // saving continues.
        if (mCoverBitmap == null)
        {
            createDefaultCover();
        } else
        {
            startFinishTask();
        }
    }

    private void createDefaultCover()
    {
        // The loader is shared with other thumbnail work, so its busy state decides whether this
        // request must wait.
        final IVideoThumbnailLoader loader = getEditVideoSDK().getThumbnailLoader();
        boolean isLoadingThumbnail = loader.isLoading();
        FLogger.get(EditBusinessLogger.class).info("createDefaultCover isLoadingThumbnail:" + isLoadingThumbnail);
        final VideoInfo videoInfo = getEditVideoSDK().getVideoInfo();
        final Runnable loadCoverRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                int width = videoInfo.width;
                int height = videoInfo.height;
                FLogger.get(EditBusinessLogger.class).info("load thumbnail----- width:" + width + " height:" + height);
                // Requests the frame at time 0 at the video's own width and height from the SDK
                // info, so the cover matches the video's size.
                loader.loadTime(0, width, height, new IVideoThumbnailLoader.Callback()
                {
                    @Override
                    public void onThumbnail(int index, long timeMs, Bitmap bitmap)
                    {
                        FLogger.get(EditBusinessLogger.class).info("load thumbnail success time:" + timeMs);
                        // Stores the cover first, because mFinishTask writes mCoverBitmap to disk.
                        setCoverBitmap(bitmap);
                        startFinishTask();
                    }
                });
            }
        };

        // While the loader is busy, a looper checks repeatedly and runs the request once it is
        // idle; if that takes more than 5000 ms, progress is hidden and bsCreateCoverFailed is
        // sent instead.
        if (isLoadingThumbnail)
        {
            final FSimpleTimeoutLooper looper = new FSimpleTimeoutLooper();
            looper.setTimeout(5000);
            looper.setTimeoutRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    FLogger.get(EditBusinessLogger.class).info("wait thumbnail loader timeout");
                    onCreateDefaultCoverFailed();
                }
            });
            looper.start(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!loader.isLoading())
                    {
                        loadCoverRunnable.run();
                        // Stopping after the single request keeps later polls from issuing more
                        // thumbnail loads.
                        looper.stop();
                    }
                }
            });
            FLogger.get(EditBusinessLogger.class).info("wait thumbnail loader");
        } else
        {
            loadCoverRunnable.run();
        }
    }

    private void onCreateDefaultCoverFailed()
    {
        getProgress().bsHideProgress();
        getCallback().bsCreateCoverFailed();
    }

    //------------------------------ 下一步点击 END-------------------------------------

    //------------------------------ 生成视频相关 START-----------------------------------

    private void startFinishTask()
    {
        // Guards against submitting the save task a second time while it is still running, for
        // example after a quick second clickNext.
        if (!mFinishTask.isRunning())
        {
            FLogger.get(EditBusinessLogger.class).info("startFinishTask");
            mFinishTask.submit();
        }
    }

    private final FTask mFinishTask = new FTask()
    {
        @Override
        protected void onRun()
        {
            // Encoding and writing the bitmap happens inside the task body; for PNG the quality
            // value of 100 has no effect because the format is lossless.
            final boolean saveCover = FImageUtil.bitmapToFile(mCoverBitmap, mSaveCoverFile, Bitmap.CompressFormat.PNG, 100);
            FLogger.get(EditBusinessLogger.class).info("save cover result:" + saveCover);

            // The result is handed back to the UI thread before progress or Callback events are
            // touched.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (saveCover)
                    {
                        generateVideo();
                    } else
                    {
                        getProgress().bsHideProgress();
                        getCallback().bsSaveCoverFailed();
                    }
                }
            });
        }
    };

    //------------------------------ 生成视频相关 END-----------------------------------

    //------------------------------ 生成视频相关 START-----------------------------------
    private void generateVideo()
    {
        FLogger.get(EditBusinessLogger.class).info("start generateVideo");
        // Output uses the SDK's 720P compression level and goes to the path chosen by
        // initSaveFile; the result comes back through mVideoGenerateCallback.
        getEditVideoSDK().generateVideo(IEditVideoSDK.VideoCompression.Video720P, mSaveVideoFile.getAbsolutePath());
    }

    private final IEditVideoSDK.VideoGenerateCallback mVideoGenerateCallback = new IEditVideoSDK.VideoGenerateCallback()
    {
        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getTag();
        }

        @Override
        public void onGenerateProgress(float progress)
        {
            // Same fraction-to-percent truncation as preprocessing, but shown without a tip
            // prefix, e.g. 0.5 shows as 50%.
            int progressInt = (int) (100 * progress);
            getProgress().bsShowProgress(progressInt + "%");
        }

        @Override
        public void onGenerateSuccess()
        {
            getProgress().bsHideProgress();

            String videoPath = mSaveVideoFile.getAbsolutePath();
            // A cover path is reported only when a bitmap is held; both paths point into the cache
            // folder that onDestroy deletes.
            String coverPath = mCoverBitmap == null ? null : mSaveCoverFile.getAbsolutePath();

            FLogger.get(EditBusinessLogger.class).info("bsGenerateSuccess video:" + videoPath + " cover:" + coverPath);
            getCallback().bsGenerateSuccess(videoPath, coverPath);
        }

        @Override
        public void onGenerateFail(int errCode, String msg)
        {
            getProgress().bsHideProgress();
            FLogger.get(EditBusinessLogger.class).info("bsGenerateFail:" + errCode + " " + msg);
            getCallback().bsGenerateFail(errCode, msg);
        }
    };

    //------------------------------ 生成视频相关 END-----------------------------------
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        FLogger.get(EditBusinessLogger.class).info("EditVideoBusiness onDestroy: " + this);
        // Listeners are unregistered first so that SDK events arriving during teardown no longer
        // reach this instance.
        FStreamManager.getInstance().unregister(mVideoProcessCallback);//注销预处理
        FStreamManager.getInstance().unregister(mPlayProgressCallback);//注销播放进度
        FStreamManager.getInstance().unregister(mVideoGenerateCallback);//注销生成视频
        // This deletes the generated video and cover too, so consumers must use or copy them
        // before destroy.
        FFileUtil.deleteFileOrDir(getSaveFileDir());
        // The SDK is released last, after the listeners and files it produced are gone.
        getEditVideoSDK().destroy();//销毁SDK
    }
}
