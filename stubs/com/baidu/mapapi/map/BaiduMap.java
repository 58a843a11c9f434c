/*
 * Keeps a map's centre, zoom, marker points and listeners but draws nothing, unlike the SDK's map.
 * setMapStatus reports start, change and finish within the same call; a drag moves the centre from
 * the last touch point, and a release without a move becomes a map click.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK (not served): the state of one map (centre, zoom, markers) and its
 * listeners. Nothing is drawn. A new status tells the status listener that a change started,
 * went on and finished; a drag on the view moves the centre; a tap is a map click.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final View view;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 17);
    private final List<LatLng> markers = new ArrayList<>();
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private OnMapClickListener clickListener;
    private float lastX, lastY;
    private boolean dragged;

    BaiduMap(View view) {
        this.view = view;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Projection getProjection() {
        return new Projection(view, status);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatus status) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(this.status);
            statusListener.onMapStatusChangeStart(this.status, 3);
        }
        this.status = status;
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public void addMarker(LatLng point) {
        markers.add(point);
    }

    public List<LatLng> getMarkers() {
        return markers;
    }

    public void clear() {
        markers.clear();
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                double degrees = Projection.degreesPerPixel(status);
                status = new MapStatus(new LatLng(status.target.latitude + (event.getY() - lastY) * degrees,
                        status.target.longitude - (event.getX() - lastX) * degrees), status.zoom);
                dragged = true;
                if (statusListener != null) {
                    statusListener.onMapStatusChange(status);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged && statusListener != null) {
                    statusListener.onMapStatusChangeFinish(status);
                } else if (!dragged && clickListener != null) {
                    clickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
    }
}
