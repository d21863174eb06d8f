// Stand-in for the design support library's FloatingActionButton: own code written from the app's calls.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A round button, 56dp unless the layout says otherwise, in the theme's accent colour, its icon centred. */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(a.getColor(0, 0xFFFF4081));
            a.recycle();
            setBackground(oval);
        }
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setScaleType(ScaleType.CENTER);
    }
}
