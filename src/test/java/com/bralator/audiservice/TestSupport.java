package com.bralator.audiservice;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bralator.audiservice.model.ContactItem;
import com.bralator.audiservice.server.StandInServer;
import com.bralator.audiservice.ui.activity.ContactDetailActivity;
import com.bralator.audiservice.ui.fragment.ContactsFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, the device's position, taps and waiting for work that ends on the main thread. */
public final class TestSupport {

    /**
     * Static helpers only; never instantiated.
     */
    private TestSupport() {
    }

    /** Starts the stand-in server once per JVM and points the app's server settings at it. */
    public static String server() {
        try {
            // Wraps the IOException in an AssertionError so callers, @BeforeClass methods
            // included, need no throws clause.
            return StandInServer.startOnce();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Grants location and puts the device at this position. */
    public static void locate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse location are granted before the fix is set.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current time, as a fresh reading would be.
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The screen the contacts list opens for the row with this id (a ContactType name), as ContactsFragment sends it. */
    public static ContactDetailActivity contact(String id, String description) {
        ContactItem item = new ContactItem();
        item.setId(id);
        item.setDescription(description);
        // Built as ContactsFragment builds it, with the item under ContactsFragment.CONTACT_TYPE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .putExtra(ContactsFragment.CONTACT_TYPE, item);
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    /** A finger down and up at this point of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time; the up is stamped 50 ms later, but no real time
        // passes.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper until the condition holds (background work posts its result there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time, checked before each idle-and-sleep round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs what background threads have posted so far; the 20 ms sleep gives them time to
            // post more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted alongside the result runs before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
