/*
 * Callback with no arguments, invoked when information is requested.
 */
package com.bralator.audiservice.listener;

public interface IInfoListener {
    void onInfoRequested();
}
