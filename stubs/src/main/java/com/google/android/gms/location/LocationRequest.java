// Stand-in for Play services' LocationRequest: own code written from the app's calls.
package com.google.android.gms.location;

/**
 * How often the app wants fixes. The platform's passive provider delivers them at its own pace, so only the
 * fastest interval, the bound between two fixes, is handed on.
 */
public final class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long mFastestInterval = 600000L;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
