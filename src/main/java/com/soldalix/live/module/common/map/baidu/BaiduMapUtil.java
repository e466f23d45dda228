package com.soldalix.live.module.common.map.baidu;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class BaiduMapUtil {

    /**
     * 当前位置的坐标
     *
     * @return
     */
    public static LatLng getLatLngCurrent() {
        // Both values come from the last location held by the manager; two getInstance() calls
        // each run init().
        final double latitude = BaiduMapManager.getInstance().getLatitude();
        final double longitude = BaiduMapManager.getInstance().getLongitude();

        // Zero in either coordinate is taken as "no location yet", so a real fix exactly on the
        // equator or prime meridian also returns null.
        if (latitude == 0 || longitude == 0) {
            return null;
        } else {
            return new LatLng(latitude, longitude);
        }
    }

    /**
     * 两个坐标点的距离（米）
     *
     * @param near 近点
     * @param far  远点
     * @return
     */
    public static double getDistance(LatLng near, LatLng far) {
        // Result is in metres; neither point is checked for null here.
        return DistanceUtil.getDistance(near, far);
    }

    /**
     * 和当前位置的距离（米）
     *
     * @param latLng
     * @return
     */
    public static double getDistanceFrom(LatLng latLng) {
        // getLatLngCurrent() returns null before any location, and that null is passed straight on
        // to the distance call.
        return getDistance(getLatLngCurrent(), latLng);
    }

    /**
     * 和当前位置的距离（米）
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return
     */
    public static double getDistanceFrom(double latitude, double longitude) {
        // The target is built from raw doubles, but the current point can still be null when no
        // location is known.
        return getDistance(getLatLngCurrent(), new LatLng(latitude, longitude));
    }

    /**
     * 资源文件获取Image图片覆盖物
     *
     * @param name 图片文件名称
     * @return
     */
    public static BitmapDescriptor getBitmapDescriptorFromAsset(String name) {
        return BitmapDescriptorFactory.fromAsset(name);
    }

    /**
     * 根据bitmap获取Image图片覆盖物
     *
     * @param bitmap
     * @return
     */
    public static BitmapDescriptor getBitmapDescriptorFromBitmap(Bitmap bitmap) {
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * 根据文件获取Image图片覆盖物
     *
     * @param path 图片文件路径
     * @return
     */
    public static BitmapDescriptor getBitmapDescriptorFromFile(String path) {
        return BitmapDescriptorFactory.fromFile(path);
    }

    /**
     * 根据文件获取Image图片覆盖物
     *
     * @param path 图片文件路径
     * @return
     */
    public static BitmapDescriptor getBitmapDescriptorFromPath(String path) {
        return BitmapDescriptorFactory.fromPath(path);
    }

    /**
     * 资源文件获取Image图片覆盖物
     *
     * @param id 图片资源Id
     * @return
     */
    public static BitmapDescriptor getBitmapDescriptorFromResource(int id) {
        return BitmapDescriptorFactory.fromResource(id);
    }

    /**
     * View获取Image图片覆盖物
     *
     * @param view 图片View
     * @return
     */
    public static BitmapDescriptor getBitmapDescriptorFromView(View view) {
        return BitmapDescriptorFactory.fromView(view);
    }

}
