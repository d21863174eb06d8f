// Stand-in for Google Maps' UiSettings: own code written from the app's calls.
package com.google.android.gms.maps;

/** The map's controls; the stand-in map shows none, it keeps the setting. */
public final class UiSettings {

    private boolean mZoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
