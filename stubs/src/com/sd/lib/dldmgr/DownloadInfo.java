// Stand-in for com.sd.lib.dldmgr.DownloadInfo: one download's url, progress and error.
package com.sd.lib.dldmgr;

public class DownloadInfo
{
    private final String mUrl;
    private final TransmitParam mTransmitParam = new TransmitParam();
    private volatile String mError;

    DownloadInfo(String url)
    {
        mUrl = url;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public TransmitParam getTransmitParam()
    {
        return mTransmitParam;
    }

    /**
     * Why the download failed, null while it has not.
     */
    public String getError()
    {
        return mError;
    }

    void setError(String error)
    {
        mError = error;
    }

    public static class TransmitParam
    {
        private volatile long mCurrent;
        private volatile long mTotal;

        void transmit(long current, long total)
        {
            mCurrent = current;
            mTotal = total;
        }

        /**
         * 0 to 100
         */
        public int getProgress()
        {
            return mTotal <= 0 ? 0 : (int) (mCurrent * 100 / mTotal);
        }
    }
}
