// Stand-in for the Android support library's ViewPager: own code written from the app's calls.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Pages side by side, one page wide each; the current page is scrolled into view. */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private static final int OFFSCREEN_LIMIT = 1;  // pages kept on each side of the current one
    private boolean mNeedsPopulate;
    private final List<Object> mItems = new ArrayList<>();       // page objects, index = position
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {   // drops the pages the adapter no longer has, then fills in
            mAdapter.startUpdate(ViewPager.this);
            for (int i = 0; i < mItems.size(); i++) {
                Object item = mItems.get(i);
                if (item != null && mAdapter.getItemPosition(item) == PagerAdapter.POSITION_NONE) {
                    mAdapter.destroyItem(ViewPager.this, i, item);
                    mItems.set(i, null);
                }
            }
            mAdapter.finishUpdate(ViewPager.this);
            setCurrentItem(mCurItem, false);
            requestLayout();
        }
    };
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mDownScroll;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i) != null) mAdapter.destroyItem(this, i, mItems.get(i));
            }
            mAdapter.finishUpdate(this);
        }
        mItems.clear();
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        mNeedsPopulate = true;
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter != null) item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        if (mAdapter != null && !mNeedsPopulate) populate();
        scrollTo(mCurItem * getPageWidth(), 0);
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    /** Creates the pages within the offscreen limit of the current one and destroys the others. */
    private void populate() {
        mNeedsPopulate = false;
        int count = mAdapter.getCount();
        while (mItems.size() < count) mItems.add(null);
        mAdapter.startUpdate(this);
        for (int i = 0; i < mItems.size(); i++) {
            boolean keep = i < count && Math.abs(i - mCurItem) <= OFFSCREEN_LIMIT;
            Object item = mItems.get(i);
            if (keep && item == null) {
                mItems.set(i, mAdapter.instantiateItem(this, i));
            } else if (!keep && item != null) {
                mAdapter.destroyItem(this, i, item);
                mItems.set(i, null);
            }
        }
        while (mItems.size() > count) mItems.remove(mItems.size() - 1);
        if (mCurItem < count) mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        mAdapter.finishUpdate(this);
    }

    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) != null && mAdapter.isViewFromObject(child, mItems.get(i))) return i;
        }
        return -1;
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        if (mNeedsPopulate && mAdapter != null) populate();
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getPageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + Math.max(0, positionOf(child)) * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!mDragging) scrollTo(mCurItem * w, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDownScroll = getScrollX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - mDownX);
            if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        int max = (mAdapter.getCount() - 1) * getPageWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) getParent().requestDisallowInterceptTouchEvent(true);
                mDragging = true;
                scrollTo(Math.max(0, Math.min(max, mDownScroll + (int) (mDownX - ev.getX()))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                float moved = mDownX - ev.getX();
                int target = mCurItem;
                if (Math.abs(moved) > getPageWidth() / 3f) target += moved > 0 ? 1 : -1;
                setCurrentItem(target);
                return true;
        }
        return false;
    }
}
