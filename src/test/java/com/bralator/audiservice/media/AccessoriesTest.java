package com.bralator.audiservice.media;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.config.Constant;
import com.bralator.audiservice.ui.activity.ContactDetailActivity;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.fragment.AccessoriesFragment;
import com.bralator.audiservice.ui.fragment.ContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {

    /** Drawer → Contatti, then a tap on the row showing label: the ContactDetailActivity it starts. */
    static ContactDetailActivity openContact(String label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_contacts));
        RecyclerView rows = ((ContactsFragment) main.mCurrentFragment).mRecyclerWidget.mRecycler;
        TestSupport.waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(label)) row.performClick();
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    @Test
    public void pageIsShownWithoutTheSiteChrome() {
        TestSupport.server();
        AccessoriesFragment fragment = (AccessoriesFragment) openContact("Accessori").mCurrentFragment;
        ShadowWebView web = shadowOf(fragment.mWebView);
        TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);

        ShadowWebView.LoadDataWithBaseURL page = web.getLastLoadDataWithBaseURL();
        assertEquals(Constant.URL_ACCESSORIES, page.baseUrl);
        assertEquals("text/html", page.mimeType);
        for (String removed : new String[]{"nm-header", "nm-has-sub-nav", "nm-footer-navigation-wrap", "nm-nav-wrap",
                "nm-el-lk-03", "nm-navigation-sitemap-wrap"}) {
            assertFalse(removed, page.data.contains(removed));
        }
        assertTrue(page.data.contains("<h2>Accessori originali</h2>") && page.data.contains("nm-legal"));
        assertEquals(View.GONE, fragment.mLoadingGroup.getVisibility());
        assertTrue(fragment.mWebView.getSettings().getJavaScriptEnabled());
    }
}
