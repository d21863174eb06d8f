/*
 * A square BaseWidget that shows a title and an image using the widget_deadline layout. init binds
 * the child views by id. onMeasure makes the widget square, sized from its first child, and
 * onLayout centres that child horizontally at the top. refreshGraphics fills the title and image
 * from a Light.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.model.Light;

public class WidgetDeadlineElement extends BaseWidget {

    public RelativeLayout mContainer;
    public TextView mTitle;
    public ImageView mImage;
    public ImageView mBackground;


    public WidgetDeadlineElement(Context context) {
        super(context);
    }

    public WidgetDeadlineElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetDeadlineElement(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * findViewById searches this widget's children, so this must run after the layout from
     * getLayoutResource has been inflated into it.
     */
    @Override
    public void init() {
        mContainer = (RelativeLayout) findViewById(R.id.container);
        mTitle = (TextView) findViewById(R.id.title);
        // The title is explicitly enabled, so it draws in its enabled state regardless of what the
        // layout declares.
        mTitle.setEnabled(true);
        mImage = (ImageView) findViewById(R.id.image);
        mBackground = (ImageView) findViewById(R.id.background);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so that child 0 has a measured size; the widget needs at
        // least one child. The requested size is the child's width plus its height. For example, a
        // 100x60 child asks for 160. If the width spec is AT_MOST 120, resolveSize gives 120, and
        // taking the minimum of width and height keeps the result square.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        int mForcedSize = child.getMeasuredWidth() + child.getMeasuredHeight();
        int width = resolveSize(mForcedSize, widthMeasureSpec);
        int height = resolveSize(mForcedSize, heightMeasureSpec);
        int fixeSize = Math.min(width, height);


        setMeasuredDimension(fixeSize, fixeSize);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        int mw = child.getMeasuredWidth();
        int mh = child.getMeasuredHeight();
        // The child is centred horizontally and pinned to the top. For example, a 160-wide widget
        // with a 100-wide child gives left = 80 - 50 = 30.
        int l = 0 + ((getMeasuredWidth() / 2) - (mw / 2));
        int t = 0;
        child.layout(l, t, l + mw, t + mh);

    }


    public void setDeadline(Deadline deadline) {
    }

    private void refreshGraphics(Light light) {


        mTitle.setText(light.getTitle());
        mTitle.setTextColor(Color.BLACK);

        // mContext comes from BaseWidget; getImageId must return a drawable resource id.
        Drawable icon = ContextCompat.getDrawable(this.mContext, light.getImageId());
        mImage.setImageDrawable(icon);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_deadline;
    }

}
