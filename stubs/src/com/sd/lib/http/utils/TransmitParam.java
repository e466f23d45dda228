// Stand-in for com.sd.lib.http.utils.TransmitParam: how much of a transfer is done.
package com.sd.lib.http.utils;

public class TransmitParam
{
    private long mCurrent;
    private long mTotal;

    public void transmit(long current, long total)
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
