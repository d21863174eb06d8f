// Stand-in for betterpickers' RadialTimePickerDialog: own code written from the app's calls,
// a support DialogFragment around the framework TimePickerDialog.
package com.codetroopers.betterpickers.radialtimepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

public class RadialTimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minute);
    }

    private OnTimeSetListener mCallBack;
    private int mHourOfDay;
    private int mMinute;
    /**
     * Unlike betterpickers, which saves its time in onSaveInstanceState, these fields are lost on
     * recreation: the dialog reopens at 0:00, 12-hour, with no listener.
     */
    private boolean mIs24HourMode;

    public static RadialTimePickerDialog newInstance(OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourMode) {
        RadialTimePickerDialog dialog = new RadialTimePickerDialog();
        dialog.mCallBack = callBack;
        dialog.mHourOfDay = hourOfDay;
        dialog.mMinute = minute;
        dialog.mIs24HourMode = is24HourMode;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mCallBack.onTimeSet(RadialTimePickerDialog.this, hourOfDay, minute);
            }
        }, mHourOfDay, mMinute, mIs24HourMode);
    }
}
