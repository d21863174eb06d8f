/*
 * Checks how a Pushwoosh push is handled. It covers the notification built from a push bundle, and
 * the start of MainActivity by PushWooshReceiver, which shows the title in a full-screen dialog.
 * It also checks that a push shown once is not shown again by the next MainActivity. Around each
 * test the default EventBus is replaced and sticky events are dropped, because MainActivity shows
 * pushes from a sticky event.
 */
package com.bralator.audiservice.push;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bralator.audiservice.R;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.fragment.FullScreenDialog;
import com.pushwoosh.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A minimal payload. The header carries HTML markup that the notification title shows as plain
     * text, the title becomes the notification text, and vib "1" turns on vibration.
     */
    private static Bundle push() {
        Bundle push = new Bundle();
        push.putString("header", "<b>Audi Service</b>");
        push.putString("title", "Tagliando in scadenza");
        push.putString("vib", "1");
        return push;
    }

    /** MainActivities that earlier tests left started stay registered on the default bus: each test has a bus of its own. */
    @Before
    public void freshBus() throws Exception {
        // With the private static defaultInstance set to null, the next EventBus.getDefault()
        // builds a new bus.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    /** The PushEvent is sticky: one left unshown would show its dialog in a MainActivity of a later test. */
    @After
    public void removeStickyPush() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void pushBundleGivesTheAppsNotification() {
        Notification n = PushManager.getInstance(app).onPushReceived(push());

        // The title is the header without its tags: "<b>Audi Service</b>" gives "Audi Service".
        // Text and big text both carry the push title.
        assertEquals("Audi Service", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tagliando in scadenza", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Tagliando in scadenza", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(app.getColor(R.color.colorAccent), n.color);
        // Vibration and auto-cancel are tested as bits of defaults and flags, so other bits may be
        // set too.
        assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A tap on the notification opens MainActivity with the push title in the "title" extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Tagliando in scadenza", open.getStringExtra("title"));

        // a later push leaves this notification its own data
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bundle later = push();
        later.putString("title", "Revisione in scadenza");
        PushManager.getInstance(app).onPushReceived(later);
        assertEquals("Tagliando in scadenza", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("title"));
    }

    @Test
    public void openedPushShowsItsTitleInMainActivity() {
        // An explicit broadcast carries the bundle under PUSH_BUNDLE, and idling the main looper
        // lets the receiver run.
        app.sendBroadcast(new Intent(app, PushWooshReceiver.class).putExtra(PushWooshReceiver.PUSH_BUNDLE, push()));
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver starts MainActivity from the application, with a PUSH_RECEIVE_EVENT string
        // extra that contains the title.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("PUSH_RECEIVE_EVENT").contains("Tagliando in scadenza"));
        // A MainActivity built from that intent must show the push_dialog FullScreenDialog with
        // the title.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        FullScreenDialog dialog = (FullScreenDialog) main.getSupportFragmentManager().findFragmentByTag("push_dialog");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Tagliando in scadenza", dialog.mTextView.getText().toString());
    }

    @Test
    public void pushAfterAPauseIsShownOnceAndNotAgainByTheNextMainActivity() {
        // pause().resume() before the broadcast covers a push arriving after MainActivity came
        // back to the front. The running activity must show the dialog itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
        app.sendBroadcast(new Intent(app, PushWooshReceiver.class).putExtra(PushWooshReceiver.PUSH_BUNDLE, push()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("push_dialog") != null);

        // A MainActivity created afterwards must not show the same push again.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("push_dialog"));
    }
}
