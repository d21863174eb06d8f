/*
 * A square BaseWidget that shows a Light using the widget_light_element layout. init binds the
 * child views. onMeasure sizes the widget square from its first child, and onLayout centres that
 * child on both axes. setLight is the public entry point: it calls refreshGraphics, which sets a
 * shortened title, tints the icon white and picks a coloured background from the light's type.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.Light;
import com.bralator.audiservice.type.LightType;
import com.bralator.audiservice.util.Utils;

public class WidgetLigthElement extends BaseWidget {

    public RelativeLayout mContainer;
    public TextView mTitle;
    public ImageView mImage;
    public ImageView mBackground;
    public LinearLayout mLightBackground;


    public WidgetLigthElement(Context context) {
        super(context);
    }

    public WidgetLigthElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetLigthElement(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This must run after the layout is inflated, since every lookup searches this widget's
     * children. mLightBackground is the view that refreshGraphics recolours.
     */
    @Override
    public void init() {
        mContainer = (RelativeLayout) findViewById(R.id.container);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setEnabled(true);
        mImage = (ImageView) findViewById(R.id.image);
        mBackground = (ImageView) findViewById(R.id.background);
        mLightBackground = (LinearLayout) findViewById(R.id.light_background);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This uses the same sizing rule as the deadline widget. For example, a 100x60 child
        // requests 160 on each axis, each spec can cap that value, and the smaller of the two
        // results becomes the side of the square.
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
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The child is centred on both axes. For example, in a 160x160 widget a 100x60 child gets
        // l = 80 - 50 = 30 and t = 80 - 30 = 50.
        int l = 0 + ((w / 2) - (mw / 2));
        int t = 0 + ((h / 2) - (mh / 2));
        child.layout(l, t, l + mw, t + mh);

    }


    public void setLight(Light light) {
        // This assumes init has already bound the views, because refreshGraphics dereferences them
        // directly.
        refreshGraphics(light);
    }

    private void refreshGraphics(Light light) {


        // The title passes through Utils.ellipseTextSize with a limit of 30 before it is shown,
        // and it is always drawn in black.
        mTitle.setText(Utils.ellipseTextSize(light.getTitle(), 30));
        mTitle.setTextColor(Color.BLACK);

        Drawable icon = ContextCompat.getDrawable(this.mContext, light.getImageId());
        // SRC_ATOP paints white only over the icon's opaque pixels. The filter stays on the
        // ImageView, so it also applies to the drawable that is set further down.
        mImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        LightType type = light.getType();

        Drawable lBg = null;

        // RED, BLUE, GREEN and YELLOW each map to their own background. Any other type, including
        // a null type, falls through to the black background.
        if (type == LightType.RED) {
            lBg = ContextCompat.getDrawable(this.mContext, R.drawable.back_light_red);
        } else if (type == LightType.BLUE) {
            lBg = ContextCompat.getDrawable(this.mContext, R.drawable.back_light_blue);
        } else if (type == LightType.GREEN) {
            lBg = ContextCompat.getDrawable(this.mContext, R.drawable.back_light_green);
        } else if (type == LightType.YELLOW) {
            lBg = ContextCompat.getDrawable(this.mContext, R.drawable.back_light_yellow);
        } else {
            lBg = ContextCompat.getDrawable(this.mContext, R.drawable.back_light_black);
        }
        // The background goes on mLightBackground, not on the widget itself, and it is applied
        // through the Utils helper.
        Utils.setViewBackground(this.mLightBackground, lBg);

        mImage.setImageDrawable(icon);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_light_element;
    }

}
