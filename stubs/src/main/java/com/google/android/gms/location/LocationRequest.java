// Stand-in for Play services' LocationRequest: own code written from the app's calls.
package com.google.android.gms.location;

/** How often the app wants fixes; the fastest interval bounds the platform updates. */
public final class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long mInterval = 3600000L;
    long mFastestInterval = 600000L;
    int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }
}
