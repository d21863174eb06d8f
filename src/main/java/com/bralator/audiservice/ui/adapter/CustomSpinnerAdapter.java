/*
 * Supplies a spinner with one text row per SpinnerElement, using the element's value as the label
 * and its id as the item id. It keeps the caller's list reference. Because it does not override
 * the dropdown method, BaseAdapter draws the open dropdown through the same getView.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.SpinnerElement;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public Context mContex;
    public List<SpinnerElement> mElementList = new ArrayList<>();

    public CustomSpinnerAdapter(Context context, List<SpinnerElement> elementList) {
        this.mContex = context;
        this.mElementList = elementList;
    }

    public int getCount() {
        return mElementList.size();
    }

    public Object getItem(int i) {
        return mElementList.get(i);
    }

    public long getItemId(int i) {
        SpinnerElement element = mElementList.get(i);
        // A null entry in the list reports id 0.
        if (element != null) {
            return element.getElementId();
        }

        return 0;
    }

    public View getView(final int position, View view, final ViewGroup parent) {
        // A recycled row arrives as view and only a fresh one is inflated; the text is reset
        // either way.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContex
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_layout, parent,
                    false);
        }
        TextView tv = (TextView) view
                .findViewById(R.id.spinner_textview);
        tv.setText(mElementList.get(position).getElementValue());
        return view;
    }
}
