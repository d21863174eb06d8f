// Stand-in for Fabric: own code written from the app's calls (no crash-report server here).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric sInstance;
    private final Kit[] mKits;

    private Fabric(Kit[] kits) {
        mKits = kits;
    }

    /** Keeps the kits; the real one starts them and sends their reports. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) sInstance = new Fabric(kits);
        return sInstance;
    }
}
