/*
 * Inflates a form section with two radio buttons and a note field, and turns the choice into an
 * AciRequest type code and the note into plain text. Each constructor stores the context before
 * calling init, because init needs it to get the layout inflater. Taps on the inner container go
 * to a ClickListener set through setClickListener; until one is set, taps do nothing.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.ClickListener;
import com.bralator.audiservice.model.AciRequest;
import com.bralator.audiservice.util.Utils;

public class ReasonAssistanceWidget extends LinearLayout {

    public Context mContex;

    public RadioButton mFailure;
    public RadioButton mAccident;
    public FormFieldWidget mNoteWidget;
    public LinearLayout mContainer;
    public ClickListener mListener;

    public ReasonAssistanceWidget(Context context) {
        super(context);
        mContex = context;
        init();
    }

    public ReasonAssistanceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        init();
    }

    public ReasonAssistanceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContex = context;
        init();
    }

    /**
     * Attaches the inflated layout to this view, and every findViewById lookup below depends on
     * that.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_reason_assistence, this, true);

        mContainer = (LinearLayout) findViewById(R.id.container);
        mContainer.setClickable(true);
        mContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });

        mFailure = (RadioButton) findViewById(R.id.failure);
        mAccident = (RadioButton) findViewById(R.id.accident);

        mNoteWidget = (FormFieldWidget) findViewById(R.id.note);
        mNoteWidget.setTitle(getResources().getString(R.string.form_ass_note));

        Utils.styleAudiRadioButton(mFailure);
        Utils.styleAudiRadioButton(mAccident);
    }

    /**
     * Only a checked failure button gives FAILURE; any other state, including neither button
     * checked, gives ACCIDENT.
     */
    public int getRequestType() {
        if (mFailure.isChecked()) {
            return AciRequest.FAILURE;
        }
        return AciRequest.ACCIDENT;
    }

    public String getNotes() {
        return mNoteWidget.getValue();
    }

    /**
     * Replaces any earlier listener; passing null stops container taps from being forwarded.
     */
    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

}
