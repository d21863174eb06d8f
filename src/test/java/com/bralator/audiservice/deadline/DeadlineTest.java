/*
 * Covers the deadline feature end to end. It checks that the form refuses a bad date and a bad
 * hour, and that a deadline saves with a 15-minute reminder and its alarm. It also covers listing
 * and deleting cards, an alarm leading to a notification, and how reminder spinner positions map
 * to time offsets. AT, 15 June 2030 at 09:30, is the instant every expected trigger time is
 * derived from, so the form's date and hour text must describe that same instant.
 */
package com.bralator.audiservice.deadline;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.db.DeadlineManager;
import com.bralator.audiservice.localNotification.AlarmReceiver;
import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.service.DeadlineNotificationService;
import com.bralator.audiservice.ui.activity.DeadlineDetailActivity;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.fragment.DeadlineDetailFragment;
import com.bralator.audiservice.ui.fragment.DeadlineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeadlineTest {

    /**
     * Calendar.JUNE is month index 5, and the time is taken in the JVM's default zone.
     */
    private static final long AT = new GregorianCalendar(2030, Calendar.JUNE, 15, 9, 30).getTimeInMillis();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Wrong date or hour refused; a deadline with a reminder saved, listed, deleted before another card. */
    @Test
    public void createListDelete() {
        // The controller is kept so the main activity can be paused and stopped while the detail
        // screen is on top, then restarted before the list is checked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.onNavigationItemSelected(activity.mNavigationView.getMenu().findItem(R.id.nav_deadline));
        DeadlineFragment list = (DeadlineFragment) activity.mCurrentFragment;
        assertEquals(View.VISIBLE, list.mRecyclerWidget.mNoResultGroup.getVisibility());

        list.mFloatingActionButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeadlineDetailActivity.class.getName(), next.getComponent().getClassName());
        main.pause().stop();
        DeadlineDetailActivity detail = Robolectric.buildActivity(DeadlineDetailActivity.class, next).setup().get();
        DeadlineDetailFragment form = (DeadlineDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("deadline");

        // 2030 is not a leap year, so February has 28 days and day 31 fails. One save shows two
        // toasts: showedToast checks the first, getTextOfLatestToast the last.
        form.mDateEditText.setText("31/2/2030");
        form.mSaveButton.performClick();
        assertTrue(ShadowToast.showedToast("La data che hai inserito non è valida"));
        assertEquals("Devi inserire una data valida", ShadowToast.getTextOfLatestToast());
        form.mDateEditText.setText("15/6/2030");
        // 24:00 is refused as an hour even with a valid date, again with two toasts.
        form.mHourEditText.setText("24:00");
        form.mSaveButton.performClick();
        assertTrue(ShadowToast.showedToast("L'orario che hai inserito non è valido"));
        assertEquals("Devi inserire un orario valido", ShadowToast.getTextOfLatestToast());
        // After both refusals the screen is still open, so nothing was saved.
        assertFalse(detail.isFinishing());

        form.mDateEditText.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based like Calendar. The confirmed date is written
        // without leading zeros as 15/6/2030, while the hour keeps two digits, 09:30.
        date.updateDate(2030, Calendar.JUNE, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.mHourEditText.performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("15/6/2030 09:30", form.mDateEditText.getText() + " " + form.mHourEditText.getText());
        // Title position 1 is the one the list later shows as Revisione.
        form.mSpinnerTitle.mSpinner.setSelection(1);
        // Reminder position 3 means 15 minutes before, as in the reminderOffsets table, so 09:30
        // minus 15 minutes gives the 09:15 alarm.
        form.mSpinnerReminderType.mSpinner.setSelection(3);
        form.mSaveButton.performClick();
        assertTrue(detail.isFinishing());
        ShadowAlarmManager alarms = shadowOf(detail.getSystemService(AlarmManager.class));
        assertEquals(AT - 15 * 60000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        Deadline following = new Deadline();
        following.setTitle("Tagliando");
        following.setScheduledTime(AT);
        following.setScheduledReminder(AT);
        // A second deadline is stored directly through DeadlineManager, with its alarm at AT and
        // the id setAlarm returns. This shows that the deletion below leaves other rows and alarms
        // alone.
        following.setNotificationId(AlarmReceiver.setAlarm(activity, following));
        DeadlineManager.create(activity, following);

        // Restarting and resuming brings the list back after the detail screen closed; idling runs
        // the work queued on the main thread before the cards are read.
        main.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.mRecyclerWidget.mNoResultGroup.getVisibility());
        View card = list.mRecyclerWidget.mRecycler.getChildAt(0);
        assertEquals("Revisione", text(card, R.id.title));
        assertEquals("15/6/2030 09:30", text(card, R.id.scheduled_time));
        assertEquals("15/6/2030 09:15", text(card, R.id.scheduled_reminder));

        card.performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, card.findViewById(R.id.delete).getVisibility());
        card.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, DeadlineManager.queryAll(activity).size());
        assertEquals(1, list.mRecyclerWidget.mRecycler.getChildCount());
        assertEquals("Tagliando", text(list.mRecyclerWidget.mRecycler.getChildAt(0), R.id.title));
        assertEquals(1, alarms.getScheduledAlarms().size()); // the deleted card's alarm went, the next card's stays
        // The one alarm left fires at AT, which is Tagliando's reminder, not Revisione's 09:15.
        assertEquals(AT, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    /** The deadline's alarm fires; AlarmReceiver starts the service, which posts the reminder. */
    @Test
    public void reminderNotification() {
        Application app = RuntimeEnvironment.getApplication();
        Deadline deadline = new Deadline();
        deadline.setTitle("Bollo auto");
        // One minute ahead keeps the alarm in the future.
        deadline.setScheduledReminder(System.currentTimeMillis() + 60000);
        AlarmReceiver.setAlarm(app, deadline);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Firing the alarm sends its broadcast, and idling delivers it to AlarmReceiver, which
        // starts the service.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DeadlineNotificationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built here and
        // onHandleIntent is called by hand with the recorded intent.
        Robolectric.buildService(DeadlineNotificationService.class, started).create().get().onHandleIntent(started);

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Promemoria", shadowOf(notification).getContentTitle().toString());
        assertEquals("Bollo auto", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The reminder spinner's positions: none, at the deadline, 5/15/30/60/120 minutes, 1/2/7 days before. */
    @Test
    public void reminderOffsets() throws Exception {
        // calculateReminder is private, so it is reached by reflection. It takes the date text,
        // the hour text and the spinner position, and works on a fragment that has no view.
        Method calculate = DeadlineDetailFragment.class.getDeclaredMethod("calculateReminder", String.class, String.class, int.class);
        calculate.setAccessible(true);
        DeadlineDetailFragment form = new DeadlineDetailFragment();
        long[] minutesBefore = {0, 5, 15, 30, 60, 120, 24 * 60, 2 * 24 * 60, 7 * 24 * 60};
        // Position 0 means no reminder and returns -1.
        assertEquals(-1L, calculate.invoke(form, "15/6/2030", "09:30", 0));
        for (int position = 1; position <= 9; position++) {
            // Position p subtracts minutesBefore[p - 1]. For example, position 9 subtracts 7 × 24
            // × 60 = 10080 minutes, or 604800000 ms, from AT.
            assertEquals(AT - minutesBefore[position - 1] * 60000, calculate.invoke(form, "15/6/2030", "09:30", position));
        }
        // A date written with dashes returns -1 even for a valid position.
        assertEquals(-1L, calculate.invoke(form, "15-6-2030", "09:30", 3));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
