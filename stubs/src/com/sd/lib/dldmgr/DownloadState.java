// Stand-in for com.sd.lib.dldmgr.DownloadState: the state of a download task.
package com.sd.lib.dldmgr;

public enum DownloadState
{
    Prepare,
    Downloading,
    Success,
    Error;

    public boolean isCompleted()
    {
        return this == Success || this == Error;
    }
}
