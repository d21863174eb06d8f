/*
 * Exercises the contact screens under Robolectric: the contact list shown in MainActivity, each
 * detail screen hosted by ContactDetailActivity, the mobility-service screen opened from the
 * drawer, and the dashboard-lights colour picker. The small helpers find the fragment in a detail
 * activity's container, the RecyclerView inside a list widget, and the text of a TextView.
 * MainScreenTest provides the main-screen helpers, and TestSupport.contact returns a detail
 * activity for a key and title. Row counts and texts are compared with the string arrays in
 * resources, so the expected values follow those arrays.
 */
package com.bralator.audiservice.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.ui.activity.ContactDetailActivity;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.fragment.AccessoriesFragment;
import com.bralator.audiservice.ui.fragment.ContactsFragment;
import com.bralator.audiservice.ui.fragment.FailureFragment;
import com.bralator.audiservice.ui.fragment.MobilityServiceFragment;
import com.bralator.audiservice.ui.fragment.RoadAssistanceFragment;
import com.bralator.audiservice.ui.fragment.contacts.AccidentFragment;
import com.bralator.audiservice.ui.fragment.contacts.DashboardLightsFragment;
import com.bralator.audiservice.ui.fragment.contacts.EcoDriveFragment;
import com.bralator.audiservice.ui.fragment.contacts.UsefulNumbersFragment;
import com.bralator.audiservice.ui.fragment.contacts.VideoFragment;
import com.bralator.audiservice.ui.widget.LightsIndicatorContainerWidget;
import com.bralator.audiservice.ui.widget.WidgetLigthElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts, useful numbers, eco-driving, mobility service and dashboard lights. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Runs TestSupport.server() once, before any test in the class.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * Returns the fragment now in the activity's container view, or null if none has been added.
     */
    static Fragment shown(ContactDetailActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Looks up the widget by widgetId in the fragment's view, then the RecyclerView inside it; the
     * fragment's view must already be created.
     */
    static RecyclerView list(Fragment fragment, int widgetId) {
        return fragment.getView().findViewById(widgetId).findViewById(R.id.recyclerView);
    }

    /**
     * Throws if the row has no view with this id or if that view is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachContactRowOpensItsScreen() {
        MainActivity main = MainScreenTest.main();
        MainScreenTest.tapDrawer(main, "Contatti");
        ContactsFragment contacts = (ContactsFragment) MainScreenTest.shown(main);
        RecyclerView rows = list(contacts, R.id.list);
        String[] descriptions = main.getResources().getStringArray(R.array.contacts_menu_description);
        // screens holds the detail fragment for each row in the order of
        // contacts_menu_description. Index i of both arrays must describe the same row, so a new
        // row needs an entry in each.
        Class<?>[] screens = {RoadAssistanceFragment.class, FailureFragment.class, AccidentFragment.class,
                UsefulNumbersFragment.class, EcoDriveFragment.class, DashboardLightsFragment.class, VideoFragment.class,
                AccessoriesFragment.class, MobilityServiceFragment.class};
        assertEquals(screens.length, rows.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(descriptions[i], text(rows.getChildAt(i), R.id.title));
            rows.getChildAt(i).performClick();
            // A row click starts ContactDetailActivity instead of swapping a fragment. That intent
            // is used to build the activity, which must show the row's fragment and put the row's
            // description in its toolbar.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ContactDetailActivity.class.getName(), intent.getComponent().getClassName());
            ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(descriptions[i], activity.mToolbarTitle.getText().toString());
        }
    }

    @Test
    public void usefulNumbersShowTheResourceBlocksThenTheEmergencyConsole() {
        Fragment fragment = shown(TestSupport.contact("USEFUL_NUMBERS", "Numeri utili"));
        RecyclerView rows = list(fragment, R.id.recycler_widget);
        String[] titles = fragment.getResources().getStringArray(R.array.useful_numbers_title);
        String[] numbers = fragment.getResources().getStringArray(R.array.useful_numbers_desc);
        // The list has one row per title plus a last row holding the emergency console. With four
        // titles there are five rows: rows 0 to 3 show title and number with the console gone, and
        // row 4 hides its container and shows the console.
        assertEquals(titles.length + 1, rows.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(rows.getChildAt(i), R.id.title));
            assertEquals(numbers[i], text(rows.getChildAt(i), R.id.content));
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.console).getVisibility());
        }
        View last = rows.getChildAt(titles.length);
        assertEquals(View.GONE, last.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.console).getVisibility());
        assertEquals(1, ((ViewGroup) last.findViewById(R.id.console)).getChildCount()); // its five rows, once
    }

    @Test
    public void ecoDrivingShowsTheResourceTipsAfterTheHiddenFirstCard() {
        Fragment fragment = shown(TestSupport.contact("ECO_DRIVING", "Guida ecologica"));
        RecyclerView rows = list(fragment, R.id.list);
        String[] titles = fragment.getResources().getStringArray(R.array.eco_drive_title);
        String[] contents = fragment.getResources().getStringArray(R.array.eco_drive_content);
        // The first card is counted but INVISIBLE, so it keeps its place and tip i sits at row i +
        // 1.
        assertEquals(titles.length + 1, rows.getChildCount());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.container).getVisibility());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(rows.getChildAt(i + 1), R.id.title));
            assertEquals(contents[i], text(rows.getChildAt(i + 1), R.id.content));
        }
    }

    @Test
    public void mobilityServiceFromTheDrawerShowsTheResourceTexts() {
        MainActivity main = MainScreenTest.main();
        MainScreenTest.tapDrawer(main, "Servizio mobilità");
        Fragment fragment = MainScreenTest.shown(main);
        assertTrue(fragment instanceof MobilityServiceFragment);
        // Opening this screen checks the nav_settings item in the drawer.
        assertTrue(main.mNavigationView.getMenu().findItem(R.id.nav_settings).isChecked());
        RecyclerView rows = list(fragment, R.id.recycler_widget);
        String[] titles = main.getResources().getStringArray(R.array.mobility_service_title);
        String[] contents = main.getResources().getStringArray(R.array.mobility_service_description);
        // No extra row here: exactly one row per title.
        assertEquals(titles.length, rows.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(rows.getChildAt(i), R.id.title));
            assertEquals(contents[i], text(rows.getChildAt(i), R.id.content));
        }

        // back to it from the next screen: its view is made again, with each item once
        MainScreenTest.tapDrawer(main, "Contatti");
        main.onBackPressed();
        // Idling the main looper lets the back press finish before the shown fragment is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(MainScreenTest.shown(main) instanceof MobilityServiceFragment);
        assertEquals(titles.length, list(MainScreenTest.shown(main), R.id.recycler_widget).getChildCount());
    }

    @Test
    public void pickingAColourShowsItsLightsAndATapShowsTheDescription() {
        ContactDetailActivity activity = TestSupport.contact("LIGHTS", "Spie del cruscotto");
        DashboardLightsFragment fragment = (DashboardLightsFragment) shown(activity);
        RecyclerView grid = fragment.mRecycler.getRecyclerView();
        LightsIndicatorContainerWidget colours = fragment.mDashBoard;
        // The colour picker holds five indicators keyed by colour name. RED starts checked, and
        // the grid starts with one cell per entry of red_light_str.
        assertEquals(5, colours.mIndicatorList.size());
        String[] red = activity.getResources().getStringArray(R.array.red_light_str);
        assertEquals(red.length, grid.getChildCount());
        assertTrue(colours.mIndicatorList.get("RED").mCheckbox.isChecked());

        colours.mIndicatorList.get("GREEN").mCheckbox.performClick();
        // Clicking GREEN's checkbox and then idling the looper refills the grid from
        // green_light_str, checks GREEN and unchecks RED.
        ShadowLooper.idleMainLooper();
        String[] green = activity.getResources().getStringArray(R.array.green_light_str);
        assertEquals(green.length, grid.getChildCount());
        assertTrue(colours.mIndicatorList.get("GREEN").mCheckbox.isChecked());
        assertFalse(colours.mIndicatorList.get("RED").mCheckbox.isChecked());
        for (int i = 0; i < green.length; i++) {
            // Cell titles longer than 30 characters show their first 30 followed by "...". A
            // 42-character entry therefore shows as 33 characters, while one of 30 or fewer is
            // shown whole.
            String shortTitle = green[i].length() <= 30 ? green[i] : green[i].substring(0, 30) + "...";
            assertEquals(shortTitle, ((WidgetLigthElement) grid.getChildAt(i)).mTitle.getText().toString());
        }

        colours.mIndicatorList.get("RED").mCheckbox.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(red.length, grid.getChildCount());
        // Back on red, tapping the first cell shows its full, uncut string in a Snackbar, read
        // through the Snackbar's own snackbar_text view.
        grid.getChildAt(0).performClick();
        assertEquals(red[0], ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
    }
}
