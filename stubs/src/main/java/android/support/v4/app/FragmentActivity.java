// Stand-in for the Android support library's FragmentActivity: own code written from the app's calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

/**
 * An activity hosting support fragments: drives their lifecycle, makes `<fragment>` tags of its layouts,
 * pops their back stack on back, joins their options menus and hands them their activity results.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> mResultFragments = new SparseArray<>();
    private int mNextResultIndex;
    private boolean mCreated;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatch(Fragment.CREATED);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) return mFragments.inflateFragment(parent, context, attrs);
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mCreated) {
            mCreated = true;
            mFragments.dispatch(Fragment.ACTIVITY_CREATED);
        }
        mFragments.executePendingTransactions();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.executePendingTransactions();
        mFragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatch(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatch(Fragment.INITIALIZING);
    }

    /** Back undoes the last back-stack transaction; with none left the activity finishes. */
    @Override
    public void onBackPressed() {
        if (!mFragments.popBackStackImmediate()) super.onBackPressed();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            show |= mFragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
        }
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item)
                || featureId == Window.FEATURE_OPTIONS_PANEL && mFragments.dispatchOptionsItemSelected(item);
    }

    /** The fragment's request code goes out in the low 16 bits, the fragment's index in the high ones. */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        mNextResultIndex = mNextResultIndex % 0x7fff + 1;
        mResultFragments.put(mNextResultIndex, fragment);
        startActivityForResult(intent, (mNextResultIndex << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index == 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Fragment fragment = mResultFragments.get(index);
        mResultFragments.remove(index);
        if (fragment != null) fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
    }
}
