package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.Block;
import com.bralator.audiservice.ui.widget.EmergencyButtonConsoleWidget;

import java.util.ArrayList;

/**
 * Emergency blocks show the console widget in place of the title and body text.
 */
public class UsefulNumberListAdapter extends RecyclerView.Adapter<UsefulNumberListAdapter.ViewHolder> {

    public ArrayList<Block> blockList;

    public Context mContex;

    // Provide a suitable constructor (depends on the kind of dataset)
    public UsefulNumberListAdapter(Context context, ArrayList<Block> blockList) {
        mContex=context;

        this.blockList = blockList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public UsefulNumberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_useful_number, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.setup(blockList.get(position));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return blockList.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        public TextView mTitle;
        public TextView mContent;

        public LinearLayout mContainer;
        public EmergencyButtonConsoleWidget mConsole;

        public ViewHolder(View v) {
            super(v);

            mTitle = (TextView) v.findViewById(R.id.title);
            mContent = (TextView) v.findViewById(R.id.content);
            mContainer = (LinearLayout) v.findViewById(R.id.container);
            mConsole = (EmergencyButtonConsoleWidget) v.findViewById(R.id.console);
        }

        /**
         * Suppresses the deprecation warning for the one-argument Html.fromHtml.
         */
        @SuppressWarnings("deprecation")
        public void setup(Block block)
        {
            String title = block.getTitle();
            String content = block.getContent();

            mTitle.setText(title);

            // A null content leaves the previous text here; the non-emergency branch below clears
            // it.
            if (content != null) {
                Spanned result = Html.fromHtml(content);
                mContent.setText(result);
            }

            // if it is an emergency case, show the emergency button
            // else, show title and body text
            boolean isEmergency = block.isEmergency();
            // Both branches set both visibilities, because holders are recycled and a row could
            // otherwise keep the previous block's state.
            if (isEmergency) {
                mContainer.setVisibility(View.GONE);
                mConsole.setVisibility(View.VISIBLE);
            } else {
                mConsole.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);

                mTitle.setText(title);
                // Content is HTML, so tags are rendered rather than shown as text.
                mContent.setText(content == null ? null : Html.fromHtml(content));
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
