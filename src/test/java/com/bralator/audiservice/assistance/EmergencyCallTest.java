/*
 * Checks that both help paths reach the phone: the breakdown help opened from the drawer and the
 * accident contact screen. The shared helper presses the call button twice. The first press,
 * without CALL_PHONE, must start a permission request. The second, after the permission is granted
 * to the application, must start an ACTION_CALL to tel:803116. The grant lasts for the rest of the
 * test, which the accident test relies on to show the 113 button dialling afterwards.
 */
package com.bralator.audiservice.assistance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ViewFlipper;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.type.SquareType;
import com.bralator.audiservice.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmergencyCallTest {

    /** Presses the call button: without CALL_PHONE the permission is asked, with it the assistance number is dialled. */
    private static void callDialsTheAssistanceNumber(Activity activity) {
        View call = activity.findViewById(R.id.call);
        call.performClick();
        // Robolectric records the permission request as a started activity. getNextStartedActivity
        // also removes it from the queue, so the read after the second click sees only the call
        // intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:803116"), dial.getData());
    }

    @Test
    public void breakdownHelpCallsAssistance() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the drawer's selection handler directly with the breakdown entry, without opening
        // the drawer.
        main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.nav_failure));
        ViewFlipper help = main.findViewById(R.id.flipper);
        assertEquals(View.GONE, help.getVisibility());
        main.findViewById(R.id.right).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals(1, help.getDisplayedChild()); // the particulate-filter page
        // Every SquareType must map back to itself from its own toString text.
        for (SquareType type : SquareType.values()) {
            assertEquals(type, SquareType.mapToType(type.toString()));
        }
        callDialsTheAssistanceNumber(main);
    }

    @Test
    public void accidentHelpCallsAssistanceAndEmergencyNumbers() {
        Activity accident = TestSupport.contact("ACCIDENT", "In caso di incidente");
        View police = accident.findViewById(R.id.number_113);
        // Pressed before any grant, so the missing-permission toast is shown.
        police.performClick();
        assertEquals("Non hai concesso all'app i permessi per le chiamate", ShadowToast.getTextOfLatestToast());
        callDialsTheAssistanceNumber(accident);
        police.performClick();
        assertEquals(Uri.parse("tel:113"), shadowOf(accident).getNextStartedActivity().getData());
    }
}
