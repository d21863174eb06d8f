/*
 * Shows one partner's details, service list and map position, and wires the floating action bar to
 * call, directions and locate-on-map actions. The partner comes from the launch bundle in
 * manageBundleParameters, and init fills the widgets only when it is already set. init builds the
 * location request and the Play Services client, performOnStart and onResume connect it, and
 * performOnPause disconnects it. Location updates start from onConnected and, if the client
 * connected first, from onMapReady; the listener caches the latest fix in mLocation, and
 * onGetDirections uses it to choose between a route URL and a plain pin. onMapReady centres the
 * camera on the partner and adds its marker.
 */
package com.bralator.audiservice.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.MapActionFloatingListener;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.ui.fragment.partner.PartnerListFragment;
import com.bralator.audiservice.ui.widget.MapActionFloatingWidget;
import com.bralator.audiservice.ui.widget.PartnerDetailWidget;
import com.bralator.audiservice.ui.widget.PartnerServiceWidget;
import com.bralator.audiservice.util.AlertUtils;
import com.bralator.audiservice.util.Logger;

public class PatnerDetailActivity extends BaseDetailActivity implements MapActionFloatingListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback
{
	/**
	 * Partner parceled in the launch bundle under PartnerListFragment.PARTNER_ID; it supplies the
	 * detail text, service codes, phone number and map coordinates.
	 */
	public Partner mPatner;
	public GoogleApiClient mGoogleApiClient;
	public LocationRequest mLocationRequest;
	public LocationListener mLocationListener;
	/**
	 * Latest fix delivered by mLocationListener; it stays null until the first update arrives, and
	 * while null onGetDirections opens a geo URI instead of a route.
	 */
	public Location mLocation;


	public GoogleMap mMap;


	/**
	 * Set when the fine-location permission is requested and whenever any permission result comes
	 * back.
	 */
	public boolean isPermissionAsked = false;
	public boolean isMapReady = false;
	/**
	 * Set in onConnected and read in onMapReady, so updates are also requested when the client
	 * connected before the map was ready.
	 */
	public boolean isPlayServicesConnected = false;

	public MapActionFloatingWidget mFloatingBar;
	public PartnerDetailWidget mPatnerDeatilWidget;
	public PartnerServiceWidget mPatnerServiceWidget;

	@Override
	public String getToolbarTitle() { return null; }

	@Override
	public void manageBundleParameters( Bundle iBundle ) {
		// If the bundle has no parcelable under this key, mPatner is null and init skips filling
		// the widgets.
		mPatner = iBundle.getParcelable(PartnerListFragment.PARTNER_ID);
	}

	/**
	 * Builds newline-separated text with one line per recognised service code, in the partner's
	 * order; codes not matched by the switch add nothing. For example, ["SERVICE", "other"] gives
	 * "Service\n", and an empty or all-unknown list passes an empty string to the widget.
	 */
	private void addServices(){
		StringBuilder lBuilder = new StringBuilder();
		for(String s : mPatner.getServices()){
			switch (s)
			{
				case "NEW_CV_COMMERCIAL":
					lBuilder.append("Trasporto merci\n");
					break;
				case "NEW_CV_PASSENGER":
					lBuilder.append("Trasporto Persone\n");
					break;
				case "FLEET_SERVICE":
					lBuilder.append("Service Flotte\n");
					break;
				case "SERVICE":
					lBuilder.append("Service\n");
					break;
				case "USED_CV":
					lBuilder.append("Usato Das WeltAuto\n");
					break;
				case "usedcars":
					lBuilder.append("Audi Prima Scelta :plus\n");
					break;
				case "service-etron":
					lBuilder.append("Partner e-tron\n");
					break;
				case "service-r8":
					lBuilder.append("Partner R8\n");
					break;
			}
		}
		mPatnerServiceWidget.setServiceAvailable(lBuilder.toString());
	}

	@Override
	public void init() {
		mFloatingBar = (MapActionFloatingWidget) findViewById(R.id.floating_bar);
		mFloatingBar.setListener(this);

		mPatnerDeatilWidget = (PartnerDetailWidget)findViewById(R.id.patner_detail);
		mPatnerServiceWidget = (PartnerServiceWidget)findViewById(R.id.patner_service);

		if(mPatner != null){
			mPatnerDeatilWidget.setPartner(mPatner);
			addServices();
		}

		createLocationRequest();

		// The client is built only once, so later calls to init reuse the existing client and its
		// callbacks.
		if(mGoogleApiClient == null){
			mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(LocationServices.API)
					.build();
		}

		SupportMapFragment lFragMap = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
		// The map arrives later and asynchronously through onMapReady; before that mMap stays
		// null.
		lFragMap.getMapAsync(this);

		// The listener only caches the fix; it is registered in startLocationUpdates once the
		// client has connected and permission is held.
		mLocationListener = new LocationListener()
		{
			@Override
			public void onLocationChanged(Location location)
			{
				Logger.d(mActivity, "LOCATION DECT: " + location.getLatitude() + " | " + location.getLongitude());
				mLocation = location;
			}
		};
	}


	public int getLayoutRes() { return R.layout.activity_patner_detail; }

	public int getMenuRes() { return 0; }

	@Override
	public void performOnMenuCreation( Menu menu ) { }

	@Override
	public boolean manageMenuClick( int id ) { return false; }


	/**
	 * Asks for a fix about every 60 000 ms, accepts fixes as often as every 20 000 ms, and trades
	 * accuracy for battery with balanced power priority.
	 */
	public void createLocationRequest()
	{
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(60 * 1000);
		mLocationRequest.setFastestInterval(20 * 1000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
	}


	@Override
	public void performOnStart() {
		if(mGoogleApiClient != null)
			mGoogleApiClient.connect();
		mFloatingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reconnects only when fine location is already granted, so the reconnect leads to
		// onConnected actually registering updates.
		if(mGoogleApiClient != null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			mGoogleApiClient.connect();
		mFloatingBar.setVisibility(View.VISIBLE);

	}

	@Override
	public void performOnPause() {
		// Disconnecting on pause drops the client; the reconnect on resume goes through
		// onConnected again and re-registers the listener.
		if(mGoogleApiClient != null)
			mGoogleApiClient.disconnect();
		mFloatingBar.setVisibility(View.GONE);
	}

	@Override
	public void performOnStop() {

	}

	@Override
	public void performOnBackPressed() {

	}

	@Override
	public void manageSavedInstanceState( Bundle savedInstanceState ) { }

	@Override
	public void onConnected(Bundle bundle) {
		// Records the connection for onMapReady, then registers the listener or, without
		// permission, asks for it.
		isPlayServicesConnected = true;
		startLocationUpdates(mLocationListener);
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onCall() {
		Logger.d(this, "On patner CALL");

		String lNumber = mPatner.getPhoneInternational();
		// A null or empty number only shows a toast; otherwise spaces are stripped, so "+12 345
		// 678" becomes "tel:+12345678".
		if(lNumber == null || lNumber.length() == 0)
			Toast.makeText(mContext, "Il Partner non ha associato nessun numero telefonico", Toast.LENGTH_SHORT).show();
		else{
			lNumber = lNumber.replace(" ", "");
			// ACTION_CALL needs CALL_PHONE; without it the permission is requested and
			// onRequestPermissionsResult calls onCall again once it is granted.
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CALL_PHONE)
					== PackageManager.PERMISSION_GRANTED) {

				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + lNumber));
				startActivity(intent);
			} else {
				PermissionUtils.requestCallPermission(mActivity);
			}
		}
	}

	@Override
	public void onGetDirections() {
		double lLat = mPatner.getAddress().getLatitude();
		double lLong = mPatner.getAddress().getLongitude();


		// With a known fix, the URL routes from the device to the partner, for example
		// saddr=45.1,9.2&daddr=45.5,9.0. Without one, a geo URI pins the partner's coordinates,
		// labelled with its name, at zoom 16.
		if ( mLocation != null ){
			Intent lIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?saddr=" + mLocation.getLatitude() + "," + mLocation.getLongitude() + "&daddr=" + lLat + "," + lLong));
			startActivity(lIntent);
		}
		else{
			Uri gmmIntentUri = Uri.parse("geo:" + lLat + "," + lLong + "?q=" + Uri.encode(lLat + "," + lLong + "(" + mPatner.getName() + ")") + "&z=16");
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
			startActivity(mapIntent);
		}
		Logger.d(this, "On patner GET DIRECTION");
	}

	@Override
	public void onLocateOnMap() {
		Logger.d(this, "On patner LOCATE ON MAPS");
		// Does nothing until onMapReady has stored the map; it uses the same 14.5 zoom as the
		// initial camera move.
		if ( mMap != null ) {
			LatLng latLng = new LatLng(mPatner.getAddress().getLatitude(), mPatner.getAddress().getLongitude());
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.5f));
		}
	}


	/**
	 * Request code passed to startResolutionForResult when Play Services offers a way to resolve a
	 * connection failure.
	 */
	public static final int REQUEST_RESOLVE_ERROR = 1001;
	public boolean mResolvingError = false;

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Once the flag is set, later failures return here, so a resolution or the no-position
		// alert is started at most once while it stays true.
		if (mResolvingError) {
			// Already attempting to resolve an error.
			return;
		} else if (result.hasResolution()) {
			try {
				mResolvingError = true;
				result.startResolutionForResult(mActivity, REQUEST_RESOLVE_ERROR);
			} catch (IntentSender.SendIntentException e) {
				// There was an error with the resolution intent. Try again.
				mGoogleApiClient.connect();
			}
		} else {
			AlertUtils.alertNoPositionAvaible(mContext);
			mResolvingError = true;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default marker-click behaviour.
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null from both adapter methods leaves the map's default info window in use.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * Places a fixed, non-draggable pin with the app's icon at the partner's coordinates.
	 */
	private void addMarker(GoogleMap iMap) {
		double lLatitudine = mPatner.getAddress().getLatitude();
		double lLongitudine = mPatner.getAddress().getLongitude();
		LatLng latLng = new LatLng(lLatitudine, lLongitudine);
		BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin);
		Marker lMarker = iMap.addMarker(new MarkerOptions().position(latLng).icon(bitmapMarker));
		lMarker.setDraggable(false);
	}

	public void startLocationUpdates(LocationListener iLocationListener) {
		// Without fine location this only requests the permission and registers nothing; updates
		// start on a later onConnected, such as the reconnect in onResume after the permission is
		// granted.
		if (ContextCompat.checkSelfPermission(mActivity,
				Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {

			isPermissionAsked = true;

			PermissionUtils.requestPositionPermission(mActivity);
		} else{
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, iLocationListener);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any permission result sets the flag, but only a granted call permission replays the
		// call.
		isPermissionAsked = true;
		if (requestCode == PermissionUtils.REQUEST_CALL && PermissionUtils.verifyPermissions(grantResults))
			onCall();
	}

	@Override
	public void onMapReady(GoogleMap iGoogleMap) {
		// Registers this activity for marker clicks, info windows and info-window clicks, centres
		// the camera on the partner at 14.5 and adds its marker.
		isMapReady = true;

		mMap = iGoogleMap;
		mMap.getUiSettings().setZoomControlsEnabled(true);
		mMap.setOnMarkerClickListener(this);
		mMap.setInfoWindowAdapter(this);
		mMap.setOnInfoWindowClickListener(this);

		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mPatner.getAddress().getLatitude(), mPatner.getAddress().getLongitude()), 14.5f));
		addMarker(mMap);

		// Covers the case where the client connected before the map was ready; if the map came
		// first, onConnected starts the updates instead.
		if(isPlayServicesConnected)
			startLocationUpdates(mLocationListener);
	}
}
