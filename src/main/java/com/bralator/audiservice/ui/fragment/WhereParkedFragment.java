/*
 * Lets the user mark where they parked on a Google map, attach a note and a camera photo, and save
 * or remove that park record through ParkManager. init wires the widgets, loads the first stored
 * park and requests the map asynchronously. onMapReady and onConnected each set a readiness flag,
 * and whichever runs second starts location updates, so updates begin only once both are true.
 * Location fixes move the camera and drop a marker only while no marker and no saved park exist.
 * Photo capture goes through ImageChooserManager and its listener callbacks, with the media path
 * and chooser type kept in instance state so a recreated fragment can finish a capture.
 */
package com.bralator.audiservice.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.bralator.audiservice.R;
import com.bralator.audiservice.db.ParkManager;
import com.bralator.audiservice.listener.MapActionFloatingListener;
import com.bralator.audiservice.model.Park;
import com.bralator.audiservice.ui.widget.CameraSquareWidget;
import com.bralator.audiservice.ui.widget.MapActionFloatingWidget;
import com.bralator.audiservice.ui.widget.ParkEditTextWidget;
import com.bralator.audiservice.util.AlertUtils;
import com.bralator.audiservice.util.GpsUtil;
import com.bralator.audiservice.util.Logger;

import java.util.List;

public class WhereParkedFragment extends BaseLocationFragment implements MapActionFloatingListener, ImageChooserListener, OnMapReadyCallback {

    //GoogleMap globals
    public boolean isMapReady = false;
    /**
     * Paired with isMapReady: location updates start only when both flags are true, whichever
     * callback sets its flag last.
     */
    public boolean isPlayServicesConnected = false;

    //ImageChooser Globals
    public String mediaPath;
    /**
     * Starts as "" rather than null so the check in onImageChosen passes; an empty value means no
     * photo, which loadSavedPark also treats as no photo.
     */
    public String imageFullPath = "";
    public int chooserType;
    public ImageChooserManager imageChooserManager;

    /**
     * Null until onMapReady; addMarker creates nothing while it is null.
     */
    public GoogleMap mMap;
    /**
     * At most one marker exists, because addMarker removes the previous one before adding.
     */
    public Marker mMarker;
    public ParkEditTextWidget mNoteText;
    public CameraSquareWidget mCameraWidget;
    public MapActionFloatingWidget mMapActionFloatingWidget;
    public Button mSaveButton;
    public LocationListener mLocationListener;
    /**
     * Latest fix, null until the first update; onGetDirections and onLocateOnMap branch on it.
     */
    public Location mLocation;

    /**
     * Non-null means a park is stored, which switches the save button to removal and shows the
     * directions action.
     */
    public Park mPark;


    /**
     * Request code to use when launching the resolution activity
     */
    public static final int REQUEST_RESOLVE_ERROR = 1001;

    /**
     * Bool to track whether the app is already resolving an error
     */
    public boolean mResolvingError = false;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_where_parked;
    }

    @Override
    public void init(View view) {
        // With no inflated view there is nothing to look up, so all widget fields stay null.
        if (view == null)
            return;

        mNoteText = (ParkEditTextWidget) view.findViewById(R.id.note);

        mCameraWidget = (CameraSquareWidget) view.findViewById(R.id.photo);
        mCameraWidget.setOnClickListener(myTakePhotoListener);

        mMapActionFloatingWidget = (MapActionFloatingWidget) view.findViewById(R.id.map_action);
        // The call action is hidden because onCall only logs.
        mMapActionFloatingWidget.hideCallButton();
        mMapActionFloatingWidget.setListener(this);

        mSaveButton = (Button) view.findViewById(R.id.save);
        mSaveButton.setOnClickListener(mySaveClickListener);

        SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        // On first init mMap is still null, so the marker for a stored park is not drawn here;
        // onMapReady's last branch adds it once the map exists.
        loadSavedPark();
        mapFragment.getMapAsync(this);

        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Logger.d(mFragment, "LOCATION DECT: " + location.getLatitude() + " | " + location.getLongitude());
                mLocation = location;
                // mMap is set here because updates are started only after isMapReady is true.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14.5f));
                // Only the first fix places a marker; later fixes just move the camera, so a
                // marker the user tapped or dragged is not overwritten.
                if ((mMarker == null) && (mPark == null))
                    addMarker(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        };
    }

    @Override
    public void performOnStart() {
        Logger.d(this, " -> onStart() ");
    }

    @Override
    public void performOnResume() {
    }

    @Override
    public void performOnDestroy() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {
    }

    @Override
    public void manageBundleParameters(Bundle bundle) {

    }

    @Override
    public void onCall() {
        Logger.d(this, "onCall");

    }

    @Override
    public void onGetDirections() {
        Logger.d(this, "onGetDirections");
        // With a fix, directions go from the current position (saddr) to the park (daddr); the
        // directions action is made visible only when mPark is set.
        if (mLocation != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?saddr=" + mLocation.getLatitude() + "," + mLocation.getLongitude() + "&daddr=" + mPark.getLat() + "," + mPark.getLng()));
            startActivity(intent);
        } else {
            // Without a fix a geo URI is built, e.g. park 45.0,9.0 gives
            // geo:45.0,9.0?q=45.0%2C9.0(parcheggio)&z=16, since Uri.encode escapes the comma but
            // keeps the parentheses.
            String param = "geo:" + mPark.getLat() + "," + mPark.getLng();
            Uri gmmIntentUri = Uri.parse(param + "?q=" + Uri.encode(mPark.getLat() + "," + mPark.getLng() + "(parcheggio)") + "&z=16");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        }
    }

    @Override
    public void onLocateOnMap() {
        Logger.d(this, "onLocateOnMap");
        // If no fix has arrived yet, the camera does not move.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLocation != null) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 15.5f));
                }
            }
        });


    }

    public View.OnClickListener myTakePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.d(WhereParkedFragment.this, "onTakePhotoClick");
            takePicture();
        }
    };

    public View.OnClickListener mySaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.d(WhereParkedFragment.this, "Save Button clicked");
            // The one button toggles: with no stored park it saves the marker, otherwise it
            // deletes the stored park.
            if (mPark == null) {
                // A marker must exist, placed by a tap or by the first fix; otherwise the user is
                // alerted and nothing is stored.
                if (null != mMarker) {
                    String note = mNoteText.getText();
                    // Reading the marker's current position picks up any drag, since markers are
                    // draggable.
                    LatLng markerPos = mMarker.getPosition();

                    Park park = new Park();
                    park.setLat(markerPos.latitude);
                    park.setLng(markerPos.longitude);
                    park.setDescription(note);
                    // Stores "" when no photo was taken.
                    park.setPhotoFullPath(imageFullPath);

                    ParkManager.addPark(mContext, park);
                    // Keeping the saved object lets a second press remove exactly this park.
                    mPark = park;
                    mMapActionFloatingWidget.setDirectionsVisible(true);
                    mSaveButton.setText("Rimuovi parcheggio");

                } else
                    AlertUtils.alertMarkerMisplaced(mContext);
            } else {
                /** Remove CURRENT PARK */
                ParkManager.remove(mContext, mPark);
                // Clearing mMarker and mPark returns to the empty state, so the next fix or map
                // tap places a new marker.
                if (mMarker != null)
                    mMarker.remove();
                mMarker = null;
                mPark = null;
                imageFullPath = "";
                // Gray placeholder replaces the photo thumbnail.
                ColorDrawable grayColor = new ColorDrawable(Color.parseColor("#cccccc"));
                mCameraWidget.setViewBackground(grayColor);
                mCameraWidget.setCameraIconVisible(true);
                mMapActionFloatingWidget.setDirectionsVisible(false);
                mNoteText.setText("");
                mSaveButton.setText("Salva parcheggio");
            }
        }
    };

    private void takePicture() {
        // Recorded so onSaveInstanceState can persist it across recreation.
        this.chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // choose returns the path the camera will write to; it is saved in instance state so
            // reinitializeImageChooser can rebuild the manager.
            mediaPath = imageChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtils.alertPhotoCameraError(mContext);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the capture state written by onSaveInstanceState, using the same keys.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("media_path")) {
                mediaPath = savedInstanceState.getString("media_path");
            }
            if (savedInstanceState.containsKey("chooser_type")) {
                chooserType = savedInstanceState.getInt("chooser_type");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so a capture in progress can be completed after the fragment is recreated.
        outState.putString("media_path", mediaPath);
        outState.putInt("chooser_type", chooserType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("On Activity Result", "" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current photo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The manager is null when the fragment was recreated while the camera was open; it is
            // rebuilt from the request code and the restored mediaPath.
            if (imageChooserManager == null) {
                reinitializeImageChooser(requestCode);
            }
            imageChooserManager.submit(requestCode, data);
        }
    }

    private void reinitializeImageChooser(int requestCode) {
        imageChooserManager = new ImageChooserManager(this, requestCode, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(mediaPath);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {

        // The widget updates are posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageFullPath != null) {
                    // Uses the thumbnail file, not the full image, for both display and the saved
                    // park's photo path.
                    imageFullPath = image.getFileThumbnail();
                    Drawable d = Drawable.createFromPath(imageFullPath);
                    mCameraWidget.setViewBackground(d);
                    mCameraWidget.setCameraIconVisible(false);
                }
            }
        });
    }

    @Override
    public void onError(final String reason) {
        Logger.e("Error while Taking PHOTO:" + reason);
        // Logs first, then shows the alert on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtils.alertPhotoCameraError(mContext);
            }
        });
    }

    @Override
    public void onImagesChosen(ChosenImages images) {
        // takePicture asks for a single capture, so this multi-image callback only logs.
        Logger.e("onImagesChosen");
    }

    /**
     * Registered in onMapReady; it only logs camera moves.
     */
    public GoogleMap.OnCameraChangeListener myCameraListener = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            Logger.d(WhereParkedFragment.this, "My CAMERA Changed Listener");
        }
    };

    private void loadSavedPark() {
        List<Park> parks = ParkManager.getAll(mContext);
        // A null or empty list puts the screen in save mode.
        if (parks == null || parks.size() < 1) {
            mMapActionFloatingWidget.setDirectionsVisible(false);
            mSaveButton.setText("Salva parcheggio");
            if (mLocation != null)
                addMarker(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            return;
        }

        // If several parks are stored, only the first returned is used.
        mPark = parks.iterator().next();
        mMapActionFloatingWidget.setDirectionsVisible(true);
        mSaveButton.setText("Rimuovi parcheggio");
        addMarker(new LatLng(mPark.getLat(), mPark.getLng()));

        /**retrieve description */
        mNoteText.setText(mPark.getDescription());

        /** Retrieve photo */
        String photoPath = mPark.getPhotoFullPath();
        // A null or empty path keeps the camera icon instead of loading a drawable.
        if (photoPath == null || photoPath.length() == 0) {
            mCameraWidget.setCameraIconVisible(true);
        } else {
            Drawable d = Drawable.createFromPath(photoPath);
            mCameraWidget.setViewBackground(d);
            mCameraWidget.setCameraIconVisible(false);
        }
    }

    private boolean checkGPSEnabled() {
        boolean isGPSEnabled = GpsUtil.isGPSEnabled(mContext);
        if (!isGPSEnabled) {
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

        return isGPSEnabled;
    }

    private void addMarker(LatLng position) {
        // Removing first keeps a single marker on the map.
        if (mMarker != null)
            mMarker.remove();

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin);
        // With no map yet, no marker is created.
        if (null != mMap) {
            mMarker = mMap.addMarker(new MarkerOptions().position(position).icon(icon));
            // Draggable so the user can fine-tune the spot before saving.
            mMarker.setDraggable(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a single granted result counts; then the client reconnects so onConnected can start
        // updates, and the my-location layer is enabled if the map is ready.
        if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (mGoogleApiClient != null)
                mGoogleApiClient.connect();

            if ((null != mMap) && (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)))
                mMap.setMyLocationEnabled(true);
        } else {
            // A denied or empty result leaves location off and shows a short notice.
            Toast.makeText(mContext, "Impossibile determinare la posizione", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        isMapReady = true;
        mMap = googleMap;
        // The my-location layer needs fine location permission; without it the map still works for
        // tapping.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION))
            mMap.setMyLocationEnabled(true);

        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setOnCameraChangeListener(myCameraListener);
        // Tapping the map moves the single marker to the tapped point.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng position) {
                addMarker(position);
            }
        });

        // Wide initial view at zoom 4.5, replaced by a closer view when the first fix arrives.
        LatLng latLng = new LatLng(43.11166, 12.475374);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 4.5f));

        // Second half of the readiness gate; onConnected handles the opposite order.
        if (isPlayServicesConnected)
            startLocationUpdates(mLocationListener);

        // If a fix arrived before the map, its marker is placed now; otherwise a stored park's
        // marker is drawn, covering the case where loadSavedPark ran with no map.
        if ((mMarker == null) && (mPark == null) && (null != mLocation))
            addMarker(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        else if ((null != mPark) && (null == mMarker))
            addMarker(new LatLng(mPark.getLat(), mPark.getLng()));
    }

    @Override
    public void onConnected(Bundle bundle) {
        isPlayServicesConnected = true;
        // Starts updates here when the map became ready before the connection.
        if (isMapReady)
            startLocationUpdates(mLocationListener);
        // Enables the layer also when permission was granted before the map or the connection was
        // ready.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION))
            if (mMap != null)
                mMap.setMyLocationEnabled(true);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The flag stops repeated resolution attempts while one is already running.
        if (mResolvingError) {
            // Already attempting to resolve an error.
            return;
        } else if (result.hasResolution()) {
            try {
                mResolvingError = true;
                // Launches the Play services resolution flow under REQUEST_RESOLVE_ERROR.
                result.startResolutionForResult(mActivity, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.

                mGoogleApiClient.connect();
            }
        } else {
            // Without a resolution the user is alerted, and the flag is set so later failures do
            // not alert again.
            AlertUtils.alertNoPositionAvaible(mContext);
            mResolvingError = true;
        }
    }

}
