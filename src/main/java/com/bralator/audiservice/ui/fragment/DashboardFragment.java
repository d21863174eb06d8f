/*
 * Builds a two-column grid of dashboard menu entries from five parallel resource arrays whose
 * entries are resource names resolved at runtime. A tapped entry's resolved ID is forwarded to
 * MainActivity's main-menu handling. init calls loadDashboardItems before it creates the adapter,
 * because the adapter is given mItemList. A span lookup makes the third entry full width. On
 * resume the fragment asks once for permission to write to external storage and records the
 * request in SharedPrefs.
 */
package com.bralator.audiservice.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.DashItemClickListener;
import com.bralator.audiservice.model.DashItemType;
import com.bralator.audiservice.model.MenuItem;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.adapter.DashboardItemAdapter;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;
import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.SharedPrefs;

import java.util.ArrayList;

public class DashboardFragment extends BaseFragment implements DashItemClickListener
{
    public GridLayoutManager mLayoutManager;
    public DashboardItemAdapter mAdapter;
    /**
     * loadDashboardItems assigns a new list on each call; the adapter keeps the instance that
     * existed when it was constructed.
     */
    public ArrayList<MenuItem> mItemList;

    public RecyclerViewWidget mRecyclerWidget;

    @Override
    public void init(View view)
    {
        mRecyclerWidget = (RecyclerViewWidget) view.findViewById(R.id.recycler_view);

        // This call must come before the adapter is built, because it assigns mItemList; otherwise
        // the adapter would receive null.
        loadDashboardItems();

        mAdapter = new DashboardItemAdapter(mContext, mItemList, this);
        mLayoutManager = new GridLayoutManager(mContext, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Zero-based position 2 spans both columns and all other entries take one column.
                // For example, entries 0 and 1 share the first row, entry 2 fills the second row,
                // and entries 3 and 4 share the third.
                return (position == 2) ? 2 : 1;
            }
        });

        // No item decoration is passed for the grid.
        mRecyclerWidget.setupRecycler(mLayoutManager, null, mAdapter);
    }

    public void loadDashboardItems()
    {
        mItemList = new ArrayList<>();

        TypedArray titleArray = getResources().obtainTypedArray(R.array.dashboard_item_array_title);
        TypedArray backgroundDrawableArray = getResources().obtainTypedArray(R.array.dashboard_item_array_background);
        // The five arrays are indexed together and titleArray's length bounds the loop, so all
        // five need matching order and length. Their entries are plain name strings that
        // getResourceFromString resolves, not resource references.
        TypedArray idArray = getResources().obtainTypedArray(R.array.dashboard_item_array_res);
        TypedArray dashTypeArray = getResources().obtainTypedArray(R.array.dashboard_item_array_type);
        TypedArray backgroundImageArray = getResources().obtainTypedArray(R.array.dashboard_item_array_image);

        for(int index = 0; index < titleArray.length(); index++)
        {
            MenuItem item = new MenuItem(getResourceFromString(mContext, "id", idArray.getString(index)),
                                         titleArray.getString(index),
                                         DashItemType.mapToType(dashTypeArray.getString(index)));

            // The background array supplies backgroundImage and the image array supplies image,
            // each resolved as a drawable name.
            item.backgroundImage = getResourceFromString(mContext, "drawable", backgroundDrawableArray.getString(index));
            item.image = getResourceFromString(mContext, "drawable", backgroundImageArray.getString(index));

            mItemList.add(item);
        }

        titleArray.recycle();
        idArray.recycle();
        dashTypeArray.recycle();
        backgroundDrawableArray.recycle();
        backgroundImageArray.recycle();

        Logger.d(mFragment, "Menu item added with success");
    }

    public static int getResourceFromString(Context context, String type, String name)
    {
        // getIdentifier returns 0 when the app package has no resource of that type and name, so a
        // misspelled name gives ID 0 instead of throwing.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private void selectMainMenuEntry(int id)
    {
        // The cast requires MainActivity as the host; any other host activity throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) mFragment.getActivity();
        mainActivity.manageClickOnMainMenu(id);
    }

    @Override
    public void performOnStart()
    {
        Logger.d(this, "-> onStart()");
    }

    @Override
    public void performOnPause()
    {
        Logger.d(this, "-> onPause()");
    }

    @Override
    public void performOnResume()
    {
        // A request is made only when the permission is missing and the stored flag is unset. Once
        // the flag is set, this method never asks again, even if the user denied the permission.
        if(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
           && !SharedPrefs.isStoragePermissionAsked(mContext))
        {
            // The permission was not granted to this app
            PermissionUtils.requestExternalStoragePermission(mActivity);

            // The flag is written straight after the request call, whatever the user answers.
            SharedPrefs.setStoragePermissionAsked(mContext, true);
        }

    }

    @Override
    public void performOnStop()
    {
        // nothing to do
    }

    @Override
    public void performOnDestroy()
    {
        // nothing to do
    }

    @Override
    public void manageBundleParameters(Bundle bundle)
    {
        // nothing to do
    }

	@Override
	public void onMenuItemClick(MenuItem item)
	{
        Logger.d(mFragment, "Clicked on Item menu with ID= " + item.id);
        // item.id is the ID resolved in loadDashboardItems, which is 0 if its name did not
        // resolve.
        selectMainMenuEntry(item.id);
    }

	@Override
	public int getLayoutResource()
	{
		// This layout must hold a RecyclerViewWidget with id recycler_view, because init casts
		// that view.
		return R.layout.fragment_dashboard;
	}

}
