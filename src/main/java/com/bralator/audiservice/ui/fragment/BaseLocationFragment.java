/*
 * Uses the same view-building and lifecycle-hook scheme as the plain base fragment and adds a
 * fused location client. onCreate builds a balanced-accuracy LocationRequest and a GoogleApiClient
 * that reports to this fragment, and subclasses implement onConnected, onConnectionSuspended and
 * onConnectionFailed. The client connects in onStart, disconnects in onPause and reconnects in
 * onResume only when fine location is granted. startLocationUpdates either asks for that
 * permission through PermissionUtils and sets isPermissionAsked, or registers the caller's
 * listener on the shared client with the shared request.
 */
package com.bralator.audiservice.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.bralator.audiservice.R;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.util.Logger;

public abstract class BaseLocationFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public Fragment mFragment;
	public View mView;
	public Context mContext;
    public Activity mActivity;

    public GoogleApiClient mGoogleApiClient;
    public LocationRequest mLocationRequest;

    /**
     * Reset to false in each onCreate and set true only when startLocationUpdates requests the
     * permission, so it records whether this instance has asked.
     */
    public boolean isPermissionAsked;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        isPermissionAsked = false;
		mFragment = this;
		mContext = mFragment.getActivity();
        mActivity = mFragment.getActivity();

        // Built before the client, so mLocationRequest already exists whenever
        // startLocationUpdates runs.
        createLocationRequest();

        // The client is built only if this instance has none yet. The field starts out null, so
        // the first onCreate always builds one.
        if (mGoogleApiClient == null)
        {
            mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

	}

    public void createLocationRequest()
    {
        mLocationRequest = new LocationRequest();
        // Updates are requested every 60000 ms (one minute) but accepted as often as every 20000
        // ms (20 seconds) when locations are available sooner.
        mLocationRequest.setInterval(60000L);
        mLocationRequest.setFastestInterval(20000L);
        // Balanced power accuracy gives up some precision to save battery. The permission this
        // class checks is still ACCESS_FINE_LOCATION.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		/*
		 * Drop any previously created view and always inflate a new layout.
		 */
		if (mView != null)
		{
			if (container != null)
			{
				container.removeAllViews();
			}

			mView = null;
		}

		try
		{
			// attachToRoot is false because the fragment manager attaches the returned view
			// itself.
			mView = inflater.inflate(getLayoutResource(), container, false);
		}
		catch (Exception e)
		{
			Logger.e("Inflating exception");
		}

		Bundle arguments = getArguments();

		if (arguments != null)
		{
			manageBundleParameters(arguments);
		}

		// Arguments reach manageBundleParameters before init, the same order as in BaseFragment.
		init(mView);

		return mView;
	}

	@Override
	public void onStart()
	{
        if(mGoogleApiClient != null)
        {
            // The connect is issued before super.onStart and without any permission check, so
            // connection callbacks can arrive even when updates cannot yet be started.
            mGoogleApiClient.connect();
        }

		super.onStart();
		performOnStart();
	}

	@Override
    public void onPause()
    {
        if(mGoogleApiClient != null)
        {
            // Because the disconnect happens in onPause rather than onStop, the client is down
            // whenever the fragment leaves the foreground, and only onResume brings it back.
            mGoogleApiClient.disconnect();
        }

		super.onPause();
		performOnPause();
	}

	@Override
	public void onResume()
	{
        // connect again after onPause; without the location permission the grant connects, and a denial is not asked again
        if(mGoogleApiClient != null && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            mGoogleApiClient.connect();
        }

		super.onResume();
		performOnResume();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		performOnStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		performOnDestroy();
	}

    @Override
    public abstract void onConnected(Bundle bundle);

    @Override
    public abstract void onConnectionSuspended(int cause);

    @Override
    public abstract void onConnectionFailed(ConnectionResult connectionResult);

	public abstract int getLayoutResource();

	public abstract void performOnStart();

	public abstract void performOnPause();

	public abstract void performOnResume();

	public abstract void performOnStop();

	public abstract void performOnDestroy();

	public abstract void manageBundleParameters(Bundle bundle);

	public abstract void init(View view);

    /**
     * Behaves like the helper in BaseFragment: null arguments are ignored and failures to start
     * are logged.
     */
    public static void startActivity(Intent intent, Fragment actualFragment)
    {
        if(actualFragment != null && intent != null)
        {
            FragmentActivity activity = actualFragment.getActivity();

            try
            {
                ContextCompat.startActivity(activity, intent,
                        ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_right_left, R.anim.slide_out).toBundle());
            }
            catch (Exception e)
            {
                Logger.e("Unable to start activity");
            }
        }
    }

    public static void startActivityForResult(Intent intent, int requestCode, Fragment actualFragment)
    {
        if(actualFragment != null && intent != null)
        {
            FragmentActivity activity = actualFragment.getActivity();

            try
            {
                ActivityCompat.startActivityForResult(activity, intent, requestCode,
                        ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_right_left, R.anim.slide_out).toBundle());
            }
            catch (Exception e)
            {
                Logger.e("Unable to start activity");
            }
        }
    }

    /**
     * Depends on mLocationRequest from onCreate and on mGoogleApiClient being connected, since the
     * fused API rejects requests on an unconnected client. onConnected is the point where a
     * connection is known to exist.
     */
    public void startLocationUpdates(LocationListener locationListener)
    {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // On this path the listener is not registered, so the method has to be called again
            // after the permission is granted.
            isPermissionAsked = true;

            // The permission was not granted to this app
            PermissionUtils.requestPositionPermission(mActivity);
        }
        else
        {
            // Updates are delivered to locationListener at the intervals set in
            // createLocationRequest.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener);
        }
    }

}
