/*
 * Serves pager pages that are registered through addFragment, keeping each page's fragment, title
 * and icon id at the same index in three parallel lists. The pager's getItem, getCount and
 * getPageTitle read straight from these lists, and getTabView builds a custom tab view showing the
 * title and icon for one position.
 */
package com.bralator.audiservice.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralator.audiservice.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i of all three lists describes the same page; addFragment and removeAllFragment each
     * change all three together.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    public List<String> mFragmentTitleList = new ArrayList<>();
    public List<Integer> mImageList = new ArrayList<>();
    public Context mContext;

    public ViewPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        mContext=context;
    }

    public void addFragment(Fragment fragment, String title, int imageId) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        mImageList.add(imageId);
    }

    /**
     * After this, getCount returns 0.
     */
    public void removeAllFragment(){mFragmentList.clear(); mFragmentTitleList.clear(); mImageList.clear();}

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * The position must be below getCount, or the list lookups throw IndexOutOfBoundsException.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.widget_custom_tabs, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_title);
        tv.setText(mFragmentTitleList.get(position));
        ImageView img = (ImageView) v.findViewById(R.id.tab_image);
        // The stored int is a drawable resource id given to addFragment.
        img.setImageResource(mImageList.get(position));
        return v;
    }
}
