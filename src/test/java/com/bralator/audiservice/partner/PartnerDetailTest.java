/*
 * Checks the three actions of the dealer detail screen: call, mail and directions. open parses a
 * JSON dealer with Gson, with the international phone either spliced in or left out, then starts
 * PatnerDetailActivity with it and waits for the map. The first test grants CALL_PHONE and sets a
 * device position, so every button starts its full intent. The second sets neither, and shows the
 * fallbacks: a toast with no number, a permission request with no permission, and a geo URI with
 * no own position.
 */
package com.bralator.audiservice.partner;

import android.Manifest;
import android.content.Intent;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.ui.activity.PatnerDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerDetailTest {

    /**
     * The %s slot sits between phone and email. The argument must therefore be a whole JSON member
     * with its trailing comma, or an empty string to leave the field out. Gson parses the
     * single-quoted names leniently.
     */
    private static final String SCALIGERO = "{'kvpsid':'ITA04501V','name':'Autocentro Scaligero','address':{'street':'Via della Fiera 12',"
            + "'city':'Verona','latitude':45.409,'longitude':10.979},'phone':'045 8201100',%s"
            + "'email':'commerciali@scaligero.example.it','services':['SERVICE']}";

    /** Opens the detail the way the list and the map do: PatnerDetailActivity with the dealer under "partner_id". */
    private static PatnerDetailActivity open(String phoneInternational) {
        Partner partner = new Gson().fromJson(String.format(SCALIGERO, phoneInternational), Partner.class);
        // Partner travels as a Parcelable extra, the same way PartnerMapTest reads it back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatnerDetailActivity.class).putExtra("partner_id", partner);
        PatnerDetailActivity detail = Robolectric.buildActivity(PatnerDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> detail.mMap != null);
        return detail;
    }

    @Test
    public void callMailAndDirections() {
        // Permission and position are set before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestSupport.locate(45.4384, 10.9916);
        PatnerDetailActivity detail = open("'phoneInternational':'+39 045 8201100',");
        ShadowActivity shadow = shadowOf(detail);
        // The directions URL needs the device position, so the clicks wait until mLocation is
        // filled.
        TestSupport.waitFor(() -> detail.mLocation != null);

        detail.findViewById(R.id.call).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number comes from the international field with spaces removed: "+39 045 8201100"
        // becomes tel:+390458201100.
        assertEquals("tel:+390458201100", call.getDataString());

        detail.findViewById(R.id.mail).performClick();
        // Mail goes through a chooser. The message itself is the EXTRA_INTENT inside it, addressed
        // to the dealer's email alone.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invio Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"commerciali@scaligero.example.it"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Richiesta Informazioni da App Service Volkswagen Veicoli Commerciali", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        detail.findViewById(R.id.get_direction).performClick();
        Intent route = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // saddr is the fix 45.4384,10.9916 set by locate, and daddr is the dealer's coordinates
        // 45.409,10.979 from the JSON.
        assertEquals("https://maps.google.com/maps?saddr=45.4384,10.9916&daddr=45.409,10.979", route.getDataString());
    }

    @Test
    public void callIsRefusedWithoutNumberOrPermissionAndDirectionsWithoutOwnPositionUseGeo() {
        // An empty argument leaves phoneInternational out. Even with 'phone' set, the call is
        // refused with a toast and nothing starts.
        PatnerDetailActivity noNumber = open("");
        // Clearing first means the null check below sees only what the click started.
        shadowOf(noNumber).clearNextStartedActivities();
        noNumber.findViewById(R.id.call).performClick();
        assertEquals("Il Partner non ha associato nessun numero telefonico", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noNumber).getNextStartedActivity());

        PatnerDetailActivity noPermission = open("'phoneInternational':'+39 045 8201100',");
        shadowOf(noPermission).clearNextStartedActivities();
        noPermission.findViewById(R.id.call).performClick();
        Intent started = shadowOf(noPermission).getNextStartedActivity();   // at most the permission request
        assertTrue(started == null || !Intent.ACTION_CALL.equals(started.getAction()));
        // The request must name CALL_PHONE alone.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(noPermission).getLastRequestedPermission().requestedPermissions);
        shadowOf(noPermission).clearNextStartedActivities();

        // With no own position the route is a geo: URI. It holds the coordinates, a query of the
        // coordinates and the URL-encoded name (comma as %2C, space as %20), and zoom 16.
        noPermission.findViewById(R.id.get_direction).performClick();
        assertEquals("geo:45.409,10.979?q=45.409%2C10.979(Autocentro%20Scaligero)&z=16",
                shadowOf(noPermission).getNextStartedActivity().getDataString());
    }
}
