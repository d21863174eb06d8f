/*
 * Covers the start of the app and its main screen: the splash delay, the dashboard tiles, drawer
 * navigation with back, the traffic and ready-delivery screens, and WebViewActivity. Its static
 * helpers main, shown, tapDrawer and find are also used by ContactsTest and CustomerAreaTest, so a
 * change to them reaches those tests too.
 */
package com.bralator.audiservice.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.activity.SplashscreenActivity;
import com.bralator.audiservice.ui.activity.WebViewActivity;
import com.bralator.audiservice.ui.fragment.ContactsFragment;
import com.bralator.audiservice.ui.fragment.DashboardFragment;
import com.bralator.audiservice.ui.fragment.DeadlineFragment;
import com.bralator.audiservice.ui.fragment.ReadyDeliveryFragment;
import com.bralator.audiservice.ui.fragment.TrafficFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, dashboard tile and drawer item; traffic and ready delivery; WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * Builds a MainActivity with the default intent and takes it through setup, from create to
     * resume.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment shown(MainActivity main) {
        // Returns the fragment in framelayout_container, where tiles and drawer rows put their
        // screens, or null if it is empty.
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout_container);
    }

    /** Taps the drawer row with this title, as a user does. */
    static void tapDrawer(MainActivity main, String title) {
        // find searches the whole navigation view, and a missing row fails with its title in the
        // message. Idling the main looper after the click lets the fragment change finish before
        // the caller checks it.
        TextView row = find(main.mNavigationView, title);
        assertTrue("drawer row " + title, row != null);
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first TextView whose text equals text, returning null if none
     * does. contentEquals compares characters, so a styled CharSequence still matches a plain
     * String.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void splashOpensDashboardWhoseTileAndDrawerOpenTheirScreens() {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // The splash starts MainActivity after 900 to 1000 ms of main-looper time. Nothing has
        // started at 900 ms, but 100 ms later MainActivity has started and the splash is
        // finishing.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        DashboardFragment dashboard = (DashboardFragment) shown(main);
        RecyclerView tiles = dashboard.mRecyclerWidget.getRecyclerView();
        String[] titles = main.getResources().getStringArray(R.array.dashboard_item_array_title);
        assertEquals(titles.length, tiles.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            // The tile at index 2 is counted, but its title is not compared.
            if (i != 2) assertEquals(titles[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }

        // Tile 4 opens ContactsFragment in the main container.
        tiles.getChildAt(4).performClick();
        assertTrue(shown(main) instanceof ContactsFragment);

        tapDrawer(main, "Scadenze");
        assertTrue(shown(main) instanceof DeadlineFragment);
        assertTrue(main.mNavigationView.getMenu().findItem(R.id.nav_deadline).isChecked());
        // Back from the drawer screen returns to ContactsFragment, so drawer navigation keeps the
        // earlier screen on the back stack.
        main.onBackPressed();
        assertTrue(shown(main) instanceof ContactsFragment);
    }

    @Test
    public void trafficAndReadyDeliveryOpen() {
        MainActivity main = main();
        tapDrawer(main, "Traffico");
        assertTrue(shown(main) instanceof TrafficFragment);
        // Each of these screens has a bare TextView as its view, showing the screen's title.
        assertEquals("Traffico", ((TextView) shown(main).getView()).getText().toString());
        tapDrawer(main, "Pronta consegna");
        assertTrue(shown(main) instanceof ReadyDeliveryFragment);
        assertEquals("Pronta consegna", ((TextView) shown(main).getView()).getText().toString());
    }

    @Test
    public void webViewLoadsTheGivenUrl() {
        // TestSupport.server() returns a base to which the page path is appended. WebViewActivity
        // must load exactly that string from BUNDLE_URL and enable JavaScript.
        String url = TestSupport.server() + "accessories";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.BUNDLE_URL, url)).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
