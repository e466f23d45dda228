/*
 * Turns a list of picture files into a video with the Tencent UGC TXVideoEditer.
 * decodeFileToBitmap checks the count and reports onStart. It then decodes each file through
 * SmvEditerUtil with a requested 720x1280 size and hands the bitmaps to a new editor at 20 frames
 * per second. If the editor rejects the list it reports onFailure; otherwise startGenerateVideo
 * sets a completion listener, picks an output path and starts generation. The editor and output
 * path are fields shared by both steps, and the listener releases the editor and reports onSuccess
 * with that path or onFailure.
 */
package com.soldalix.live.module.smv.publish.business;

import android.app.Activity;
import android.graphics.Bitmap;

import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.soldalix.live.module.smv.publish.utils.SmvEditerUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

public class SmvSelectUpPicBusiness
{
    /**
     * Minimum number of pictures for a video; the look-pic dialog also uses it to show or hide its
     * finish button.
     */
    public static final int SELECT_PIC_NUM = 3;
    private Activity mActivity;
    private static final int REQ_WIDTH = 720;
    private static final int REQ_HEIGHT = 1280;
    private static final int REQ_FPS = 20;
    //需要合成视频的地址
    private String mVideoOutputPath;
    private TXVideoEditer mTXVideoEditer;

    private Callback mCallBack;

    /**
     * Falls back to an empty callback created once, so progress calls never need a null check.
     */
    private Callback getCallBack()
    {
        if (mCallBack == null)
        {
            mCallBack = new Callback()
            {
                @Override
                public void onStart()
                {

                }

                @Override
                public void onFailure()
                {

                }

                @Override
                public void onSuccess(String path)
                {

                }
            };
        }
        return mCallBack;
    }

    public void setCallBack(Callback callBack)
    {
        mCallBack = callBack;
    }

    public SmvSelectUpPicBusiness(Activity activity)
    {
        mActivity = activity;
    }


    /**
     * 将文件路径图片解码成指定宽高后合成视频,至少需要SELECT_PIC_NUM张
     */
    public void decodeFileToBitmap(List<SmvVideoFileInfoModel> infoModelList)
    {
        if (infoModelList == null || infoModelList.size() == 0)
        {
            return;
        }

        // A list shorter than SELECT_PIC_NUM, for example two pictures, returns here before
        // onStart, so the caller gets no start, success or failure call.
        if (infoModelList.size() < SELECT_PIC_NUM)
        {
            return;
        }

        getCallBack().onStart();

        ArrayList<Bitmap> imageList = new ArrayList<>();
        for (int i = 0; i < infoModelList.size(); i++)
        {
            Bitmap bitmap = SmvEditerUtil.decodeSampledBitmapFromFile(infoModelList.get(i).getFilePath(), REQ_WIDTH, REQ_HEIGHT);
            imageList.add(bitmap);
        }
        //送去合成视频
        mTXVideoEditer = new TXVideoEditer(mActivity);
        mTXVideoEditer.setPictureTransition(1);
        // setPictureList returning -1 is taken as rejection and ends this run with onFailure
        // instead of generating.
        if (mTXVideoEditer.setPictureList(imageList, REQ_FPS) == -1)
        {
            getCallBack().onFailure();
        } else
        {
            startGenerateVideo();
        }
    }

    private void startGenerateVideo()
    {
        mTXVideoEditer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener()
        {
            @Override
            public void onGenerateProgress(float progress)
            {

            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result)
            {
                // The editor is released before either callback runs, so callbacks must not touch
                // mTXVideoEditer.
                mTXVideoEditer.release();
                if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK)
                {
                    getCallBack().onSuccess(mVideoOutputPath);
                } else
                {
                    getCallBack().onFailure();
                }

            }
        });

        // The path is set after the listener is registered but before generation starts, so
        // onGenerateComplete reports the path of this run.
        mVideoOutputPath = SmvEditerUtil.generateVideoPath(mActivity);
        mTXVideoEditer.generateVideo(3, mVideoOutputPath);
    }

    public interface Callback
    {
        void onStart();

        void onFailure();

        void onSuccess(String path);

    }

}
