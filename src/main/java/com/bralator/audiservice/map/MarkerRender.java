/*
 * Renders Partner cluster items on a Google Map and handles taps on them. The constructor sends
 * the map's marker clicks to the ClusterManager, which calls back onClusterItemClick for single
 * items. Each marker gets the pin drawable and the partner's name before it is drawn. A tap stores
 * the partner in mLastSelectedPatner and opens PatnerDetailActivity with the partner passed as a
 * Parcelable extra.
 */
package com.bralator.audiservice.map;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.bralator.audiservice.R;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.ui.activity.PatnerDetailActivity;
import com.bralator.audiservice.ui.fragment.partner.PartnerListFragment;
import com.bralator.audiservice.util.Logger;

/**
 * Draws the partners on the map with the pin icon and their name; a tap on a partner selects it and opens its detail.
 */
public class MarkerRender extends DefaultClusterRenderer<Partner> implements ClusterManager.OnClusterItemClickListener<Partner> {

    public Activity mActivity;
    public Partner mLastSelectedPatner;

    public MarkerRender(Activity activity, GoogleMap map, ClusterManager<Partner> clusterManager) {
        super(activity, map, clusterManager);
        mActivity = activity;
        // Replaces any marker click listener already set on the map, so that the cluster manager
        // can route clicks to item listeners.
        map.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterItemClickListener(this);
    }

    @Override
    protected void onBeforeClusterItemRendered(Partner partner, MarkerOptions markerOptions) {
        // Runs before each single-item marker is added, so every partner pin shows the same icon
        // with the partner's name as title.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin)).title(partner.getName());
    }

    @Override
    public boolean onClusterItemClick(Partner partner) {
        Logger.d("Partner selected on map -> " + partner.getName());
        // Updated only by clicks. getLastSelectedPatner returns null until the first one.
        mLastSelectedPatner = partner;
        Intent patnerIntent = new Intent(mActivity, PatnerDetailActivity.class);
        patnerIntent.putExtra(PartnerListFragment.PARTNER_ID, partner);
        mActivity.startActivity(patnerIntent);
        // Returning true consumes the click, so the map's default handling of a marker tap does
        // not run.
        return true;
    }

    public Partner getLastSelectedPatner() {
        return mLastSelectedPatner;
    }
}
