// Stand-in for betterpickers' CalendarDatePickerDialog: own code written from the app's calls,
// a support DialogFragment around the framework DatePickerDialog.
package com.codetroopers.betterpickers.calendardatepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

public class CalendarDatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        /**
         * Unlike betterpickers, which checks the listener for null before calling it, this stub
         * calls it as given, so a null listener throws once a date is set.
         */
        void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener mCallBack;
    private int mYear;
    private int mMonthOfYear;
    /**
     * These fields are not saved in onSaveInstanceState as betterpickers saves its date, so a
     * dialog the system recreates opens at zero values with no listener.
     */
    private int mDayOfMonth;

    /** monthOfYear counts from 0, as in Calendar. */
    public static CalendarDatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        CalendarDatePickerDialog dialog = new CalendarDatePickerDialog();
        dialog.mCallBack = callBack;
        dialog.mYear = year;
        dialog.mMonthOfYear = monthOfYear;
        dialog.mDayOfMonth = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mCallBack.onDateSet(CalendarDatePickerDialog.this, year, monthOfYear, dayOfMonth);
            }
        }, mYear, mMonthOfYear, mDayOfMonth);
    }
}
