// Stand-in for Crashlytics: own code written from the app's calls (no crash-report server here).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
