package com.bralator.audiservice.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.pushwoosh.PushManager;
import com.bralator.audiservice.R;
import com.bralator.audiservice.push.AudiPushfactory;
import com.bralator.audiservice.util.FontsOverride;
import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.SharedPrefs;

import io.fabric.sdk.android.Fabric;

import ly.count.android.sdk.Countly;

/**
 * The Application class.
 */
public class App extends Application {

    public static PushManager mPushManager;

    @Override
    public void onCreate() {
        super.onCreate();

        //activate crashlitics
        Fabric.with(this, new Crashlytics());

        //custom font
        FontsOverride.setDefaultFont(this, "DEFAULT", getResources().getString(R.string.font_regular));

        //Countly initialization
        String countlyServer = getResources().getString(R.string.countly_server);
        String countlyKey = getResources().getString(R.string.countly_key);
        Countly.sharedInstance().init(this, countlyServer, countlyKey);

        //Pushwoosh configuration
        setupPush();

        //Facebook initialization
        FacebookSdk.InitializeCallback fbCallback = new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                Logger.d("Facebook initialized");
            }
        };
        FacebookSdk.sdkInitialize(getApplicationContext(), fbCallback);
        AppEventsLogger.activateApp(this);
    }

    /**
     * Pushwoosh configuration, start push notifications
     */
    public void setupPush() {
        /*
         * Pushwoosh initialization for the default Push Notification type
         */
        mPushManager = PushManager.getInstance(this);

        // set multi notificaitons mode
        PushManager.setMultiNotificationMode(this);

       try {
              // start push notifications for the default pw project
              mPushManager.onStartup(this);
        } catch (Exception e) {
            // push notifications are not available or AndroidManifest.xml is not setup properly
            Log.e(App.class.getSimpleName(), "push notifications are not available or AndroidManifest.xml is not configured properly");
        }

        // registering for push notifications
       mPushManager.registerForPushNotifications();

        //override factory to manage push notifications
        mPushManager.setNotificationFactory(new AudiPushfactory());
    }

    /**
     * Logout the current user
     * @param context
     */
    public static void performUserLogout(Context context) {
        SharedPrefs.setUserLogged(context, false);
        SharedPrefs.setLoginToken(context, "");
    }

}
