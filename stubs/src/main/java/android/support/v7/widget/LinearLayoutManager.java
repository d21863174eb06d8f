// Stand-in for the Android support library's LinearLayoutManager: own code written from the app's calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

/** A vertical list: the items in rows of one span each (GridLayoutManager gives more spans per row). */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    int getSpanCount() {
        return 1;
    }

    int getSpanSize(int position) {
        return 1;
    }

    @Override
    int fill(RecyclerView parent, int width, int height, boolean place) {
        int spans = getSpanCount();
        int rowTop = 0, rowHeight = 0, used = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A span size above the span count is cut to it here, unlike the library's
            // GridLayoutManager, which throws IllegalArgumentException.
            int span = Math.max(1, Math.min(spans, getSpanSize(i)));
            if (used + span > spans) {
                rowTop += rowHeight;
                rowHeight = 0;
                used = 0;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect insets = parent.getItemInsets(child);
            int cellLeft = used * width / spans;
            int cellWidth = (used + span) * width / spans - cellLeft;
            int hInset = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int vInset = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : lp.height == ViewGroup.LayoutParams.MATCH_PARENT && height > 0
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, height - vInset), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(ViewGroup.getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), hInset, lp.width), heightSpec);
            if (place) {
                int left = parent.getPaddingLeft() + cellLeft + insets.left + lp.leftMargin;
                int top = parent.getPaddingTop() + rowTop + insets.top + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + vInset);
            used += span;
        }
        return rowTop + rowHeight;
    }
}
