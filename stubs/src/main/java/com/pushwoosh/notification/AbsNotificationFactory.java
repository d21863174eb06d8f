// Stand-in for Pushwoosh 4.x's AbsNotificationFactory: own code written from the app's calls.
package com.pushwoosh.notification;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

public abstract class AbsNotificationFactory {
    private Context mContext;

    public abstract Notification onGenerateNotification(PushData pushData);

    public abstract void onPushReceived(PushData pushData);

    public abstract void onPushHandle(Activity activity);

    /** Set by PushManager.setNotificationFactory. */
    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public CharSequence getContentFromHtml(String content) {
        return content == null ? null : Html.fromHtml(content);
    }

    /** The named raw sound of the app, or the default sound when the push names none. */
    public void addSound(Notification notification, String sound) {
        int id = TextUtils.isEmpty(sound) ? 0 : mContext.getResources().getIdentifier(sound, "raw", mContext.getPackageName());
        if (id != 0) {
            notification.sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + id);
        } else {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
    }

    public void addVibration(Notification notification, boolean vibration) {
        if (vibration) notification.defaults |= Notification.DEFAULT_VIBRATE;
    }

    public void addCancel(Notification notification) {
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }
}
