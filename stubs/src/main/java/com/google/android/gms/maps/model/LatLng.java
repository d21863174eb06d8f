// Stand-in for Google Maps' LatLng: own code written from the app's calls.
package com.google.android.gms.maps.model;

/** A point in degrees: latitude clamped to [-90, 90], longitude wrapped into [-180, 180). */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Compared by identity here; Google Maps' LatLng has value equals.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = (longitude >= -180 && longitude < 180) ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
    }
}
