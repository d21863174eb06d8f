/*
 * Checks the dealer list tab of the partner screen. openPartners is shared with PartnerMapTest and
 * returns the controller, so a test can drive the activity's lifecycle. The first test checks row
 * order by distance, the km labels, the search filter and the detail a row opens. The second sends
 * a second fix while the first answer is pending and checks no dealer is listed twice, then pauses
 * and resumes to check that later fixes still reach the list.
 */
package com.bralator.audiservice.partner;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.activity.PatnerDetailActivity;
import com.bralator.audiservice.ui.fragment.partner.PartnerFragment;
import com.bralator.audiservice.ui.fragment.partner.PartnerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerListTest {

    /** Grants location, puts the device in Verona and opens the partner screen from the drawer. */
    static ActivityController<MainActivity> openPartners() {
        // The server setup is done on each call rather than in a @BeforeClass, so PartnerMapTest
        // gets it too when it calls this method.
        TestSupport.server();
        // The distance labels checked below are measured from this fix.
        TestSupport.locate(45.4384, 10.9916);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.nav_patner));
        // Returns the controller rather than the activity, so callers can pause and resume it as
        // the second test does.
        return controller;
    }

    /**
     * A missing id gives a NullPointerException and a view that is not a TextView gives a
     * ClassCastException, and either fails the test.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyDealersAreListedNearestFirstFilteredAndOpened() {
        MainActivity main = openPartners().get();
        PartnerFragment partners = (PartnerFragment) main.mCurrentFragment;
        // Item 0 of the pager adapter is the list tab. Waiting for exactly four rows means the
        // dealers' answer has been bound.
        PartnerListFragment listTab = (PartnerListFragment) partners.mAdapter.getItem(0);
        TestSupport.waitFor(() -> listTab.mList != null && listTab.mList.mRecycler.getChildCount() == 4);
        RecyclerView list = listTab.mList.mRecycler;
        // With location granted and a fix set, no dialog may appear.
        assertNull("no GPS-off dialog", ShadowAlertDialog.getLatestAlertDialog());

        // Rows must come nearest first, with distances in whole km. Scaligero is 3.4 km from the
        // fix, per PartnerMapTest, and shows as 3 Km.
        String[][] expected = {{"Autocentro Scaligero", "Verona", "3 Km"}, {"Garda Veicoli Commerciali", "Villafranca di Verona", "14 Km"},
                {"Gonzaga Trucks & Van", "Mantova", "35 Km"}, {"Berica Motori", "Vicenza", "44 Km"}};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i][0], text(row, R.id.title));
            assertEquals(expected[i][1], text(row, R.id.place));
            assertEquals(expected[i][2], text(row, R.id.distance));
        }

        // Uppercase GARDA must still match, so the filter ignores case. false means the query is
        // typed but not submitted.
        listTab.mSearchView.setQuery("GARDA", false);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Garda Veicoli Commerciali", text(list.getChildAt(0), R.id.title));

        // Under Robolectric the click only records the intent, so the test builds the detail
        // activity from it to check what arrived.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PatnerDetailActivity.class.getName(), open.getComponent().getClassName());
        PatnerDetailActivity detail = Robolectric.buildActivity(PatnerDetailActivity.class, open).setup().get();
        View info = detail.findViewById(R.id.patner_detail);
        assertEquals("Garda Veicoli Commerciali", text(info, R.id.title));
        // The address is street and city joined by a space and phone1 is hidden. Services are
        // listed one per line, each followed by a newline.
        assertEquals("Via Custoza 48 Villafranca di Verona", text(info, R.id.address));
        assertEquals("045 6300200", text(info.findViewById(R.id.phone), R.id.title));
        assertEquals(View.GONE, info.findViewById(R.id.phone1).getVisibility());
        assertEquals("Trasporto merci\nService\n", text(detail.findViewById(R.id.patner_service), R.id.services));
    }

    @Test
    public void aSecondFixBeforeTheAnswerListsEachDealerOnceAndFixesFollowAPause() throws Exception {
        ActivityController<MainActivity> controller = openPartners();
        PartnerListFragment listTab = (PartnerListFragment) ((PartnerFragment) controller.get().mCurrentFragment).mAdapter.getItem(0);
        // Runs main-looper tasks one at a time, at most 100, until the first fix lands. This makes
        // the second fix below arrive while the first request is still out.
        for (int i = 0; i < 100 && listTab.mLocation == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();   // up to the first fix, which asks for the dealers
        }
        TestSupport.locate(45.4384, 10.9916);   // a second fix while the answer is on its way
        // The wait allows more than four rows so that a duplicate would fail at the exact count
        // below rather than time out here.
        TestSupport.waitFor(() -> listTab.mList.mRecycler.getChildCount() >= 4);
        Thread.sleep(500);                      // the second answer too
        ShadowLooper.idleMainLooper();
        // Exactly four rows after both answers means the second answer added no duplicates.
        assertEquals(4, listTab.mList.mRecycler.getChildCount());

        // covered by a dialog, then back: the fixes reach the list again
        controller.pause();
        // This fix arrives while paused. After resume, mLocation must reach its latitude 45.5455.
        TestSupport.locate(45.5455, 11.5354);
        controller.resume();
        TestSupport.waitFor(() -> listTab.mLocation.getLatitude() == 45.5455);
    }
}
