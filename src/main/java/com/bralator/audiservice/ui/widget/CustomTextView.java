/*
 * Base for text views that apply a custom font while being built. Each constructor passes the
 * subclass's getFontAssetPath result to FontManager, skipping that step in the layout editor
 * preview, and then calls init. Both hooks run inside the constructor, before any subclass field
 * initializers, so they must not rely on subclass fields.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralator.audiservice.font.FontManager;

public abstract class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        
        if (!isInEditMode()) {
            FontManager.styleTextViweWithCustomFont(this, getFontAssetPath());
        }
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            FontManager.styleTextViweWithCustomFont(this, getFontAssetPath());
        }

        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            FontManager.styleTextViweWithCustomFont(this, getFontAssetPath());
        }

        init();
    }

    public abstract String getFontAssetPath();

    public abstract void init();
}
