// Stand-in for com.sd.lib.dldmgr.DownloadManager: downloads urls into files and reports to callbacks.
package com.sd.lib.dldmgr;

import java.io.File;

public interface DownloadManager
{
    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    /**
     * The downloaded file of the url, or null.
     */
    File getDownloadFile(String url);

    /**
     * The running task of the url, or null.
     */
    DownloadInfo getDownloadInfo(String url);

    /**
     * Starts downloading; false when the url is empty or already downloading.
     */
    boolean addTask(String url);

    boolean cancelTask(String url);

    void deleteTempFile();

    interface Callback
    {
        void onPrepare(DownloadInfo info);

        void onProgress(DownloadInfo info);

        void onSuccess(DownloadInfo info, File file);

        void onError(DownloadInfo info);
    }
}
