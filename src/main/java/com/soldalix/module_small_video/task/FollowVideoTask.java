/*
 * Downloads a video for the follow-shoot flow, then opens the follow publishing page on the top
 * activity with the local file. run refuses while a live room is active, opens the page directly
 * if the download manager already has a file for the URL, and otherwise cancels any earlier task
 * and queues a new one. The download callback filters events by URL, forwards raw progress, and on
 * success or error removes itself before reporting.
 */
package com.soldalix.module_small_video.task;

import android.app.Activity;
import android.text.TextUtils;

import com.soldalix.live.module.smv.stream.SMVStreamPageLauncher;
import com.soldalix.module_live.common.LiveInfo;
import com.sd.lib.dldmgr.DownloadInfo;
import com.sd.lib.dldmgr.DownloadManager;
import com.sd.lib.dldmgr.FDownloadManager;
import com.sd.lib.holder.proxy.FProxyHolder;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.utils.FActivityStack;

import java.io.File;

/**
 * 跟拍视频
 */
public class FollowVideoTask implements Runnable
{
    private final String mUrl;

    /** 回调 */
    public final FProxyHolder<Callback> mCallbackHolder = new FProxyHolder<>(Callback.class);

    public FollowVideoTask(String url)
    {
        mUrl = url;
    }

    @Override
    public void run()
    {
        startDownload();
    }

    /**
     * 是否正在下载
     */
    public boolean isDownloading()
    {
        // A URL with no entry in the manager counts as not downloading.
        DownloadInfo downloadInfo =  FDownloadManager.getDefault().getDownloadInfo(mUrl);
        if (downloadInfo == null)
            return false;

        return !downloadInfo.getState().isCompleted();
    }

    private void startDownload()
    {
        // A room id above 0 means the user is in a live room; the task shows a toast and does
        // nothing else.
        if (LiveInfo.get().getRoomId() > 0) {
            FToast.show("正在直播间中");
            return;
        }

        final String url = mUrl;
        if (TextUtils.isEmpty(url))
            return;

        // A non-null file from the manager is taken as a finished download, so no task is queued
        // and no callback fires.
        final File file = FDownloadManager.getDefault().getDownloadFile(url);
        if (file != null) {
            // 已经下载，直接进入跟拍页面
            Activity activity = FActivityStack.getInstance().getLastActivity();
            // With no activity on the stack the page is simply not opened.
            if (activity != null)
            {
                SMVStreamPageLauncher.DEFAULT.smvOpenPublishVideoFollow(activity, file.getAbsolutePath());
            }

        } else {
            // 取消下载
            cancelDownload();

            // 添加下载任务
            if (FDownloadManager.getDefault().addTask(url)) {
                // 添加下载监听
                FDownloadManager.getDefault().addCallback(mDownloadCallback);
            }
        }
    }

    /**
     * 取消下载
     */
    private void cancelDownload()
    {
        // Cancelling here drops the listener and the task but does not delete any downloaded file.
        if (!TextUtils.isEmpty(mUrl)) {
            // 移除监听
            FDownloadManager.getDefault().removeCallback(mDownloadCallback);
            // 取消下载
            FDownloadManager.getDefault().cancelTask(mUrl);
        }
    }

    public void cancel()
    {
        cancelDownload();
    }

    /**
     * 下载监听
     */
    private final DownloadManager.Callback mDownloadCallback = new DownloadManager.Callback() {
        @Override
        public void onPrepare(DownloadInfo info) {
            String url = mUrl;
            // Events for other URLs from the shared manager are ignored.
            if (!info.getUrl().equals(url)) {
                return;
            }

            mCallbackHolder.get().onProgress(0);
        }

        @Override
        public void onProgress(DownloadInfo info) {
            String url = mUrl;
            if (!info.getUrl().equals(url)) {
                return;
            }

            // Progress is passed on as the manager reports it, without the 80% cap the save task
            // uses.
            mCallbackHolder.get().onProgress(info.getTransmitParam().getProgress());
        }

        @Override
        public void onSuccess(DownloadInfo info, File file) {
            if (!info.getUrl().equals(mUrl))
            {
                return;
            }

            // 移除监听
            FDownloadManager.getDefault().removeCallback(this);
            // Listeners hear onSuccess before the page opens, and the page gets the file's
            // absolute path.
            mCallbackHolder.get().onSuccess();

            // 下载完成，进入跟拍页面
            Activity activity = FActivityStack.getInstance().getLastActivity();
            if (activity != null)
            {
                SMVStreamPageLauncher.DEFAULT.smvOpenPublishVideoFollow(activity, file.getAbsolutePath());
            }
        }

        @Override
        public void onError(DownloadInfo info) {
            if (!info.getUrl().equals(mUrl))
            {
                return;
            }


            // 移除监听
            FDownloadManager.getDefault().removeCallback(this);
            // The error text passed to listeners is always empty here.
            mCallbackHolder.get().onError("");
        }
    };

    public interface Callback
    {
        void onProgress(int progress);

        void onSuccess();

        void onError(String error);
    }
}
