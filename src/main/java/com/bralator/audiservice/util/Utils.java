/*
 * Static helpers for the screens: hiding the soft keyboard, zero-padding numbers, setting a
 * background, giving buttons the bold or regular custom font, and shortening text with an
 * ellipsis.
 */
package com.bralator.audiservice.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.bralator.audiservice.R;
import com.bralator.audiservice.font.FontManager;

import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class Utils {

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing in the activity has focus, the decor view's window token is used so that
        // the keyboard can still be asked to hide.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * @return the value with two digits, e.g. 5 -> "05"
     */
    public static String formatTime(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale; wider values are not cut,
        // e.g. 123 gives "123".
        return String.format(Locale.US, "%02d", value);
    }

    public static void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void styleAudiButton(Button button) {
        FontManager.styleTextViweWithCustomFont(button, button.getContext().getString(R.string.font_bold));
    }

    public static void styleAudiRadioButton(RadioButton radioButton) {
        FontManager.styleTextViweWithCustomFont(radioButton, radioButton.getContext().getString(R.string.font_regular));
    }

    /**
     * @return the text cut to max characters followed by "...", or the text itself if it is not longer
     */
    public static String ellipseTextSize(String text, int max) {
        // Text exactly max long comes back unchanged; longer text keeps max characters plus three
        // dots, e.g. "abcdef" with 4 gives "abcd...".
        if (text.length() <= max) return text;
        return text.substring(0, max) + "...";
    }
}
