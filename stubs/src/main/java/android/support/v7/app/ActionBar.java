// Stand-in for the Android support library's v7 ActionBar: own code written from the app's calls.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

/** Hands each call to the framework action bar it wraps. */
public class ActionBar {
    final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        mBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        mBar.setHomeAsUpIndicator(indicator);
    }
}
