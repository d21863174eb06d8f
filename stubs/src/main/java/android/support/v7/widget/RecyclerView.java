// Stand-in for the Android support library's RecyclerView: own code written from the app's calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every item of its adapter as a direct child, in adapter order (no recycling): a holder per position is
 * created for its view type and bound; a data-set notification rebinds them all on the main loop's next turn. Its
 * layout manager places the children in rows (spans), each inset by the decorations' offsets; the content scrolls
 * vertically.
 */
public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> mViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(mViews)) view.dataChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return mPosition;
        }
    }

    /**
     * Has no onDraw, only onDrawOver, unlike the library's class, which can also draw under the
     * items.
     */
    public abstract static class ItemDecoration {
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Places the children; {@link LinearLayoutManager} and {@link GridLayoutManager} are the kinds the app uses. */
    public abstract static class LayoutManager {
        /** Measures (and, when place is true, lays out) the children at the given content width; returns the content height. */
        abstract int fill(RecyclerView parent, int width, int height, boolean place);
    }

    public static class State {
    }

    /**
     * Has no onScrollStateChanged, unlike the library's class, so no scroll state is ever
     * reported.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final State mState = new State();
    private final int mTouchSlop;
    private int mContentHeight;
    private float mLastY, mDownY;
    private boolean mDragging;
    private boolean mRebindPending;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mViews.remove(this);
        mAdapter = adapter;
        if (adapter != null) adapter.mViews.add(this);
        removeAllViews();
        mHolders.clear();
        dataChanged();
    }

    /**
     * The flag is stored nowhere, so it changes nothing here, unlike the library.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        // Uses the child's current top, so it acts only on positions already added and laid out,
        // unlike the library, which keeps the position and applies it at the next layout.
        if (position >= 0 && position < getChildCount()) scrollContentTo(getChildAt(position).getTop() - getPaddingTop());
    }

    /** As the library does, only marks the data changed: the holders are rebound on the main loop's next turn. */
    private void dataChanged() {
        if (mRebindPending) return;
        mRebindPending = true;
        new Handler(Looper.getMainLooper()).post(this::rebind);
    }

    /** Rebinds every position, reusing the holder already there when its view type still matches. */
    @SuppressWarnings("unchecked")
    private void rebind() {
        mRebindPending = false;
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
            if (holder == null || holder.mViewType != type) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mViewType = type;
                if (i < mHolders.size()) {
                    removeViewAt(i);
                    mHolders.set(i, holder);
                } else {
                    mHolders.add(holder);
                }
                addView(holder.itemView, i);
            }
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
        }
        while (mHolders.size() > count) {
            mHolders.remove(mHolders.size() - 1).mPosition = -1;
            removeViewAt(count);
        }
        requestLayout();
        invalidate();
    }

    /** Sum of the decorations' offsets for a child. */
    Rect getItemInsets(View child) {
        Rect sum = new Rect(), one = new Rect();
        for (ItemDecoration decoration : mDecorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, mState);
            sum.left += one.left;
            sum.top += one.top;
            sum.right += one.right;
            sum.bottom += one.bottom;
        }
        return sum;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom() : 0;
        mContentHeight = mLayout == null ? 0 : mLayout.fill(this, innerWidth, innerHeight, false);
        int height = resolveSize(mContentHeight + getPaddingTop() + getPaddingBottom(), heightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            mContentHeight = mLayout.fill(this, r - l - getPaddingLeft() - getPaddingRight(),
                    b - t - getPaddingTop() - getPaddingBottom(), true);
        }
        scrollContentTo(getScrollY());
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
    }

    private void scrollContentTo(int y) {
        int old = getScrollY();
        scrollTo(0, Math.max(0, Math.min(maxScroll(), y)));
        if (getScrollY() != old) {
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, 0, getScrollY() - old);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    /** Starts a vertical drag once the finger has moved past the touch slop; returns whether one is on. */
    private boolean trackDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && maxScroll() > 0
                && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            mDragging = true;
            mLastY = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasDragging = mDragging;
        trackDrag(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) return maxScroll() > 0;
        if (wasDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollContentTo(getScrollY() + (int) (mLastY - ev.getY()));
            mLastY = ev.getY();
        } else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // A release ends the drag with no fling, unlike the library, which keeps scrolling
            // with the finger's speed.
            mDragging = false;
        }
        return true;
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : mDecorations) decoration.onDrawOver(c, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }
}
