/*
 * Gives a text view the regular font through getFontAssetPath, which reads the asset path from a
 * string resource; init is empty, so it adds no behaviour of its own.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bralator.audiservice.R;

public class SimpleAudiTextView extends CustomTextView {

    public SimpleAudiTextView(Context context) {
        super(context);
    }

    public SimpleAudiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleAudiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {

    }

    @Override
    public String getFontAssetPath() {
        return getResources().getString(R.string.font_regular);
    }
}
