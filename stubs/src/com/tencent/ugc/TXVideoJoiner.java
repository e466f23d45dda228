// Stand-in for com.tencent.ugc.TXVideoJoiner: joins videos written by the UGC stand-ins. Side by side
// (split screen), the output lasts as long as the longest input and takes the canvas size given;
// progress and completion arrive on the main looper.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TXVideoJoiner
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXVideoJoinerListener mListener;
    private List<String> mPathList = new ArrayList<>();
    private int mCanvasWidth;
    private int mCanvasHeight;

    public TXVideoJoiner(Context context)
    {
    }

    public void setVideoJoinerListener(TXVideoJoinerListener listener)
    {
        mListener = listener;
    }

    /**
     * 0, or -1 when a file can't be read.
     */
    public int setVideoPathList(List<String> list)
    {
        mPathList = new ArrayList<>(list);
        for (String item : mPathList)
        {
            if (TXVideoInfoReader.getInstance().getVideoFileInfo(item) == null)
                return -1;
        }
        return 0;
    }

    /**
     * The rects are ignored here; the real joiner places each video in its rect on the canvas.
     */
    public void setSplitScreenList(List<TXVideoEditConstants.TXAbsoluteRect> rects, int canvasWidth, int canvasHeight)
    {
        mCanvasWidth = canvasWidth;
        mCanvasHeight = canvasHeight;
    }

    public void splitJoinVideo(int videoCompressed, String outputPath)
    {
        long duration = 0;
        int fps = 0;
        boolean ok = !mPathList.isEmpty();
        for (String item : mPathList)
        {
            final TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(item);
            if (info == null)
            {
                ok = false;
                break;
            }
            duration = Math.max(duration, info.duration);
            fps = Math.max(fps, (int) info.fps);
        }
        if (ok)
        {
            final UGCVideoFile output = new UGCVideoFile(duration, mCanvasWidth, mCanvasHeight, fps);
            output.set("joined", String.join(";", mPathList));
            ok = output.write(outputPath);
        }
        final TXVideoEditConstants.TXJoinerResult result = new TXVideoEditConstants.TXJoinerResult();
        result.retCode = ok ? TXVideoEditConstants.JOINER_RESULT_OK : TXVideoEditConstants.JOINER_RESULT_FAILED;
        result.descMsg = ok ? "ok" : "join failed";
        mHandler.post(() ->
        {
            if (mListener != null && result.retCode == TXVideoEditConstants.JOINER_RESULT_OK)
                mListener.onJoinProgress(1f);
            if (mListener != null)
                mListener.onJoinComplete(result);
        });
    }

    public interface TXVideoJoinerListener
    {
        void onJoinProgress(float progress);

        void onJoinComplete(TXVideoEditConstants.TXJoinerResult result);
    }
}
