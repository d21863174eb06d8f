/*
 * Schedules and cancels reminder alarms for deadlines and receives them when they fire. setAlarm
 * picks a new id, builds a broadcast PendingIntent back to this receiver that carries the title,
 * registers a wake-up alarm at the reminder time, and returns the id. cancelAlarm rebuilds a
 * matching PendingIntent from that id to remove the alarm. onReceive passes the title on to
 * DeadlineNotificationService. The static counter is shared by all callers and is only changed
 * inside the synchronized setAlarm.
 */
package com.bralator.audiservice.localNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.service.DeadlineNotificationService;
import com.bralator.audiservice.util.Logger;

/**
 * Schedules the reminder of a Deadline and, when it fires, has the reminder notification posted.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String REMINDER_TITLE = "reminder_title";

    /**
     * The last id handed out. It starts at 0 in each process.
     */
    private static int sLastNotificationId;

    /**
     * Schedules an exact alarm at the deadline's reminder time.
     *
     * @return the id of the new notification, needed to cancel it
     */
    public static synchronized int setAlarm(Context context, Deadline deadline) {
        // seconds since 1970 keep ids apart across restarts, the counter within one second
        sLastNotificationId = Math.max(sLastNotificationId + 1, (int) (System.currentTimeMillis() / 1000));
        // For example, if the last id was 5000 and the clock reads 5000 s, the new id is 5001.
        // After a restart the counter is 0, so the clock reading is used.
        int notificationId = sLastNotificationId;

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(REMINDER_TITLE, deadline.getTitle());
        // Using the notification id as the request code keeps each alarm's PendingIntent distinct.
        // With the same code, FLAG_UPDATE_CURRENT would replace the extras of the existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An absolute wall-clock time in ms, as RTC_WAKEUP expects.
        long time = deadline.getScheduledReminder().getTimeInMillis();
        // From KitKat on, set may be deferred or batched, so setExact is used to keep the reminder
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
        Logger.d("Alarm " + notificationId + " set for " + deadline.getTitle());
        return notificationId;
    }

    public static void cancelAlarm(Context context, int notificationId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // PendingIntent matching ignores extras. An intent without the title, with the same
        // request code, therefore finds the alarm's PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Also cancels the PendingIntent itself, not only the alarm registered with it.
        pendingIntent.cancel();
        Logger.d("Alarm " + notificationId + " cancelled");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, DeadlineNotificationService.class);
        // The title goes to the service unchanged, null if the broadcast lacked it.
        service.putExtra(REMINDER_TITLE, intent.getStringExtra(REMINDER_TITLE));
        context.startService(service);
    }
}
