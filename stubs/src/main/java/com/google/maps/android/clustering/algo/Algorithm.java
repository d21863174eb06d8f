// Stand-in for android-maps-utils' Algorithm: own code written from the app's calls.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

/** Groups items into clusters for a zoom level. */
public interface Algorithm<T extends ClusterItem> {
    void addItem(T item);

    void removeItem(T item);

    Set<? extends Cluster<T>> getClusters(double zoom);
}
