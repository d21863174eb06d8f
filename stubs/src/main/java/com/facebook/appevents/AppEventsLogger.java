// Stand-in for the Facebook SDK's AppEventsLogger: own code written from the app's calls (no Facebook server here).
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    /** The real one logs the app's activation to Facebook; there is nowhere to send it here. */
    public static void activateApp(Application application) {
    }
}
