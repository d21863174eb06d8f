/*
 * Lists useful numbers as title and description blocks. init binds the recycler and adapter to
 * mBlockList, then calls generateBlock. generateBlock fills the list from two parallel typed
 * arrays and appends one extra block flagged as emergency at the end.
 */
package com.bralator.audiservice.ui.fragment.contacts;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.Block;
import com.bralator.audiservice.ui.adapter.UsefulNumberListAdapter;
import com.bralator.audiservice.ui.fragment.BaseFragment;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;

import java.util.ArrayList;

public class UsefulNumbersFragment extends BaseFragment{
    public RecyclerViewWidget mRecyclerWidget;
    public LinearLayoutManager mLinearLayoutManager;
    public UsefulNumberListAdapter mAdapter;

    /**
     * The adapter's data source; generateBlock clears and refills it in place.
     */
    public ArrayList<Block> mBlockList = new ArrayList<>();

    @Override
    public void init(View root) {
        mRecyclerWidget = (RecyclerViewWidget)root.findViewById(R.id.recycler_widget);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new UsefulNumberListAdapter(mContext ,mBlockList);
        mRecyclerWidget.setupRecycler(mLinearLayoutManager, null, mAdapter);
        generateBlock();
    }

    private void generateBlock(){
        TypedArray title = getResources().obtainTypedArray(R.array.useful_numbers_title);
        TypedArray val = getResources().obtainTypedArray(R.array.useful_numbers_desc);
        // Cleared so a repeated init does not append the same numbers twice.
        mBlockList.clear();

        int len = title.length();
        // Paired by index and bounded by the title array, so the description array must have at
        // least as many entries.
        for(int i = 0; i < len; i++){
            Block block = new Block(title.getString(i), val.getString(i));
            mBlockList.add(block);
        }

        // Recycled once reading is done, as the Resources API requires.
        title.recycle();
        val.recycle();

        //add emergency block for operator
        Block block = new Block();
        // The operator block is built with the no-argument constructor, so it has no title or
        // description of its own. Because it is added after the loop, it is always the last item,
        // for example the fifth when four numbers are defined.
        block.setEmergency(true);
        mBlockList.add(block);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void manageBundleParameters(Bundle arguments) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_useful_numbers;
    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnDestroy() {

    }
}
