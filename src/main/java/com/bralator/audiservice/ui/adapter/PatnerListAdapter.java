package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.PartnerListener;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;

/**
 * Shows one row per Partner; a row tap is passed to mListener with that row's partner.
 */
public class PatnerListAdapter extends RecyclerView.Adapter<PatnerListAdapter.ViewHolder> {

    public Context mContex;

    public ArrayList<Partner> mAudiPatnerList;

    public PartnerListener mListener;

    // Provide a suitable constructor (depends on the kind of dataset)
    public PatnerListAdapter(Context context, ArrayList<Partner> audiPatnerlist, PartnerListener listener) {
        mContex=context;
        // The caller's list is kept, not copied, and must not be null, since getItemCount and
        // binding read it directly.
        mAudiPatnerList = audiPatnerlist;
        mListener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PatnerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_patner_list, parent, false);
// The holder keeps the adapter so a click can reach mListener.
ViewHolder vh = new ViewHolder(v,this);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.setPatner(mAudiPatnerList.get(position));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mAudiPatnerList.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        public PatnerListAdapter mAdapter;

        public TextView mTitle;
        public TextView mPlace;
        public TextView mDistance;

        public Partner mAudiPatner=null;

        public ViewHolder(View v, PatnerListAdapter adapter) {
            super(v);
            v.setOnClickListener(this);
            mAdapter = adapter;

            mTitle = (TextView) v.findViewById(R.id.title);
            mPlace = (TextView) v.findViewById(R.id.place);
            mDistance = (TextView) v.findViewById(R.id.distance);
        }

        public void setPatner(Partner patner)
        {
            // A null partner returns early, so a recycled row keeps the previous partner's texts
            // and click target.
            if(patner==null)
            {
                return;
            }

            mAudiPatner=patner;
            refreshGui();
        }

        private void refreshGui()
        {
            // Name is lower-cased before capitalizing, e.g. "AUDI ZENTRUM" becomes "Audi Zentrum".
            // Name, address and city are read outside the try, so a null there is not caught.
            mTitle.setText(capitalize(mAudiPatner.getName().toLowerCase()));
            mPlace.setText(mAudiPatner.getAddress().getCity());

            try {
                // The cast truncates toward zero, e.g. 12.9 shows "12 Km". A null distance throws
                // inside the try and leaves the field blank.
                String distance = ((int) mAudiPatner.getDistance().doubleValue()) + " Km";
                mDistance.setText(distance);
            }
            catch (Exception e)
            {
                Logger.e("Error while printing Partner distance");
                mDistance.setText("");
            }
        }

        // upper-cases the first letter of each space-separated word
        public static String capitalize(String str)
        {
            // An empty string is returned as is; a null string throws.
            if(str.isEmpty())
            {
                return str;
            }
            char[] arr = str.toCharArray();
            boolean capitalizeNext = true;

            for(int i = 0; i < arr.length; i++)
            {
                final char ch = arr[i];
                // Only a space starts a new word, so "san-marco di" becomes "San-marco Di".
                if(ch == ' ')
                {
                    capitalizeNext = true;
                }
                else if(capitalizeNext)
                {
                    arr[i] = Character.toTitleCase(ch);
                    capitalizeNext = false;
                }
            }
            return new String(arr);
        }

        @Override
        public void onClick(View v) {
            // A click before any partner was bound is ignored.
            if(mAudiPatner!=null)
            {
                mAdapter.mListener.onPartnerClick(mAudiPatner);
            }
        }
    }
}
