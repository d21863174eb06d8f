// Stand-in for the Android support library's SwipeRefreshLayout: own code written from the app's calls.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child. Pulling down while the child is at its top, by more than the trigger distance,
 * shows the spinner and calls the listener; setRefreshing(false) hides it.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownY, mPull;
    private final int mTouchSlop;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(0xFF2196F3);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        invalidate();
    }

    private boolean canStartPull() {
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        return isEnabled() && !mRefreshing && (target == null || !target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling) {
            mPulling = ev.getY() - mDownY > mTouchSlop && canStartPull();
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                mPulling = true;
                mPull = Math.max(0, ev.getY() - mDownY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = mPulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && ev.getY() - mDownY > 64 * mDensity && canStartPull();
                mPulling = false;
                mPull = 0;
                invalidate();
                if (trigger) {
                    setRefreshing(true);
                    if (mListener != null) mListener.onRefresh();
                }
                return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!mRefreshing && mPull == 0) return;
        float r = 10 * mDensity;
        float cx = getWidth() / 2f;
        float cy = mRefreshing ? 24 * mDensity : Math.min(mPull / 2, 64 * mDensity);
        // While refreshing, the arc is drawn standing still at 270 degrees, unlike the library's
        // spinner, which keeps turning.
        float sweep = mRefreshing ? 270 : Math.min(270, 270 * mPull / (64 * mDensity));
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, sweep, false, mPaint);
    }
}
