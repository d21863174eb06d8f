package com.bralator.audiservice.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.util.Logger;

import ly.count.android.sdk.Countly;

/**
 * Activity base
 *
 */
public abstract class BaseDetailActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    public Context mContext;
    public Activity mActivity;
    public LinearLayout mContentContainer;
    public TextView mToolbarTitle;

    public Toolbar mToolbar;
    public DrawerLayout mDrawerLayout;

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

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            manageBundleParameters(extras);
        }

        if (getLayoutRes() != 0) {

            setContentView(R.layout.activity_base_detail);

            mContentContainer = findViewById(R.id.framelayout_container);
            View.inflate(mContext, getLayoutRes(), mContentContainer);

            setupToolbar();

            init();

            if (savedInstanceState != null) {
                manageSavedInstanceState(savedInstanceState);
            }
        }

        String serverUrl = getResources().getString(R.string.countly_server);
        String appKey = getResources().getString(R.string.countly_key);
        Countly.sharedInstance().init(this, serverUrl, appKey);
    }

    private void setupToolbar() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mToolbar = findViewById(R.id.toolbar);

        customizeToolbarAppearance();

        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarTitle.setSelected(true);

        String toolbarTitle = getToolbarTitle();
        if (toolbarTitle != null) {
            mToolbarTitle.setText(toolbarTitle);
        }

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back));
        }
    }

    private void customizeToolbarAppearance() {
        ImageView toolbarImage = findViewById(R.id.toolbar_image);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);

        boolean isRoundedImage = this.getResources().getBoolean(R.bool.toolbar_detail_image);
        boolean isTextOverImage = this.getResources().getBoolean(R.bool.toolbar_detail_text);

        if (isRoundedImage && toolbarImage != null) {
            toolbarImage.setVisibility(View.VISIBLE);
        } else if (toolbarImage != null) {
            toolbarImage.setVisibility(View.INVISIBLE);
        }

        if (isTextOverImage && toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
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
    public void onBackPressed() {
        overrideExitAnimation();
        performOnBackPressed();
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
        try {
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(mActivity, R.anim.slide_right_left, R.anim.slide_out).toBundle();
            ContextCompat.startActivity(mActivity, intent, bundle);
        } catch (Exception e) {
            Logger.e("Unable to start activity");
        }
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
     * @param bundle
     */
    public abstract void manageBundleParameters(Bundle bundle);

    /**
     * Manage saved instance
     * (saved instance retrieving should be done here)
     *
     * @param savedInstanceState
     */
    public abstract void manageSavedInstanceState(Bundle savedInstanceState);

    /**
     * Event called on @onStart
     */
    public abstract void performOnStart();

    /**
     * Event called on @onPause
     */
    public abstract void performOnPause();

    /**
     * Event called on @onStop
     */
    public abstract void performOnStop();

    /**
     * Event called on device back pressed
     */
    public abstract void performOnBackPressed();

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

    /**
     * Get title for toolbar
     * @return toolbar title (can be null)
     */
    public abstract String getToolbarTitle();

}
