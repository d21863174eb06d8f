/*
 * Opens the deadline editor. manageBundleParameters stores the DeadlineFragment.DEADLINE_ID value
 * from the bundle, and init loads a DeadlineDetailFragment into R.id.container, built without an
 * id for a new deadline or with the stored id otherwise.
 */
package com.bralator.audiservice.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.bralator.audiservice.R;
import com.bralator.audiservice.ui.fragment.DeadlineDetailFragment;
import com.bralator.audiservice.ui.fragment.DeadlineFragment;

public class DeadlineDetailActivity extends BaseDetailActivity {

    /**
     * -1 marks that no deadline id was received; it keeps that value until manageBundleParameters
     * stores one.
     */
    public int mDeadlineId = -1;

    @Override
    public void init() {
        loadFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_deadline_detail;
    }

    @Override
    public int getMenuRes() {
        return 0;
    }

    @Override
    public String getToolbarTitle() {
        return "Crea una nuova scadenza";
    }

    @Override
    public boolean manageMenuClick(int itemClick) {
        return false;
    }

    @Override
    public void manageSavedInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void manageBundleParameters(Bundle bundle) {

        mDeadlineId = bundle.getInt(DeadlineFragment.DEADLINE_ID);
    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnMenuCreation(Menu mMenu) {

    }

    @Override
    public void performOnBackPressed() {

    }


    /**
     * Reads mDeadlineId at call time, so the existing-deadline variant is chosen only if
     * manageBundleParameters ran before init.
     */
    private void loadFragment() {

        DeadlineDetailFragment tmpFragment;

        if (mDeadlineId == -1)
            tmpFragment = DeadlineDetailFragment.newInstance();
        else
            tmpFragment = DeadlineDetailFragment.newInstance(mDeadlineId);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The "deadline" tag lets the fragment be looked up again through the fragment manager.
        transaction.replace(R.id.container, tmpFragment, "deadline");
        transaction.commit();

    }
}
