/*
 * A RecyclerView adapter showing a list of MobilityItem, one row per item. The list is kept as
 * passed in, not copied. Each row is inflated from widget_mobility_item. The ViewHolder looks up
 * its title and content TextViews once, and setup copies the item's Spanned text into them on
 * every bind.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.MobilityItem;

import java.util.ArrayList;

/**
 * Shows the mobility service sections, one row with title and content each.
 */
public class MobilityItemAdapter extends RecyclerView.Adapter<MobilityItemAdapter.ViewHolder> {
    public Context mContex;
    public ArrayList<MobilityItem> mItemList;

    public MobilityItemAdapter(Context context, ArrayList<MobilityItem> list) {
        this.mContex = context;
        this.mItemList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so that its layout params apply. It is not attached here,
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_mobility_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Recycled holders are rebound here, so both texts are set each time and nothing from the
        // previous item stays.
        viewHolder.setup(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder rather than on each bind.
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mContent = (TextView) itemView.findViewById(R.id.content);
        }

        public void setup(MobilityItem item) {
            mTitle.setText(item.title);
            mContent.setText(item.content);
        }
    }
}
