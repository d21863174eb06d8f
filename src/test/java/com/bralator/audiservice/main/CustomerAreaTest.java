/*
 * Checks the customer-area custom tab. Choosing Promozioni from the drawer opens it while the
 * shown fragment stays, and coming back from it shows the dashboard. Its Logout action clears the
 * stored login and relaunches MainActivity towards login, which opens the tab again.
 * assertCustomerTab holds the two checks every opening of the tab must pass.
 */
package com.bralator.audiservice.main;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.fragment.DashboardFragment;
import com.bralator.audiservice.ui.fragment.TrafficFragment;
import com.bralator.audiservice.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-area custom tab and its Logout action. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAreaTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * MainActivity's customTabOpened and registrationTabOpened are static, so they outlive each
     * activity. Clearing them before and after every test keeps one test's values from reaching
     * the next.
     */
    @Before
    @After
    public void reset() {
        MainActivity.customTabOpened = false;
        MainActivity.registrationTabOpened = false;
    }

    static void assertCustomerTab(Intent tab) {
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://customer-area.example"), tab.getData());
    }

    @Test
    public void promotionsOpensTheCustomerTabWhoseLogoutLogsOut() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Traffic is opened first so the test can see that opening the tab leaves TrafficFragment
        // in place.
        MainScreenTest.tapDrawer(main, "Traffico");
        MainScreenTest.tapDrawer(main, "Promozioni");
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertCustomerTab(tab);
        assertTrue(MainScreenTest.shown(main) instanceof TrafficFragment);
        Bundle button = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE);
        assertEquals("Logout", button.getString(CustomTabsIntent.KEY_DESCRIPTION));

        // back from the tab: the dashboard
        controller.pause().resume();
        assertTrue(MainScreenTest.shown(main) instanceof DashboardFragment);

        // the tab's Logout action
        SharedPrefs.setUserLogged(main, true);
        SharedPrefs.setLoginToken(main, "token-1");
        ((PendingIntent) button.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT)).send();
        ShadowLooper.idleMainLooper();
        assertFalse(SharedPrefs.isUserLogged(main));
        assertEquals("", SharedPrefs.getLoginToken(main));
        // Read from the application's shadow, where the start made by the Logout action is
        // recorded.
        Intent relaunch = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("login", relaunch.getStringExtra("goTo"));
        // Masking keeps just NEW_TASK and CLEAR_TOP, so other flags on the intent do not change
        // the result.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // the relaunched main screen opens the customer tab again
        MainActivity again = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        assertCustomerTab(shadowOf(again).getNextStartedActivity());
        // Once acted on, the goTo extra of the relaunched activity reads no.
        assertEquals("no", again.getIntent().getStringExtra("goTo"));
    }
}
