/*
 * Inflates the shared widget_audi layout into this LinearLayout, keeps its title, image and
 * background views, and restyles them per SquareType. setType stores the type and hands it to
 * refreshGraphics, which reads entries from dashboard and failure typed arrays. It applies only
 * non-null, non-empty values, so skipped values keep what the views showed before.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.type.SquareType;

public class AudiWidget extends LinearLayout {

    public ImageView mBackground;
    public ImageView mImage;
    public TextView mTitle;

    public Context mContext;
    /**
     * Only setType writes this field, and only with a non-null type; refreshGraphics reads its
     * argument, not this field.
     */
    public SquareType mType;

    public AudiWidget(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AudiWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AudiWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Attaching to this makes the inflated views children of the widget, so the findViewById calls
     * below can find them.
     */
    private void init() {

        ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.widget_audi, this, true);

        mTitle = (TextView) findViewById(R.id.title);
        mImage = (ImageView) findViewById(R.id.image);
        mBackground = (ImageView) findViewById(R.id.background);
    }


    public void setType(SquareType type) {

        // A null type only shows an error title; mType and the current icon and background are
        // left unchanged.
        if(type == null){
            mTitle.setText("error");
            return;
        }

        mType = type;
        refreshGraphics(type);
    }

    /**
     * Dashboard icon and text indices run 0 to 7 in branch order, but FAILURE and WHERE_PARK take
     * no background, so the back index lags: CONTACTS uses icon 4 with back 3, DEADLINE 6 with 4,
     * PROMOTIONS 7 with 5. A type matching no branch applies only the white text and a visible
     * image.
     */
    private void refreshGraphics(SquareType type) {

        Drawable icon = null;
        String title = "";
        Drawable background = null;

        //Default title color
        mTitle.setTextColor(Color.WHITE);


        // All six arrays are obtained on every call, whichever branch runs, and each is recycled
        // at the end.
        final TypedArray iconArray = getResources().obtainTypedArray(R.array.dashboard_icon);
        final TypedArray textArray = getResources().obtainTypedArray(R.array.dashboard_text);
        final TypedArray backArray = getResources().obtainTypedArray(R.array.dashboard_back);


        final TypedArray failureIconArray = getResources().obtainTypedArray(R.array.failure_icon);
        final TypedArray failureBackArray = getResources().obtainTypedArray(R.array.failure_back);
        final TypedArray failureTextArray = getResources().obtainTypedArray(R.array.failure_text);


        if (type == SquareType.PATNER){
            icon = iconArray.getDrawable(0);
            title = textArray.getString(0);
            background = backArray.getDrawable(0);

        }


        else if (type == SquareType.ACCESSORIES){
            icon = iconArray.getDrawable(1);
            title = textArray.getString(1);
            background = backArray.getDrawable(1);

        }


        else if (type == SquareType.ASSISTENCE){
            icon = iconArray.getDrawable(2);
            title = textArray.getString(2);
            background = backArray.getDrawable(2);

        }

        else if (type == SquareType.FAILURE){
            icon = iconArray.getDrawable(3); //Set Failure Icon
            title = textArray.getString(3);
            mTitle.setTextColor(Color.BLACK);
            // No background here: the null is skipped below, so the background image keeps
            // whatever it showed before this call.
            background = null;
        }

        else if (type == SquareType.CONTACTS){
            icon = iconArray.getDrawable(4);
            title = textArray.getString(4);
            background = backArray.getDrawable(3);
        }

        else if (type == SquareType.WHERE_PARK){
            //Set Parking position
            icon = iconArray.getDrawable(5);
            title = textArray.getString(5);
            mTitle.setTextColor(Color.BLACK);
            background = null;
        }


        else if (type == SquareType.DEADLINE){
            icon = iconArray.getDrawable(6);
            title = textArray.getString(6);
            background = backArray.getDrawable(4);
        }


        //FAILURE Type
        else if (type == SquareType.FAILURE_DRILL_ACTIVE){
            // In the failure arrays, icon and text index 0 is drill and 1 is smoke; back index 0
            // goes with active, 1 with passive and inactive, and 2 with the emergency number.
            icon = failureIconArray.getDrawable(0);
            title = failureTextArray.getString(0);
            background = failureBackArray.getDrawable(0);
        }

        else if (type == SquareType.FAILURE_DRILL_PASSIVE){
            icon = failureIconArray.getDrawable(0);
            title = failureTextArray.getString(0);
            background = failureBackArray.getDrawable(1);
        }

        else if (type == SquareType.FAILURE_SMOKE_ACTIVE){
            icon = failureIconArray.getDrawable(1);
            title = failureTextArray.getString(1);
            background = failureBackArray.getDrawable(0);
        }

        else if (type == SquareType.FAILURE_SMOKE_PASSIVE){
            icon = failureIconArray.getDrawable(1);
            title = failureTextArray.getString(1);
            background = failureBackArray.getDrawable(1);
        }

        else if (type == SquareType.FAILURE_INACTIVE){
            // The null icon and empty title are both skipped below, so this type changes only the
            // background.
            icon = null;
            title = "";
            background = failureBackArray.getDrawable(1);
        }

        else if (type == SquareType.EMERGENCY_NUMBER){
            icon = null;

            background = failureBackArray.getDrawable(2);
        }

        else if (type == SquareType.PROMOTIONS){
            icon = iconArray.getDrawable(7);
            title = textArray.getString(7);

            mTitle.setTextColor(Color.WHITE);
            background = backArray.getDrawable(5);
        }

        // Only EMERGENCY_NUMBER hides the image; every other type sets it visible again, so a
        // widget reused after that type shows its image.
        if (type == SquareType.EMERGENCY_NUMBER){
            mImage.setVisibility(View.GONE);
        }else {
            //Set Visib. if hidden for drawable without image
            mImage.setVisibility(View.VISIBLE);

        }


        if (icon != null) {
            mImage.setImageDrawable(icon);
        }

        if (title != null && title.length() > 0) {
            mTitle.setText(title);
        }


        if (background != null) {
            mBackground.setImageDrawable(background);
        }

        // Recycled only after every read above, since a recycled TypedArray must not be used
        // again.
        iconArray.recycle();
        textArray.recycle();
        backArray.recycle();

        failureIconArray.recycle();
        failureTextArray.recycle();
        failureBackArray.recycle();
    }



    /**
     * Unlike refreshGraphics, this applies an empty string and clears the title; only null is
     * ignored.
     */
    public void setTitle(String title){
        if(title==null)
            return;

        mTitle.setText(title);
    }

    public void setFontSize(float size){
        mTitle.setTextSize(size);
    }




}
