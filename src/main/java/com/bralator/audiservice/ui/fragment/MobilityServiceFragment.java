/*
 * Fills a recycler widget with title and content pairs taken from two string-array resources, each
 * entry parsed as HTML. init first builds the list, then hands it to a MobilityItemAdapter and
 * pairs that with a LinearLayoutManager, whose default orientation is vertical, before passing
 * both to the widget.
 */
package com.bralator.audiservice.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.MobilityItem;
import com.bralator.audiservice.ui.adapter.MobilityItemAdapter;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;

import java.util.ArrayList;

/**
 * Simple fragment to show Mobility Service detail
 */
public class MobilityServiceFragment extends BaseFragment {

    public ArrayList<MobilityItem> mList = new ArrayList<>();
    public MobilityItemAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;

    public RecyclerViewWidget mRecyclerWidget;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mobility;
    }

    @Override
    public void manageBundleParameters(Bundle bundle) {

    }

    @Override
    public void init(View view) {
        // The list is filled before the adapter is constructed with it, so the first layout
        // already has every item.
        generateMobilityItem();

        mAdapter = new MobilityItemAdapter(mContext, mList);

        mLayoutManager = new LinearLayoutManager(mContext);

        mRecyclerWidget = (RecyclerViewWidget) view.findViewById(R.id.recycler_widget);

        mRecyclerWidget.setupRecycler(mLayoutManager, null, mAdapter);
    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnDestroy() {

    }

    @Override
    public void performOnPause() {

    }

    /**
     * Generate a simple list of object {@link MobilityItem} to visualize the content.
     * A title and content will be shown
     */
    private void generateMobilityItem() {

        // The two arrays are paired by index and the loop runs over titles.length, so contents
        // needs at least as many entries: a shorter contents array throws
        // ArrayIndexOutOfBoundsException, and extra entries are ignored.
        String[] titles = getResources().getStringArray(R.array.mobility_service_title);
        String[] contents = getResources().getStringArray(R.array.mobility_service_description);
        // Clearing first keeps a repeated init from appending a second copy of every item.
        mList.clear();


        int count = 0;

        while (count < titles.length) {
            MobilityItem item = new MobilityItem();
            // Html.fromHtml returns styled Spanned text, so markup in the resources is rendered
            // rather than shown as tags.
            item.title = Html.fromHtml(titles[count]);
            item.content = Html.fromHtml(contents[count]);

            mList.add(item);
            count++;
        }



    }
}
