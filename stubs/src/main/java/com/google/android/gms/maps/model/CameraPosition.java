// Stand-in for Google Maps' CameraPosition: own code written from the app's calls.
package com.google.android.gms.maps.model;

/** Where the map looks: the centre and the zoom level (2 shows the world, 21 a building). */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, Math.max(2f, Math.min(21f, zoom)));
    }
}
