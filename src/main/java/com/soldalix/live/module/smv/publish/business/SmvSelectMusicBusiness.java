/*
 * Fetches the music list for one category and hands the results to two listeners. requestMusicList
 * stores the category id and then sends the request. When the response's isOk() holds, the
 * category list goes to the CallBackClassified listener first and the music list to the CallBack
 * listener second. Each listener falls back to a do-nothing instance created on first use, so
 * results are dropped while none is set. requestAddMusic sends an add request for one audio id and
 * passes nothing back to either listener.
 */
package com.soldalix.live.module.smv.publish.business;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.smv.publish.common.SmvCommonInterface;
import com.soldalix.live.module.smv.publish.model.SmvMusicClassifiedModel;
import com.soldalix.live.module.smv.publish.model.SmvMusicListResponse;
import com.soldalix.live.module.smv.publish.model.SmvMusicModel;

import java.util.List;

public class SmvSelectMusicBusiness
{
    private int mClassifiedId;

    public int getClassifiedId()
    {
        return mClassifiedId;
    }

    public void requestMusicList()
    {
        requestMusicList(mClassifiedId);
    }

    public void requestMusicList(int classifiedId)
    {
        // The id is stored before the request, so the no-argument overload asks again for the same
        // category; it stays stored even if the request fails.
        mClassifiedId = classifiedId;
        SmvCommonInterface.requestMusicList(classifiedId, new AppRequestCallback<SmvMusicListResponse>()
        {
            @Override
            public void onSuccess()
            {
                SmvMusicListResponse model = getActModel();
                // A response that is not ok reaches neither listener, so a screen waiting on these
                // callbacks gets no call at all.
                if (model.isOk())
                {
                    getCallBackClassified().onSuccessMusicClassified(model.getMusic_classified());
                    getCallback().onSuccessMusicList(model.getList());
                }
            }
        });
    }

    public void requestAddMusic(long audio_id)
    {
        SmvCommonInterface.requestAddMusic(audio_id, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                BaseResponse model = getActModel();
                model.isOk();
            }
        });
    }

    private CallBack mCallBack;

    /**
     * Creates an empty listener on first use so onSuccess can call it without a null check; a
     * later setCallBack replaces it.
     */
    private CallBack getCallback()
    {
        if (mCallBack == null)
        {
            mCallBack = new CallBack()
            {
                @Override
                public void onSuccessMusicList(List<SmvMusicModel> list)
                {
                }
            };
        }
        return mCallBack;
    }

    /**
     * Passing null makes the next result create and use a fresh empty listener.
     */
    public void setCallBack(CallBack callBack)
    {
        mCallBack = callBack;
    }

    public interface CallBack
    {
        void onSuccessMusicList(List<SmvMusicModel> list);
    }

    private CallBackClassified mCallBackClassified;

    private CallBackClassified getCallBackClassified()
    {
        if (mCallBackClassified == null)
        {
            mCallBackClassified = new CallBackClassified()
            {
                @Override
                public void onSuccessMusicClassified(List<SmvMusicClassifiedModel> list)
                {
                }
            };
        }
        return mCallBackClassified;
    }

    public void setCallBackClassified(CallBackClassified callBackClassified)
    {
        mCallBackClassified = callBackClassified;
    }

    public interface CallBackClassified
    {
        void onSuccessMusicClassified(List<SmvMusicClassifiedModel> list);
    }

}
