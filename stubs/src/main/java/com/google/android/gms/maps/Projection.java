// Stand-in for Google Maps' Projection: own code written from the app's calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator between the map view's pixels and LatLng: the world is 256 dp wide at zoom 0 and doubles with
 * each zoom level; the camera target sits in the middle of the view.
 */
public final class Projection {

    private final double mWorld;
    private final double mCenterX;
    private final double mCenterY;
    private final int mWidth;
    private final int mHeight;

    /**
     * Only zoom and target are read; Google Maps' projection also follows the camera's bearing and
     * tilt.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        mWorld = 256 * density * Math.pow(2, camera.zoom);
        mCenterX = x(camera.target);
        mCenterY = y(camera.target);
        mWidth = width;
        mHeight = height;
    }

    private double x(LatLng p) {
        return (p.longitude + 180) / 360 * mWorld;
    }

    private double y(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * mWorld;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location) - mCenterX + mWidth / 2.0),
                (int) Math.round(y(location) - mCenterY + mHeight / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = mCenterX + point.x - mWidth / 2.0;
        double y = mCenterY + point.y - mHeight / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / mWorld))));
        return new LatLng(lat, x / mWorld * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, mHeight)),
                fromScreenLocation(new Point(mWidth, 0))));
    }
}
