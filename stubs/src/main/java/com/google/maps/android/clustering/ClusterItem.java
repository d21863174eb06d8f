// Stand-in for android-maps-utils' ClusterItem: own code written from the app's calls.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** Something with a place on the map that a ClusterManager groups. */
public interface ClusterItem {
    LatLng getPosition();
}
