// Stand-in for the Android support library's FragmentTransaction: own code written from the app's calls.
package android.support.v4.app;

import java.util.ArrayList;

/** A list of fragment operations run together by its FragmentManager; undone together when on the back stack. */
public class FragmentTransaction {
    static final int ADD = 1, REPLACE = 2, REMOVE = 3;

    static final class Op {
        final int cmd;
        final int containerId;
        final Fragment fragment;

        Op(int cmd, int containerId, Fragment fragment) {
            this.cmd = cmd;
            this.containerId = containerId;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    ArrayList<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment, String tag) {
        if (fragment != null && cmd != REMOVE) {
            fragment.mContainerId = containerId;
            fragment.mFragmentId = containerId;
            if (tag != null) fragment.mTag = tag;
        }
        mOps.add(new Op(cmd, containerId, fragment));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    /** Runs on the next turn of the main loop (or at FragmentManager.executePendingTransactions). */
    public int commit() {
        mManager.enqueue(this);
        return -1;
    }

    /** Runs at once. */
    public void commitNow() {
        mManager.execute(this);
    }
}
