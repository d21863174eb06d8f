// Stand-in for the Android support library's FragmentTabHost: own code written from the app's calls.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;

/** A TabHost whose tabs are fragments: the selected tab's fragment is shown in the container given to setup. */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final HashMap<String, Fragment> mTabs = new HashMap<>();
    private Context mContext;
    private FragmentManager mManager;
    private int mContainerId;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        mContext = context;
        mManager = manager;
        mContainerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        Fragment fragment;
        try {
            // Here each fragment is made as soon as its tab is added. The support library's
            // FragmentTabHost makes each one on its tab's first selection, and then detaches and
            // reattaches it rather than replacing it.
            fragment = (Fragment) clss.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + clss.getName(), e);
        }
        fragment.setArguments(args);
        mTabs.put(tabSpec.getTag(), fragment);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        mManager.beginTransaction().replace(mContainerId, mTabs.get(tabId), tabId).commit();
    }
}
