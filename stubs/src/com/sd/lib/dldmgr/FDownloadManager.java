// Stand-in for com.sd.lib.dldmgr.FDownloadManager: downloads over HttpURLConnection on a background thread into a temp file, renamed when done; callbacks on the main thread.
package com.sd.lib.dldmgr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sd.lib.utils.encrypt.FMD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FDownloadManager implements DownloadManager
{
    private static final String TEMP_EXT = ".temp";
    private static FDownloadManager sDefault;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final List<Callback> mCallbacks = new ArrayList<>();
    private final Map<String, DownloadInfo> mInfos = new HashMap<>();
    private final Map<String, Future<?>> mTasks = new HashMap<>();

    public static synchronized FDownloadManager getDefault()
    {
        if (sDefault == null)
            sDefault = new FDownloadManager();
        return sDefault;
    }

    private File getDirectory()
    {
        final File dir = DownloadManagerConfig.get().mDownloadDirectory;
        dir.mkdirs();
        return dir;
    }

    private File getFile(String url)
    {
        String ext = "";
        final String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        final int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/'))
            ext = path.substring(dot);
        return new File(getDirectory(), FMD5Util.MD5(url) + ext);
    }

    @Override
    public synchronized void addCallback(Callback callback)
    {
        if (callback != null && !mCallbacks.contains(callback))
            mCallbacks.add(callback);
    }

    @Override
    public synchronized void removeCallback(Callback callback)
    {
        mCallbacks.remove(callback);
    }

    @Override
    public File getDownloadFile(String url)
    {
        if (TextUtils.isEmpty(url))
            return null;
        final File file = getFile(url);
        return file.exists() ? file : null;
    }

    @Override
    public synchronized DownloadInfo getDownloadInfo(String url)
    {
        return mInfos.get(url);
    }

    @Override
    public synchronized boolean addTask(final String url)
    {
        if (TextUtils.isEmpty(url) || mInfos.containsKey(url))
            return false;
        final DownloadInfo info = new DownloadInfo(url);
        mInfos.put(url, info);
        notifyMain(info, null, DownloadState.Prepare);
        mTasks.put(url, mExecutor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                download(info);
            }
        }));
        return true;
    }

    private void download(DownloadInfo info)
    {
        final File file = getFile(info.getUrl());
        final File temp = new File(file.getAbsolutePath() + TEMP_EXT);
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            if (connection.getResponseCode() >= 400)
                throw new RuntimeException("http code " + connection.getResponseCode());
            final long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp))
            {
                final byte[] buffer = new byte[8192];
                long current = 0;
                int len;
                while ((len = in.read(buffer)) != -1)
                {
                    if (Thread.currentThread().isInterrupted())
                        throw new InterruptedException("cancelled");
                    out.write(buffer, 0, len);
                    current += len;
                    info.getTransmitParam().transmit(current, total);
                    notifyMain(info, null, DownloadState.Downloading);
                }
            }
            if (file.exists())
                file.delete();
            if (!temp.renameTo(file))
                throw new RuntimeException("rename temp file failed");
            notifyMain(info, file, DownloadState.Success);
        } catch (Exception e)
        {
            temp.delete();
            info.setError(String.valueOf(e));
            notifyMain(info, null, DownloadState.Error);
        } finally
        {
            if (connection != null)
                connection.disconnect();
        }
    }

    private void notifyMain(final DownloadInfo info, final File file, final DownloadState state)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                info.setState(state);
                if (state.isCompleted())
                {
                    synchronized (FDownloadManager.this)
                    {
                        mInfos.remove(info.getUrl());
                        mTasks.remove(info.getUrl());
                    }
                }
                final List<Callback> callbacks;
                synchronized (FDownloadManager.this)
                {
                    callbacks = new ArrayList<>(mCallbacks);
                }
                for (Callback item : callbacks)
                {
                    switch (state)
                    {
                        case Prepare:
                            item.onPrepare(info);
                            break;
                        case Downloading:
                            item.onProgress(info);
                            break;
                        case Success:
                            item.onSuccess(info, file);
                            break;
                        case Error:
                            item.onError(info);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public synchronized boolean cancelTask(String url)
    {
        final Future<?> task = mTasks.get(url);
        if (task == null)
            return false;
        task.cancel(true);
        return true;
    }

    @Override
    public void deleteTempFile()
    {
        final File[] files = getDirectory().listFiles();
        if (files == null)
            return;
        for (File item : files)
        {
            if (item.getName().endsWith(TEMP_EXT))
                item.delete();
        }
    }
}
