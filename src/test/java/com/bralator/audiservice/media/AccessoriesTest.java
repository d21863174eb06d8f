/*
 * Opens the accessories screen through TestSupport.contact and checks the page put into its
 * WebView. The page must arrive through loadDataWithBaseURL as text/html with the accessories URL
 * as base. The site's header, navigation, sitemap and footer-navigation markup must be removed,
 * the heading and the legal section kept, and the loading group left gone.
 */
package com.bralator.audiservice.media;

import android.view.View;

import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.config.Constant;
import com.bralator.audiservice.task.ParseHtmlTask;
import com.bralator.audiservice.ui.fragment.AccessoriesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {

    @Test
    public void pageIsShownWithoutTheSiteChrome() {
        TestSupport.server();
        AccessoriesFragment fragment = (AccessoriesFragment) TestSupport.contact("ACCESSORIES", "Accessori").mCurrentFragment;
        ShadowWebView web = shadowOf(fragment.mWebView);
        // The page arrives asynchronously, so the test waits for the first loadDataWithBaseURL
        // call before reading it.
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

        // a page the server does not have is reported as an error, not shown empty
        new ParseHtmlTask(fragment.mContext, TestSupport.server() + "pagina-rimossa.html", fragment).execute();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Errore nel caricamento della pagina", ShadowToast.getTextOfLatestToast());
        assertEquals(Constant.URL_ACCESSORIES, web.getLastLoadDataWithBaseURL().baseUrl);
    }
}
