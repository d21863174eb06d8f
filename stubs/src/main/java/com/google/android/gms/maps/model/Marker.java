// Stand-in for Google Maps' Marker: own code written from the app's calls.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/** A marker on a GoogleMap; remove() takes it off the map. */
public final class Marker {

    private final LatLng mPosition;
    private final Consumer<Marker> mOnRemove;

    public Marker(LatLng position, Consumer<Marker> onRemove) {
        mPosition = position;
        mOnRemove = onRemove;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /** The stand-in map view does not drag markers (and the app sets no drag listener). */
    public void setDraggable(boolean draggable) {
    }

    public void remove() {
        mOnRemove.accept(this);
    }
}
