/*
 * Holds the music picked while recording and the music picked while editing for one publish flow,
 * through a lazily built process-wide instance that completePublish discards.
 */
package com.soldalix.live.module.smv.record.common;

import com.soldalix.live.module.smv.record.model.VideoMusicModel;

public class PublishVideoSession
{
    private static PublishVideoSession sInstance;
    private PublishVideoSession()
    {
    }

    public static PublishVideoSession getInstance()
    {
        if (sInstance == null)
        {
            synchronized (PublishVideoSession.class)
            {
                if (sInstance == null)
                    sInstance = new PublishVideoSession();
            }
        }
        return sInstance;
    }

    private VideoMusicModel mRecordMusicModel;
    private VideoMusicModel mEditMusicModel;

    public void setRecordMusicModel(VideoMusicModel model)
    {
        mRecordMusicModel = model;
    }

    public void setEditMusicModel(VideoMusicModel model)
    {
        mEditMusicModel = model;
    }

    public VideoMusicModel getPublishMusicModel()
    {
        // Edit music wins over record music, and the result is null when neither was set.
        if (mEditMusicModel != null)
            return mEditMusicModel;
        else if (mRecordMusicModel != null)
            return mRecordMusicModel;
        return null;
    }

    public void completePublish()
    {
        synchronized (PublishVideoSession.class)
        {
            // Dropping the instance discards both music models, so the next getInstance call
            // starts with neither set.
            sInstance = null;
        }
    }
}
