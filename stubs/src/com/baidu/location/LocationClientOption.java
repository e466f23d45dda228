// Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK).
package com.baidu.location;

/**
 * Keeps only the address and GPS options.
 */
public class LocationClientOption
{
    boolean mIsNeedAddress;
    boolean mOpenGps;

    public void setIsNeedAddress(boolean isNeedAddress)
    {
        mIsNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps)
    {
        mOpenGps = openGps;
    }
}
