package com.bralator.audiservice.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.push.PushEvent;

import ly.count.android.sdk.Countly;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity base
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    public Context mContext;
    public Activity mActivity;

    public TextView mToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = this;
        mActivity = this;

        // Set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int primaryDarkColor = ContextCompat.getColor(mContext, R.color.colorPrimaryDark);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(primaryDarkColor);
        }

        int layoutRes = getLayoutRes();
        if (layoutRes != 0) {
            setContentView(layoutRes);
            init();
        }

        String serverUrl = getResources().getString(R.string.countly_server);
        String appKey = getResources().getString(R.string.countly_key);
        Countly.sharedInstance().init(this, serverUrl, appKey);

        mToolbarTitle = findViewById(R.id.toolbar_title);

        Intent intent = getIntent();
        if (intent != null) {
            manageBundleParameters(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Countly.sharedInstance().onStart(mActivity);
        performOnStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        performOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Countly.sharedInstance().onStop();
        performOnStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        performOnResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuRes = getMenuRes();
        if (menuRes != 0) {
            // Add menu items to the action bar if it is present.
            getMenuInflater().inflate(menuRes, menu);
        }

        // Do internal additional operations
        performOnMenuCreation(menu);

        return true;
    }

    /**
     * Base Menus Click Management
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            overrideExitAnimation();
            return true;
        }

        return manageMenuClick(id);
    }

    public void overrideExitAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_out, R.anim.slide_left_right);
    }

    public static void startActivity(Intent intent, Activity mActivity) {
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(mActivity, R.anim.slide_right_left, R.anim.slide_out).toBundle();
        ContextCompat.startActivity(mActivity, intent, bundle);
    }

    /**
     * Get layout resource to inflate
     * @return resource
     */
    public abstract int getLayoutRes();

    /**
     * Get menu resource to inflate
     * @return resource
     */
    public abstract int getMenuRes();

    /**
     * Event called just before the activity is displayed
     * (additional initializations should be done here)
     */
    public abstract void init();

    /**
     * Manage bundle delivered to the activity
     * (additional bundle fields retrieving should be done here)
     *
     * @param intent
     */
    public abstract void manageBundleParameters(Intent intent);

    /**
     * Event called on @onStart
     */
    public abstract void performOnStart();

    /**
     * Event called on @onResume
     */
    public abstract void performOnResume();

    /**
     * Event called on @onPause
     */
    public abstract void performOnPause();

    /**
     * Event called on @onStop
     */
    public abstract void performOnStop();

    /**
     * Event called on menu creation
     *
     * (additional menu inflation operations should be done here)
     * @param menu menu to manage
     */
    public abstract void performOnMenuCreation(Menu menu);

    /**
     * Menu's option click event manager
     * @param id option id
     * @return true if event is consumed
     */
    public abstract boolean manageMenuClick(int id);

    @Subscribe(sticky = true)
    public abstract void onEvent(PushEvent event);

}
