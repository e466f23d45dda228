// Part of the Baidu search stand-in (no class of the real SDK): the places the searches know,
// which are the location the run set on the location client stand-in and its address, and delivery
// of results on the main thread.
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
     * when empty): the set place (named by its city) and, near it, its address.
     */
    public static List<PoiInfo> find(LatLng point, double radius, String keyword)
    {
        final List<PoiInfo> list = new ArrayList<>();
        final BDLocation set = LocationClient.getSetLocation();
        if (set == null || set.getAddrStr() == null)
            return list;

        final LatLng location = new LatLng(set.getLatitude(), set.getLongitude());
        if (point != null && DistanceUtil.getDistance(point, location) > radius)
            return list;
        final String city = set.getCity() == null ? "" : set.getCity();
        add(list, city.isEmpty() ? set.getAddrStr() : city, set.getAddrStr(), location, keyword);
        add(list, set.getAddrStr(), city + set.getAddrStr(), location, keyword);
        return list;
    }

    private static void add(List<PoiInfo> list, String name, String address, LatLng location, String keyword)
    {
        if (keyword != null && !keyword.isEmpty() && !name.contains(keyword) && !address.contains(keyword))
            return;
        final PoiInfo info = new PoiInfo();
        info.name = name;
        info.address = address;
        info.location = location;
        list.add(info);
    }

    public static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
