/*
 * Shows a list of ContactItem rows, each with a title and a black-tinted image, and passes a tap
 * on a row to the ContactListener given at construction. Binding hands the item at the position to
 * its holder. The holder keeps that item so its click handler can send it back through the
 * adapter's listener field. The list is held by reference, so the caller's changes appear after a
 * notify call.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.ContactListener;
import com.bralator.audiservice.model.ContactItem;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ViewHolder> {
    public Context mContex;
    public ArrayList<ContactItem> mList;
    public ContactListener mListener;

    public ContactsListAdapter(Context context, ArrayList<ContactItem> list, ContactListener listener) {
        this.mContex = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_contact_list, parent, false);
        // The holder keeps this adapter, so a click reads mListener at the moment of the tap.
        return new ViewHolder(view, this, mContex);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ContactItem contact = mList.get(position);
        viewHolder.setContactType(contact);

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView mImage;
        public TextView mText;

        public ContactsListAdapter mAdapter;
        public ContactItem mType;
        public Context mContex;

        public ViewHolder(View itemView, ContactsListAdapter adapter, Context context) {
            super(itemView);
            mContex = context;
            itemView.setOnClickListener(this);
            mAdapter = adapter;
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mText = (TextView) itemView.findViewById(R.id.title);
            // The selected state lets the title scroll as a marquee when the row layout asks for
            // that ellipsizing.
            mText.setSelected(true);
        }

        public void setContactType(ContactItem type) {
            // The item is stored before the views are filled because onClick reads it later.
            mType = type;
            mText.setText(type.getDescription());
            setImage();
        }


        private void setImage() {
            Drawable image = null;
            try {
                image = ContextCompat.getDrawable(mContex, mType.getImageResource());
            } catch (Exception e) {
                Logger.e("Error while loading menu image");
                return;
            }

            if (image == null) {
                return;
            }
            // SRC_ATOP paints black over every opaque pixel, so the icon shows as a solid black
            // shape.
            mImage.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_ATOP);
            mImage.setImageDrawable(image);
        }

        @Override
        public void onClick(View v) {
            // A row tapped before its first bind has no item, so nothing is sent.
            if (mType != null) {
                mAdapter.mListener.onContactClick(mType);
            }
        }
    }

}
