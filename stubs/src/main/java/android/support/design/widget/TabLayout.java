// Stand-in for the design support library's TabLayout: own code written from the app's calls.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs with a line under the selected one. Linked to a ViewPager it has a tab per page
 * (text = page title); a tap on a tab selects it and shows its page, and a page change selects its tab.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final TabLayout mParent;
        private final FrameLayout mView;
        private final TextView mTextView;
        private CharSequence mText;
        private View mCustomView;
        private int mPosition;

        private Tab(TabLayout parent) {
            mParent = parent;
            mView = new FrameLayout(parent.getContext());
            mView.setMinimumHeight(Math.round(48 * parent.getResources().getDisplayMetrics().density));
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mParent.selectTab(Tab.this);
                }
            });
            mTextView = new TextView(parent.getContext());
            mTextView.setAllCaps(true);
            setCustomView(null);
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            mView.removeAllViews();
            mView.addView(view != null ? view : mTextView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mTextView.setText(text);
            return this;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private Tab mSelected;
    private OnTabSelectedListener mListener;
    private ViewPager mViewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mIndicatorPaint.setColor(a.getColor(0, 0xFFFFFFFF));
        a.recycle();
    }

    /** Makes a tab per page of the pager's adapter and selects the pager's current page, without callbacks. */
    public void setupWithViewPager(ViewPager viewPager) {
        // Unlike the library, a second call neither removes the earlier tabs nor the earlier
        // listener, so tabs are doubled; later adapter changes are not followed.
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(position -> {
            if (mTabs.get(position) != mSelected) selectTab(mTabs.get(position));
        });
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(this).setText(adapter.getPageTitle(i));
            tab.mPosition = i;
            mTabs.add(tab);
            addView(tab.mView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        markSelected(mTabs.get(viewPager.getCurrentItem()));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public Tab getTabAt(int index) {
        return mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelected.mPosition;
    }

    private void markSelected(Tab tab) {
        mSelected = tab;
        for (Tab t : mTabs) t.mView.setSelected(t == tab);
        invalidate();
    }

    void selectTab(Tab tab) {
        if (tab == mSelected) {
            if (mListener != null) mListener.onTabReselected(tab);
            return;
        }
        Tab old = mSelected;
        markSelected(tab);
        if (mListener != null) {
            mListener.onTabUnselected(old);
            mListener.onTabSelected(tab);
        }
        // Without setupWithViewPager this throws, unlike the library, whose tabs work without a
        // pager.
        mViewPager.setCurrentItem(tab.mPosition);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelected != null) {
            View v = mSelected.mView;
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
