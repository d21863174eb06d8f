/*
 * Wraps a Spinner backed by a CustomSpinnerAdapter over a list of SpinnerElement values. setup
 * installs the list, selectPosition changes the choice, and the getters read the current
 * selection. Once a non-null listener is set through setISpinnerListener, each selection event
 * reports the id from setSpinnerId, the position and the element value to that ISpinner.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.ISpinner;
import com.bralator.audiservice.model.SpinnerElement;
import com.bralator.audiservice.ui.adapter.CustomSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpinnerWidget extends BaseWidget {

    public int mId;
    public Spinner mSpinner;
    public List<SpinnerElement> mValuesList = new ArrayList<>();
    public CustomSpinnerAdapter mAdapter;
    public ISpinner mListener;

    public SpinnerWidget(Context context) {
        super(context);
    }

    public SpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        mSpinner = (Spinner) findViewById(R.id.spinner_custom);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_spinner;
    }

    /**
     * A null list is ignored and leaves any earlier list and adapter in place; otherwise a new
     * adapter is built with the inherited mContext over the caller's list.
     */
    public void setup(List<SpinnerElement> list) {
        if (list == null) {
            return;
        }

        mValuesList = list;
        mAdapter = new CustomSpinnerAdapter(mContext, mValuesList);
        mSpinner.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setSpinnerId(int id) {
        mId = id;
    }

    public void setPromptMessage(String message) {
        mSpinner.setPrompt(message);
    }

    public int getSelectedPosition() {
        return mSpinner.getSelectedItemPosition();
    }

    /**
     * Returns an empty string when nothing is selected, for example when the list is empty.
     */
    public String getSelectedTitle() {
        SpinnerElement element = (SpinnerElement) mSpinner.getSelectedItem();
        if (element == null) {
            return "";
        }
        return element.getElementValue();
    }

    /**
     * Posts the selection to the spinner's message queue, so it runs later on the UI thread rather
     * than during this call; getSelectedPosition called right afterwards can still return the old
     * position.
     */
    public void selectPosition(final int position) {
        mSpinner.post(new Runnable() {
            public void run() {
                mSpinner.setSelection(position);
            }
        });
    }

    public void setISpinnerListener(ISpinner listener) {
        mListener = listener;
        mSpinner.setOnItemSelectedListener(mySpinnerItemClickListener);
    }

    public AdapterView.OnItemSelectedListener mySpinnerItemClickListener
            = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reads the value from the spinner's current selected item rather than from parent;
            // mId is 0 if setSpinnerId was never called.
            String value = ((SpinnerElement) mSpinner.getSelectedItem()).getElementValue();
            Log.d("SpinnerWidget", "OnItemSelectedListener -> Position = " + position + " , value = " + value);
            if (mListener != null) {
                mListener.onValueSelected(mId, position, value);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
