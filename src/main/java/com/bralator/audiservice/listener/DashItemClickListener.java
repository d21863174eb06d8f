/*
 * Callback that receives the MenuItem whose entry was clicked.
 */
package com.bralator.audiservice.listener;

import com.bralator.audiservice.model.MenuItem;

public interface DashItemClickListener {
    void onMenuItemClick(MenuItem menuItem);
}
