/*
 * Shows a vertical list of contact entries built from three parallel resource arrays and opens a
 * detail screen for the entry that is tapped. init attaches the layout manager, a divider and the
 * adapter to the recycler widget, then fills the list it gave the adapter and notifies it. The
 * fragment is passed to the adapter as its ContactListener, and onContactClick wraps the chosen
 * item in an Intent. On start it asks for the call-phone permission when that permission is not
 * yet granted.
 */
package com.bralator.audiservice.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.ContactListener;
import com.bralator.audiservice.model.ContactItem;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.ui.activity.ContactDetailActivity;
import com.bralator.audiservice.ui.adapter.ContactsListAdapter;
import com.bralator.audiservice.ui.adapter.DividerDecoration;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;

public class ContactsFragment extends BaseFragment implements ContactListener
{
    /**
     * Bundle key under which onContactClick stores the chosen ContactItem for
     * ContactDetailActivity.
     */
    public static final String CONTACT_TYPE = "contact_type";

    /**
     * init refills this list in place with clear and addAll, so the reference handed to the
     * adapter stays the one that changes.
     */
    public ArrayList<ContactItem> mList = new ArrayList<>();

    public LinearLayoutManager mLinearLayoutManager;
    public ContactsListAdapter mAdapter;

    public RecyclerViewWidget mRecyclerWidget;

    @Override
    public void init(View view)
    {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new ContactsListAdapter(mContext, mList, this);
        mRecyclerWidget = (RecyclerViewWidget) view.findViewById(R.id.list);
        mRecyclerWidget.setupRecycler(mLinearLayoutManager, new DividerDecoration(mContext), mAdapter);

        mList.clear();
        mList.addAll(loadContacts());
        mAdapter.notifyDataSetChanged();
    }

    public ArrayList<ContactItem> loadContacts()
    {
        ArrayList<ContactItem> list = new ArrayList<>();

        // The three arrays are read together by index, and idArray's length bounds the loop, so
        // the other two need entries in the same order and at least as many.
        TypedArray idArray = getResources().obtainTypedArray(R.array.contacts_menu_id);
        TypedArray descrArray = getResources().obtainTypedArray(R.array.contacts_menu_description);
        TypedArray drawableArray = getResources().obtainTypedArray(R.array.contacts_menu_drawable);

        for(int index = 0; index < idArray.length(); index++)
        {
            ContactItem item = new ContactItem();
            item.setId(idArray.getString(index));
            item.setDescription(descrArray.getString(index));
            // -1 is the fallback when the entry at this index is not a resource reference.
            item.setImageResource(drawableArray.getResourceId(index, -1));

            list.add(item);
        }

        // Each TypedArray is recycled once it has been read, as the framework requires; none of
        // them is used after this point.
        idArray.recycle();
        descrArray.recycle();
        drawableArray.recycle();

        return list;
    }

    @Override
    public void performOnStart()
    {
        // The check runs against the hosting activity; when the permission is already granted,
        // nothing is requested.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            // The permission was not granted to this app
            PermissionUtils.requestCallPermission(mActivity);
        }
    }

    @Override
    public void performOnPause()
    {
        // nothing to do
    }

    @Override
    public void performOnResume()
    {
        // nothing to do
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
    public void onContactClick(ContactItem item)
    {
        Logger.d(this, "Click contact type -> " + item);

        Intent intent = new Intent(mContext, ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        // The item travels as a Parcelable extra keyed by CONTACT_TYPE.
        bundle.putParcelable(CONTACT_TYPE, item);
        intent.putExtras(bundle);

        startActivity(intent, mFragment);
    }

    @Override
    public int getLayoutResource()
    {
        // This layout must hold a RecyclerViewWidget with id list, because init casts that view.
        return R.layout.fragment_contacts;
    }

}
