// Stand-in for Pushwoosh 4.x's PushData: own code written from the app's calls.
// Push Bundle keys: header, title (the message), i (small icon name), b (big picture URL), l (large icon URL),
// s (sound name), vib ("1" = vibrate).
package com.pushwoosh.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;
import java.net.URL;

public class PushData {
    private final Context mContext;
    private final Bundle mExtras;

    public PushData(Context context, Bundle pushBundle) {
        mContext = context;
        mExtras = pushBundle;
    }

    public String getHeader() {
        return mExtras.getString("header");
    }

    public String getMessage() {
        return mExtras.getString("title");
    }

    public String getTicker() {
        return mExtras.getString("title");
    }

    /** The drawable named by the push, or the app's icon. */
    public int getSmallIcon() {
        String name = mExtras.getString("i");
        int id = name == null ? 0 : mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id != 0 ? id : mContext.getApplicationInfo().icon;
    }

    public Bitmap getBigPicture() {
        return loadBitmap(mExtras.getString("b"));
    }

    public Bitmap getLargeIcon() {
        return loadBitmap(mExtras.getString("l"));
    }

    public String getSound() {
        return mExtras.getString("s");
    }

    public boolean getVibration() {
        return "1".equals(mExtras.getString("vib"));
    }

    public Bundle getExtras() {
        return mExtras;
    }

    private static Bitmap loadBitmap(String url) {
        if (url == null) return null;
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
