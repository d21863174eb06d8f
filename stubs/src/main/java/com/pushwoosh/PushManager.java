// Stand-in for Pushwoosh 4.x's PushManager: own code written from the app's calls (no push server here).
package com.pushwoosh;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.pushwoosh.notification.AbsNotificationFactory;
import com.pushwoosh.notification.PushData;

public class PushManager {
    private static PushManager sInstance;
    private static boolean sMultiNotificationMode;
    private final Context mContext;
    private AbsNotificationFactory mFactory;

    private PushManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) sInstance = new PushManager(context);
        return sInstance;
    }

    /** Each push gets its own notification instead of replacing the last one. */
    public static void setMultiNotificationMode(Context context) {
        sMultiNotificationMode = true;
    }

    /** The real one starts the session with the Pushwoosh server; there is none here. */
    public void onStartup(Context context) {
    }

    /** The real one registers the device with the push server; there is none here. */
    public void registerForPushNotifications() {
    }

    public void setNotificationFactory(AbsNotificationFactory factory) {
        factory.setContext(mContext);
        mFactory = factory;
    }

    /** What the push service does when a push arrives: the factory builds its notification, which is posted and returned. */
    public Notification onPushReceived(Bundle pushBundle) {
        PushData data = new PushData(mContext, pushBundle);
        mFactory.onPushReceived(data);
        Notification notification = mFactory.onGenerateNotification(data);
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(sMultiNotificationMode ? (int) System.currentTimeMillis() : 0, notification);
        return notification;
    }
}
