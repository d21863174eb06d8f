/*
 * Shows an accident-help screen with a titled header and a large call button that dials a fixed
 * service number straight away when the phone-call permission is held, and otherwise asks for it.
 * The lifecycle and bundle hooks do nothing here.
 */
package com.bralator.audiservice.ui.fragment.contacts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.bralator.audiservice.R;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.ui.fragment.BaseFragment;
import com.bralator.audiservice.ui.widget.HeaderTextWidget;

public class AccidentFragment extends BaseFragment{
    @Override
    public void init(View root) {
        HeaderTextWidget header = (HeaderTextWidget) root.findViewById(R.id.header_accident);
        header.setupDescription(R.string.case_accident_title, R.string.case_accident_content);

        Button callButton = (Button)root.findViewById(R.id.call);
        // A plain number passed to setTextSize is read in scaled pixels (sp).
        callButton.setTextSize(36);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission is checked on every tap because ACTION_CALL places the call
                // without a dialer step and needs CALL_PHONE at that moment.
                int permissionCheck = ContextCompat.checkSelfPermission(mFragment.getActivity(), android.Manifest.permission.CALL_PHONE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    // trim keeps stray whitespace in the resource out of the tel: URI.
                    String uri = "tel:" + getResources().getString(R.string.failure_phone).trim();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }else{
                    // Nothing retries the call once permission is granted, so the user must tap
                    // again.
                    PermissionUtils.requestCallPermission(mActivity);
                }
            }
        });
    }

    @Override
    public void manageBundleParameters(Bundle arguments) {

    }

    @Override
    public int getLayoutResource() {
        // This layout must contain header_accident and call, which init looks up.
        return R.layout.fragment_accident;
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
    public void performOnResume() {

    }

    @Override
    public void performOnDestroy() {

    }
}
