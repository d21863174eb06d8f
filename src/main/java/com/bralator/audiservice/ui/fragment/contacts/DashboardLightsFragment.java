/*
 * Shows warning-light entries in a two-column grid, grouped by colour. During init it reads five
 * pairs of parallel resource arrays, one of icons and one of texts, into a map from LightType to a
 * list of Light. The grid adapter is bound to one list, mCurrenLightList. A colour tap on the
 * indicator widget calls selectLight, which clears that list, refills it from the map and notifies
 * the adapter, while a tap on a single light shows its text in a Snackbar. performOnStart refills
 * the list for the widget's last clicked type, so init must have run first.
 */
package com.bralator.audiservice.ui.fragment.contacts;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.LightClickListener;
import com.bralator.audiservice.model.Light;
import com.bralator.audiservice.type.LightType;
import com.bralator.audiservice.ui.adapter.DashBoardLightAdapter;
import com.bralator.audiservice.ui.fragment.BaseFragment;
import com.bralator.audiservice.ui.widget.LightsIndicatorContainerWidget;
import com.bralator.audiservice.ui.widget.RecyclerViewWidget;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardLightsFragment  extends BaseFragment{

    public LinearLayout mRootContainer;
    public LightsIndicatorContainerWidget mDashBoard;
    public RecyclerViewWidget mRecycler;

    /**
     * Filled by the generate methods, one entry per colour; each put replaces any earlier list for
     * that colour, so running init again does not duplicate entries.
     */
    public HashMap<LightType, ArrayList<Light>> mLightTypeList = new HashMap<>();
    /**
     * Passed to the adapter at init and afterwards only cleared and refilled in place by
     * selectLight, so the adapter and this field keep referring to the same list object.
     */
    public ArrayList<Light> mCurrenLightList =  new ArrayList<>();

    public GridLayoutManager mLayoutManager;
    public DashBoardLightAdapter mAdapter;

    public LightClickListener mLightClickListener;


    @Override
    public void init(View root) {
        mRootContainer = (LinearLayout)root.findViewById(R.id.root_container);
        mDashBoard = (LightsIndicatorContainerWidget) root.findViewById(R.id.dashboard);
        // One listener serves both the indicator widget and the grid adapter, so colour taps and
        // single-light taps from either source reach the same two handlers.
        mLightClickListener = new LightClickListener() {

            @Override
            public void onLightTypeClick(LightType lightType) {
                selectLight(lightType);
            }

            @Override
            public void onLightClick(String description) {
                Logger.d(mFragment, "onLightClick -> " + description);
                // Anchored on the root container so the Snackbar has a parent view to attach to.
                // Its text view is found through the support library's snackbar_text id and
                // allowed seven lines, so long descriptions wrap instead of being cut at the
                // default limit.
                Snackbar snackBar = Snackbar.make(mRootContainer, description, Snackbar.LENGTH_LONG);
                TextView text = (TextView)snackBar.getView().findViewById(R.id.snackbar_text);
                text.setMaxLines(7);
                snackBar.show();
            }
        };

        mDashBoard.setExternalListener(mLightClickListener);

        mRecycler = (RecyclerViewWidget)root.findViewById(R.id.list);
        // Two columns, so lights are laid out in pairs per row.
        mLayoutManager = new GridLayoutManager(mContext, 2);
        mAdapter = new DashBoardLightAdapter(mContext, mCurrenLightList, mLightClickListener);
        mRecycler.setupRecycler(mLayoutManager, null,mAdapter);

        // Only builds the map; nothing appears in the grid until selectLight runs, which
        // performOnStart triggers.
        initLights();
    }

    private void initLights() {
        generateRedLighs();
        generateYellowLighs();
        generateGreenLighs();
        generateBlueLighs();
        generateBlackLights();
    }

    /**
     * Reads the red icon array and the red text array by the same index, so entry i of each
     * becomes one Light and the two arrays are expected to be the same length. The loop is bounded
     * by the icon array. Both TypedArrays are recycled after reading, as the Resources API
     * requires, and the finished list is stored under RED.
     */
    private void generateRedLighs(){
        ArrayList<Light> redLightList = new ArrayList<>();
        TypedArray redLightDrawable = getResources().obtainTypedArray(R.array.red_light_drawable);
        TypedArray redLightDescription = getResources().obtainTypedArray(R.array.red_light_str);

        String description;
        int drawable;

        for (int i = 0; i < redLightDrawable.length(); i++) {
            description = redLightDescription.getString(i);
            // 0 is the fallback when entry i is not a resource reference.
            drawable = redLightDrawable.getResourceId(i, 0);
            addLight(redLightList, LightType.RED,description, drawable);
        }

        redLightDrawable.recycle();
        redLightDescription.recycle();

        mLightTypeList.put(LightType.RED, redLightList);
    }

    /**
     * Appends to the list the caller passes in; the map is filled separately by the caller once
     * its loop ends.
     */
    private void addLight(ArrayList<Light> lightList, LightType type, String description, int drawable) {
        Light light = new Light(type, description, drawable);
        lightList.add(light);
    }

    /**
     * Same parallel-array pattern as the red lights, stored under YELLOW.
     */
    private void generateYellowLighs(){
        ArrayList<Light> yellowLightList = new ArrayList<>();
        TypedArray yellowLightDrawable = getResources().obtainTypedArray(R.array.yellow_light_drawable);
        TypedArray yellowLightDescription = getResources().obtainTypedArray(R.array.yellow_light_str);

        String description;
        int drawable;

        for (int i = 0; i < yellowLightDrawable.length(); i++) {
            description = yellowLightDescription.getString(i);
            drawable = yellowLightDrawable.getResourceId(i, 0);
            addLight(yellowLightList, LightType.YELLOW,description, drawable);
        }

        yellowLightDrawable.recycle();
        yellowLightDescription.recycle();

        mLightTypeList.put(LightType.YELLOW, yellowLightList);
    }

    private void generateGreenLighs(){
        ArrayList<Light> greenLightList = new ArrayList<>();
        TypedArray greenLightDrawable = getResources().obtainTypedArray(R.array.green_light_drawable);
        TypedArray greenLightDescription = getResources().obtainTypedArray(R.array.green_light_str);

        String description;
        int drawable;

        // This loop is bounded by the text array; each index still pairs entry i of the text array
        // with entry i of the icon array.
        for (int i = 0; i < greenLightDescription.length(); i++) {
            description = greenLightDescription.getString(i);
            drawable = greenLightDrawable.getResourceId(i, 0);
            addLight(greenLightList, LightType.GREEN,description, drawable);
        }

        greenLightDrawable.recycle();
        greenLightDescription.recycle();

        mLightTypeList.put(LightType.GREEN, greenLightList);
    }

    /**
     * Same parallel-array pattern, stored under BLUE.
     */
    private void generateBlueLighs(){
        ArrayList<Light> blueLightList = new ArrayList<>();
        TypedArray blueLightDrawable = getResources().obtainTypedArray(R.array.blue_light_drawable);
        TypedArray blueLightDescription = getResources().obtainTypedArray(R.array.blue_light_str);

        String description;
        int drawable;

        for (int i = 0; i < blueLightDrawable.length(); i++) {
            description = blueLightDescription.getString(i);
            drawable = blueLightDrawable.getResourceId(i, 0);
            addLight(blueLightList, LightType.BLUE,description, drawable);
        }

        blueLightDrawable.recycle();
        blueLightDescription.recycle();

        mLightTypeList.put(LightType.BLUE, blueLightList);
    }

    /**
     * Same parallel-array pattern, stored under BLACK.
     */
    private void generateBlackLights(){
        ArrayList<Light> blackLightList = new ArrayList<>();
        TypedArray blackLightDrawable = getResources().obtainTypedArray(R.array.black_light_drawable);
        TypedArray blackLightDescription = getResources().obtainTypedArray(R.array.black_light_str);

        String description;
        int drawable;

        for (int i = 0; i < blackLightDrawable.length(); i++) {
            description = blackLightDescription.getString(i);
            drawable = blackLightDrawable.getResourceId(i, 0);
            addLight(blackLightList, LightType.BLACK,description, drawable);
        }

        blackLightDrawable.recycle();
        blackLightDescription.recycle();

        mLightTypeList.put(LightType.BLACK, blackLightList);
    }


    /**
     * Clears the shared list first, so a type that matches none of the branches, or a colour with
     * no stored list, leaves the grid empty. For RED with three stored entries, those three are
     * copied in and the adapter redraws three items. The adapter is notified in every case, so an
     * emptied list is redrawn too.
     */
    private void selectLight(LightType type){
        mCurrenLightList.clear();
        if(type == LightType.RED){
            ArrayList<Light> lightList = mLightTypeList.get(LightType.RED);
            if(lightList != null)mCurrenLightList.addAll(lightList);
        }else if(type == LightType.GREEN){
            ArrayList<Light> lightList = mLightTypeList.get(LightType.GREEN);
            if(lightList != null)mCurrenLightList.addAll(lightList);
        }else if(type == LightType.YELLOW){
            ArrayList<Light> lightList = mLightTypeList.get(LightType.YELLOW);
            if(lightList != null)mCurrenLightList.addAll(lightList);
        }else if(type == LightType.BLUE){
            ArrayList<Light> lightList = mLightTypeList.get(LightType.BLUE);
            if(lightList != null)mCurrenLightList.addAll(lightList);
        }else if(type == LightType.BLACK){
            ArrayList<Light> lightList = mLightTypeList.get(LightType.BLACK);
            if(lightList != null)mCurrenLightList.addAll(lightList);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void manageBundleParameters(Bundle arguments) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_dashboard_lights;
    }

    @Override
    public void performOnStart() {
        // Restores the colour the indicator widget last reported, so returning to the fragment
        // shows the same group. If that type matches none of the five branches, the grid stays
        // empty.
        selectLight(mDashBoard.getmLastClickedType());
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
