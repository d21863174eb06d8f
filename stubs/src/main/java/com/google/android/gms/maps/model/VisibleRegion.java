// Stand-in for Google Maps' VisibleRegion: own code written from the app's calls.
package com.google.android.gms.maps.model;

/** The part of the world the map view shows. */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
