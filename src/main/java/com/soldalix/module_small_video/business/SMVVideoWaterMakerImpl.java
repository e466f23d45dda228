/*
 * Adds a bitmap watermark to a local video through the Tencent UGC TXVideoEditer and writes the
 * result to a fixed output path. The constructor stores both paths and runs init, which checks
 * that the source file's info can be read and then replaces any existing editor with a new one.
 * setWaterMark and start both act on that editor, so they depend on init having succeeded first.
 * Progress and the final result flow from the editor's generate listener to the caller's Callback,
 * or to a no-op one when none was given, and destroy detaches the listeners and releases the
 * editor.
 */
package com.soldalix.module_small_video.business;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.soldalix.live.module.livesdk.tencent.common.VideoWaterMarker;
import com.soldalix.live.module.log.EditSDKLogger;
import com.sd.lib.context.FContext;
import com.sd.lib.log.FLogger;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

/**
 * 视频水印
 */
public class SMVVideoWaterMakerImpl implements VideoWaterMarker
{
    /**
     * Source video given to the constructor; init passes this field to the new editor.
     */
    private String mVideoPath;
    /**
     * Destination handed to generateVideo and reported back through onSuccess.
     */
    private String mOutputPath;
    /**
     * Current editor; null before a successful init and after destroy.
     */
    private TXVideoEditer mEditer;

    private Callback mCallback;

    public SMVVideoWaterMakerImpl(String mVideoPath, String mOutputPath)
    {
        this.mVideoPath = mVideoPath;
        this.mOutputPath = mOutputPath;

        // When the video info can't be read, init returns false and mEditer stays null, so later
        // editor calls depend on a successful init.
        init(mVideoPath);
    }

    @Override
    public boolean init(String videoPath)
    {
        // A null or empty path throws instead of returning false, unlike a file whose info can't
        // be read.
        if (TextUtils.isEmpty(videoPath))
            throw new IllegalArgumentException("videoPath is empty");

        TXVideoEditConstants.TXVideoInfo info;
        try
        {
            // Reading the file info first makes an unreadable file fail before any editor is
            // built; both an exception and a null info return false.
            info = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        } catch (Exception e)
        {
            e.printStackTrace();
            FLogger.get(EditSDKLogger.class).severe("init video Exception " + e, e);
            return false;
        }

        if (info == null)
        {
            FLogger.get(EditSDKLogger.class).severe("init video failed video info is null");
            return false;
        }

        // Releases any previous editor so repeated init calls do not leave an old one alive.
        destroy();

        mEditer = new TXVideoEditer(FContext.get());
        mEditer.setVideoPath(mVideoPath);
        return true;
    }

    @Override
    public void setWaterMark(Bitmap bitmap, Rect rect)
    {
        // Only width, x and y are copied from rect into the Tencent rectangle.
        TXVideoEditConstants.TXRect addRect = new TXVideoEditConstants.TXRect();
        addRect.width = rect.width;
        addRect.x = rect.x;
        addRect.y = rect.y;
        mEditer.setWaterMark(bitmap, addRect);
    }

    /**
     * Creates an empty callback on first use, so the generate listener can call it even when start
     * was given null.
     */
    public Callback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new Callback()
            {
                @Override
                public void onProgress(float progress)
                {

                }

                @Override
                public void onSuccess(String outputPath)
                {

                }

                @Override
                public void onError(int errorCode, String msg)
                {

                }
            };
        }
        return mCallback;
    }

    @Override
    public void start(Callback callback)
    {
        // A null callback is accepted here; getCallback then substitutes a no-op.
        mCallback = callback;

        // The listener is attached before generation starts so the first progress reports reach
        // it.
        mEditer.setVideoGenerateListener(mGenerateListener);
        mEditer.generateVideo(3, mOutputPath);
    }

    private TXVideoEditer.TXVideoGenerateListener mGenerateListener = new TXVideoEditer.TXVideoGenerateListener()
    {
        @Override
        public void onGenerateProgress(float progress)
        {
            getCallback().onProgress(progress);
        }

        @Override
        public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result)
        {
            // Detaching the listener on completion stops further events from this run reaching the
            // callback.
            mEditer.setVideoGenerateListener(null);

            // A nonzero retCode is an error; on success mOutputPath is passed as the output path
            // argument of onSuccess.
            if (result.retCode != 0)
            {
                getCallback().onError(result.retCode, result.descMsg);
            } else
            {
                getCallback().onSuccess(mOutputPath);
            }
        }
    };

    @Override
    public void destroy()
    {
        if (mEditer == null)
            return;

        mEditer.setVideoGenerateListener(null);
        mEditer.setThumbnailListener(null);
        // Nulling the field after release makes a second destroy return early instead of releasing
        // again.
        mEditer.release();
        mEditer = null;
    }
}
