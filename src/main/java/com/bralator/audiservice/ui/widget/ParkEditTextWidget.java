/*
 * Wraps one EditText. It applies the font asset named by the font_regular string resource and
 * exposes the field's text as a plain String.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bralator.audiservice.R;

public class ParkEditTextWidget extends BaseWidget {

    public EditText mEditText;
    public ParkEditTextWidget(Context context) {
        super(context);
    }

    public ParkEditTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkEditTextWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        mEditText = (EditText) findViewById(R.id.edittext);

        // The string resource holds the asset path that Typeface.createFromAsset loads. A new
        // Typeface is created each time init runs.
        String font = getResources().getString(R.string.font_regular);

        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(), font);
        mEditText.setTypeface(customFont);
    }

    public void setText(String text){
        // A null argument leaves the current text unchanged instead of clearing it.
        if(text == null)
            return;

        mEditText.setText(text);
    }

    /**
     * An empty field returns an empty string.
     */
    public String getText(){

        return mEditText.getText().toString();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_park_edittext;
    }

}
