package com.bralator.audiservice.listener;

/**
 * Callback advise. You got the Button Action on the GoogleMap Container
 */
public interface MapActionFloatingListener {
    void onLocateOnMap();

    void onGetDirections();

    void onCall();
}
