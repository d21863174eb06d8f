/*
 * Builds a vertical list of text blocks for the eco-drive section. onCreateView inflates the
 * layout and wires the RecyclerView and adapter to mBlockList. It then fills that list from two
 * parallel string arrays, with one fixed block flagged as emergency placed first.
 */
package com.bralator.audiservice.ui.fragment.contacts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.Block;
import com.bralator.audiservice.ui.adapter.EcoDriveListAdapter;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class EcoDriveFragment extends Fragment{

    public Context mContex;
    public RecyclerViewWidget mRecycler;
    public LinearLayoutManager mLayoutManager;
    public EcoDriveListAdapter mAdapter;

    /**
     * Given to the adapter in init; generateEcoDriveContent clears and refills it in place.
     */
    public ArrayList<Block> mBlockList = new ArrayList<>();

    public EcoDriveFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_eco_drive, container, false);
        // Must be set before init, which passes it to the layout manager and the adapter.
        mContex = getActivity();
        this.init(root);
        generateEcoDriveContent();
        return root;
    }

    private void init(View root){
        mRecycler = (RecyclerViewWidget)root.findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(mContex);
        mAdapter = new EcoDriveListAdapter(mContex, mBlockList);
        mRecycler.setupRecycler(mLayoutManager, null,mAdapter);
    }

    private void generateEcoDriveContent(){
        String[] title = getResources().getStringArray(R.array.eco_drive_title);
        String[] content = getResources().getStringArray(R.array.eco_drive_content);
        // Cleared so that creating the view a second time does not append a second copy of every
        // block.
        mBlockList.clear();

        Block eco = new Block("La maggior parte delle macchine può viaggiare in quinta anche in città", "La maggior parte delle macchine può viaggiare in quinta anche in cittàLaLa maggior parte delle macchine può viaggiare in quinta anche in cittàLaLa maggior parte delle macchine può viaggiare in quinta anche in cittàLa maggior parte delle macchine può viaggiare in quinta anche in città");
        // Added before the loop, so this emergency-flagged block always sits at position 0.
        eco.setEmergency(true);
        mBlockList.add(eco);

        // Titles and contents are paired by index and bounded by the title array. With three
        // titles, the list ends with four blocks, counting the fixed first one.
        for(int i = 0;i <title.length; i++ ){
            String titleString = title[i];
            String contentString = content[i];
            Block block = new Block(titleString, contentString);
            mBlockList.add(block);
        }
        mAdapter.notifyDataSetChanged();
    }

}
