// Stand-in for com.baidu.location.BDLocation (Baidu location SDK): one location result.
package com.baidu.location;

public class BDLocation
{
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int mLocType = TypeCriteriaException;
    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private float mRadius;
    private String mProvince;
    private String mCity;
    private String mAddrStr;

    /**
     * Package-private here, so app code cannot build one; in the SDK the no-argument constructor
     * is public.
     */
    BDLocation()
    {
    }

    BDLocation(int locType, double latitude, double longitude, float radius, String province, String city, String addrStr)
    {
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mProvince = province;
        mCity = city;
        mAddrStr = addrStr;
    }

    /**
     * 61 GPS fix, 161 network fix, 62 no fix.
     */
    public int getLocType()
    {
        return mLocType;
    }

    public double getLatitude()
    {
        return mLatitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    /**
     * Accuracy in metres.
     */
    public float getRadius()
    {
        return mRadius;
    }

    public String getProvince()
    {
        return mProvince;
    }

    public String getCity()
    {
        return mCity;
    }

    public String getAddrStr()
    {
        return mAddrStr;
    }
}
