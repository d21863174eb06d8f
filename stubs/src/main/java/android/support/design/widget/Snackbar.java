// Stand-in for the design support library's Snackbar: own code written from the app's calls.
package android.support.design.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A dark bar at the bottom of the screen showing a message in a TextView carrying the app's id snackbar_text;
 * show() adds it to the activity's content frame (or the nearest frame above the given view) for its duration.
 */
public final class Snackbar {
    public static final int LENGTH_LONG = 0;

    private final ViewGroup mParent;
    private final FrameLayout mView;
    private final int mDuration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        Context context = parent.getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setId(context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName()));
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setMaxLines(2);
        textView.setPadding(Math.round(24 * dp), Math.round(14 * dp), Math.round(24 * dp), Math.round(14 * dp));
        mView = new FrameLayout(context);
        mView.setBackgroundColor(0xFF323232);
        mView.setClickable(true);
        mView.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup frame = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout) {
                frame = (ViewGroup) v;
                if (v.getId() == android.R.id.content) break;
            }
        }
        if (frame == null) throw new IllegalArgumentException("No suitable parent found from the given view.");
        return new Snackbar(frame, text, duration);
    }

    public View getView() {
        return mView;
    }

    public void show() {
        if (mView.getParent() == null) {
            mParent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Any duration other than LENGTH_LONG is taken as milliseconds; the library's LENGTH_SHORT
        // (-1) and LENGTH_INDEFINITE (-2) are absent.
        mView.postDelayed(this::dismiss, mDuration == LENGTH_LONG ? 2750 : mDuration);
    }

    private void dismiss() {
        mParent.removeView(mView);
    }
}
