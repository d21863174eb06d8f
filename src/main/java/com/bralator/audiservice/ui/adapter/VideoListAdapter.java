package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.VideoClickListener;
import com.bralator.audiservice.model.youtube.Item;
import com.bralator.audiservice.model.youtube.Thumbnails;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    public Context mContex;

    public ArrayList<Item> mVideoList;

    public VideoClickListener mListener;

    // Provide a suitable constructor (depends on the kind of dataset)
    public VideoListAdapter(Context context, ArrayList<Item> videoList, VideoClickListener listener) {
        mContex=context;
        mVideoList = videoList;
        mListener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_video, parent, false);
        ViewHolder vh = new ViewHolder(mContex,v,this);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.setVideo(mVideoList.get(position));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        public VideoListAdapter mAdapter;

        public TextView mTitle;
        public ImageView mImageView;

        public Item mVideo;

        public Context mContex;

        public ViewHolder(Context context, View v, VideoListAdapter adapter) {
            super(v);

            mTitle = (TextView) v.findViewById(R.id.title);
            mTitle.setSelected(true);

            mImageView = (ImageView) v.findViewById(R.id.image);

            v.setOnClickListener(this);

            mContex=context;
            mAdapter = adapter;
        }

        public void setVideo(Item item) {
            mVideo=item;

            mTitle.setText(mVideo.snippet.title);

            Thumbnails t = mVideo.snippet.thumbnails;
            String url = null;

            if(t!=null)
            {
                // try to get the medium image
                url = t.medium.url;
            }

            if(url!=null)
            {
                Picasso.with(mContex)
                        .load(url)
                        .into(mImageView);
            }
            else
            {
                Picasso.with(mContex)
                        .load(R.drawable.bg_settings_model)
                        .into(mImageView);
            }
        }

        @Override
        public void onClick(View v) {
            Thumbnails t = mVideo.snippet.thumbnails;
            String url = t != null ? t._default.url : null;
            Logger.d("Click on Video -> "+mVideo.snippet.title+", URL = "+url);
            mAdapter.mListener.onVideoClick(mVideo);
        }
    }
}
