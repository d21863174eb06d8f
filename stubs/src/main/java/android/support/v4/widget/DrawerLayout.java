// Stand-in for the Android support library's DrawerLayout: own code written from the app's calls.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The content fills the layout; a child whose layout_gravity is start/left/end/right is a drawer. A closed drawer
 * is invisible; an open one shows over the dimmed content, and a tap outside it closes it.
 */
public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    /**
     * Has only the opened and closed callbacks, unlike the library's interface, which also
     * declares onDrawerSlide and onDrawerStateChanged.
     */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener mListener;
    private View mOpenDrawer;
    private int mLockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        mListener = listener;
    }

    /** Locked closed, a drawer is closed and its toggle no longer opens it. */
    public void setDrawerLockMode(int lockMode) {
        mLockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED && mOpenDrawer != null) closeOpenDrawer();
    }

    public int getDrawerLockMode(int gravity) {
        // One lock mode serves all drawers and the gravity is ignored, unlike the library, which
        // keeps one per edge.
        return mLockMode;
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer == mOpenDrawer;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        mOpenDrawer = drawer;
        // The drawer appears at once and the listener is called at once, unlike the library, which
        // slides it open first.
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (mListener != null) mListener.onDrawerOpened(drawer);
        invalidate();
    }

    public void closeDrawer(int gravity) {
        if (isDrawerOpen(gravity)) closeOpenDrawer();
    }

    private void closeOpenDrawer() {
        View drawer = mOpenDrawer;
        mOpenDrawer = null;
        drawer.setVisibility(INVISIBLE);
        if (mListener != null) mListener.onDrawerClosed(drawer);
        invalidate();
    }

    private int edgeOf(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View findDrawer(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int edge = edgeOf(child);
            if (edge == want && (edge == Gravity.LEFT || edge == Gravity.RIGHT)) return child;
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int edge = edgeOf(child);
        if ((edge == Gravity.LEFT || edge == Gravity.RIGHT) && child != mOpenDrawer) child.setVisibility(INVISIBLE);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == mOpenDrawer) canvas.drawColor(0x99000000); // the scrim over the content
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mOpenDrawer != null && !isOverOpenDrawer(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOpenDrawer == null) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isOverOpenDrawer(ev)) closeOpenDrawer();
        return true;
    }

    private boolean isOverOpenDrawer(MotionEvent ev) {
        return ev.getX() >= mOpenDrawer.getLeft() && ev.getX() < mOpenDrawer.getRight()
                && ev.getY() >= mOpenDrawer.getTop() && ev.getY() < mOpenDrawer.getBottom();
    }
}
