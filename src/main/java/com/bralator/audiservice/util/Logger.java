/*
 * Formats messages and writes them to Android's log. The message-and-arguments overloads of i, e
 * and w pass through getLogString and log under the shared TAG, dropping empty results;
 * e(Activity, String) tags by the activity's class name instead.
 */
package com.bralator.audiservice.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Utility class to manage the Log operation in the application.
 *
 */
public class Logger {

    /**
     * Tag used by the format-string overloads and by w(Throwable).
     */
    public final static String TAG = "AudiService";

    /**
     * With no arguments the message is returned untouched, so a literal '%' is not read as a
     * format; otherwise String.format applies, e.g. ("id %d", 7) gives "id 7".
     */
    public static String getLogString(String msg, Object... args) {
        if (args.length == 0) {
            return msg;
        } else {
            return String.format(msg, args);
        }
    }

    public static void i(String msg, Object... args) {
        String log = getLogString(msg, args);
        // An empty result is skipped rather than logged as a blank entry.
        if (log.length() > 0) {
            Log.i(TAG, log);
        }
    }

    public static void v(String msg, Object... args) {
    }

    public static void v(Context c, String msg, Object... args) {
    }

    public static void d(String msg, Object... args) {
    }

    public static void e(String msg, Object... args) {
        String log = getLogString(msg, args);
        if (log.length() > 0) {
            Log.e(TAG, log);
        }
    }

    public static void w(String msg, Object... args) {
        String log = getLogString(msg, args);
        if (log.length() > 0) {
            Log.w(TAG, log);
        }
    }

    public static void w(Throwable t) {
        // Log.w with a Throwable records its stack trace under TAG.
        Log.w(TAG, t);
    }

    public static void e(AsyncTask task, String msg) {
    }

    public static void e(Activity activity, String msg) {
        // A null activity or empty message returns before logging.
        if (activity == null || msg.length() <= 0) {
            return;
        }
        // The runtime class's simple name becomes the tag, e.g. "MainActivity".
        String tag = activity.getClass().getSimpleName();
        if (msg.length() > 0) {
            Log.e(tag, msg);
        }
    }

    public static void d(ViewGroup v, String msg) {
    }

    public static void e(ViewGroup v, String msg) {
    }

    public static void v(Activity a, String msg) {
    }

    public static void v(android.support.v4.app.Fragment f, String msg) {
    }

    public static void v(Fragment f, String msg) {
    }

    public static void d(android.support.v4.app.Fragment f, String msg) {
    }

    public static void d(Fragment f, String msg) {
    }

    public static void d(AsyncTask task, String msg) {
    }

    public static void d(Activity a, String msg) {
    }
}
