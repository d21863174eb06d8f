/*
 * Callbacks for when page loading starts and ends, and for logout.
 */
package com.bralator.audiservice.listener;

public interface LoginListener {
    void pageLoadingStarted();
    void pageLoadingFinished();
    void performLogout();
}
