package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralator.audiservice.R;

import java.util.ArrayList;

public class MenuElementsListAdapter extends RecyclerView.Adapter<MenuElementsListAdapter.ViewHolder> {


    public ArrayList<String> mDataset;

    public AdapterView.OnItemClickListener mOnItemClickListener;

    public Context mContex;

    public int mListId;


    // Provide a suitable constructor (depends on the kind of dataset)
    public MenuElementsListAdapter(Context context, ArrayList<String> myDataset, int listId) {
        mContex=context;
        mDataset = myDataset;
        mListId=listId;

    }


    // Assign a listener to the adapter
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MenuElementsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_list_row, parent, false);
        MenuElementsListAdapter.ViewHolder vh = new MenuElementsListAdapter.ViewHolder(mContex,v,this);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.setItemValue(mDataset.get(position));
    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MenuElementsListAdapter mAdapter;

        public TextView mTextView;
        public ImageView mImageView;

        public Context mContex;

        // each data item is just a string in this case
        public ViewHolder(Context context, View v, MenuElementsListAdapter adapter) {
            super(v);
            mContex=context;
            v.setOnClickListener(this);
            mAdapter=adapter;
            mTextView = (TextView) v.findViewById(R.id.drawerlayout_list_row_title);
            mImageView = (ImageView) v.findViewById(R.id.drawerlayout_list_row_image);

        }

        public void setItemValue(String item)
        {
            mTextView.setText(item);
            setImage(item);
        }

        // picks the menu icon from keywords in the item label
        private void setImage(String itemString)
        {
            itemString = itemString.toLowerCase();

            Drawable tmpImage=null;
            if (itemString.contains("dashboard"))
            {
                tmpImage= ContextCompat.getDrawable(mContex, R.drawable.ic_dashboard);
            }
            else if(itemString.contains("partner"))
            {
                tmpImage= ContextCompat.getDrawable(mContex, R.drawable.ic_patner);
            }
            else if(itemString.contains("stradale"))
            {
                tmpImage= ContextCompat.getDrawable(mContex, R.drawable.ic_road_assistance);
            }
            else if(itemString.contains("contatti"))
            {
                tmpImage= ContextCompat.getDrawable(mContex, R.drawable.ic_contacts);
            }
            else if(itemString.contains("accessori"))
            {
                tmpImage= ContextCompat.getDrawable(mContex, R.drawable.ic_accessories);
            }
            else if(itemString.contains("parcheggiato"))
            {
                tmpImage= ContextCompat.getDrawable(mContex, R.drawable.ic_where_park);
            }
            else if(itemString.contains("scadenze"))
            {
                tmpImage= ContextCompat.getDrawable(mContex, R.drawable.ic_deadline);
            }
            else if(itemString.contains("configurazione"))
            {
                tmpImage= ContextCompat.getDrawable(mContex, R.drawable.ic_settings);
            }

            if (tmpImage==null)
            {
                mImageView.setVisibility(View.GONE);
            }
            else
            {
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageDrawable(tmpImage);
            }
        }


        @Override
        public void onClick(View v) {
            mAdapter.onItemHolderClick(ViewHolder.this);
        }
    }


    private void onItemHolderClick(MenuElementsListAdapter.ViewHolder itemHolder) {

        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(null, itemHolder.itemView, itemHolder.getPosition(), mListId);
        }
    }




}
