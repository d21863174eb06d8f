// Stand-in for the Android support library's v7 GridLayout: own code written from the app's calls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework GridLayout (weighted specs since API 21) under the support library's name: Spec, spec(...),
 * UNDEFINED and LayoutParams(Spec, Spec) are the framework's.
 */
public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
