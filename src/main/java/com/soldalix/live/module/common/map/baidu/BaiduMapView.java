/*
 * A FrameLayout that hosts a Baidu MapView, adds markers and info windows, tracks the screen's
 * corner and center coordinates, and shows the device position with a compass heading. Location
 * results from BaiduMapManager go into mInternalOnLocationListener, which keeps the first fix,
 * draws the location dot, optionally pans to it and passes it on. Pans requested before the map
 * has loaded are held back and replayed by onMapLoaded. The hosting screen must forward onResume,
 * onPause and onDestroy.
 */
package com.soldalix.live.module.common.map.baidu;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapView extends FrameLayout implements OnMapLoadedCallback,
        OnMapStatusChangeListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private OnMapStatusChangeListener mOnMapStatusChangeListener;
    /**
     * The first fix. The sensor listener ignores readings while this is null.
     */
    private BDLocation mLocation;
    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;
    private OnLocationListener mOnLocationListener;
    /**
     * These stay null until updateScreenLatLng first runs, either at the first fix or at the end
     * of a map move.
     */
    private LatLng mLlTopLeft, mLlBottomRight, mLlCurrent, mLlCenter; // 屏幕显示范围的左上角、右下角，当前位置，地图中心点
    /**
     * Only the latest target requested before load is kept; a later request overwrites an earlier
     * one.
     */
    private LatLng mLlAnimateMapTo; // 准备移动地图到指定位置
    /**
     * Set once in onMapLoaded and never cleared.
     */
    private boolean mIsMapLoaded;

    private boolean mAnimateMapToLocation;

    private OnLocationListener mInternalOnLocationListener = new OnLocationListener() {

        @Override
        public void onResult(BDLocation location, boolean firstLocation) {
            // Only the first fix is handled, and results with firstLocation false are ignored. As
            // a result, mLlCurrent and the dot are not moved by later fixes.
            if (firstLocation && location != null && mMapView != null) {
                mLocation = location;
                updateScreenLatLng();

                // The dot gets the fix radius but no direction; the sensor listener adds the
                // heading later.
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(data);

                mLlCurrent = new LatLng(location.getLatitude(), location.getLongitude());

                // This is a one-shot pan. It only takes effect if setAnimateMapToLocation(true)
                // was called before the first fix.
                if (mAnimateMapToLocation) {
                    animateMapTo(mLlCurrent);
                    mAnimateMapToLocation = false;
                }

                // The caller's listener is only told about the first fix.
                if (mOnLocationListener != null) {
                    mOnLocationListener.onResult(location, firstLocation);
                }

            }
        }
    };

    public BaiduMapView(Context context) {
        super(context);
        init();
    }

    public BaiduMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The MapView must be added before getMap is used. Zoom 15 is applied at once, before the map
     * has loaded.
     */
    private void init() {
        mMapView = new MapView(getContext());
        addView(mMapView);
        mBaiduMap = mMapView.getMap();

        showZoomControls(false);
        zoomMapTo(15);

        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                LocationMode.NORMAL, true, null));
        mBaiduMap.setMyLocationEnabled(true);
        // This view receives load and status events itself, so it can update its own state before
        // passing events on.
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mOnLocationListener = listener;
    }

    /**
     * 获取地图的左上角坐标
     *
     * @return
     */
    public LatLng getLatLngTopLeft() {
        // Null until the bounds have first been computed.
        return mLlTopLeft;
    }

    /**
     * 获取地图的右下角坐标
     *
     * @return
     */
    public LatLng getLatLngBottomRight() {
        return mLlBottomRight;
    }

    /**
     * 当前位置坐标
     *
     * @return
     */
    public LatLng getLatLngCurrent() {
        // Null until the first fix arrives.
        return mLlCurrent;
    }

    /**
     * 地图中心点坐标
     *
     * @return
     */
    public LatLng getLatLngCenter() {
        return mLlCenter;
    }

    /**
     * The status is set directly, without animation.
     */
    public void zoomMapTo(float level) {
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(level);
        mBaiduMap.setMapStatus(statusUpdate);
    }

    /**
     * 是否显示缩放控件
     *
     * @param show
     */
    public void showZoomControls(boolean show) {
        mMapView.showZoomControls(show);
    }

    /**
     * 是否显示比例尺控件
     *
     * @param show
     */
    public void showScaleControl(boolean show) {
        mMapView.showScaleControl(show);
    }

    /**
     * 添加标记覆盖物到地图
     *
     * @param position   标记覆盖物的坐标
     * @param descriptor 标记覆盖物的图标
     * @return
     */
    public Overlay addMarkerToMap(LatLng position, BitmapDescriptor descriptor) {
        // Uses no extra info and zIndex 0.
        return addMarkerToMap(position, descriptor, null, 0);
    }

    /**
     * 添加标记覆盖物到地图
     *
     * @param position   标记覆盖物的坐标
     * @param descriptor 标记覆盖物的图标
     * @param extraInfo  标记物的额外信息
     * @return
     */
    public Overlay addMarkerToMap(LatLng position, BitmapDescriptor descriptor,
                                  Bundle extraInfo) {
        return addMarkerToMap(position, descriptor, extraInfo, 0);
    }

    /**
     * 添加标记覆盖物到地图
     *
     * @param position   标记覆盖物的坐标
     * @param descriptor 标记覆盖物的图标
     * @param extraInfo  标记物的额外信息
     * @param zIndex     标记物添加的zIndex
     * @return
     */
    public Overlay addMarkerToMap(LatLng position, BitmapDescriptor descriptor,
                                  Bundle extraInfo, int zIndex) {
        MarkerOptions option = new MarkerOptions().position(position).icon(descriptor).zIndex(zIndex);
        Overlay overlay = mBaiduMap.addOverlay(option);
        // Extra info is attached only when it is non-null.
        if (extraInfo != null)
            overlay.setExtraInfo(extraInfo);
        return overlay;
    }

    /**
     * 清除所有覆盖物
     */
    public void clearMap() {
        // Removes every overlay on this map, including markers added through addMarkerToMap.
        mBaiduMap.clear();
    }

    /**
     * 显示信息窗口
     *
     * @param infoWindow
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        // A null window is ignored, and the shown window is left as it is.
        if (infoWindow != null)
            mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * 隐藏信息窗口
     */
    public void hideInfoWindow() {
        mBaiduMap.hideInfoWindow();
    }

    /**
     * 启动定位
     */
    public void startLocation(boolean highAccuracy) {
        // Results go through mInternalOnLocationListener, which in turn calls the listener set
        // with setOnLocationListener.
        BaiduMapManager.getInstance().startLocation(highAccuracy, mInternalOnLocationListener);
    }

    /**
     * 定位完移动地图到定位位置
     *
     * @param animate
     */
    public void setAnimateMapToLocation(boolean animate) {
        mAnimateMapToLocation = animate;
    }

    /**
     * 结束定位
     */
    public void stopLocation() {
        // Only this view's listener is removed from the shared manager.
        BaiduMapManager.getInstance().removeLocationListener(mInternalOnLocationListener);
    }

    /**
     * Converts the screen corners and center into coordinates. For example, in a 1080x1920 view
     * the points are (0,0), (1080,1920) and (540,960).
     */
    private void updateScreenLatLng() {
        mLlTopLeft = mBaiduMap.getProjection()
                .fromScreenLocation(new Point(0, 0));
        mLlBottomRight = mBaiduMap.getProjection().fromScreenLocation(
                new Point(getWidth(), getHeight()));

        mLlCenter = mBaiduMap.getProjection().fromScreenLocation(
                new Point(getWidth() / 2, getHeight() / 2));
    }

    /**
     * 地图平滑移动到指定坐标
     *
     * @param latLng
     */
    public void animateMapTo(LatLng latLng) {
        // A null target is ignored. Before load, the target is stored and replayed later by
        // onMapLoaded.
        if (latLng != null) {
            if (isMapLoaded()) {
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory
                        .newLatLng(latLng);
                mBaiduMap.animateMapStatus(statusUpdate);
            } else {
                mLlAnimateMapTo = latLng;
            }
        }
    }

    /**
     * 地图是否加载完毕
     *
     * @return
     */
    public boolean isMapLoaded() {
        return mIsMapLoaded;
    }

    @Override
    public void onMapLoaded() {
        // The flag is set before the replay so animateMapTo takes the animate branch. If no target
        // is pending, the null is ignored.
        mIsMapLoaded = true;
        animateMapTo(mLlAnimateMapTo);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        if (mOnMapStatusChangeListener != null)
            mOnMapStatusChangeListener.onMapStatusChangeStart(status);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
        if (mOnMapStatusChangeListener != null)
            mOnMapStatusChangeListener.onMapStatusChangeStart(status, reason);
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        if (mOnMapStatusChangeListener != null)
            mOnMapStatusChangeListener.onMapStatusChange(status);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // The bounds are refreshed before forwarding, so the caller's listener sees the new
        // values.
        updateScreenLatLng();
        if (mOnMapStatusChangeListener != null)
            mOnMapStatusChangeListener.onMapStatusChangeFinish(status);
    }

    private SensorManager getSensorManager() {
        if (mSensorManager == null)
            mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        return mSensorManager;
    }

    /**
     * One instance is kept so the listener that is unregistered is the same object that was
     * registered.
     */
    private SensorEventListener getSensorEventListener() {
        if (mSensorEventListener == null) {
            mSensorEventListener = new SensorEventListener() {
                private float direction;
                private float lastX;

                // One builder is reused for every reading.
                private MyLocationData.Builder mBuilder = new MyLocationData.Builder();

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (mLocation != null) {
                        // For the orientation sensor, values[0] is the azimuth in degrees.
                        float x = event.values[SensorManager.DATA_X];
                        // The dot is redrawn only when the heading changes. Readings of 90 then 90
                        // redraw once.
                        if (x != lastX) {
                            direction = x;

                            MyLocationData data = mBuilder
                                    .accuracy(mLocation.getRadius())
                                    .direction(direction)
                                    .latitude(mLocation.getLatitude())
                                    .longitude(mLocation.getLongitude()).build();
                            mBaiduMap.setMyLocationData(data);
                        }
                        lastX = x;
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        }
        return mSensorEventListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The heading is updated at UI rate only while the view is attached.
        getSensorManager().registerListener(getSensorEventListener(),
                getSensorManager().getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also stops location updates for this view.
        stopLocation();
        getSensorManager().unregisterListener(getSensorEventListener());
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onDestroy() {
        // The location listener is removed before the map view is destroyed.
        stopLocation();
        mMapView.onDestroy();
    }
}
