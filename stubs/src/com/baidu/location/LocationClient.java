// Stand-in for com.baidu.location.LocationClient (Baidu location SDK): reports the device location
// that the run sets (setLocation, or the system property baidu.location =
// "latitude,longitude[,province,city,address]") once per start or request, on the main thread; with
// none set it reports "no fix" (type 62). getSetLocation is the stand-in's own, for the search stand-ins.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient
{
    private static final int TypeUnset = 0;
    private static BDLocation sLocation = fromProperty(System.getProperty("baidu.location"));

    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mIsStarted;

    public LocationClient(Context context)
    {
    }

    public static synchronized void setLocation(double latitude, double longitude, String province, String city, String address)
    {
        sLocation = new BDLocation(TypeUnset, latitude, longitude, 0, province, city, address);
    }

    /**
     * @return the location the run set, null when none
     */
    public static synchronized BDLocation getSetLocation()
    {
        return sLocation;
    }

    private static BDLocation fromProperty(String value)
    {
        if (value == null || value.isEmpty())
            return null;
        final String[] parts = value.split(",", 5);
        return new BDLocation(TypeUnset, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 0,
                parts.length > 2 ? parts[2] : null, parts.length > 3 ? parts[3] : null, parts.length > 4 ? parts[4] : null);
    }

    public void setLocOption(LocationClientOption option)
    {
        if (option != null)
            mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener)
    {
        if (listener != null && !mListeners.contains(listener))
            mListeners.add(listener);
    }

    public boolean isStarted()
    {
        return mIsStarted;
    }

    /**
     * Reports once here; the SDK keeps reporting at the option's scan span when one is set.
     */
    public void start()
    {
        if (mIsStarted)
            return;
        mIsStarted = true;
        report();
    }

    public void stop()
    {
        mIsStarted = false;
    }

    /**
     * @return 0 when a location follows, 1 when the client is not started
     */
    public int requestLocation()
    {
        if (!mIsStarted)
            return 1;
        report();
        return 0;
    }

    private void report()
    {
        final BDLocation set = getSetLocation();
        final BDLocation location;
        if (set == null)
        {
            location = new BDLocation();
        } else
        {
            final boolean gps = mOption.mOpenGps;
            final boolean address = mOption.mIsNeedAddress;
            // Radius is fixed at 10 or 40 metres here; the SDK reports the fix's own accuracy.
            location = new BDLocation(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
                    set.getLatitude(), set.getLongitude(), gps ? 10 : 40,
                    address ? set.getProvince() : null, address ? set.getCity() : null, address ? set.getAddrStr() : null);
        }

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!mIsStarted)
                    return;
                for (BDAbstractLocationListener item : mListeners)
                {
                    item.onReceiveLocation(location);
                }
            }
        });
    }
}
