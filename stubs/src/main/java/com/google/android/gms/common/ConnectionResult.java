// Stand-in for Play services' ConnectionResult: own code written from the app's calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Why a GoogleApiClient failed to connect. The stand-in client never fails, so none is ever made: the app's
 * onConnectionFailed handlers only need the type and its two calls.
 */
public final class ConnectionResult {

    private ConnectionResult() {
    }

    /** Whether an activity could fix the failure; there is no failure here to fix. */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
