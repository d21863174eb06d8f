// Stand-in for the Android support library's GridLayoutManager: own code written from the app's calls.
package android.support.v7.widget;

import android.content.Context;

/** A vertical grid of spanCount columns; an item takes the spans its SpanSizeLookup gives it. */
public class GridLayoutManager extends LinearLayoutManager {

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private final int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int getSpanSize(int position) {
        return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(position);
    }
}
