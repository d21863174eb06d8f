/*
 * A screen fragment that only supplies its layout resource; it overrides every other BaseFragment
 * hook with an empty body, so it adds no behavior of its own.
 */
package com.bralator.audiservice.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.bralator.audiservice.R;

public class TrafficFragment extends BaseFragment {

    /**
     * Fragments need a public no-argument constructor so Android can recreate them itself, for
     * example after a configuration change.
     */
    public TrafficFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_traffic;
    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnDestroy() {

    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnStop() {

    }

    /**
     * Any arguments passed in the bundle are ignored here.
     */
    @Override
    public void manageBundleParameters(Bundle bundle) {

    }

    @Override
    public void init(View view) {

    }
}
