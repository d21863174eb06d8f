/*
 * Shows MenuItem entries on a dashboard in two shapes: items whose type maps to the RECT value get
 * the rectangular layout, and every other type gets the square widget layout. getItemViewType
 * turns each item's type into an int. RecyclerView passes that int to onCreateViewHolder to pick
 * the holder subclass, and onBindViewHolder hands the item to the abstract setItem. Each holder
 * registers itself as the click listener on its row and forwards taps through the adapter's
 * mListener.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.DashItemClickListener;
import com.bralator.audiservice.model.DashItemType;
import com.bralator.audiservice.model.MenuItem;
import com.bralator.audiservice.ui.widget.SquareWidget;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;

public class DashboardItemAdapter extends RecyclerView.Adapter<DashboardItemAdapter.ViewHolder> {

    public DashItemClickListener mListener;
    public Context mContext;
    public ArrayList<MenuItem> mItemList;

    public DashboardItemAdapter(Context context, ArrayList<MenuItem> itemList, DashItemClickListener listener) {
        this.mContext = context;
        this.mItemList = itemList;
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = mItemList.get(position);
        // This int must match what onCreateViewHolder compares against, since RecyclerView only
        // reuses a holder for positions with the same view type.
        return item.type.toIntegerValue();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Any value other than RECT, including unknown types, falls to the square branch.
        if (viewType == DashItemType.RECT.toIntegerValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_vic_rect, parent, false);
            holder = new RectViewHolder(mContext, view, this);
        }
        else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_dash_square, parent, false);
            holder = new SquareViewHolder(mContext, view, this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MenuItem item = mItemList.get(position);
        viewHolder.setItem(item);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public static class SquareViewHolder extends DashboardItemAdapter.ViewHolder {
        //this is the ViewHolder of menu element

        public SquareWidget mSquareWidget;
        /**
         * This field hides ViewHolder.mItem, so setItem and onClick in this class read and write
         * this one.
         */
        public MenuItem mItem;

        public SquareViewHolder(Context context, View itemView, DashboardItemAdapter adapter) {
            super(context, itemView, adapter);

            mSquareWidget = (SquareWidget) itemView.findViewById(R.id.square_widget);
        }

        @Override
        public void setItem(MenuItem item) {
            // A null item returns early and leaves the previous item and widget content in place.
            if (item == null)
                return;

            mItem = item;
            mSquareWidget.setMenuItem(mItem);

        }

        @Override
        public void onClick(View v) {
            // Each part is checked because the listener may be null and a tap can come before any
            // bind.
            if (mAdapter != null && mAdapter.mListener != null && mItem != null) {
                Logger.d("MENU: click on ITEM with ID = ", mItem.id);
                mAdapter.mListener.onMenuItemClick(mItem);
            } else {
                Logger.d("MENU: click on ITEM");
            }
        }
    }



    public static class RectViewHolder extends DashboardItemAdapter.ViewHolder {
        //this is the ViewHolder of menu element

        public RectViewHolder(Context context, View itemView, DashboardItemAdapter adapter) {
            super(context, itemView, adapter);
        }

        @Override
        public void setItem(MenuItem item) {
            if (item == null)
                return;

            // Only the item is kept; the rectangular row shows whatever its layout defines, and
            // the item serves just the click handler.
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mAdapter != null && mAdapter.mListener != null && mItem != null) {
                Logger.d("MENU: click on ITEM with ID = ", mItem.id);
                mAdapter.mListener.onMenuItemClick(mItem);
            } else {
                Logger.d("MENU: click on ITEM");
            }
        }
    }



    public static abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //this is the ViewHolder of menu element

        public Context mContext;
        public DashboardItemAdapter mAdapter;
        public MenuItem mItem;


        public ViewHolder(Context context, View itemView, DashboardItemAdapter adapter) {
            super(itemView);
            // A click anywhere on the row goes to the subclass onClick.
            itemView.setOnClickListener(this);
            this.mContext = context;
            this.mAdapter = adapter;

        }

        /**
         * Called on every bind, possibly with a different item from the one the holder showed
         * before.
         */
        public abstract void setItem(MenuItem item);

        @Override
        public abstract void onClick(View v);
    }
}
