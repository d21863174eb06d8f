/*
 * Replaces one of Typeface's static default fonts, by field name, with a font loaded from assets,
 * using reflection. A missing field or denied access is logged rather than thrown. A missing asset
 * throws from createFromAsset, which is outside the try.
 */
package com.bralator.audiservice.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of the default Typefaces (e.g. "DEFAULT") with a font from the assets.
 */
public class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The null target is used because the field is static. Views that take this default
            // Typeface afterwards get the asset font.
            staticField.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.e("Unable to replace the font " + staticTypefaceFieldName + ": " + e);
        }
    }
}
