// Stand-in for android-maps-utils' ClusterRenderer: own code written from the app's calls.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

/** Draws a ClusterManager's clusters on its map. */
public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** The item a marker stands for, or null for a cluster's marker or a foreign one. */
    T getClusterItem(Marker marker);
}
