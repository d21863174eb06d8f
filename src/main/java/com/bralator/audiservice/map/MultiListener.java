package com.bralator.audiservice.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera listener that hands every camera change to each registered listener, in the order they were registered.
 */
public class MultiListener implements GoogleMap.OnCameraChangeListener {

    private List<GoogleMap.OnCameraChangeListener> mListeners = new ArrayList<>();

    public void registerListener(GoogleMap.OnCameraChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        for (GoogleMap.OnCameraChangeListener listener : mListeners) {
            listener.onCameraChange(position);
        }
    }
}
