/*
 * Builds the system notification for each incoming push, acting as the notification factory the
 * push library calls with the payload. onGenerateNotification copies header, message, ticker and
 * icons into a compat builder and attaches a tap action that opens MainActivity with the push
 * extras. It then picks a big-picture or big-text style, builds the notification, and applies
 * sound, vibration and cancel settings through base-class helpers. The other two callbacks are
 * empty.
 */
package com.bralator.audiservice.push;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pushwoosh.notification.AbsNotificationFactory;
import com.pushwoosh.notification.PushData;
import com.bralator.audiservice.R;
import com.bralator.audiservice.ui.activity.MainActivity;

public class AudiPushfactory extends AbsNotificationFactory {
    /**
     * Holds the payload of the most recent notification built; each call to onGenerateNotification
     * overwrites it.
     */
    public PushData mPushData;

    @Override
    public void onPushReceived(PushData pushData) {

    }

    @Override
    public void onPushHandle(Activity activity) {

    }

    @Override
    public Notification onGenerateNotification(PushData pushData) {
        mPushData = pushData;
        Log.e("AudiPushfactory", "action size ");
        Context context = getContext();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(getContentFromHtml(pushData.getHeader()));
        notificationBuilder.setContentText(getContentFromHtml(pushData.getMessage()));
        notificationBuilder.setSmallIcon(pushData.getSmallIcon());
        notificationBuilder.setTicker(getContentFromHtml(pushData.getTicker()));
        notificationBuilder.setWhen(System.currentTimeMillis());
        addRemoteActions(notificationBuilder, pushData);

        // With a picture, the message becomes the summary line under the image; without one, the
        // full message is shown as expandable big text.
        if (pushData.getBigPicture() != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(pushData.getBigPicture())
                    .setSummaryText(getContentFromHtml(pushData.getMessage())));
        } else {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(getContentFromHtml(pushData.getMessage())));
        }

        notificationBuilder.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

        if (pushData.getLargeIcon() != null) {
            notificationBuilder.setLargeIcon(pushData.getLargeIcon());
        }

        // Sound, vibration and cancel are applied after build because those base-class helpers
        // take the finished Notification, not the builder.
        Notification notification = notificationBuilder.build();

        addSound(notification, pushData.getSound());
        addVibration(notification, pushData.getVibration());

        addCancel(notification);
        return notification;
    }

    private void addRemoteActions(NotificationCompat.Builder notificationBuilder, PushData pushData) {

        Bundle bundle = pushData.getExtras();
        Context context = getContext();
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtras(bundle);
        // The request code is the current time cast to int, which keeps the low 32 bits and can be
        // negative. Notifications built in different milliseconds therefore get separate
        // PendingIntents. With FLAG_UPDATE_CURRENT, a shared code would make earlier notifications
        // open with the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
    }
}
