package com.bralator.audiservice.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.bralator.audiservice.R;
import com.bralator.audiservice.db.DeadlineManager;
import com.bralator.audiservice.localNotification.AlarmReceiver;
import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.model.SpinnerElement;
import com.bralator.audiservice.ui.widget.SpinnerWidget;
import com.bralator.audiservice.util.DateValidator;
import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.Time24HoursValidator;
import com.bralator.audiservice.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This fragment allow users to both add a new DEADLINE and to manage an existing one.
 * User have to choose a title, a reminder and a time and date.
 * When the user save the form this fragment save the Deadline in the database.
 * In base on the REMINDER set by the user this Fragment calculate the date-time when fire a notification.
 *
 */
public class DeadlineDetailFragment extends BaseFragment implements CalendarDatePickerDialog.OnDateSetListener, RadialTimePickerDialog.OnTimeSetListener {

    //SPINNER FIELDS DETAIL
    public static final int SPINNER_TITLE_ID = 0;
    public static final int SPINNER_REMINDER_ID = 1;


    /**
     * -1 marks a new deadline; only newInstance(int) sets a real id, which switches initData and
     * the save path into edit mode.
     */
    public int mDeadlineId = -1;
    public Deadline mDealine;
    //FORM WIDGETS
    public SpinnerWidget mSpinnerTitle;
    public TextView mDateEditText;
    public TextView mHourEditText;
    public SpinnerWidget mSpinnerReminderType;
    public Button mSaveButton;

    //SPINNERS INFORMATION LISTS
    public List<SpinnerElement> mDeadlineTitleList = new ArrayList<SpinnerElement>();
    public List<SpinnerElement> mReminderTypeList = new ArrayList<SpinnerElement>();


    public static DeadlineDetailFragment newInstance() {
        DeadlineDetailFragment fragment = new DeadlineDetailFragment();
        return fragment;
    }

    public static DeadlineDetailFragment newInstance(int id) {
        DeadlineDetailFragment fragment = new DeadlineDetailFragment();
        fragment.mDeadlineId = id;
        return fragment;
    }

    @Override
    public void init(View view) {

        //Load information for spinners
        loadDeadlineTitles();
        loadReminderTypes();

        //Spinner Title
        mSpinnerTitle = (SpinnerWidget) view.findViewById(R.id.spinner_title);
        mSpinnerTitle.setup(mDeadlineTitleList);
        mSpinnerTitle.setPromptMessage("Seleziona titolo:");


        //Date
        mDateEditText = (TextView) view.findViewById(R.id.date);
        mDateEditText.setOnClickListener(myDateWidgetClickListener);


        //Hour
        mHourEditText = (TextView) view.findViewById(R.id.hour);
        mHourEditText.setOnClickListener(myHourWidgetClickListener);

        //Spinner Reminder
        mSpinnerReminderType = (SpinnerWidget) view.findViewById(R.id.spinner_reminder_type);
        mSpinnerReminderType.setup(mReminderTypeList);
        mSpinnerReminderType.setPromptMessage("Seleziona reminder:");


        //Save Button
        mSaveButton = (Button) view.findViewById(R.id.save);
        mSaveButton.setOnClickListener(mySaveButtonListener);

        //Initialize LAYOUT data
        initData();
    }


    /**
     * Check if user is editing a DEADLINE; In this case load data in UI layout widgets
     */
    private void initData() {
        Calendar calendar;
        // A new deadline starts from the current date and time. Reminder position 0 falls to the
        // default branch of calculateReminder, so it means no reminder.
        if (mDeadlineId == -1) {
            calendar = Calendar.getInstance();
            mSpinnerReminderType.selectPosition(0);

        } else {
            mDealine = DeadlineManager.getDeadlineById(mContext, mDeadlineId);

            // If the stored id no longer resolves, the form falls back to the new-deadline
            // defaults, but mDeadlineId stays set, so saving still passes that id to the Deadline.
            if (mDealine != null) {

                // Stored title and reminder ids are spinner positions, because
                // checkAndSaveFormData saves getSelectedPosition(). Reordering the string arrays
                // changes the meaning of saved records.
                mSpinnerTitle.selectPosition(mDealine.getTitleId());
                mSpinnerReminderType.selectPosition(mDealine.getReminderId());
                calendar = mDealine.getScheduledTime();

            } else {
                calendar = Calendar.getInstance();
                mSpinnerReminderType.selectPosition(0);
            }
        }

        // Calendar.MONTH is zero-based, so March (2) is shown as 3. Day and month are not
        // zero-padded, matching onDateSet.
        String currentDate = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        String currentTime = Utils.formatTime(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + Utils.formatTime(calendar.get(Calendar.MINUTE));

        mDateEditText.setText(currentDate);
        mHourEditText.setText(currentTime);


    }

    /**
     * INIT the information associated with Deadline Title
     */
    private void loadDeadlineTitles() {

        String[] items = getResources().getStringArray(R.array.deadline_title_options);
        for (String option : items) {
            try {
                // Entries must have the form "id-name". A name containing '-' keeps only the text
                // before its next hyphen. Entries that are malformed or have a non-numeric id are
                // logged and skipped, so the list can be shorter than the array.
                String[] parts = option.split("-");
                int id = Integer.parseInt(parts[0]);
                String name = parts[1];

                SpinnerElement element = new SpinnerElement(id, name);
                mDeadlineTitleList.add(element);
            } catch (Exception e) {
                Logger.e("Error while loading REMINDER TYPES");
            }
        }
    }


    /**
     * INIT reminder types
     */
    private void loadReminderTypes() {

        String[] items = getResources().getStringArray(R.array.deadline_reminder_options);
        for (String option : items) {
            try {
                // Same "id-name" format and skip-on-error rule as the title entries.
                String[] parts = option.split("-");
                int id = Integer.parseInt(parts[0]);
                String name = parts[1];

                SpinnerElement element = new SpinnerElement(id, name);
                mReminderTypeList.add(element);
            } catch (Exception e) {
                Logger.e("Error while loading REMINDER TYPES");
            }
        }
    }

    /**
     * Check  Form and the save
     */
    private void checkAndSaveFormData() {

        // Checks stop at the first failure, so one click reports at most one bad field, the hour
        // before the date.
        if (!validateHour()) {
            Toast.makeText(mContext, "Devi inserire un orario valido", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!validateDate()) {
            Toast.makeText(mContext, "Devi inserire una data valida", Toast.LENGTH_SHORT).show();
            return;
        }


        String dateStr = mDateEditText.getText().toString();
        String hourStr = mHourEditText.getText().toString();
        long dealineScheduledTimeMills = getDateMills(dateStr, hourStr);


        // The spinner position is passed directly as the reminder type, so positions must stay
        // aligned with the cases in calculateReminder.
        long reminderMills = calculateReminder(dateStr, hourStr, mSpinnerReminderType.getSelectedPosition());


        Deadline deadline = new Deadline();


        // The id is set only when editing, so a new deadline reaches DeadlineManager.create
        // without one.
        if (mDeadlineId != -1) {
            deadline.setId(mDeadlineId);
        }
        deadline.setTitleId(mSpinnerTitle.getSelectedPosition());
        deadline.setReminderId(mSpinnerReminderType.getSelectedPosition());
        deadline.setScheduledTime(dealineScheduledTimeMills); //deadline scheduled time
        deadline.setScheduledReminder(reminderMills); //reminder scheduled time
        deadline.setTitle(mSpinnerTitle.getSelectedTitle());

        //check if scheduled_calculated_reminder is in FUTURE; if in olde date notificationId is not set
        long calculatedSchedulerReminder = deadline.getScheduledReminder().getTimeInMillis();
        long currentTimeMills = Calendar.getInstance().getTimeInMillis();
        // Alarms are set only for reminders at or after the current instant. Past reminders and
        // no-reminder (-1) leave notificationId unset.
        if (calculatedSchedulerReminder != -1 && calculatedSchedulerReminder >= currentTimeMills) {

            //Create and set NOTIFICATION
            int notificationId = AlarmReceiver.setAlarm(mContext, deadline);
            deadline.setNotificationId(notificationId);
        }

        DeadlineManager.create(mContext, deadline);


        getActivity().finish();
        // Called right after finish() so the custom animation applies to this activity's exit.
        getActivity().overridePendingTransition(R.anim.slide_out, R.anim.slide_left_right);

    }

    /**
     * Validate the Date selected by user
     *
     * @return true if is valid, false otherwise
     */
    private boolean validateDate() {
        DateValidator validator = new DateValidator();
        String dateStr = mDateEditText.getText().toString();

        if (validator.validate(dateStr)) {
            Logger.d(this, "Date is VALIDATED");
            return true;
        } else {
            Logger.d(this, "Date is NOT VALIDATED");
            Toast.makeText(mContext, "La data che hai inserito non è valida", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Validate the Hour selected by user
     *
     * @return true if is valid, false otherwise
     */
    private boolean validateHour() {
        Time24HoursValidator validator = new Time24HoursValidator();
        String hourStr = mHourEditText.getText().toString();

        if (validator.validate(hourStr)) {
            Logger.d(this, "Time is VALIDATED");
            return true;
        } else {
            Logger.d(this, "Time is NOT VALIDATED");
            Toast.makeText(mContext, "L'orario che hai inserito non è valido", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * On base of the REMINDER setting this function calculate and return the proper date-time.
     *
     * @param date         the deadline date (dd/MM/yyyy)
     * @param hour         the deadline hour (HH:mm)
     * @param reminderType the selected reminder position
     * @return the reminder time in millis, or -1 if there is no reminder or the date can't be parsed
     */
    private long calculateReminder(String date, String hour, int reminderType) {


        String dateTimeStr = date + " " + hour;
        // SimpleDateFormat parses unpadded fields such as "5/3/yyyy 9:05". It is lenient by
        // default, so an out-of-range day like 31/2 rolls into the next month instead of failing.
        // The time is read in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALIAN);
        Date dealineDate;
        try {
            dealineDate = sdf.parse(dateTimeStr);
        } catch (ParseException e) {
            Logger.e("Error while calculating REMINDER DATE");
            return -1;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dealineDate);

        // Example: a deadline at 10:00 with case 5 gives 09:00. Cases 7–9 subtract calendar days
        // and keep the wall-clock time, so across a daylight-saving change the gap is not exactly
        // 24 hours per day.
        switch (reminderType) {

            case 1:
                //Reminder at the deadline time
                break;
            case 2:
                calendar.add(Calendar.MINUTE, -5);
                break;
            case 3:
                calendar.add(Calendar.MINUTE, -15);
                break;
            case 4:
                calendar.add(Calendar.MINUTE, -30);
                break;
            case 5:
                calendar.add(Calendar.MINUTE, -60);
                break;
            case 6:
                calendar.add(Calendar.MINUTE, -120);
                break;
            case 7:
                calendar.add(Calendar.DATE, -1);
                break;
            case 8:
                calendar.add(Calendar.DATE, -2);
                break;
            case 9:
                calendar.add(Calendar.DATE, -7);
                break;
            // Position 0 and any position above 9 mean no reminder.
            default:
                //Reminder NONE
                return -1;


        }


        // Minutes are logged unpadded, so 9:05 appears as 9:5.
        Logger.d(this, "REMINDER CALCULATED: " + dateTimeStr + " -> " + calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        return calendar.getTimeInMillis();
    }

    /**
     * this function calculate and return the proper date-time.
     *
     * @param date the date (dd/MM/yyyy)
     * @param hour the hour (HH:mm)
     * @return the date-time in millis, or -1 if it can't be parsed
     */
    private long getDateMills(String date, String hour) {

        String dateTimeStr = date + " " + hour;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALIAN);
        Date dealineDate;
        try {
            dealineDate = sdf.parse(dateTimeStr);
        } catch (ParseException e) {
            Logger.e("Error while calculating REMINDER DATE");
            return -1;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dealineDate);
        // Equivalent to dealineDate.getTime(); -1 is returned only when parsing fails.
        return calendar.getTimeInMillis();
    }


    /**
     * Set the layout
     *
     * @return the layout resource id
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_new_deadline;
    }

    @Override
    public void manageBundleParameters(Bundle b) {

    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnDestroy() {

    }

    /**
     * Listener attach to the save Button
     */
    public View.OnClickListener mySaveButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.d(DeadlineDetailFragment.this, "Save Button Click Listener");
            checkAndSaveFormData();

        }
    };


    /**
     * Listener attach to the Date Widget; This listener fire DATE PICKER DIALOG
     */
    public View.OnClickListener myDateWidgetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            FragmentManager fm = getChildFragmentManager();
            // The picker always opens on today's date, not on the date already in the field.
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            final CalendarDatePickerDialog calendarDatePickerDialog = CalendarDatePickerDialog.newInstance(DeadlineDetailFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            calendarDatePickerDialog.setTargetFragment(DeadlineDetailFragment.this, 0);
            // Tags "0" and "1" keep the date and time dialogs distinct in the child fragment
            // manager.
            calendarDatePickerDialog.show(fm, "0");
            Logger.d(DeadlineDetailFragment.this, "Click on EDITTEXT DATE");
        }
    };

    /**
     * Listener attach to the HOUR Widget ; This listener fire TIME PICKER DIALOG
     */
    public View.OnClickListener myHourWidgetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar calendar = Calendar.getInstance();
            // true selects 24-hour mode, which matches the HH:mm value that Time24HoursValidator
            // checks.
            final RadialTimePickerDialog timePickerDialog = RadialTimePickerDialog.newInstance(DeadlineDetailFragment.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                    true);
            timePickerDialog.show(getChildFragmentManager(), "1");

            Logger.d(DeadlineDetailFragment.this, "Click on EDITTEXT HOUR");

        }
    };

    /**
     * Date listener
     */
    @Override
    public void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        Logger.d(this, "DATE set: " + dayOfMonth + "-" + monthOfYear + "-" + year);
        // monthOfYear is zero-based like Calendar.MONTH, hence the +1 to match the dd/MM/yyyy
        // parse.
        mDateEditText.setText((dayOfMonth) + "/" + (monthOfYear + 1) + "/" + year);
    }


    /**
     * Listener associated with the time picker dialog
     */

    @Override
    public void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minute) {
        mHourEditText.setText(Utils.formatTime(hourOfDay) + ":" + Utils.formatTime(minute));
        Logger.d(this, "HOUR set: " + hourOfDay + "-" + minute);
    }
}
