// Stand-in for the Android support library's Fragment: own code written from the app's calls.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/** A piece of a FragmentActivity's screen; its FragmentManager moves it through the states below. */
public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentManager mFragmentManager;
    FragmentActivity mHost;
    FragmentManager mChild;
    View mRootView;
    ViewGroup mContainer;
    int mFragmentId, mContainerId;
    String mTag;
    boolean mFromLayout, mHasMenu, mMenuVisible = true;
    int mBackStackNesting;
    Bundle mArguments;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final Resources getResources() {
        return mHost.getResources();
    }

    public View getView() {
        return mRootView;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final boolean isAdded() {
        return mFragmentManager != null && mFragmentManager.mAdded.contains(this);
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    /** The manager of the fragments inside this one; it follows this fragment's state. */
    public final FragmentManager getChildFragmentManager() {
        if (mChild == null) {
            mChild = new FragmentManager(null, this);
            mChild.mState = mState;
        }
        return mChild;
    }

    /** The pickers' callers set it; nothing here reads it back. */
    public void setTargetFragment(Fragment fragment, int requestCode) {
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (mHasMenu != hasMenu) {
            mHasMenu = hasMenu;
            if (isAdded()) mHost.invalidateOptionsMenu();
        }
    }

    public void setMenuVisibility(boolean menuVisible) {
        if (mMenuVisible != menuVisible) {
            mMenuVisible = menuVisible;
            if (mHasMenu && isAdded()) mHost.invalidateOptionsMenu();
        }
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult (see FragmentActivity). */
    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /** The inflater given to onCreateView: `<fragment>` tags in it go to the child manager. */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = mHost.getLayoutInflater().cloneInContext(mHost);
        final FragmentManager child = getChildFragmentManager();
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return "fragment".equals(name) ? child.inflateFragment(context, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return null;
            }
        });
        return inflater;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    /** Never called here: this replacement does not recreate fragments from saved state. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }


    // Steps of the state machine, called by FragmentManager.moveToState; the child manager follows.

    void performCreate(FragmentManager fm) {
        mFragmentManager = fm;
        mHost = fm.getActivity();
        onCreate(null);
        mState = CREATED;
        if (mChild != null) mChild.dispatch(CREATED);
        if (mFromLayout && mRootView == null) makeView(null);
    }

    void makeView(ViewGroup container) {
        mContainer = container;
        mRootView = onCreateView(onGetLayoutInflater(null), container, null);
        if (mRootView != null && container != null) container.addView(mRootView);
    }

    void performActivityCreated(ViewGroup container) {
        if (!mFromLayout) makeView(container);
        mState = ACTIVITY_CREATED;
        onActivityCreated(null);
        if (mChild != null) mChild.dispatch(ACTIVITY_CREATED);
    }

    void performStart() {
        if (mChild != null) mChild.executePendingTransactions();
        mState = STARTED;
        onStart();
        if (mChild != null) mChild.dispatch(STARTED);
    }

    void performResume() {
        mState = RESUMED;
        onResume();
        if (mChild != null) mChild.dispatch(RESUMED);
    }

    void performPause() {
        if (mChild != null) mChild.dispatch(STARTED);
        mState = STARTED;
        onPause();
    }

    void performStop() {
        if (mChild != null) mChild.dispatch(ACTIVITY_CREATED);
        mState = ACTIVITY_CREATED;
        onStop();
    }

    void performDestroyView() {
        if (mChild != null) mChild.dispatch(CREATED);
        mState = CREATED;
        onDestroyView();
        if (mContainer != null && mRootView != null) mContainer.removeView(mRootView);
        mRootView = null;
        mContainer = null;
    }

    void performDestroy() {
        if (mChild != null) mChild.dispatch(INITIALIZING);
        mState = INITIALIZING;
        onDestroy();
        mChild = null;
        mHost = null;
        mFragmentManager = null;
    }
}
