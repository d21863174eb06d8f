/*
 * Shows the splash layout and, after Constant.SPLASHSCREEN_DURATION, opens MainActivity and
 * finishes itself. performOnStart schedules the switch on mHandler, and performOnStop removes
 * anything still pending. Leaving before the delay ends therefore cancels the launch, and coming
 * back restarts the full delay.
 */
package com.bralator.audiservice.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.Menu;

import com.bralator.audiservice.R;
import com.bralator.audiservice.config.Constant;
import com.bralator.audiservice.model.push.PushEvent;

public class SplashscreenActivity extends BaseActivity {

    public Handler mHandler = new Handler();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_splashscreen;
    }

    @Override
    public int getMenuRes() {
        return 0;
    }

    @Override
    public void performOnMenuCreation(Menu iMenu) {

    }

    @Override
    public boolean manageMenuClick(int iId) {
        return false;
    }

    @Override
    public void manageBundleParameters(Intent iIntent) {

    }

    @Override
    public void init() {

    }

    @Override
    public void performOnStart() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent lIntent = new Intent(SplashscreenActivity.this, MainActivity.class);
                startActivity(lIntent);
                finish();
            }
        }, Constant.SPLASHSCREEN_DURATION);
    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {
        // A null token removes every pending callback and message, including the delayed launch
        // posted in performOnStart.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEvent(PushEvent iEvent) {

    }
}
