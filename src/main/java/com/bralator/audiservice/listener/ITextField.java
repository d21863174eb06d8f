package com.bralator.audiservice.listener;

/**
 * Notifies text changes of a text field.
 */
public interface ITextField {
    void textChanged(String value);
}
