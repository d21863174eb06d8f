// Stand-in for the Android support library's PagerAdapter: own code written from the app's calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** The pages of a ViewPager: it makes each page once, marks the current one and then finishes the update. */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract void finishUpdate(ViewGroup container);

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
