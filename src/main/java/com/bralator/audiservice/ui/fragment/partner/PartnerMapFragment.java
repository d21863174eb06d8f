/*
 * Shows partners on a Google map as clustered markers around the user's position. init inflates
 * the views, builds the location listener and asks for the map asynchronously. The map and the
 * Play services connection arrive in either order, so onMapReady and onConnected each start
 * location updates only once the other has happened. After that, the first location fix and every
 * camera change call requestPatner, which measures the visible area, fetches partners for it and
 * swaps the cluster manager's markers, keeping the currently selected partner in place.
 */
package com.bralator.audiservice.ui.fragment.partner;

import android.Manifest;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.GridBasedAlgorithm;
import com.bralator.audiservice.R;
import com.bralator.audiservice.bolts.TaskManager;
import com.bralator.audiservice.map.MapUtils;
import com.bralator.audiservice.map.MarkerRender;
import com.bralator.audiservice.map.MultiListener;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.ui.fragment.BaseLocationFragment;
import com.bralator.audiservice.util.AlertUtils;
import com.bralator.audiservice.util.GpsUtil;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Partner Map .
 */
public class PartnerMapFragment extends BaseLocationFragment implements OnMapReadyCallback{

    /**
     * Request code passed to startResolutionForResult in onConnectionFailed; the resolution result
     * comes back to the activity under this code.
     */
    public static final int REQUEST_RESOLVE_ERROR = 1001;

    public GoogleMap mMap;
    public SupportMapFragment mMapFragment;

    /**
     * Set together with mLastRadius and mLastZoom by getMapCurrentDiameter(true). requestPatner
     * sends this center's coordinates, so it has to be set before a request goes out.
     */
    public Location mLastCenter;
    public float mLastZoom;

    public MultiListener mMultiListener;
    public ClusterManager<Partner> mClusterManager;
    public MarkerRender mRender;

    public LocationListener mLocationListener;

    public RelativeLayout mContainer;
    public Location mLocation = null;
    /**
     * -1 means the visible area has not been measured yet; the first getMapCurrentDiameter(true)
     * replaces it.
     */
    public int mLastRadius = -1;
    /**
     * Every partner request gets a token from this one source.
     */
    public CancellationTokenSource mCancellationResource = new CancellationTokenSource();

    /**
     * Partners from the last non-empty result, which are the ones currently in the cluster
     * manager; removeAllMarkers walks this list to take them off again.
     */
    public ArrayList<Partner> mPartnerList = new ArrayList<>();

    public LinearLayout mLoadingGroup;

    /**
     * onMapReady sets isMapReady and onConnected sets isPlayServicesConnected. Whichever of the
     * two runs second sees the other flag and starts location updates.
     */
    public boolean isMapReady = false;
    public boolean isPlayServicesConnected = false;
    public boolean mResolvingError = false;//Set while a Google Play services connection error is being resolved
    public boolean hasAskedForGps = false;


    //Requests the partners every time the camera moves
    public GoogleMap.OnCameraChangeListener myCameraListener = new GoogleMap.OnCameraChangeListener(){
        @Override
        public void onCameraChange(CameraPosition position) {
            updateMapIfNeeded(position);
            Logger.d(PartnerMapFragment.this, "My CAMERA Changed Listener");
        }
    };

    public LinearLayout mMapContainer;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_patner_map;

    }

    @Override
    public void init(View v) {

        if(v == null)
            return;


        mContainer = (RelativeLayout) v.findViewById(R.id.container);
        mMapContainer = (LinearLayout) v.findViewById(R.id.map_container);

        mLoadingGroup = (LinearLayout) v.findViewById(R.id.loading_group);
        // Stays hidden until requestPatner shows it for a request; the task continuation hides it
        // again.
        mLoadingGroup.setVisibility(View.GONE);

        TextView loadingText = (TextView) v.findViewById(R.id.loading_text);
        // Fades from 0 to 1 in 200 ms and back again, with no end, so the loading text blinks the
        // whole time the group is visible.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        loadingText.startAnimation(anim);

        mMapFragment =(SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);


        // This listener only gets fixes through startLocationUpdates, which runs after onMapReady
        // has set mMap, so mMap is not null inside it.
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Logger.d(PartnerMapFragment.this.mFragment, "LOCATION DECT: " + location.getLatitude() + " | " + location.getLongitude());

                //Check for the First Time the position has changed -> Request Partner ->Make a camera animation
                if(mLocation == null || mPartnerList.size() == 0){//The First time it is called the mLocation is null -> Request Partner around
                    // getMapCurrentDiameter(true) runs as the argument, so it stores mLastCenter
                    // before requestPatner reads it. mLocation is assigned only after this line.
                    // On the very first fix, requestPatner therefore still sees null and returns,
                    // and the request comes from the camera change caused by the animation below.
                    requestPatner(getMapCurrentDiameter(true));//Get Partner from current Map Diameter
                    // Zooms to 11.5 on the fix, which also sets off the camera listeners.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 11.5f));
                }
                mLocation = location;
            }
        };

        // onMapReady is called later. Until then mMap and mClusterManager are null.
        mMapFragment.getMapAsync(this);


    }

    /**
     * Returns the GPS state at the time of the call. Answering the dialog does not change the
     * result. The positive button only opens the system settings.
     */
    private boolean checkGPSEnabled(){
        boolean GPSEnabled = GpsUtil.isGPSEnabled(mContext);
        if(!GPSEnabled){
            AlertUtils.alertGPSisNotEnabled(mContext, new DialogInterface.OnClickListener() {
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
        }
        return GPSEnabled;
    }

    public void requestPatner(int diameter){
        // Without a known user location no request is sent, and the loading group stays hidden.
        if (mLocation == null) {
            Logger.e("mLocation is NULL in " + PartnerMapFragment.class.getSimpleName());
            return;
        }
        Logger.e("requestPatner SUCCESSFULL" + PartnerMapFragment.class.getSimpleName());

        mLoadingGroup.setVisibility(View.VISIBLE);
        // Only the diameter and the saved center are sent; mLocation itself is used only as the
        // guard above.
        Task<List<Partner>> task = TaskManager.getPartnerList(diameter, mLastCenter.getLatitude(), mLastCenter.getLongitude(), mCancellationResource.getToken());


        // continueWith runs whether the task succeeded, failed or was cancelled, so the loading
        // group is hidden in each case.
        task.continueWith(new Continuation<List<Partner>, Object>() {
            @Override
            public Object then(Task<List<Partner>> task) throws Exception {

                mLoadingGroup.setVisibility(View.GONE);
                //Problem in Task Return
                if(task.isFaulted() || task.getResult() == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertUtils.alertPartnerError(mContext);
                        }
                    });
                    return null;
                }
                if(task.isCancelled()) {
                    return null;
                }
                //Update the Map with the new markers
                List<Partner> partnerList = task.getResult();

                // An empty result returns before any markers are removed. The previous markers and
                // mPartnerList stay as they were, and only the toast is shown.
                if (partnerList.size() == 0) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "Nessun partner trovato nell'area", Toast.LENGTH_SHORT).show();
                        }
                    });
                return null;
                }

                //First remove the current Partners from the cluster manager
                removeAllMarkers();

                // removeAllMarkers has to run first, because it reads the old contents of this
                // list to know which items to remove.
                mPartnerList.clear();
                mPartnerList.addAll(partnerList);

                // Example: old list A, B, C with B selected, new list B, D. A and C are removed
                // and D is added, while B's existing marker is left alone, so it is never added
                // twice. cluster() runs after each added item, so the markers are reclustered once
                // per partner.
                for (Partner pat : partnerList) {
                    //Skip the partner that is currently selected
                    if((mRender.getLastSelectedPatner() != null) && pat.getKvpsid().equalsIgnoreCase(mRender.getLastSelectedPatner().getKvpsid())){
                        continue;
                    }
                    mClusterManager.addItem(pat);
                    mClusterManager.cluster();
                }


                return null;
            }
        });
    }

    private void removeAllMarkers(){
        for (Partner pat : mPartnerList) {
            //Keep the partner that is currently selected
            if((mRender.getLastSelectedPatner() != null) &&  pat.getKvpsid().equalsIgnoreCase(mRender.getLastSelectedPatner().getKvpsid())){
                continue;
            }
            mClusterManager.removeItem(pat);
        }
    }


    /**
     * Both branches make the same call. Every camera change re-measures the visible area and sends
     * a new request for it.
     */
    private void updateMapIfNeeded(CameraPosition position){

        //Get new center and current radius
        if(mLastCenter != null && mLastRadius != -1){
            requestPatner(getMapCurrentDiameter(true));
        }else {
            requestPatner(getMapCurrentDiameter(true));
        }

    }


    private int getMapCurrentDiameter(boolean saveLastCenter) {
        // The southwest corner of the visible bounds is turned into a Location so that MapUtils
        // can measure from the map center to that corner.
        LatLng southwest = mMap.getProjection().getVisibleRegion().latLngBounds.southwest;
        double left = southwest.longitude;
        double bottom = southwest.latitude;
        Location boundingCorner = new Location("left");
        boundingCorner.setLongitude(left);
        boundingCorner.setLatitude(bottom);

        Location mapCenter = MapUtils.getCurrentMapCenter(mMap);
        int diameter = MapUtils.getDiameter(mapCenter, boundingCorner);

        // With saveLastCenter set, the center, radius and zoom are stored for requestPatner and
        // for the mLastRadius sentinel. The diameter is returned in both cases.
        if (saveLastCenter) {
            mLastCenter = mapCenter;
            mLastRadius = MapUtils.getRadius(mapCenter, boundingCorner);
            mLastZoom = mMap.getCameraPosition().zoom;
        }

        Logger.d(this, "Map DIAMETER = " + diameter);
        return diameter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_POSITION: {
                // Counts as granted only if exactly one result came back and it is
                // PERMISSION_GRANTED.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mGoogleApiClient != null) {
                        // Connecting here lets onConnected start location updates once the
                        // permission exists.
                        mGoogleApiClient.connect();
                    }
                    // The permission is checked again because setMyLocationEnabled needs it, and
                    // the map may not be ready yet.
                    if (mMap != null && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        mMap.setMyLocationEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnResume() {
        Logger.d(this, " -> onResume() ");
    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {
    }

    @Override
    public void performOnDestroy() {
    }

    @Override
    public void manageBundleParameters(Bundle args) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.e("Google API: onConnected");
        // If the map is not ready yet, onMapReady starts the updates once it sees this flag.
        isPlayServicesConnected = true;
        if(isMapReady){
            startLocationUpdates(mLocationListener);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.e("Google API: onConnectionSuspended");

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.e("Google API: onConnectionFailed");

        // Once set, this flag silences every later failure; nothing in this class clears it.
        if(mResolvingError)
            return;


        if (connectionResult.hasResolution()) {
            try {
                // Set before launching the resolution, so that failures reported while it is open
                // do not start a second one.
                mResolvingError = true;
                connectionResult.startResolutionForResult(mActivity, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.
                mGoogleApiClient.connect();
            }

        } else {
            AlertUtils.alertNoPositionAvaible(mContext);
            // Also set when there is no resolution, so the alert appears only once.
            mResolvingError = true;
        }

    }


    /**
     * Called when GoogleMap is ready.
     *
     * @param googleMap GoogleMap instance
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        isMapReady = true;

        // Without the permission the my-location layer stays off, until onRequestPermissionsResult
        // turns it on.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            mMap.setMyLocationEnabled(true);
        }

        mMap.getUiSettings().setZoomControlsEnabled(true);

        mClusterManager = new ClusterManager<Partner>(mContext, mMap);
        // GridBasedAlgorithm groups the partner markers by grid cells, not by distance.
        mClusterManager.setAlgorithm(new GridBasedAlgorithm<Partner>());

        //Create MarkerRender and assign to the Cluster manager
        mRender = new MarkerRender(mActivity, mMap, mClusterManager);
        // The renderer keeps the last selected partner, which requestPatner and removeAllMarkers
        // read to leave that marker alone.
        mClusterManager.setRenderer(mRender);


        // The map takes only one camera-change listener. This object holds both the cluster
        // manager and myCameraListener and is the map's one listener.
        mMultiListener = new MultiListener();
        mMultiListener.registerListener(mClusterManager);
        mMultiListener.registerListener(myCameraListener);


        mMap.setOnCameraChangeListener(mMultiListener);

        //Initial camera position until the user location is known
        LatLng initialPosition = new LatLng(43.111660, 12.475374);

        // If a fix is already known, the wide fallback view is skipped, so the camera is not
        // pulled away from the user.
        if(mLocation==null){
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, 5.50f));
        }

        // Covers the case where Play services connected before the map was ready.
        if(isPlayServicesConnected){
            startLocationUpdates(mLocationListener);
        }
    }
}
