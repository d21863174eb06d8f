// Stand-in for Fabric: own code written from the app's calls (no crash-report server here).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    /** The real one starts the kits, which send their reports to Fabric's server; there is none here. */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
