package com.bralator.audiservice.assistance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmergencyCallTest {

    /** Presses the call button: without CALL_PHONE the permission is asked, with it the assistance number is dialled. */
    private static void callDialsTheAssistanceNumber(Activity activity) {
        View call = activity.findViewById(R.id.call);
        call.performClick();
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
        main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.nav_failure));
        callDialsTheAssistanceNumber(main);
    }

    @Test
    public void accidentHelpCallsAssistance() {
        callDialsTheAssistanceNumber(TestSupport.contact("ACCIDENT", "In caso di incidente"));
    }
}
