/*
 * Static helpers for a FragmentTabHost. addTab registers a fragment tab whose indicator view comes
 * from createTabIndicator. updateTabBarIconColor recolours the tab labels after a tab change.
 * Every indicator must come from the tab_indicator layout, because both helpers look up R.id.label
 * inside it.
 */
package com.bralator.audiservice.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bralator.audiservice.R;

public class TabHostManager {

    /**
     * Does nothing when tabHost is null. Otherwise it sets every label except the current tab's to
     * gray, then sets the current tab's label to white. Each tab view must contain an R.id.label
     * TextView.
     */
    public static void updateTabBarIconColor(FragmentTabHost tabHost) {
        if (tabHost == null) {
            return;
        }

        int tabNum = tabHost.getCurrentTab();
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            if (i != tabNum) {
                View v = tabHost.getTabWidget().getChildTabViewAt(i);
                if (v != null) {
                    TextView tv = (TextView) v.findViewById(R.id.label);
                    tv.setTextColor(Color.GRAY);
                }
            }
        }

        // The current tab's label is set last, so it ends up white even though the loop skipped
        // it.
        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(tabNum).findViewById(R.id.label);
        tv.setTextColor(Color.WHITE);
    }

    /**
     * Does nothing if either tabHost or activity is null. The identifier is used both as the tab
     * tag and as the visible label text.
     */
    public static void addTab(FragmentTabHost tabHost, Activity activity, Class<?> fragment, String identifier, Bundle args, int iconRes) {
        if (tabHost != null && activity != null) {
            TabHost.TabSpec objTabSpec = tabHost.newTabSpec(identifier);
            objTabSpec.setIndicator(createTabIndicator(activity, identifier, iconRes));
            tabHost.addTab(objTabSpec, fragment, args);
        }
    }

    public static View createTabIndicator(Activity activity, String identifier, int iconRes) {
        // The indicator is inflated with no parent; the tab host attaches it once it is passed to
        // setIndicator.
        View view = activity.getLayoutInflater().inflate(R.layout.tab_indicator, null);
        TextView tv = (TextView) view.findViewById(R.id.label);
        tv.setText(identifier);

        ImageView iv = (ImageView) view.findViewById(R.id.image);
        // iconRes must be a valid drawable resource id, because it is resolved directly through
        // ContextCompat.
        iv.setImageDrawable(ContextCompat.getDrawable(activity, iconRes));

        return view;
    }

}
