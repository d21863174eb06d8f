package com.bralator.audiservice.font;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * This class provide a custom style on a TextView.
 */
public class FontManager {

    /**
     * Style a TextView with a specified Typeface.
     * @param textView TextView
     * @param typefacePathName Name path to the specified asset typeface (Bolder, Book, Light, etc)
     */
    public static void styleTextViweWithCustomFont(TextView textView, String typefacePathName) {
        Typeface typeface = Typeface.createFromAsset(textView.getContext().getAssets(), typefacePathName);
        textView.setTypeface(typeface);
    }
}
