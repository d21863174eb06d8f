/*
 * Wraps a RecyclerView inside a pull-to-refresh layout together with loading, error and no-result
 * panels, and offers setters that switch between these states. init looks up every child view from
 * the inflated layout and turns pull-to-refresh off, so callers must enable it explicitly and
 * attach an OnRefreshListener. The state methods always leave the list itself visible and only
 * toggle the overlay panels. The remaining methods pass the layout manager, adapter, scroll
 * listeners and nested scrolling straight to the RecyclerView.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;

public class RecyclerViewWidget extends BaseWidget {

    public RecyclerView mRecycler;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.ItemDecoration mDivider;
    public RecyclerView.Adapter mAdater;
    public SwipeRefreshLayout mSwipeRefresh;
    public LinearLayout mLoadingGroup;
    public LinearLayout mErrorGroup;
    public LinearLayout mNoResultGroup;
    public TextView mLoadingText;
    public TextView mErrorText;
    public TextView mNoResultText;
    public Button mReloadButton;

    public RecyclerViewWidget(Context context) {
        super(context);
    }

    public RecyclerViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_recycler;
    }

    @Override
    public void init() {
        // Every lookup here needs the layout from getLayoutResource to be inflated already; if an
        // id is missing, findViewById returns null and the later setters throw
        // NullPointerException.
        mRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        mRecycler.setVerticalScrollBarEnabled(true);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mLoadingGroup = (LinearLayout) findViewById(R.id.loading_group);
        mErrorGroup = (LinearLayout) findViewById(R.id.error);
        mNoResultGroup = (LinearLayout) findViewById(R.id.no_result);
        mLoadingText = (TextView) findViewById(R.id.loading_text);
        mErrorText = (TextView) findViewById(R.id.error_text);
        mNoResultText = (TextView) findViewById(R.id.no_result_text);
        mReloadButton = (Button) findViewById(R.id.reload);

        // Pull-to-refresh starts disabled; call setSwipeRefreshEnabled(true) to allow the gesture.
        setSwipeRefreshEnabled(false);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefresh.setRefreshing(refreshing);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefresh.setOnRefreshListener(listener);
    }

    /**
     * The three arguments are string resource ids, not text; an id that does not exist makes
     * getString throw Resources.NotFoundException.
     */
    public void setupText(int loadingText, int errorText, int noResultText) {
        String loadingStr = getResources().getString(loadingText);
        String errorStr = getResources().getString(errorText);
        String noResultStr = getResources().getString(noResultText);
        mLoadingText.setText(loadingStr);
        mErrorText.setText(errorStr);
        mNoResultText.setText(noResultStr);
    }

    /**
     * Both branches keep the list visible and hide the error and no-result panels, so the flag
     * only decides whether the loading panel shows; for example, setLoadingVisible(false) after an
     * error also clears the error panel.
     */
    public void setLoadingVisible(boolean isLoading) {
        if (isLoading) {
            mLoadingGroup.setVisibility(VISIBLE);
            mRecycler.setVisibility(VISIBLE);
            mNoResultGroup.setVisibility(GONE);
            mErrorGroup.setVisibility(GONE);
        } else {
            mLoadingGroup.setVisibility(GONE);
            mRecycler.setVisibility(VISIBLE);
            mNoResultGroup.setVisibility(GONE);
            mErrorGroup.setVisibility(GONE);
        }
    }

    /**
     * true shows only the no-result panel over the list; false hides all three panels.
     */
    public void setHasNoResult(boolean isEmpty) {
        mRecycler.setVisibility(VISIBLE);
        if (isEmpty) {
            mLoadingGroup.setVisibility(GONE);
            mErrorGroup.setVisibility(GONE);
            mNoResultGroup.setVisibility(VISIBLE);
        } else {
            mLoadingGroup.setVisibility(GONE);
            mErrorGroup.setVisibility(GONE);
            mNoResultGroup.setVisibility(GONE);
        }
    }

    /**
     * A null decoration is skipped and leaves any earlier decoration in place; the layout manager
     * is set before the adapter.
     */
    public void setupRecycler(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration, RecyclerView.Adapter adapter) {
        mLayoutManager = manager;
        mRecycler.setLayoutManager(mLayoutManager);

        if (decoration != null) {
            mDivider = decoration;
            mRecycler.addItemDecoration(mDivider);
        }

        mAdater = adapter;
        mRecycler.setAdapter(mAdater);
    }

    /**
     * Unlike the other state setters, false only hides the error panel and leaves the loading and
     * no-result panels as they were; true also hides the loading panel but not the no-result
     * panel.
     */
    public void setErrorGroupVisible(boolean error) {
        if (error) {
            mLoadingGroup.setVisibility(GONE);
            mRecycler.setVisibility(VISIBLE);
            mErrorGroup.setVisibility(VISIBLE);
        } else {
            mErrorGroup.setVisibility(GONE);
            mRecycler.setVisibility(VISIBLE);
        }
    }

    public void setSwipeRefreshEnabled(boolean enabled) {
        mSwipeRefresh.setEnabled(enabled);
    }

    public void setReloadClickListener(View.OnClickListener listener) {
        mReloadButton.setOnClickListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setHasFizedSize(boolean fixed) {
        mRecycler.setHasFixedSize(fixed);
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    /**
     * Passes the setting to the inner RecyclerView instead of changing this container's own nested
     * scrolling.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mRecycler.setNestedScrollingEnabled(enabled);
    }
}
