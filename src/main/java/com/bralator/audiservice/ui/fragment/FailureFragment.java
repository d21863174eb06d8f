/*
 * Shows one large call button that calls the number in R.string.failure_phone when the CALL_PHONE
 * permission is granted, and otherwise asks for that permission through PermissionUtils. The
 * lifecycle hooks and bundle handling do nothing.
 */
package com.bralator.audiservice.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.bralator.audiservice.R;
import com.bralator.audiservice.permission.PermissionUtils;

public class FailureFragment extends BaseFragment {
    public Button mCallButton;

    @Override
    public void init(View v) {

        mCallButton = (Button) v.findViewById(R.id.call);
        // setTextSize(float) uses scaled pixels, so the label grows with the user's font setting.
        mCallButton.setTextSize(36);

        mCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start a phone app

                    if (ContextCompat.checkSelfPermission(mFragment.getActivity(),
                            Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {

                        // trim removes surrounding whitespace from the resource, so " 123 "
                        // becomes "tel:123".
                        String uri = "tel:" + getResources().getString(R.string.failure_phone).trim() ;

                        // ACTION_CALL starts the call directly without a dialer step, which is why
                        // the permission check above is required.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);

                    } else {
                        // On this branch no call is started on this tap; only the permission
                        // request is made.
                        PermissionUtils.requestCallPermission(mActivity);
                    }

            }
        });

    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnDestroy() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_failure;
    }

    @Override
    public void manageBundleParameters(Bundle b) {

    }
}
