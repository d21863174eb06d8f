/*
 * Shows one dashboard light type as a checkbox whose button image and label follow the type, and
 * reports clicks to a listener. init looks up the child views; setLightType stores the type and
 * redraws through updateBackgroundAndText, so init must have run first. A click on the checkbox
 * passes the current type to the listener given to setLightClickListener, if there is one. getTag
 * returns the type's string form, so the type can serve as the view's tag.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.LightClickListener;
import com.bralator.audiservice.type.LightType;
import com.bralator.audiservice.util.Logger;

/**
 * Indicatore del tipo di luce del cruscotto
 */
public class DashboardLightTypeIndicator extends BaseWidget {

    public static final String TAG = DashboardLightTypeIndicator.class.getSimpleName();

    public LinearLayout mContainer;

    public CheckBox mCheckbox;

    public TextView mTextView;

    /**
     * Null until setLightType is called; while it is null, clicks report null and getTag returns
     * null.
     */
    public LightType mType;

    public LightClickListener mListener;

    /*
     *
     * ********************************************************************************************
     * LIFECYCLE METHODS
     * ********************************************************************************************
     *
     */
    public DashboardLightTypeIndicator(Context pContext) {

        super(pContext);
    }

    public DashboardLightTypeIndicator(Context pContext, AttributeSet pAttrs) {

        super(pContext, pAttrs);
    }

    public DashboardLightTypeIndicator(Context pContext, AttributeSet pAttrs, int pDefStyle) {

        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    public int getLayoutResource() {

        // Return the resource indicator
        return R.layout.widget_dash_light_type_indicator;
    }

    @Override
    public void init() {

        // Getting the container
        mContainer = (LinearLayout) findViewById(R.id.widget_container);

        // Getting the check
        mCheckbox = (CheckBox) findViewById(R.id.widget_checkbox);

        // Getting the textview
        mTextView = (TextView) findViewById(R.id.widget_textview);

        // Setting the clicklistener for the checkbox
        mCheckbox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // String.valueOf keeps the log line working before a type is set, printing null.
                Logger.d(TAG, "LightClick on type -> " + String.valueOf(mType));

                // The listener is optional; without one a click only logs, and the checkbox still
                // toggles its checked state by itself.
                if (mListener != null) {
                    mListener.onLightTypeClick(mType);
                }

            }
        });

    }

    /*
     *
     * ********************************************************************************************
     * PUBLIC METHODS
     * ********************************************************************************************
     *
     */
    public void setLightType(LightType pType) {

        mType = pType;

        updateBackgroundAndText();
    }

    public LightType getLightType() {

        return mType;
    }

    /*
     *
     * ********************************************************************************************
     * PRIVATE AND HELPER METHODS
     * ********************************************************************************************
     *
     */
    private void updateBackgroundAndText() {

        // Definitions
        Drawable mDrawable = null;

        // Switching the type
        if (mType == LightType.BLACK) {

            mDrawable = ContextCompat.getDrawable(mContext, R.drawable.back_dash_black);
            mTextView.setText("nera");

        } else if (mType == LightType.BLUE) {

            mDrawable = ContextCompat.getDrawable(mContext, R.drawable.back_dash_blue);
            mTextView.setText("blu");

        } else if (mType == LightType.GREEN) {

            mDrawable = ContextCompat.getDrawable(mContext, R.drawable.back_dash_green);
            mTextView.setText("verde");

        } else if (mType == LightType.RED) {

            mDrawable = ContextCompat.getDrawable(mContext, R.drawable.back_dash_red);
            mTextView.setText("rossa");

        } else if (mType == LightType.YELLOW) {

            mDrawable = ContextCompat.getDrawable(mContext, R.drawable.back_dash_yellow);
            mTextView.setText("gialla");

        } else {

            mDrawable = ContextCompat.getDrawable(mContext, R.drawable.back_dash_black);
            mTextView.setText("errore");
        }

        // Setting the background
        mCheckbox.setButtonDrawable(mDrawable);
    }

    public void setChecked(boolean pChecked) {

        // Sets the checked state from code; OnClickListener runs only on clicks, so this does not
        // reach the light listener.
        mCheckbox.setChecked(pChecked);
    }

    /*
     *
     * ********************************************************************************************
     * PUBLIC SETTERS
     * ********************************************************************************************
     *
     */
    public void setLightClickListener(LightClickListener pListener) {

        // Passing null removes the listener, and the click handler allows for that.
        mListener = pListener;
    }

    /*
     *
     * ********************************************************************************************
     * PUBLIC OVERRIDES
     * ********************************************************************************************
     *
     */
    @Override
    public String getTag() {

        // Overrides View.getTag with a String built from mType, so an object given to setTag is
        // not what this method returns.
        if (mType == null) {
            return null;
        }

        return mType.toString();
    }

}
