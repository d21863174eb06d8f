package com.bralator.audiservice.map;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Map helpers: the camera centre and the size, in km, of the area the map shows.
 */
public class MapUtils {

    public static Location getCurrentMapCenter(GoogleMap map) {
        LatLng target = map.getCameraPosition().target;
        Location center = new Location("center");
        center.setLatitude(target.latitude);
        center.setLongitude(target.longitude);
        return center;
    }

    /** Distance in km (rounded up, at least 1) from the map centre to a corner of the visible region. */
    public static int getRadius(Location center, Location corner) {
        return Math.max(1, (int) Math.ceil(center.distanceTo(corner) / 1000));
    }

    public static int getDiameter(Location center, Location corner) {
        return 2 * getRadius(center, corner);
    }
}
