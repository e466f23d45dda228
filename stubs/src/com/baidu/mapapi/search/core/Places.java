// Part of the Baidu search stand-in (no class of the real SDK): the places the searches know,
// which is the location the run set on the location client stand-in, and delivery of results on
// the main thread.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public final class Places
{
    private Places()
    {
    }

    /**
     * The places within radius metres of the point whose name or address holds the keyword (any,
     * when empty).
     */
    public static List<PoiInfo> find(LatLng point, double radius, String keyword)
    {
        final List<PoiInfo> list = new ArrayList<>();
        final BDLocation set = LocationClient.getSetLocation();
        if (set == null || set.getAddrStr() == null)
            return list;

        final PoiInfo info = new PoiInfo();
        info.name = set.getAddrStr();
        info.address = set.getAddrStr();
        info.location = new LatLng(set.getLatitude(), set.getLongitude());
        if (point != null && DistanceUtil.getDistance(point, info.location) > radius)
            return list;
        if (keyword != null && !keyword.isEmpty() && !info.address.contains(keyword)
                && (set.getCity() == null || !set.getCity().contains(keyword)))
            return list;
        list.add(info);
        return list;
    }

    public static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
