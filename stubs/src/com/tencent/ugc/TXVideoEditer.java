// Stand-in for com.tencent.ugc.TXVideoEditer: Tencent's video editor. The preview is a timed track
// (progress every 100 ms on the main looper, then finished) shown in a TextureView added to the preview
// view, whose frame is a plain picture; processing reports done; thumbnails are
// plain bitmaps; generateVideo writes the output file from the source video (or the picture list)
// with the cut, speed, filter, watermark, music and volumes set, reporting progress and completion
// on the main looper.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TXVideoEditer
{
    private static final float[] SPEEDS = {0.25f, 0.5f, 1f, 2f, 4f};
    private static final long PICTURE_DURATION = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mVideoPath;
    private List<Bitmap> mPictureList;
    private int mPictureFps;
    private int mPictureTransition;
    private long mCutFrom;
    private long mCutTo;
    private List<TXVideoEditConstants.TXSpeed> mSpeedList;
    private boolean mFilter;
    private float mSpecialRatio = 1f;
    private boolean mWaterMark;
    private int mRenderRotation;
    private String mBGMPath;
    private long mBGMAtVideoTime;
    private boolean mBGMLoop;
    private long mBGMStartTime;
    private long mBGMEndTime;
    private float mBGMVolume = 1f;
    private float mVideoVolume = 1f;
    private TXVideoEditConstants.TXThumbnail mThumbnail;

    private TXThumbnailListener mThumbnailListener;
    private TXVideoProcessListener mProcessListener;
    private TXVideoGenerateListener mGenerateListener;
    private TXVideoPreviewListener mPreviewListener;

    private long mPlayTime;
    private long mPlayEnd;
    private boolean mPlaying;

    public TXVideoEditer(Context context)
    {
    }

    /**
     * 0, or -1 when the file is missing.
     */
    public int setVideoPath(String path)
    {
        mVideoPath = path;
        mPictureList = null;
        return source() == null ? -1 : 0;
    }

    /**
     * -1 for no pictures.
     */
    public int setPictureList(List<Bitmap> list, int fps)
    {
        if (list == null || list.isEmpty())
            return -1;
        mPictureList = new ArrayList<>(list);
        mPictureFps = fps;
        mVideoPath = null;
        return 0;
    }

    /**
     * The length of the picture video.
     */
    public long setPictureTransition(int type)
    {
        mPictureTransition = type;
        return mPictureList == null ? 0 : mPictureList.size() * PICTURE_DURATION;
    }

    public void setRenderRotation(int rotation)
    {
        mRenderRotation = rotation;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param)
    {
        if (param == null || param.videoView == null)
            return;
        param.videoView.addView(new TextureView(param.videoView.getContext())
        {
            @Override
            public Bitmap getBitmap()
            {
                return UGCVideoFile.frame(getWidth(), getHeight());
            }
        }, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setCutFromTime(long startTime, long endTime)
    {
        mCutFrom = startTime;
        mCutTo = endTime;
    }

    public void setSpeedList(List<TXVideoEditConstants.TXSpeed> list)
    {
        mSpeedList = list;
    }

    /**
     * Only whether a filter picture was given is kept here; the real editor applies that picture
     * to the frames.
     */
    public void setFilter(Bitmap bitmap)
    {
        mFilter = bitmap != null;
    }

    public void setFilter(Bitmap left, float leftIntensity, Bitmap right, float rightIntensity, float leftRatio)
    {
        mFilter = left != null || right != null;
    }

    public void setSpecialRatio(float ratio)
    {
        mSpecialRatio = ratio;
    }

    /**
     * Only whether both picture and rect were given is kept here; the real editor draws the
     * picture at the rect.
     */
    public void setWaterMark(Bitmap bitmap, TXVideoEditConstants.TXRect rect)
    {
        mWaterMark = bitmap != null && rect != null;
    }

    public int setBGM(String path)
    {
        mBGMPath = path;
        return 0;
    }

    public void setBGMAtVideoTime(long time)
    {
        mBGMAtVideoTime = time;
    }

    public void setBGMLoop(boolean loop)
    {
        mBGMLoop = loop;
    }

    public void setBGMStartTime(long startTime, long endTime)
    {
        mBGMStartTime = startTime;
        mBGMEndTime = endTime;
    }

    public void setBGMVolume(float volume)
    {
        mBGMVolume = volume;
    }

    public void setVideoVolume(float volume)
    {
        mVideoVolume = volume;
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail)
    {
        mThumbnail = thumbnail;
    }

    public void setThumbnailListener(TXThumbnailListener listener)
    {
        mThumbnailListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener)
    {
        mProcessListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener)
    {
        mGenerateListener = listener;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener)
    {
        mPreviewListener = listener;
    }

    public void processVideo()
    {
        final UGCVideoFile source = source();
        final TXVideoEditConstants.TXThumbnail thumbnail = mThumbnail;
        mHandler.post(() ->
        {
            if (source != null && thumbnail != null && mThumbnailListener != null)
                deliverThumbnails(times(thumbnail.count, source.getDuration()), thumbnail.width, thumbnail.height, mThumbnailListener);
            if (mProcessListener != null)
                mProcessListener.onProcessProgress(1f);
            if (mProcessListener != null)
                mProcessListener.onProcessComplete(result(source != null, "video file not found"));
        });
    }

    /**
     * fast is ignored here; the real editor uses it to trade thumbnail accuracy for speed.
     */
    public void getThumbnail(int count, int width, int height, boolean fast, TXThumbnailListener listener)
    {
        final UGCVideoFile source = source();
        final List<Long> times = times(count, source == null ? 0 : source.getDuration());
        mHandler.post(() -> deliverThumbnails(times, width, height, listener));
    }

    public void getThumbnail(List<Long> list, int width, int height, boolean fast, TXThumbnailListener listener)
    {
        final List<Long> times = new ArrayList<>(list);
        mHandler.post(() -> deliverThumbnails(times, width, height, listener));
    }

    public void startPlayFromTime(long startTime, long endTime)
    {
        mHandler.removeCallbacks(mPlayRunnable);
        mPlayTime = startTime;
        mPlayEnd = endTime;
        mPlaying = true;
        mHandler.postDelayed(mPlayRunnable, 100);
    }

    /**
     * Only the play position moves here; the real editor shows the frame at that time in the
     * preview.
     */
    public void previewAtTime(long time)
    {
        mPlayTime = time;
    }

    public void pausePlay()
    {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayRunnable);
    }

    public void resumePlay()
    {
        if (mPlayEnd > mPlayTime)
        {
            mPlaying = true;
            mHandler.postDelayed(mPlayRunnable, 100);
        }
    }

    public void stopPlay()
    {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayRunnable);
    }

    /**
     * Writes the edited video to outputPath; the result arrives on the main looper.
     */
    public void generateVideo(int videoCompressed, String outputPath)
    {
        final UGCVideoFile source = source();
        UGCVideoFile output = null;
        if (source != null)
        {
            long duration = source.getDuration();
            long from = 0;
            if (mCutTo > mCutFrom)
            {
                from = Math.min(mCutFrom, duration);
                duration = Math.min(mCutTo, duration) - from;
            }
            duration = applySpeed(from, duration);
            output = new UGCVideoFile(duration, (int) source.getLong("width"), (int) source.getLong("height"), (int) source.getLong("fps"));
            output.set("source", mVideoPath);
            output.set("pictures", mPictureList == null ? null : mPictureList.size());
            output.set("transition", mPictureList == null ? null : mPictureTransition);
            output.set("cutFrom", from);
            output.set("compressed", videoCompressed);
            output.set("rotation", mRenderRotation);
            output.set("filter", mFilter ? mSpecialRatio : null);
            output.set("waterMark", mWaterMark ? true : null);
            output.set("videoVolume", mVideoVolume);
            if (mBGMPath != null)
            {
                output.set("bgm", mBGMPath);
                output.set("bgmVolume", mBGMVolume);
                output.set("bgmLoop", mBGMLoop);
                output.set("bgmAtVideoTime", mBGMAtVideoTime);
                output.set("bgmStartTime", mBGMStartTime);
                output.set("bgmEndTime", mBGMEndTime);
            }
        }
        final boolean written = output != null && outputPath != null && output.write(outputPath);
        mHandler.post(() ->
        {
            if (mGenerateListener != null && written)
                mGenerateListener.onGenerateProgress(0.5f);
            if (mGenerateListener != null && written)
                mGenerateListener.onGenerateProgress(1f);
            if (mGenerateListener != null)
                mGenerateListener.onGenerateComplete(result(written, source == null ? "video file not found" : "write failed"));
        });
    }

    public void release()
    {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPictureList = null;
        mGenerateListener = null;
        mProcessListener = null;
        mPreviewListener = null;
    }

    private UGCVideoFile source()
    {
        if (mPictureList != null)
        {
            final Bitmap first = mPictureList.get(0);
            return new UGCVideoFile(mPictureList.size() * PICTURE_DURATION, first == null ? 720 : first.getWidth(),
                    first == null ? 1280 : first.getHeight(), mPictureFps);
        }
        return UGCVideoFile.read(mVideoPath);
    }

    /**
     * The length after the speed list: a part played at level 0 lasts four times as long.
     */
    private long applySpeed(long from, long duration)
    {
        if (mSpeedList == null)
            return duration;
        final long to = from + duration;
        double result = duration;
        for (TXVideoEditConstants.TXSpeed item : mSpeedList)
        {
            final long start = Math.max(item.startTime, from);
            final long end = Math.min(item.endTime, to);
            if (end > start && item.speedLevel >= 0 && item.speedLevel < SPEEDS.length)
                result += (end - start) / SPEEDS[item.speedLevel] - (end - start);
        }
        return (long) result;
    }

    private static List<Long> times(int count, long duration)
    {
        final List<Long> list = new ArrayList<>();
        for (int i = 0; i < count; i++)
        {
            list.add(duration / Math.max(count, 1) * i);
        }
        return list;
    }

    private static void deliverThumbnails(List<Long> times, int width, int height, TXThumbnailListener listener)
    {
        if (listener == null)
            return;
        for (int i = 0; i < times.size(); i++)
        {
            listener.onThumbnail(i, times.get(i), UGCVideoFile.frame(width, height));
        }
    }

    private static TXVideoEditConstants.TXGenerateResult result(boolean ok, String error)
    {
        final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = ok ? TXVideoEditConstants.GENERATE_RESULT_OK : TXVideoEditConstants.GENERATE_RESULT_FAILED;
        result.descMsg = ok ? "ok" : error;
        return result;
    }

    private final Runnable mPlayRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!mPlaying)
                return;
            mPlayTime = Math.min(mPlayTime + 100, mPlayEnd);
            if (mPreviewListener != null)
                mPreviewListener.onPreviewProgress((int) mPlayTime);
            if (mPlayTime >= mPlayEnd)
            {
                mPlaying = false;
                if (mPreviewListener != null)
                    mPreviewListener.onPreviewFinished();
            } else
            {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    public interface TXThumbnailListener
    {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoProcessListener
    {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoGenerateListener
    {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener
    {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }
}
