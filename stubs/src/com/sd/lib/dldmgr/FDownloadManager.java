// Stand-in for com.sd.lib.dldmgr.FDownloadManager: downloads urls over HTTP on background threads into the
// cache dir, a temp file renamed when complete, and reports to the callbacks on the main thread.
package com.sd.lib.dldmgr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class FDownloadManager implements DownloadManager
{
    private static FDownloadManager sDefault;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> mMapTask = new ConcurrentHashMap<>();
    private final CopyOnWriteArraySet<Callback> mCallbacks = new CopyOnWriteArraySet<>();
    private final Map<String, File> mMapFile = new ConcurrentHashMap<>();

    private FDownloadManager()
    {
    }

    public static synchronized FDownloadManager getDefault()
    {
        if (sDefault == null)
            sDefault = new FDownloadManager();
        return sDefault;
    }

    public void addCallback(Callback callback)
    {
        if (callback != null)
            mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback)
    {
        mCallbacks.remove(callback);
    }

    /**
     * Starts downloading the url; false when the url is empty or already downloading.
     */
    public synchronized boolean addTask(String url)
    {
        if (TextUtils.isEmpty(url) || mMapTask.containsKey(url))
            return false;

        final File dir = new File(DownloadManagerConfig.get().mContext.getCacheDir(), "fdownload");
        final Task task = new Task(new DownloadInfo(url), dir);
        mMapTask.put(url, task);
        notifyMain(task.mInfo, PREPARE, null);
        new Thread(task, "FDownloadManager").start();
        return true;
    }

    /**
     * Stops the url's download, which then reports onError; false when it is not downloading.
     */
    public synchronized boolean cancelTask(String url)
    {
        final Task task = url == null ? null : mMapTask.get(url);
        if (task == null)
            return false;

        task.mCancelled = true;
        return true;
    }

    /**
     * The file of the url's finished download, null when there is none.
     */
    public File getDownloadFile(String url)
    {
        final File file = url == null ? null : mMapFile.get(url);
        return file != null && file.isFile() ? file : null;
    }

    private static final int PREPARE = 0;
    private static final int PROGRESS = 1;
    private static final int SUCCESS = 2;
    private static final int ERROR = 3;

    private void notifyMain(final DownloadInfo info, final int what, final File file)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (Callback item : mCallbacks)
                {
                    switch (what)
                    {
                        case PREPARE:
                            item.onPrepare(info);
                            break;
                        case PROGRESS:
                            item.onProgress(info);
                            break;
                        case SUCCESS:
                            item.onSuccess(info, file);
                            break;
                        default:
                            item.onError(info);
                            break;
                    }
                }
            }
        });
    }

    private final class Task implements Runnable
    {
        final DownloadInfo mInfo;
        final File mDir;
        volatile boolean mCancelled;

        Task(DownloadInfo info, File dir)
        {
            mInfo = info;
            mDir = dir;
        }

        @Override
        public void run()
        {
            final String name = Integer.toHexString(mInfo.getUrl().hashCode()) + "_" + System.nanoTime();
            final File temp = new File(mDir, name + ".temp");
            final File file = new File(mDir, name);
            HttpURLConnection connection = null;
            try
            {
                if (!mDir.isDirectory() && !mDir.mkdirs())
                    throw new IOException("can not create dir " + mDir);

                connection = (HttpURLConnection) new URL(mInfo.getUrl()).openConnection();
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(15 * 1000);
                final int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK)
                    throw new IOException("http " + code);

                final long total = connection.getContentLengthLong();
                long current = 0;
                int lastProgress = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp))
                {
                    final byte[] buffer = new byte[8 * 1024];
                    int len;
                    while ((len = in.read(buffer)) != -1)
                    {
                        if (mCancelled)
                            throw new IOException("cancelled");
                        out.write(buffer, 0, len);
                        current += len;
                        mInfo.getTransmitParam().transmit(current, total);
                        final int progress = mInfo.getTransmitParam().getProgress();
                        if (progress != lastProgress)
                        {
                            lastProgress = progress;
                            notifyMain(mInfo, PROGRESS, null);
                        }
                    }
                }

                if (!temp.renameTo(file))
                    throw new IOException("can not rename " + temp);

                mMapFile.put(mInfo.getUrl(), file);
                mMapTask.remove(mInfo.getUrl());
                notifyMain(mInfo, SUCCESS, file);
            } catch (Exception e)
            {
                temp.delete();
                mInfo.setError(e.toString());
                mMapTask.remove(mInfo.getUrl());
                notifyMain(mInfo, ERROR, null);
            } finally
            {
                if (connection != null)
                    connection.disconnect();
            }
        }
    }
}
