/*
 * Lists Block entries as cards whose title and content are HTML strings shown as styled text.
 * Binding hands each block to its holder's setup. For normal blocks, setup fills the texts; for
 * emergency blocks, it hides the card content. In both cases it then sets the card background.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.Block;
import com.bralator.audiservice.util.Utils;

import java.util.ArrayList;

public class EcoDriveListAdapter extends RecyclerView.Adapter<EcoDriveListAdapter.ViewHolder> {
    public Context mContex;
    public ArrayList<Block> blockList;

    public EcoDriveListAdapter(Context context, ArrayList<Block> list) {
        this.mContex = context;
        this.blockList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_eco_drive, parent, false);
        // The adapter's context goes to the holder so it can load the background drawable.
        return new ViewHolder(mContex, view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.setup(blockList.get(position));
    }

    @Override
    public int getItemCount() {
        return blockList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        public TextView mTitle;
        public TextView mContent;
        public LinearLayout mContainer;
        public Context mContex;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            mContex = context;
            mTitle = (TextView)itemView.findViewById(R.id.title);
            mContent = (TextView)itemView.findViewById(R.id.content);
            mContainer = (LinearLayout)itemView.findViewById(R.id.container);
        }

        public void setup(Block block) {
            Drawable background;
            // Emergency blocks leave the container INVISIBLE, so it still takes up its space in
            // the row and keeps whatever text a previous binding set.
            if (!block.isEmergency()) {
                // Visibility is set in both branches because a recycled holder may have been
                // hidden by an emergency block.
                mContainer.setVisibility(View.VISIBLE);
                String rawTitle = block.getTitle();
                String rawContent = block.getContent();

                // Html.fromHtml turns the markup into spans, so tags such as bold show as styling
                // rather than literal text.
                mTitle.setText(Html.fromHtml(rawTitle));
                mContent.setText(Html.fromHtml(rawContent));

                background = ContextCompat.getDrawable(mContex, R.drawable.background_eco_element);
            }
            else {
                mContainer.setVisibility(View.INVISIBLE);
                background = ContextCompat.getDrawable(mContex, R.drawable.background_eco_element);
            }
            // Both branches load the same drawable, and it is applied after the branch, so every
            // bind resets the container background.
            Utils.setViewBackground(mContainer, background);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
