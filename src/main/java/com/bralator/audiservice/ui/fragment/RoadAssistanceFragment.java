/*
 * Fragment screen that builds a road-assistance request from three widgets, attaches the latest
 * location fix when one exists, and sends it as a DTO through an AciRequestTask. Location updates
 * start once the Google API client connects, or after the position permission is granted. The
 * location listener only stores the newest fix in mLocation, and the send click reads that field.
 * The task reports back through Starting, which shows the loading group, and Completed, which
 * hides it and shows a success alert only when the result's error code parses to zero, otherwise a
 * failure alert.
 */
package com.bralator.audiservice.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.ClickListener;
import com.bralator.audiservice.listener.IInfoListener;
import com.bralator.audiservice.model.AciRequest;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.task.AciRequestTask;
import com.bralator.audiservice.ui.widget.PrivacyWidget;
import com.bralator.audiservice.ui.widget.ReasonAssistanceWidget;
import com.bralator.audiservice.ui.widget.RoadAssistanceWidget;
import com.bralator.audiservice.util.AlertUtils;
import com.bralator.audiservice.util.GpsUtil;
import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.Utils;
import com.bralator.audiservice.util.soap.VOAEsitoDTO;
import com.bralator.audiservice.util.soap.VOAIServiceEvents;
import com.bralator.audiservice.util.soap.VOAOperationResult;
import com.bralator.audiservice.util.soap.VOARichiestaAssistenzaEsternaDTO;

public class RoadAssistanceFragment extends BaseLocationFragment implements ClickListener, VOAIServiceEvents, IInfoListener {
    public Button mSendButton;
    public RoadAssistanceWidget mServiceWidget;
    public AciRequest mRequest;
    /**
     * Stays null until the first location update arrives; the send click then marks the request as
     * GPS_FAIL instead of setting coordinates.
     */
    public Location mLocation = null;
    public LocationListener mLocationListener;
    public LinearLayout mLoadingGroup;

    public PrivacyWidget mPrivacyWidget;
    public ReasonAssistanceWidget mReasonWidget;


    public RoadAssistanceFragment() {

    }


    /**
     * Returns the GPS state at call time; the alert does not block, so the result does not reflect
     * anything the user changes in settings afterwards.
     */
    private boolean checkGPSEnabled() {
        boolean enabled = GpsUtil.isGPSEnabled(mContext);
        if (!enabled) AlertUtils.alertGPSisNotEnabled(mContext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GpsUtil.openGPSSettings(mActivity);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return enabled;
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_road_assistance;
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

    @Override
    public void manageBundleParameters(Bundle bundle) {

    }

    @Override
    public void init(View view) {
        mServiceWidget = (RoadAssistanceWidget) view.findViewById(R.id.service);
        mServiceWidget.setInfoListener(this);
        mServiceWidget.setClickListener(this);
        mReasonWidget = (ReasonAssistanceWidget) view.findViewById(R.id.reason);
        mReasonWidget.setClickListener(this);
        mPrivacyWidget = (PrivacyWidget) view.findViewById(R.id.widget_privacy);
        mSendButton = (Button) view.findViewById(R.id.send);
        // mySendClickListner is a field initializer, so it already exists when init runs and is
        // not null here.
        mSendButton.setOnClickListener(mySendClickListner);

        // listener GPS
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Logger.d(mFragment, "LOCATION DECT: " + location.getLatitude() + " | " + location.getLongitude());
                // Each update overwrites the previous one, so only the most recent fix is kept for
                // the next send.
                mLocation = location;
            }
        };

        NestedScrollView mainScroll = (NestedScrollView)view.findViewById(R.id.main_scroll);
        // let the scroll view take touches back from the privacy text
        mainScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPrivacyWidget.getPrivacyTextView().getParent().requestDisallowInterceptTouchEvent(false);
                // Returning false leaves the event to the scroll view's normal handling; the
                // listener only clears the parent's disallow-intercept flag.
                return false;
            }
        });

        mLoadingGroup = (LinearLayout) view.findViewById(R.id.loading_group);
    }


    // verify fields validation and send request
    public View.OnClickListener mySendClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the service widget's validation gates sending; the reason widget's type and
            // notes are read as they are.
            if (!mServiceWidget.isValidated()) {
                Toast.makeText(mContext, "Tutti i campi sono obbligatori", Toast.LENGTH_SHORT).show();
                return;
            }

            mRequest = mServiceWidget.buildAciRequest();

            // A send made before any fix has arrived goes out without coordinates rather than
            // waiting for one.
            if (mLocation == null) {
                Logger.d(RoadAssistanceFragment.this, "POSITION is UNSET");
                mRequest.setGPSapproval(AciRequest.GPS_FAIL);
            } else {
                // set geocoding position
                mRequest.setLat(Double.toString(mLocation.getLatitude()));
                mRequest.setLng(Double.toString(mLocation.getLongitude()));

                Logger.d(RoadAssistanceFragment.this, "POSITION is OK!!!!");
                mRequest.setGPSapproval(AciRequest.GPS_OK);

            }

            mRequest.setRequestType(mReasonWidget.getRequestType());
            mRequest.setNote(mReasonWidget.getNotes());

            // The task runs asynchronously with this fragment as its event listener, so the
            // outcome arrives later through Starting and Completed.
            VOARichiestaAssistenzaEsternaDTO request = mRequest.toDto();
            AciRequestTask task = new AciRequestTask(mContext, request, RoadAssistanceFragment.this);
            task.execute();
        }
    };


    @Override
    public void onConnected(Bundle connectionHint) {
        startLocationUpdates(mLocationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and only for the REQUEST_POSITION code; other
        // codes and denials are ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == PermissionUtils.REQUEST_POSITION) {
            if (mGoogleApiClient != null && (mGoogleApiClient.isConnected())) {
                startLocationUpdates(mLocationListener);
            } else if (mGoogleApiClient != null && (!mGoogleApiClient.isConnected())) {
                // When the client is not yet connected, connecting leads to onConnected, which
                // starts the updates; a null client does nothing.
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onClick() {
        Logger.d(this, "onClick!");
        // Invoked by the service and reason widgets; it only hides the soft keyboard.
        Utils.hideSoftKeyboard(mActivity);
    }

    private void setLoadingGroupVisible(boolean visible) {
        // GONE removes the group from layout entirely instead of leaving blank space.
        if (visible) mLoadingGroup.setVisibility(View.VISIBLE);
        else mLoadingGroup.setVisibility(View.GONE);
    }


    @Override
    public void Starting() {
        Logger.d(this, "Starting");
        // The task may call this off the UI thread, so the keyboard and view changes are posted to
        // it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.hideSoftKeyboard(getActivity());
                setLoadingGroupVisible(true);
            }
        });
    }


    @Override
    public void Completed(VOAOperationResult result) {
        Logger.d(this, "Completed");
        final Activity activity = getActivity();
        // If the fragment is detached, no view update or alert is attempted.
        if (activity == null) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoadingGroupVisible(false);
            }
        });
        // A null result hides the loading group but shows no alert at all.
        if (result == null) return;
        try {
            // For example, errorCode "0" parses to 0 and shows success; "12" falls through to the
            // failure alert; a non-numeric code or a Result that is not a VOAEsitoDTO throws and
            // is caught, also ending in failure.
            Integer errorCode = Integer.parseInt(((VOAEsitoDTO) result.Result).errorCode);
            Logger.d(this, "Aci request RESULT CODE = " + errorCode);

            if (errorCode == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertUtils.alertAciRequestSuccess(mContext);
                    }
                });
                // Returning here keeps the failure alert below from also showing after a success.
                return;

            }
        } catch (Exception e) {
            Logger.e("Exception while reading Aci request RESULTS");
        }

        // Reached for any non-zero code or any exception while reading the result.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtils.alertAciRequestFail(mContext);
            }
        });


    }


    @Override
    public void onInfoRequested() {
        // Opens the info dialog through the child fragment manager with an empty tag, in response
        // to the service widget's info request.
        FullScreenDialog.newInstance(mContext).show(getChildFragmentManager(), "");

    }
}
