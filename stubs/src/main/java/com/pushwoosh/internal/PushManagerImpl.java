// Stand-in for Pushwoosh 4.x's PushManagerImpl: own code written from the app's calls.
package com.pushwoosh.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManagerImpl {
    /** Intent extra that carries the push Bundle of an opened push. */
    private static final String PUSH_BUNDLE = "pushBundle";

    /** The push Bundle of an opened push, or null when the intent carries none. */
    public static Bundle preHandlePush(Context context, Intent intent) {
        return intent.getBundleExtra(PUSH_BUNDLE);
    }

    public static JSONObject bundleToJSON(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                json.put(key, value instanceof Bundle ? bundleToJSON((Bundle) value) : JSONObject.wrap(value));
            } catch (JSONException e) {
                // a value JSON cannot hold (NaN) is left out
            }
        }
        return json;
    }

    /** The real one reports the opened push to the Pushwoosh server; there is none here. */
    public static void postHandlePush(Context context, Intent intent) {
    }
}
