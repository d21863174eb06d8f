// Stand-in for android-maps-utils' ClusterManager: own code written from the app's calls.
package com.google.maps.android.clustering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.GridBasedAlgorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Keeps items, groups them with its algorithm at the camera's zoom and has its renderer draw the groups on the
 * map. cluster() renders on the next main-loop turn (several calls in a row render once); a zoom change
 * re-clusters. As the map's marker-click listener it hands a tap on an item's marker to the item-click listener.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap mMap;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Algorithm<T> mAlgorithm = new GridBasedAlgorithm<T>();
    private ClusterRenderer<T> mRenderer;
    private OnClusterItemClickListener<T> mItemClickListener;
    private boolean mPending;
    private float mZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        mMap = map;
        mRenderer = new DefaultClusterRenderer<T>(context, map, this);
    }

    public void setAlgorithm(Algorithm<T> algorithm) {
        mAlgorithm = algorithm;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        mRenderer = renderer;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void addItem(T item) {
        mAlgorithm.addItem(item);
    }

    public void removeItem(T item) {
        mAlgorithm.removeItem(item);
    }

    public void cluster() {
        if (mPending) {
            return;
        }
        mPending = true;
        mHandler.post(() -> {
            mPending = false;
            mZoom = mMap.getCameraPosition().zoom;
            mRenderer.onClustersChanged(mAlgorithm.getClusters(mZoom));
        });
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (position.zoom != mZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = mRenderer.getClusterItem(marker);
        return item != null && mItemClickListener != null && mItemClickListener.onClusterItemClick(item);
    }
}
