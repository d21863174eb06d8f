/*
 * Posts a reminder notification when an alarm delivers an intent. onCreate stores the application
 * context in a static field. onHandleIntent then reads the reminder title extra into a field, and
 * showNotification builds and posts a notification titled with a fixed string resource and showing
 * that title as its text. Tapping it opens MainActivity and dismisses it.
 */
package com.bralator.audiservice.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bralator.audiservice.R;
import com.bralator.audiservice.localNotification.AlarmReceiver;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.util.Logger;

public class DeadlineNotificationService extends IntentService {

    public static final String SERVICE_NAME = "DeadLineNotificationService";
    public static Context mContex;
    public String mNotificationTitle = "";

    public DeadlineNotificationService() {
        super(SERVICE_NAME);
    }

    @Override
    public void onHandleIntent(Intent workIntent) {
        // If the extra is absent this is null, and the notification shows no body text.
        mNotificationTitle = workIntent.getStringExtra(AlarmReceiver.REMINDER_TITLE);
        showNotification();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContex = this.getApplicationContext();
    }

    private void showNotification() {

        String contentTitle = getString(R.string.promemoria);
        Intent action = new Intent(this, com.bralator.audiservice.ui.activity.MainActivity.class);
        // Request code 0 with an extra-free intent means every reminder shares one PendingIntent.
        // Nothing per reminder is overwritten, since no extras are carried.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, action, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(getNotificationIcon())
                .setTicker(contentTitle)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle(contentTitle)
                .setContentText(mNotificationTitle)
                .setContentIntent(pendingIntent);
        // A time-based id keeps each reminder as its own notification instead of replacing one
        // posted earlier under a fixed id.
        int notificationId = getNotificationId();

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
        Logger.d("Deadline Notification service ended");
    }

    /**
     * Gets an id for the notification based on the current time
     *
     * @return The ID that was generated from the current time
     */
    private int getNotificationId() {
        // The long-to-int cast keeps only the low 32 bits, so ids can be negative and repeat after
        // 2^32 ms, about 49.7 days.
        return (int) System.currentTimeMillis();
    }

    /**
     * Gets the notification icon
     *
     * @return The launcher icon resource
     */
    private int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }
}
