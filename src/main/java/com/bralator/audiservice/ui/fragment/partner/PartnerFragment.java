/*
 * Hosts a two-page partner screen, a list page and a map page, inside a ViewPager whose tabs come
 * from a TabLayout. init builds the adapter and pager first, then links the tabs and installs
 * custom tab views, so the tab views exist before the selection listener reads them. Selecting a
 * tab recolours its title, scrolls the pager to it, and shows the toolbar image only for the
 * "Mappa" page. Permission results arriving here are forwarded to every child page that has been
 * created.
 */
package com.bralator.audiservice.ui.fragment.partner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.ui.adapter.ViewPagerAdapter;
import com.bralator.audiservice.ui.fragment.BaseFragment;

public class PartnerFragment extends BaseFragment {
    public ViewPager mViewPager;
    public ViewPagerAdapter mAdapter;
    public TabLayout mTabLayout;




    @Override
    public void init(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager below, because the tabs are built from
        // the adapter's pages and titles.
        setupViewPager(mViewPager);

        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);


        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on the custom view installed by setupTabIcons; a tab without one would
                // throw here.
                TextView tabTextView = (TextView)tab.getCustomView().findViewById(R.id.tab_title);
                tabTextView.setTextColor(Color.WHITE);

                ImageView imageView = (ImageView)((Activity)mContext).findViewById(R.id.toolbar_image);

                // "Mappa" is the title given to the map page in setupViewPager, so the toolbar
                // image is visible only while the map tab is selected.
                if(tab.getText().toString().compareTo("Mappa") == 0){
                    imageView.setVisibility(View.VISIBLE);
                }
                else{
                    imageView.setVisibility(View.GONE);
                }

                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabTextView = (TextView)tab.getCustomView().findViewById(R.id.tab_title);
                // Unselected tabs turn gray and selected ones white, so exactly one title stands
                // out.
                tabTextView.setTextColor(Color.GRAY);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView tabTextView = (TextView)tab.getCustomView().findViewById(R.id.tab_title);
                tabTextView.setTextColor(Color.WHITE);

            }
        });
        setupTabIcons();
    }



    private void setupViewPager(ViewPager viewPager) {
        // Child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        FragmentManager fm = getChildFragmentManager();;

        mAdapter = new ViewPagerAdapter(fm, mContext);
        mAdapter.addFragment(new PartnerListFragment(),"Lista",R.drawable.tab_list_icon);
        // Insertion order fixes the positions: 0 is the list page and 1 is the map page, which
        // setupTabIcons assumes.
        mAdapter.addFragment(new PartnerMapFragment(), "Mappa",R.drawable.tab_map);


        viewPager.setAdapter(mAdapter);
    }

    //Gestita la ricerca GPS su entrambi i sotto fragment
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each page is looked up by its "android:switcher:<pager id>:<position>" tag; a page not
        // yet created returns null and is skipped.
        for (int position = 0; position < mAdapter.getCount(); position++) {
            Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
            if (page != null) page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setupTabIcons() {
        // Reads positions 0 and 1 by index, so it needs exactly the two pages added in
        // setupViewPager.
        View tabOne = mAdapter.getTabView(0);
        mTabLayout.getTabAt(0).setCustomView(tabOne);

        View tabTwo = mAdapter.getTabView(1);
        mTabLayout.getTabAt(1).setCustomView(tabTwo);

    }
    @Override
    public void manageBundleParameters(Bundle arguments) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_patner;
    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnStart() {

        int currentIndex = mTabLayout.getSelectedTabPosition();
        // Moves the pager back to the tab the TabLayout reports as selected, so the two agree when
        // the fragment starts again.
        mViewPager.setCurrentItem(currentIndex);

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnDestroy() {
        mAdapter.removeAllFragment();
    }


}
