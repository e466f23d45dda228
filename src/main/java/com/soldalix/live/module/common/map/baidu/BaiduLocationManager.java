/*
 * Wraps a Baidu LocationClient. init creates it once, and startLocation registers an optional
 * listener and then either starts the client or requests another fix. Every result is passed to
 * all registered listeners, but only GPS or network fixes replace the stored location that the
 * getters read. init must run before startLocation, because the client is null until then.
 */
package com.soldalix.live.module.common.map.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 百度定位，保存最后一次成功的定位结果
 */
public class BaiduLocationManager
{
    private LocationClient mLocationClient;
    private BDLocation mLocation;
    /**
     * Copy-on-write, so listeners can be removed, even from inside onResult, while the result loop
     * iterates.
     */
    private final List<OnLocationListener> mListLocationListener = new CopyOnWriteArrayList<>();

    private final BDAbstractLocationListener mBDLocationListener = new BDAbstractLocationListener()
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            final int type = location.getLocType();
            // Other result types still reach listeners, with success false, but leave the last
            // good location untouched.
            final boolean success = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation;
            if (success)
                mLocation = location;

            for (OnLocationListener item : mListLocationListener)
            {
                item.onResult(location, success);
            }

            // Listeners stay registered after a result, so the client keeps running until all of
            // them are removed. Removing them does not stop it by itself; the next result with an
            // empty list does.
            if (mListLocationListener.isEmpty())
                mLocationClient.stop();
        }
    };

    public void init(Context context)
    {
        // A second init, or one with a null context, is ignored, so the first client and its
        // listener registration are kept.
        if (mLocationClient != null || context == null)
            return;

        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(mBDLocationListener);
    }

    /**
     * 开始定位
     *
     * @param listener 可以为null
     */
    public void startLocation(OnLocationListener listener)
    {
        startLocation(false, listener);
    }

    /**
     * 开始定位
     *
     * @param highAccuracy true-打开GPS
     * @param listener     可以为null
     */
    public void startLocation(boolean highAccuracy, OnLocationListener listener)
    {
        if (listener != null && !mListLocationListener.contains(listener))
            mListLocationListener.add(listener);

        final LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(highAccuracy);
        // Options are replaced on every call, so the latest highAccuracy value applies to all
        // listeners.
        mLocationClient.setLocOption(option);

        // A client that is already started is asked for one more fix instead of being started
        // again.
        if (mLocationClient.isStarted())
            mLocationClient.requestLocation();
        else
            mLocationClient.start();
    }

    public void removeLocationListener(OnLocationListener listener)
    {
        mListLocationListener.remove(listener);
    }

    /**
     * 是否定位成功过
     */
    public boolean hasLocationSuccess()
    {
        return mLocation != null;
    }

    public double getLatitude()
    {
        // 0 means no successful fix yet; use hasLocationSuccess to tell it apart from a real
        // coordinate.
        return mLocation == null ? 0 : mLocation.getLatitude();
    }

    public double getLongitude()
    {
        return mLocation == null ? 0 : mLocation.getLongitude();
    }

    public String getProvince()
    {
        return mLocation == null ? null : mLocation.getProvince();
    }

    public String getCity()
    {
        return mLocation == null ? null : mLocation.getCity();
    }

    /**
     * 城市名去掉末尾的"市"，例如：深圳市 -> 深圳
     */
    public String getCityShort()
    {
        final String city = getCity();
        // A null city passes through as null, and a name without the suffix is returned unchanged.
        if (city != null && city.endsWith("市"))
            return city.substring(0, city.length() - 1);
        return city;
    }

    public String getAddress()
    {
        return mLocation == null ? null : mLocation.getAddrStr();
    }
}
