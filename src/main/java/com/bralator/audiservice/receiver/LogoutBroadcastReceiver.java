/*
 * Reacts to a logout broadcast: it reopens MainActivity with a "goTo" value of "login", resets the
 * custom-tab flag, then runs the app's logout routine.
 */
package com.bralator.audiservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralator.audiservice.config.App;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.util.Logger;

/**
 * BroadcastReceiver class responsible for logout action.
 */
public class LogoutBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(LogoutBroadcastReceiver.class.getSimpleName(), "Received logout");
        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP finishes activities above an existing MainActivity, so the login request
        // reaches that instance instead of remaining under other screens.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("goTo", "login");
        MainActivity.customTabOpened = false;
        context.startActivity(launchIntent);
        App.performUserLogout(context);
    }

}
