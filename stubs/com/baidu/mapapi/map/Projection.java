package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK (not served): turns a point of the map view into a place. The view's
 * centre is the map's centre; a pixel spans 360 / (256 * 2^zoom) degrees.
 */
public class Projection {

    private final View view;
    private final MapStatus status;

    Projection(View view, MapStatus status) {
        this.view = view;
        this.status = status;
    }

    static double degreesPerPixel(MapStatus status) {
        return 360.0 / (256 * Math.pow(2, status.zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        double degrees = degreesPerPixel(status);
        return new LatLng(status.target.latitude - (point.y - view.getHeight() / 2.0) * degrees,
                status.target.longitude + (point.x - view.getWidth() / 2.0) * degrees);
    }
}
