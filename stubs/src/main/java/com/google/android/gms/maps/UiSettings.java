// Stand-in for Google Maps' UiSettings: own code written from the app's calls.
package com.google.android.gms.maps;

/** The map's controls: the stand-in map draws none, so there is nothing to switch. */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
