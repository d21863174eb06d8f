// Stand-in for the Facebook SDK's FacebookSdk: own code written from the app's calls (no Facebook server here).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    /** Nothing to set up without the Facebook server: the SDK is ready at once. */
    public static void sdkInitialize(Context context, InitializeCallback callback) {
        if (callback != null) callback.onInitialized();
    }
}
