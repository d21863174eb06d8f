package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/*
* This class is for a Rectangle View
 */
public class AudiRectWidget extends AudiWidget {

    public AudiRectWidget(Context context) {
        super(context);
    }

    public AudiRectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudiRectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        measureChildren(widthMeasureSpec, heightMeasureSpec);

        View child = getChildAt(0);//childnr from 0 because there is only one child, and the margin are set not to cut the widget

        int diametre = child.getMeasuredWidth()+child.getMeasuredHeight();

        //Show widget with the diameter
        // __________
        // |        |
        // |   O    |
        // |        |
        // |________|
        //
        //Set width as Mesured with the parameter
        int w = resolveSize(diametre, widthMeasureSpec);
        //Set Height 1.5* mesured width
        int h = (int)(w*1.5);

        setMeasuredDimension(w,h);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        View child = getChildAt(0);
        int cWidth = child.getMeasuredWidth();
        int cHeight = child.getMeasuredHeight();

        int mWidth = this.getMeasuredWidth();
        int mHeight = this.getMeasuredHeight();

        int left = (mWidth/2) - (cWidth/2);
        int top = (mHeight/2) -(cHeight/2);
        int right = left + cWidth;
        int bottom = top + cHeight ;

        child.layout(left,top,right,bottom);
    }
}
