// Stand-in for com.sd.lib.dldmgr.DownloadInfo: a download task's url, state, progress and error.
package com.sd.lib.dldmgr;

import com.sd.lib.http.utils.TransmitParam;

public class DownloadInfo
{
    private final String mUrl;
    private DownloadState mState = DownloadState.Prepare;
    private final TransmitParam mTransmitParam = new TransmitParam();
    private String mError;

    DownloadInfo(String url)
    {
        mUrl = url;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public DownloadState getState()
    {
        return mState;
    }

    void setState(DownloadState state)
    {
        mState = state;
    }

    public TransmitParam getTransmitParam()
    {
        return mTransmitParam;
    }

    public String getError()
    {
        return mError;
    }

    void setError(String error)
    {
        mError = error;
    }

    @Override
    public String toString()
    {
        return mUrl + " " + mState + " " + mError;
    }
}
