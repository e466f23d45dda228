// Stand-in for com.baidu.mapapi.map.BaiduMap (Baidu map SDK): the state of a MapView (centre,
// zoom, own location, markers, info window) and its listeners; it reports "loaded" once its view
// has a size, and every status change to the status listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap
{
    final MapView mView;
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private final List<Overlay> mOverlays = new ArrayList<>();
    private InfoWindow mInfoWindow;
    private OnMapLoadedCallback mOnMapLoadedCallback;
    private OnMapStatusChangeListener mOnMapStatusChangeListener;
    private boolean mIsLoaded;

    BaiduMap(MapView view)
    {
        mView = view;
    }

    public MapStatus getMapStatus()
    {
        return mMapStatus;
    }

    /**
     * Empty here, as are the two setters below, so no own location is drawn; the SDK shows it with
     * these calls.
     */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration)
    {
    }

    public void setMyLocationEnabled(boolean enabled)
    {
    }

    public void setMyLocationData(MyLocationData data)
    {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback)
    {
        mOnMapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener)
    {
        mOnMapStatusChangeListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update)
    {
        changeStatus(update);
    }

    /**
     * Applies the change at once, as setMapStatus does; the SDK animates it.
     */
    public void animateMapStatus(MapStatusUpdate update)
    {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update)
    {
        if (update == null)
            return;
        final OnMapStatusChangeListener listener = mOnMapStatusChangeListener;
        if (listener != null)
        {
            listener.onMapStatusChangeStart(mMapStatus);
            listener.onMapStatusChangeStart(mMapStatus, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        }
        mMapStatus = update.apply(mMapStatus);
        if (listener != null)
        {
            listener.onMapStatusChange(mMapStatus);
            listener.onMapStatusChangeFinish(mMapStatus);
        }
    }

    public Overlay addOverlay(OverlayOptions options)
    {
        final Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /**
     * Removes the markers and the info window.
     */
    public void clear()
    {
        mOverlays.clear();
        mInfoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow)
    {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow()
    {
        mInfoWindow = null;
    }

    public Projection getProjection()
    {
        return new Projection(this);
    }

    /**
     * Fires once, when the view first has a size; the SDK calls it after the map has finished
     * loading.
     */
    void notifyLoaded()
    {
        if (mIsLoaded)
            return;
        mIsLoaded = true;
        if (mOnMapLoadedCallback != null)
            mOnMapLoadedCallback.onMapLoaded();
    }

    public interface OnMapLoadedCallback
    {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener
    {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
