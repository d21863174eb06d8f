// Stand-in for android-maps-utils' GridBasedAlgorithm: own code written from the app's calls.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Puts the items that fall in the same square of a 100 dp grid (laid on the Web Mercator world at the zoom)
 * into one cluster, placed at the mean of their positions.
 */
public class GridBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private static final int GRID_SIZE = 100;

    private final Set<T> mItems = new LinkedHashSet<>();

    @Override
    public void addItem(T item) {
        mItems.add(item);
    }

    @Override
    public void removeItem(T item) {
        mItems.remove(item);
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(double zoom) {
        double cells = Math.ceil(256 * Math.pow(2, zoom) / GRID_SIZE);
        Map<Long, GridCluster<T>> grid = new LinkedHashMap<>();
        for (T item : mItems) {
            LatLng p = item.getPosition();
            double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
            long x = (long) ((p.longitude + 180) / 360 * cells);
            long y = (long) ((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * cells);
            grid.computeIfAbsent(x * (long) (cells + 1) + y, k -> new GridCluster<T>()).mItems.add(item);
        }
        return new HashSet<>(grid.values());
    }

    private static final class GridCluster<T extends ClusterItem> implements Cluster<T> {
        final List<T> mItems = new ArrayList<>();

        @Override
        public LatLng getPosition() {
            // The cluster sits at the mean of its items' positions, unlike android-maps-utils,
            // which places a grid cluster at the centre of its grid square.
            double lat = 0;
            double lng = 0;
            for (T item : mItems) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / mItems.size(), lng / mItems.size());
        }

        @Override
        public Collection<T> getItems() {
            return mItems;
        }

        @Override
        public int getSize() {
            return mItems.size();
        }
    }
}
