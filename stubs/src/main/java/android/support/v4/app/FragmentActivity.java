// Stand-in for the Android support library's FragmentActivity: own code written from the app's calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.Window;

/**
 * An activity hosting support fragments: drives their lifecycle, makes `<fragment>` tags of its layouts,
 * pops their back stack on back, joins their options menus and hands them their activity results.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> mResultFragments = new SparseArray<>();  // by request code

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
        if ("fragment".equals(name)) return mFragments.inflateFragment(context, attrs);
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(Fragment.ACTIVITY_CREATED);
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

    /** The result of this request goes to the fragment's onActivityResult. */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        mResultFragments.put(requestCode, fragment);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = mResultFragments.get(requestCode);
        if (fragment == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mResultFragments.remove(requestCode);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
