/*
 * Gives BaseFragment the fragment_ready_delivery layout and adds no behaviour of its own, since
 * every hook it overrides is empty.
 */
package com.bralator.audiservice.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.bralator.audiservice.R;

public class ReadyDeliveryFragment extends BaseFragment {
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_ready_delivery;
    }

    /**
     * Bundle arguments are ignored, so anything passed to this fragment has no effect here.
     */
    @Override
    public void manageBundleParameters(Bundle bundle) {

    }

    /**
     * No views from the layout are looked up or configured.
     */
    @Override
    public void init(View view) {

    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnDestroy() {

    }

    @Override
    public void performOnPause() {

    }
}
