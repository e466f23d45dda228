/*
 * Process-wide singleton that downloads music through the default FDownloadManager. When a
 * download completes, it moves the audio into one cache directory and writes the track's lyric
 * text into a second one, naming both files by the MD5 of the track id. Submitted tracks are held
 * in two maps, one keyed by download URL and one by track id; addTask fills them together and
 * removeModel empties them together when a download succeeds or fails. The code sets a model's
 * state to 1 when it is queued or makes progress, to 2 after both files are saved, and to -1 on
 * any failure, and pushes every such change to each registered Callback. The constructor registers
 * with the download library once, so every download event in the process passes through
 * mDownloadCallback.
 */
package com.soldalix.live.module.livemusic.common;

import android.text.TextUtils;

import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.log.MusicDownloadLogger;
import com.sd.lib.context.FContext;
import com.sd.lib.dldmgr.DownloadInfo;
import com.sd.lib.dldmgr.DownloadManager;
import com.sd.lib.dldmgr.FDownloadManager;
import com.sd.lib.log.FLogger;
import com.sd.lib.utils.FFileUtil;
import com.sd.lib.utils.FIOUtil;
import com.sd.lib.utils.encrypt.FMD5Util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音乐下载管理
 */
public class LiveMusicDownloadManager
{
    private static LiveMusicDownloadManager sInstance;
    private File mMusicDirectory;
    private File mLrcDirectory;

    /**
     * Keyed by download URL, because the download events below identify a task only by its URL;
     * holds the same models as mMapIdMusic.
     */
    private final Map<String, MusicModel> mMapUrlMusic = new ConcurrentHashMap<>();
    /**
     * Keyed by track id, for getSubmittedModel and removeTask.
     */
    private final Map<String, MusicModel> mMapIdMusic = new ConcurrentHashMap<>();
    /**
     * Used as a concurrent set of listeners: only the keys matter, and the value is always an
     * empty string.
     */
    private final Map<Callback, String> mMapCallback = new ConcurrentHashMap<>();

    private LiveMusicDownloadManager()
    {
        FDownloadManager.getDefault().addCallback(mDownloadCallback);
    }

    /**
     * Lazy creation with a double check, so the lock is taken only while no instance exists yet.
     */
    public static LiveMusicDownloadManager getInstance()
    {
        if (sInstance == null)
        {
            synchronized (LiveMusicDownloadManager.class)
            {
                if (sInstance == null)
                    sInstance = new LiveMusicDownloadManager();
            }
        }
        return sInstance;
    }

    /**
     * Resolves the directory once and recreates it if it has been deleted since; returns null when
     * mkdirs fails, which callers treat as having no file.
     */
    private synchronized File getMusicDirectory()
    {
        if (mMusicDirectory == null)
        {
            mMusicDirectory = FFileUtil.getCacheDir("live_music", FContext.get());
        }

        if (!mMusicDirectory.exists())
        {
            if (!mMusicDirectory.mkdirs())
                return null;
        }

        return mMusicDirectory;
    }

    private synchronized File getLrcDirectory()
    {
        if (mLrcDirectory == null)
        {
            mLrcDirectory = FFileUtil.getCacheDir("live_music_lrc", FContext.get());
        }

        if (!mLrcDirectory.exists())
        {
            if (!mLrcDirectory.mkdirs())
                return null;
        }

        return mLrcDirectory;
    }

    /**
     * The file name is the MD5 of the id, so an id always maps to the same path, and
     * getMusicFile(id) and getMusicLrcFile(id) share a name in different directories; null if the
     * id is empty, the hash is empty or the directory cannot be created.
     */
    public File getMusicFile(String id)
    {
        if (TextUtils.isEmpty(id))
            return null;

        String md5 = FMD5Util.MD5(id);
        if (TextUtils.isEmpty(md5))
            return null;

        File directory = getMusicDirectory();
        if (directory == null)
            return null;

        return new File(directory, md5);
    }

    public File getMusicLrcFile(String id)
    {
        if (TextUtils.isEmpty(id))
            return null;

        String md5 = FMD5Util.MD5(id);
        if (TextUtils.isEmpty(md5))
            return null;

        File directory = getLrcDirectory();
        if (directory == null)
            return null;

        return new File(directory, md5);
    }

    /**
     * Returns the model only while its download is pending, because removeModel drops it once the
     * download succeeds or fails.
     */
    public MusicModel getSubmittedModel(String id)
    {
        return mMapIdMusic.get(id);
    }

    public synchronized void addCallback(Callback callback)
    {
        if (callback == null)
            return;

        // Adding the same callback twice is ignored, so it is notified once per update.
        if (mMapCallback.containsKey(callback))
            return;

        mMapCallback.put(callback, "");
        FLogger.get(MusicDownloadLogger.class).info("addCallback:" + callback);
    }

    public synchronized void removeCallback(Callback callback)
    {
        if (callback == null)
            return;

        final String remove = mMapCallback.remove(callback);
        if (remove != null)
            FLogger.get(MusicDownloadLogger.class).info("removeCallback:" + callback);
    }

    public synchronized void addTask(MusicModel model)
    {
        if (model == null)
            return;

        final String id = model.getAudio_id();
        if (TextUtils.isEmpty(id))
        {
            FLogger.get(MusicDownloadLogger.class).severe("addTask failed because id is empty " + model.getAudio_name());
            return;
        }

        final String url = model.getAudio_link();
        if (TextUtils.isEmpty(url))
        {
            FLogger.get(MusicDownloadLogger.class).severe("addTask failed because url is empty " + model.getAudio_name());
            return;
        }

        // A URL that is already submitted is not queued again, even under a different id.
        if (mMapUrlMusic.containsKey(url))
        {
            FLogger.get(MusicDownloadLogger.class).info("addTask cancelled because url is already submitted " + model.getAudio_name());
            return;
        }

        // The maps are filled only if the download library accepts the URL, so a rejected task
        // leaves no entry behind.
        if (FDownloadManager.getDefault().addTask(url))
        {
            mMapUrlMusic.put(url, model);
            mMapIdMusic.put(id, model);
            model.setState(1);
            notifyUpdate(model);
            FLogger.get(MusicDownloadLogger.class).info("addTask id:" + id + " url:" + model.getAudio_link() + " size:" + mMapUrlMusic.size() + "," + mMapIdMusic.size());
        }
    }

    /**
     * Only asks the library to cancel the download; the maps are not changed here and are cleared
     * only by removeModel from the success and error handlers.
     */
    public synchronized void removeTask(String id)
    {
        if (TextUtils.isEmpty(id))
            return;

        final MusicModel model = mMapIdMusic.get(id);
        if (model == null)
            return;

        final String url = model.getAudio_link();
        if (TextUtils.isEmpty(url))
            return;

        FLogger.get(MusicDownloadLogger.class).info("removeTask id:" + id);

        boolean result = FDownloadManager.getDefault().cancelTask(url);
        FLogger.get(MusicDownloadLogger.class).info("removeTask id:" + id + " result:" + result);
    }

    /**
     * Removes the entry from both maps so they stay in step; returns null for a URL that was never
     * submitted, and the download handlers then ignore the event.
     */
    private synchronized MusicModel removeModel(String url)
    {
        if (TextUtils.isEmpty(url))
            return null;

        final MusicModel model = mMapUrlMusic.remove(url);
        if (model == null)
            return null;

        final String id = model.getAudio_id();
        mMapIdMusic.remove(id);

        FLogger.get(MusicDownloadLogger.class).info("removeModel id:" + id + " size:" + mMapUrlMusic.size() + "," + mMapIdMusic.size());
        return model;
    }

    private void notifyUpdate(MusicModel model)
    {
        if (model == null)
            return;

        // Iterates the live key set of a ConcurrentHashMap, so callbacks added or removed during
        // notification do not throw.
        for (Callback item : mMapCallback.keySet())
        {
            item.onUpdate(model);
        }
    }

    public interface Callback
    {
        void onUpdate(MusicModel model);
    }

    private final DownloadManager.Callback mDownloadCallback = new DownloadManager.Callback()
    {
        @Override
        public void onPrepare(DownloadInfo downloadInfo)
        {

        }

        @Override
        public void onProgress(DownloadInfo downloadInfo)
        {
            // Events for URLs not submitted through addTask are ignored.
            final MusicModel model = mMapUrlMusic.get(downloadInfo.getUrl());
            if (model == null)
                return;

            model.setState(1);
            model.setProgress(downloadInfo.getTransmitParam().getProgress());
            notifyUpdate(model);
        }

        @Override
        public void onSuccess(DownloadInfo downloadInfo, File file)
        {
            // Removing the entry first means a repeated success or error event for the same URL
            // finds nothing and is ignored.
            final MusicModel model = removeModel(downloadInfo.getUrl());
            if (model == null)
                return;

            final String id = model.getAudio_id();

            File targetMusic = getMusicFile(id);
            File targetLrc = getMusicLrcFile(id);

            // A missing target directory, a failed rename and a failed lyric write all end in
            // state -1, so callbacks see the same failure state for every cause.
            if (targetMusic == null || targetLrc == null)
            {
                model.setState(-1);
                notifyUpdate(model);
                FLogger.get(MusicDownloadLogger.class).severe("onSuccess but error get save file id:" + id);
            } else
            {
                // The downloaded file is moved, not copied, to the id-named path, and the lyric is
                // written only after the move succeeds.
                if (!file.renameTo(targetMusic))
                {
                    model.setState(-1);
                    notifyUpdate(model);
                    FLogger.get(MusicDownloadLogger.class).severe("onSuccess but error rename file id:" + id);
                } else if (!FIOUtil.writeStringToFile(model.getLrc_content(), targetLrc))
                {
                    model.setState(-1);
                    notifyUpdate(model);
                    FLogger.get(MusicDownloadLogger.class).severe("onSuccess but error save lrc id:" + id);
                } else
                {
                    // State 2 is set only once both the audio file and the lyric file are in
                    // place.
                    model.setState(2);
                    notifyUpdate(model);
                    FLogger.get(MusicDownloadLogger.class).info("onSuccess id:" + id + "\r\n" + " music:" + targetMusic.getAbsolutePath() + "\r\n" + " lrc:" + targetLrc.getAbsolutePath());
                }
            }
        }

        @Override
        public void onError(DownloadInfo downloadInfo)
        {
            final MusicModel model = removeModel(downloadInfo.getUrl());
            if (model == null)
                return;

            // Download errors also reach state -1, after the entry has already been removed from
            // both maps.
            model.setState(-1);
            notifyUpdate(model);
            FLogger.get(MusicDownloadLogger.class).severe("onError:" + model.getAudio_id() + " error:" + downloadInfo.getError());
        }
    };
}
