/*
 * Text view whose font path comes from the font_bold string resource, which the CustomTextView
 * constructors pass to FontManager; it needs no further setup, so init is empty.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bralator.audiservice.R;

public class CustomBoldTextView extends CustomTextView {

    public CustomBoldTextView(Context context) {
        super(context);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getFontAssetPath() {
        return getResources().getString(R.string.font_bold);
    }

    @Override
    public void init() {
    }
}
