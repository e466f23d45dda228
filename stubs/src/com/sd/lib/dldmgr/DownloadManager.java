// Stand-in for com.sd.lib.dldmgr.DownloadManager: the download manager's callback.
package com.sd.lib.dldmgr;

import java.io.File;

public interface DownloadManager
{
    /**
     * Called on the main thread.
     */
    interface Callback
    {
        void onPrepare(DownloadInfo info);

        void onProgress(DownloadInfo info);

        void onSuccess(DownloadInfo info, File file);

        void onError(DownloadInfo info);
    }
}
