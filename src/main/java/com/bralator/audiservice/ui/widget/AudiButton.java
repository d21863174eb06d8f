/*
 * A Button whose three constructors all store the context and then run init. init applies fixed
 * pixel padding, a shared style helper, a drawable background, white all-caps text and a fixed
 * font size.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import com.bralator.audiservice.R;
import com.bralator.audiservice.util.Utils;

public class AudiButton extends Button {

    public static final int PADDING = 5;//in PX
    public static final int MARGIN = 5;//in PX
    public static final int FONT_SIZE = 16;//in SP


    public static final String BUTTON_TEXT_COLOR = "#ffffff";//in RGB

    public Context mContex;

    public AudiButton(Context context) {
        super(context);
        mContex = context;
        init();

    }

    public AudiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        init();
    }

    public AudiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        init();
    }

    private void init() {

        //Set Padding 5 PX
        setPadding(PADDING, PADDING, PADDING, PADDING);

        // This runs before the background, color, caps and size calls below, so those calls take
        // effect over any of the same properties it sets.
        Utils.styleAudiButton(this);

        //Set Background
        Drawable backgroundDraw = ContextCompat.getDrawable(mContex, R.drawable.background_button);

        Utils.setViewBackground(this, backgroundDraw);



        setTextColor(Color.parseColor(BUTTON_TEXT_COLOR));

        setAllCaps(true);

        // One-argument setTextSize reads the value as scaled pixels, so 16 here means 16sp, as the
        // constant says.
        setTextSize(FONT_SIZE);
    }



}
