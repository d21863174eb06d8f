// Stand-in for the Android support library's v7 Toolbar: own code written from the app's calls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The framework Toolbar under the support library's name (setSupportActionBar hands it to setActionBar). */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
