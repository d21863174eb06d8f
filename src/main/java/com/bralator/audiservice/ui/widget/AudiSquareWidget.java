package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.type.SquareType;

public class AudiSquareWidget extends AudiWidget {

    public ImageView mBackground;
    public ImageView mImage;
    public TextView mTitle;

    public RelativeLayout mContainer;

    public Context mContex;
    public SquareType mType;

    public AudiSquareWidget(Context context) {
        super(context);
        mContex = context;
        init();
    }

    public AudiSquareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        init();
    }

    public AudiSquareWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        init();
    }

    private void init() {

        ((LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.widget_audi, this, true);

        mContainer = (RelativeLayout) findViewById(R.id.container);
        mTitle = (TextView) findViewById(R.id.title);
        mImage = (ImageView) findViewById(R.id.image);
        mBackground = (ImageView) findViewById(R.id.background);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //Show widget with the diameter radius + radius => O
        // _____
        // |    |
        // |  O |
        // |    |

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        View child = getChildAt(0);//childnr from 0 because there is only one child, and the margin are set not to cut the widget

        int diameter = child.getMeasuredWidth()+child.getMeasuredHeight();

        //Use the smaller resolved side for both width and height
        int w = Math.min(resolveSize(diameter, widthMeasureSpec), resolveSize(diameter, heightMeasureSpec));
        int h = Math.min(resolveSize(diameter, widthMeasureSpec), resolveSize(diameter, heightMeasureSpec));

        setMeasuredDimension(w,h);
    }

    //Center the child inside the square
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
        int bottom = top + cHeight;

        child.layout(left,top,right,bottom);
    }

    //Set the color as the drawable of the background image
    @Override
    public void setBackgroundColor(int color) {
        if (color == 0) {
            // Do not set color because background image set OK
            return;
        }
        ColorDrawable background = new ColorDrawable(color);
        mBackground.setImageDrawable(background);
    }


}
