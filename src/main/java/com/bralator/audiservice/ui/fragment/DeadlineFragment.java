/*
 * Shows the stored deadlines in a two-column grid and opens the detail screen, either empty from
 * the host activity's floating button or for one deadline when a grid item is clicked. init builds
 * the adapter around the shared mDeadlineList and must run before performOnStart, which reloads
 * that list from DeadlineManager and updates the widget's no-result state. The floating button is
 * shown on start and hidden on pause. Clicking the fragment's root view or the floating button
 * turns off the adapter's edit mode.
 */
package com.bralator.audiservice.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.db.DeadlineManager;
import com.bralator.audiservice.listener.DeadlineClickListener;
import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.ui.activity.DeadlineDetailActivity;
import com.bralator.audiservice.ui.adapter.DeadlineGridAdapter;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is responsable to show the DEADLINE list and to provide the add
 * button.
 */
public class DeadlineFragment extends BaseFragment implements DeadlineClickListener {

    /**
     * Extra key under which onDeadlineClick passes the clicked deadline's id to the detail
     * activity.
     */
    public static final String DEADLINE_ID = "deadline_id";

    public RecyclerViewWidget mRecyclerWidget;
    public RecyclerView.Adapter mAdapter;
    public FloatingActionButton mFloatingActionButton;
    /**
     * The adapter keeps this same list instance, so loadDeadline refills it in place instead of
     * assigning a new list.
     */
    public ArrayList<Deadline> mDeadlineList = new ArrayList<>();
    public GridLayoutManager mLayoutManager;


    @Override
    public void init(View view) {

        //Initialize this template container  with click listener, it
        // provide the possibility to disable EDIT LAYOUT
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(DeadlineFragment.this, "Generic Click listener");
                ((DeadlineGridAdapter) mAdapter).setEditMode(false);
            }
        });

        mRecyclerWidget = (RecyclerViewWidget) view.findViewById(R.id.list);
        // Two deadlines per grid row.
        mLayoutManager = new GridLayoutManager(mContext, 2);
        mAdapter = new DeadlineGridAdapter(mContext, mDeadlineList, this);
        mRecyclerWidget.setupText(R.string.deadline_loading, R.string.deadline_error, R.string.deadline_no_result);
        mRecyclerWidget.setupRecycler(mLayoutManager, null, mAdapter);


        // The button is part of the host activity's layout, not this fragment's view, so it is
        // found through the activity and its visibility is switched in performOnStart and
        // performOnPause.
        mFloatingActionButton = (FloatingActionButton) mFragment.getActivity().findViewById(R.id.fab);
        mFloatingActionButton.setOnClickListener(myFloatingButtonClick);

    }


    /**
     * Load dealine from DB using the manager
     */
    private void loadDeadline() {
        List<Deadline> deadlineList = DeadlineManager.queryAll(mContext);
        // A null result keeps the current list and the current no-result state.
        if (deadlineList != null) {
            mDeadlineList.clear();
            mDeadlineList.addAll(deadlineList);
            // The adapter is notified before the empty check, so the grid and the no-result state
            // both reflect the new contents.
            mAdapter.notifyDataSetChanged();
            checkIfNoresult();
        }
    }

    /**
     * Check if dealine list is empty
     */
    private void checkIfNoresult() {
        // An empty list, for example after the database returns zero deadlines, turns on the
        // widget's no-result state; one or more deadlines turn it off.
        if (mDeadlineList.size() <= 0) {
            mRecyclerWidget.setHasNoResult(true);
        } else {
            mRecyclerWidget.setHasNoResult(false);
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_deadline;
    }

    @Override
    public void manageBundleParameters(Bundle b) {

    }

    /**
     * Listener associated with the FLOATING action button
     */
    public View.OnClickListener myFloatingButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Logger.d(DeadlineFragment.this, "On Floating Button Click ");

            //Disable Edit layout
            ((DeadlineGridAdapter) mAdapter).setEditMode(false);

            // A failure to start the detail activity is only logged, and the fragment stays as it
            // is.
            try {
                Intent intent = new Intent(getActivity(), DeadlineDetailActivity.class);


                // The detail screen slides in with custom enter and exit animations; no deadline
                // id is added, so it opens with no deadline selected.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.slide_right_left,
                        R.anim.slide_out);
                ContextCompat.startActivity(getActivity(), intent, options.toBundle());

            } catch (Exception e) {
                Logger.e("Unabled to start activity");
            }
        }
    };


    @Override
    public void performOnStart() {
        // Runs on every start, so deadlines added or changed in the detail activity appear when
        // the user returns.
        mFloatingActionButton.setVisibility(View.VISIBLE);
        loadDeadline();
    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnPause() {
        // Hidden while paused, so the activity's button does not stay visible after this fragment
        // stops being active.
        mFloatingActionButton.setVisibility(View.GONE);

    }

    @Override
    public void performOnDestroy() {

    }


    /**
     * click Listener for the RecyclerView items
     *
     * @param deadline the clicked deadline
     */

    @Override
    public void onDeadlineClick(Deadline deadline) {

        //start activity with detail information

        Intent intent = new Intent(mContext, DeadlineDetailActivity.class);
        Bundle bundle = new Bundle();
        // The clicked deadline's id is passed, for example id 7 becomes extra deadline_id = 7.
        bundle.putInt(DEADLINE_ID, deadline.getId());
        intent.putExtras(bundle);
        BaseFragment.startActivity(intent, mFragment);

    }
}
