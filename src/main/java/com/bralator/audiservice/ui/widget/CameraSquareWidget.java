/*
 * Shows a square tile with an accent-tinted icon centered over a grey background that callers can
 * replace, plus a title that starts hidden. The init override looks up the child views from the
 * widget_photo layout and sets their first look; setViewBackground and setCameraIconVisible change
 * that look later. onMeasure makes the view square from the first child's measured size, and
 * onLayout centers that same child inside the square.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.type.SquareType;

public class CameraSquareWidget extends BaseWidget {

    public RelativeLayout mContainer;

    public TextView mTitle;

    public ImageView mImage;

    public ImageView mBackground;

    public SquareType mType;

    /*
     *
     * ********************************************************************************************
     * LIFECYCLE METHODS
     * ********************************************************************************************
     *
     */
    public CameraSquareWidget(Context pContext) {

        super(pContext);
    }

    public CameraSquareWidget(Context pContext, AttributeSet pAttrs) {

        super(pContext, pAttrs);
    }

    public CameraSquareWidget(Context pContext, AttributeSet pAttrs, int pDefStyle) {

        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    public int getLayoutResource() {

        // Return the resource indicator
        return R.layout.widget_photo;
    }

    @Override
    public void init() {

        // Getting the container
        mContainer = (RelativeLayout) findViewById(R.id.container);

        // Getting the title and hiding it
        mTitle = (TextView) findViewById(R.id.title);
        // The title is hidden with GONE during setup, and nothing in this class shows it again.
        mTitle.setVisibility(GONE);

        // Getting of the image
        mImage = (ImageView) findViewById(R.id.image);

        Drawable mParkImage = ContextCompat.getDrawable(mContext, R.drawable.ic_park_photo);

        // Now getting the color for that image
        int mColorAccent = ContextCompat.getColor(mContext, R.color.colorAccent);

        // Setting the color filter for the image
        mImage.setColorFilter(mColorAccent, PorterDuff.Mode.SRC_ATOP);

        mImage.setImageDrawable(mParkImage);

        mBackground = (ImageView) findViewById(R.id.background);

        // A plain grey fill is the default background until setViewBackground puts another
        // drawable in its place.
        ColorDrawable mBackDrawable = new ColorDrawable(Color.parseColor("#cccccc"));

        mBackground.setImageDrawable(mBackDrawable);

    }

    public void setViewBackground(Drawable pBackgroundImage) {

        mBackground.setImageDrawable(pBackgroundImage);
    }

    /**
     * Per nascondere/mostrare l'icona della fotocamera
     */
    public void setCameraIconVisible(boolean isVisible) {

        // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
        if(isVisible) {

            mImage.setVisibility(View.VISIBLE);
        } else {
            mImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {

        // Getting the child
        measureChildren(pWidthMeasureSpec, pHeightMeasureSpec);
        final View mFirst = getChildAt(0);
        final int kChildWidth = mFirst.getMeasuredWidth();
        final int kChildHeight = mFirst.getMeasuredHeight();

        // Getting the maximum side we can afford
        final int kMaxSide = kChildWidth + kChildHeight;

        // Setting the correct measure stategy
        final int kWidth = Math.min(resolveSize(kMaxSide, pWidthMeasureSpec), resolveSize(kMaxSide, pHeightMeasureSpec));

        setMeasuredDimension(kWidth, kWidth);
    }

    @Override
    public void onLayout(boolean pChanged, int pLeft, int pTop, int pRight, int pBottom) {

        // Getting the child
        final View mFirst = getChildAt(0);
        final int kChildWidth = mFirst.getMeasuredWidth();
        final int kChildHeight = mFirst.getMeasuredHeight();

        // Getting the current available size
        final int kContainerWidth = getMeasuredWidth();
        final int kContainerHeight = getMeasuredHeight();

        // Now we need to layout the child
        final int kChildLeftPos = kContainerWidth / 2 - kChildWidth / 2;
        final int kChildTopPos = kContainerHeight / 2 - kChildHeight / 2;

        // Layouting of the child, centered
        mFirst.layout(kChildLeftPos, kChildTopPos, kChildWidth + kChildLeftPos, kChildHeight + kChildTopPos);
    }

}
