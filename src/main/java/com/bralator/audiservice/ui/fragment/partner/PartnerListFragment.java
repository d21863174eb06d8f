/*
 * Finds partners near the device and lists them with a search filter. Once the Google API client
 * connects, location updates start. The first fix, or a fix arriving while nothing has loaded yet,
 * triggers a distance-bounded partner request at that position. A successful result fills two
 * lists: mPartnerList keeps the full result, and mSelectedPatnerList backs the adapter and holds
 * what the current search text matches. Permission and connection callbacks switch the list's
 * reload button and error text between retrying location updates and asking for the permission
 * again.
 */
package com.bralator.audiservice.ui.fragment.partner;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.bralator.audiservice.R;
import com.bralator.audiservice.bolts.TaskManager;
import com.bralator.audiservice.config.Constant;
import com.bralator.audiservice.listener.PartnerListener;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.ui.activity.PatnerDetailActivity;
import com.bralator.audiservice.ui.adapter.DividerDecoration;
import com.bralator.audiservice.ui.adapter.PatnerListAdapter;
import com.bralator.audiservice.ui.fragment.BaseLocationFragment;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;
import com.bralator.audiservice.util.AlertUtils;
import com.bralator.audiservice.util.GpsUtil;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PartnerListFragment extends BaseLocationFragment implements SearchView.OnQueryTextListener, PartnerListener {
    //----------------
    // STATIC FIELDS
    //----------------
    public static final int REQUEST_RESOLVE_ERROR = 1001;
    /**
     * Bundle key under which onPartnerClick passes the Partner parcelable to the detail activity.
     */
    public static final String PARTNER_ID = "partner_id";

    public PatnerListAdapter mAdapter;
    public LinearLayoutManager mLinearLayoutManager;
    public LocationListener mLocationListener;
    public SearchView mSearchView;
    public RecyclerViewWidget mList;
    /**
     * Full, unfiltered result of the last successful request; getFilteredList always filters from
     * this list.
     */
    public ArrayList<Partner> mPartnerList = new ArrayList<>();
    /**
     * The adapter's backing list, so it is cleared and refilled in place rather than replaced.
     */
    public ArrayList<Partner> mSelectedPatnerList = new ArrayList<>();

    public Location mLocation = null;
    public CancellationTokenSource mCancellationResource = new CancellationTokenSource();

    /**
     * Set once a resolution attempt starts or an unresolvable failure is reported, so later
     * connection failures return early instead of reopening the dialog.
     */
    public boolean mResolvingError = false;
    /**
     * Ensures the GPS-disabled dialog is offered only once per instance, on its first resume.
     */
    public boolean hasAskedForGps = false;
    public boolean isLocatedFirstTime = false;

    @Override
    public void init(View view) {
        setHasOptionsMenu(true);
        mList = (RecyclerViewWidget) view.findViewById(R.id.list);
        mList.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any permission result arrives, reload just restarts location updates.
                startLocationUpdates(mLocationListener);
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(mContext);


        //Setup Adapter
        mAdapter = new PatnerListAdapter(mContext, mSelectedPatnerList,this);
        mList.setupRecycler(mLinearLayoutManager, new DividerDecoration(mContext), mAdapter);
        //Setup testi bottoni e stati
        mList.setupText(R.string.partner_position_loading, R.string.partner_error, R.string.partner_no_result);


        //Setup Refresh Layout
        mList.setSwipeRefreshEnabled(true);
        mList.setOnRefreshListener(mSwipeRefreshListener);
        mList.setNestedScrollingEnabled(true);


        mLocationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                Logger.d(mFragment, "LOCATION DECT: " + location.getLatitude() + " | " + location.getLongitude());

                // Requests only on the first fix or while the list is still empty. Later fixes
                // just refresh mLocation, which the next swipe refresh uses. Example: fix A
                // arrives with mLocation null, so partners are requested at A; fix B then arrives
                // with five partners loaded, so B is only stored.
                if (mLocation == null || mPartnerList.size() == 0) {
                    mList.setupText(R.string.partner_loading, R.string.partner_error, R.string.partner_no_result);
                    // Must be assigned before requestPatner, which returns early while mLocation
                    // is null.
                    mLocation = location;
                    requestPatner();
                }
                mLocation = location;

            }
        };

    }

    public SwipeRefreshLayout.OnRefreshListener mSwipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Both lists are emptied, so any active filter is lost and the refreshed result is
            // shown in full.
            mSelectedPatnerList.clear();
            mPartnerList.clear();
            requestPatner();
        }
    };

    public void requestPatner() {
        mList.setLoadingVisible(true);
        // With no fix yet, the loading state stays visible until the location listener supplies
        // one and calls this again.
        if(mLocation == null){
            return;
        }

        // Searches within Constant.PARTNER_DISTANCE of the last known position, using the shared
        // token that performOnDestroy cancels.
        TaskManager.getPartnerList(Constant.PARTNER_DISTANCE, mLocation.getLatitude(), mLocation.getLongitude(),mCancellationResource.getToken()).continueWith(new Continuation<List<Partner>, Object>() {
            @Override
            public Object then(Task<List<Partner>> task) throws Exception {
                // A fault or a null result stops the refresh spinner and shows the error group.
                if (task.isFaulted() || task.getResult() == null) {
                    mList.setRefreshing(false);
                    mList.setErrorGroupVisible(true);
                }
                else if (task.isCancelled()) {
                }
                else {
                    List<Partner> partnerlistWS = task.getResult();
                    mPartnerList.clear();
                    mPartnerList.addAll(partnerlistWS);

                    // The new result replaces the visible list in full, ignoring any search text
                    // still in the SearchView.
                    mSelectedPatnerList.clear();
                    mSelectedPatnerList.addAll(partnerlistWS);
                    mAdapter.notifyDataSetChanged();

                    mList.setLoadingVisible(false);
                    mList.setRefreshing(false);
                }
                return null;
            }
        });
    }

    private boolean checkGPSEnabled() {
        boolean enabled = true;

        // When GPS is off, false is returned at once while the dialog is still showing, so the
        // value does not reflect the user's choice. The positive button opens the system GPS
        // settings.
        if (!GpsUtil.isGPSEnabled(mContext)) {
            enabled = false;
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
        return enabled;
    }

    @Override
    public void manageBundleParameters(Bundle arguments) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_patner_list;
    }

    @Override
    public void performOnResume() {
        if (!hasAskedForGps) {
            hasAskedForGps = true;
            // Runs on the first resume only; the user is not prompted again after returning from
            // settings.
            checkGPSEnabled();
        }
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
    public void performOnDestroy() {
        // Cancels the token shared by every partner request issued by this fragment.
        mCancellationResource.cancel();
    }

    //PErmessi Accetati o meno da caricare o meno GPS
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionUtils.REQUEST_POSITION) {
            //Se permesso accettato
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //Connessione a servizi Google
                if (mGoogleApiClient != null) {
                    // Connecting leads to onConnected, which starts the location updates that
                    // trigger the first request.
                    mGoogleApiClient.connect();
                }
                mList.setReloadClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLocationUpdates(mLocationListener);
                    }
                });

            } else {

                // Swaps the error text for the permission-denied message.
                mList.setupText(R.string.partner_position_loading, R.string.partner_position_denied, R.string.partner_no_result);

                //Permesso non accettato
                mList.setReloadClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a denial, reload asks for the location permission again rather
                        // than restarting location updates.
                        PermissionUtils.requestPositionPermission(mActivity);
                    }
                });
                mList.setErrorGroupVisible(true);

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Trova la risorsa di indicizzazione del menu
        inflater.inflate(R.menu.fragment_patner_list, menu);
        //Element menu
        MenuItem menuItem = menu.findItem(R.id.action_search);
        this.mSearchView = (SearchView) menuItem.getActionView();

        //Colorazione toolbar
        ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        // The close button, text, magnifier icon and collapsed search button are all tinted black.
        closeButton.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_ATOP);
        SearchView.SearchAutoComplete editTextSearch = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        editTextSearch.setTextColor(Color.BLACK);
        ImageView icon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        icon.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_ATOP);
        // The closeButton variable is reused here for the collapsed search button.
        closeButton = (ImageView) mSearchView.findViewById(R.id.search_button);
        closeButton.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_ATOP);


        mSearchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logger.d(mFragment, "onQueryTextSubmit -> " + query);

        // Submitting and typing apply the same filter, so the list follows every keystroke.
        List<Partner> patnerList = getFilteredList(query);
        mSelectedPatnerList.clear();
        mSelectedPatnerList.addAll(patnerList);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logger.d(mFragment, "onQueryTextChange -> " + newText);

        List<Partner> patnerList = getFilteredList(newText);
        mSelectedPatnerList.clear();
        mSelectedPatnerList.addAll(patnerList);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    private List<Partner> getFilteredList(String filterString) {
        List<Partner> patnerList = new ArrayList<>();
        for (Partner patner : mPartnerList) {
            // Case-insensitive substring match on the name. An empty query matches every partner,
            // which restores the full list. Example: query "AB" keeps a partner named "xaby".
            if (patner.getName().toLowerCase().contains(filterString.toLowerCase())) {
                patnerList.add(patner);
            }
        }
        return patnerList;
    }

    @Override
    public void onPartnerClick(Partner partner) {
        Logger.d(mFragment, "onPartnerClick -> " + partner.getName());
        Intent patnerIntent = new Intent(getActivity(), PatnerDetailActivity.class);
        Bundle args = new Bundle();
        // Partner is passed as a parcelable under PARTNER_ID, not as a bare id.
        args.putParcelable(PARTNER_ID, partner);
        patnerIntent.putExtras(args);
        BaseLocationFragment.startActivity(patnerIntent, mFragment);
    }

    //GOOGLE API CONNECTION CALLBACK
    @Override
    public void onConnected(Bundle bundle) {
        Logger.e("Google API: onConnected");

        // The loading state is forced on only for the first connection; reconnections just restart
        // updates.
        if (!isLocatedFirstTime) {
            mList.setLoadingVisible(true);
            isLocatedFirstTime = true;
        }
        // Registers mLocationListener, whose first fix triggers the partner request.
        startLocationUpdates(mLocationListener);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.e("Google API: onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.e("Google API: onConnectionFailed");
        // Evito loop di tentativi
        if (mResolvingError) {
            return;
        } else if (connectionResult.hasResolution()) {
            try {
                // The flag is set before launching the resolution so failures reported meanwhile
                // are ignored.
                mResolvingError = true;
                connectionResult.startResolutionForResult(mActivity, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent
                mGoogleApiClient.connect();
            }
        } else {
            // Errore non risolvibile da un popup

            AlertUtils.alertNoPositionAvaible(mContext);
            // The flag is also set here, so once the position alert has been shown, later failures
            // stay silent.
            mResolvingError = true;
        }
    }
}
