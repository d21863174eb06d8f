/*
 * Builds a one-row grid of light-type indicators from the light_type string array and lets the
 * user select one type at a time. Every indicator reports clicks to one internal listener. That
 * listener first moves the checked state from the previously clicked type to the new one, and then
 * passes the type on to an optional external listener. Indicators are kept in a map keyed by the
 * type's string form, so the check-state logic can look them up by type.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.LightClickListener;
import com.bralator.audiservice.type.LightType;
import com.bralator.audiservice.util.Logger;

import java.util.HashMap;

public class LightsIndicatorContainerWidget extends BaseWidget {

    public static final String TAG = LightsIndicatorContainerWidget.class.getSimpleName();

    /**
     * Type whose indicator was last checked. The next different click unchecks this one before
     * checking the new one.
     */
    public LightType mLastClickedType = LightType.RED;
    /**
     * The key is LightType.toString(), the same form used for every lookup. Array entries that
     * fail to map never get an entry here.
     */
    public HashMap<String, DashboardLightTypeIndicator> mIndicatorList;
    public LightClickListener mExternalListener;
    /**
     * Shared by every indicator. Only onLightTypeClick does anything; onLightClick is left empty.
     */
    public LightClickListener mLightListener;

    public GridLayout mGridLayout;


    public LightsIndicatorContainerWidget(Context context) {
        super(context);
    }

    public LightsIndicatorContainerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightsIndicatorContainerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void init() {

        mIndicatorList = new HashMap<>();

        mLightListener = new LightClickListener() {
            @Override
            public void onLightTypeClick(LightType type) {
                // The selection is updated before forwarding, so an external listener that calls
                // getmLastClickedType already sees the clicked type.
                checkIndicatorWithLightType(type);

                // The external listener is optional; when it is null the click only changes the
                // check state.
                if(mExternalListener != null)
                    mExternalListener.onLightTypeClick(type);
            }

            @Override
            public void onLightClick(String code) {

            }
        };


        mGridLayout = (GridLayout) findViewById(R.id.grid_layout);

        // Each entry is a string that LightType.mapToType converts. The array length sets the
        // column count.
        TypedArray ta = getResources().obtainTypedArray(R.array.light_type);
        int elem = ta.length();


        // Every array entry counts toward the columns, including entries skipped below because
        // they fail to map.
        mGridLayout.setColumnCount(elem);
        mGridLayout.setRowCount(1);

        for (int i = 0; i < elem; i++) {
            String type = ta.getString(i);
            LightType lt = LightType.mapToType(type);
            // Unknown strings are logged and skipped, with no view and no map entry.
            if(lt == null){
                Logger.e("LightType is NULL");
            }else{
                DashboardLightTypeIndicator indicator = new DashboardLightTypeIndicator(mContext);
                indicator.setLightType(lt);
                indicator.setLightClickListener(mLightListener);

                // Only the first array entry starts checked.
                if(i == 0){
                    indicator.setChecked(true);
                }else{
                    indicator.setChecked(false);
                }

                GridLayout.Spec row = GridLayout.spec(0); //Use the specified row, starting from 0
                // Every indicator gets the same weight of 1.0, so spare width is shared evenly
                // between them.
                GridLayout.Spec colspan = GridLayout.spec(GridLayout.UNDEFINED, 1.0f); //Take the full width

                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(row, colspan);

                // If the array repeats a type, this entry replaces the earlier one in the map, but
                // both views are still added to the grid.
                mIndicatorList.put(lt.toString(), indicator);

                mGridLayout.addView(indicator, gridParam);
            }
        }

        // Releases the TypedArray after all entries are read; it must not be used after this.
        ta.recycle();

    }

    /**
     * Clicking the current type just checks it again. Otherwise the previous indicator is
     * unchecked and the new one checked. For example, with RED as last and a click on T: RED is
     * unchecked, mLastClickedType becomes T, and T is checked.
     */
    private void checkIndicatorWithLightType(LightType type){

        if(mLastClickedType == type){
            mIndicatorList.get(mLastClickedType.toString()).setChecked(true);
        }else{
            // With no previous type there is nothing to uncheck.
            if(mLastClickedType == null){
                mLastClickedType = type;
                mIndicatorList.get(mLastClickedType.toString()).setChecked(true);
            }else{
                mIndicatorList.get(mLastClickedType.toString()).setChecked(false);
                mLastClickedType = type;
                mIndicatorList.get(mLastClickedType.toString()).setChecked(true);
            }
        }
    }

    /**
     * Returns the type of the most recent click, or RED before any click.
     */
    public LightType getmLastClickedType() {
        return mLastClickedType;
    }

    /**
     * Pass null to stop forwarding clicks.
     */
    public void setExternalListener(LightClickListener externalListener){
        mExternalListener = externalListener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_dashboard_light;
    }

}
