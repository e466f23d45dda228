/*
 * Wraps one lazily created Baidu GeoCoder to turn coordinates into an address and an address into
 * coordinates. Results arrive later through the listener passed to setOnGetGeoCoderResultListener,
 * not through the boolean returns. Every call goes through get(), so the listener and the searches
 * share one instance. After onDestroy, the next call creates a fresh GeoCoder with no listener, so
 * the listener must be set again.
 */
package com.soldalix.live.module.common.map.baidu;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * 地理编码
 */
public class BaiduGeoCoder {
    private GeoCoder mGeoCoder;

    public void setOnGetGeoCoderResultListener(OnGetGeoCoderResultListener listener) {
        get().setOnGetGeoCodeResultListener(listener);
    }

    /**
     * 反地理编码，根据坐标获取地址
     *
     * @param latLng 坐标
     * @return
     */
    public boolean reverseGeoCode(LatLng latLng) {
        // A null coordinate returns false without creating the GeoCoder.
        if (latLng == null)
            return false;

        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        // The flag comes straight from the SDK call; the address itself arrives through the
        // listener.
        return get().reverseGeoCode(option);
    }

    /**
     * 地理编码，根据地址获取坐标
     *
     * @param address 地址
     * @return
     */
    public boolean geocode(String address) {
        // The city is taken from the shared BaiduMapManager.
        return geocode(BaiduMapManager.getInstance().getCity(), address);
    }

    /**
     * 地理编码，根据地址获取坐标
     *
     * @param city    城市
     * @param address 地址
     * @return
     */
    public boolean geocode(String city, String address) {
        // A null or empty address returns false and sends no request.
        if (TextUtils.isEmpty(address))
            return false;

        // The option never receives a null city.
        if (city == null)
            city = "";

        GeoCodeOption option = new GeoCodeOption();
        option.city(city).address(address);
        return get().geocode(option);
    }

    private GeoCoder get() {
        if (mGeoCoder == null)
            mGeoCoder = GeoCoder.newInstance();

        return mGeoCoder;
    }

    public void onDestroy() {
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }
}
