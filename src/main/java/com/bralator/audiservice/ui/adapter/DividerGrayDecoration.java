/*
 * Adds a 2-pixel gap on all sides of each RecyclerView item and draws a gray line drawable across
 * the list width under every visible child. The constructor loads the drawable and sets the gap.
 * onDrawOver runs after the children are drawn, so the line sits on top of them.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralator.audiservice.R;

public class DividerGrayDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{R.drawable.separator_line};

    public Drawable mDivider;
    public int mInsets;
    public Context mContex;

    public DividerGrayDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);

        mContex = context;
        mDivider = ContextCompat.getDrawable(context, R.drawable.separator_gray_line);
        styledAttributes.recycle();

        // Used both as the item offset on every side and as the distance between a child's bottom
        // margin and the line.
        mInsets = 2;
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The line spans the content width, between the list's left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // For a child whose bottom is at 100 with a 4-pixel bottom margin, the line starts at
            // 100 + 4 + 2 = 106 and ends at 106 plus the drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin + mInsets;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);


        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mInsets, mInsets, mInsets, mInsets);
    }
}
