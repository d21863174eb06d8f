package com.bralator.audiservice.listener;

/**
 * Callback reporting the spinner id, selected position and selected value.
 */
public interface ISpinner{
    void onValueSelected(int spinnerID, int selectedPosition, String value);
}
