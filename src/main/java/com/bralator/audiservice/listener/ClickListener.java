/*
 * Callback with no arguments, invoked to signal a click.
 */
package com.bralator.audiservice.listener;

public interface  ClickListener {
    void onClick();
}
