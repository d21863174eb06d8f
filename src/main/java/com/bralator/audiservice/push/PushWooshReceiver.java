/*
 * Handles an incoming push broadcast. The push library first turns the intent into extras, and the
 * receiver then opens MainActivity with those extras plus their JSON form. Next it posts a sticky
 * PushEvent whose title depends on the payload keys, and finally it returns the intent to the
 * library for post-handling. The pre-handle and post-handle calls bracket the app's own work.
 * debugBundle only logs the keys of a bundle.
 */
package com.bralator.audiservice.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pushwoosh.internal.PushManagerImpl;
import com.bralator.audiservice.model.push.PushEvent;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.util.Logger;

import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PushWooshReceiver extends BroadcastReceiver {

    public static final String TAG = PushWooshReceiver.class.getSimpleName();
    public static final String PUSH_BUNDLE = "pushBundle";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Log.e(TAG, "---------------- Push ----------------");

        // A null result ends handling here, so no activity is started, no event is posted and
        // postHandlePush is skipped.
        Bundle extras = PushManagerImpl.preHandlePush(context, intent);
        if (extras == null) {
            return;
        }
        JSONObject jsonObject = PushManagerImpl.bundleToJSON(extras);

        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntent.putExtras(extras);
        launchIntent.putExtra("PUSH_RECEIVE_EVENT", jsonObject.toString());
        context.startActivity(launchIntent);

        PushEvent pushEvent = new PushEvent();
        if (jsonObject != null) {
            try {
                boolean containsTitle = jsonObject.has("title");
                boolean containsRemindMeInfo = jsonObject.has("rm");
                // A payload with "h" or "rm" gets an empty title even if it also has "title";
                // otherwise the title is copied when present, or left at PushEvent's default.
                if (jsonObject.has("h") || containsRemindMeInfo) {
                    // set title as Empty String for these pushes
                    pushEvent.title = "";
                } else if (containsTitle) {
                    pushEvent.title = jsonObject.getString("title");
                }

            } catch (Exception e) {
                Logger.e("Push exception: " + e.getLocalizedMessage());
            }
        }
        // Sticky posting keeps this event, so subscribers that register later still receive the
        // latest PushEvent.
        EventBus.getDefault().postSticky(pushEvent);

        PushManagerImpl.postHandlePush(context, intent);

    }

    public static void debugBundle(Bundle extras) {

        Set<String> keys = extras.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            Log.d("Push bunlde", key + " is a key in the bundle");
        }
    }
}
