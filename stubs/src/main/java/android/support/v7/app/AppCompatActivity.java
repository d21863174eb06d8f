// Stand-in for the Android support library's AppCompatActivity: own code written from the app's calls.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/** The v7 Toolbar (an android.widget.Toolbar) becomes the framework action bar; ActionBar wraps that one. */
public class AppCompatActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        mSupportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) return null;
        if (mSupportActionBar == null || mSupportActionBar.mBar != bar) mSupportActionBar = new ActionBar(bar);
        return mSupportActionBar;
    }
}
