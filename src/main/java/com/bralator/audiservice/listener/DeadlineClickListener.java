/*
 * Callback that receives the Deadline object tied to a click.
 */
package com.bralator.audiservice.listener;

import com.bralator.audiservice.model.Deadline;

public interface DeadlineClickListener {
    void onDeadlineClick(Deadline deadline);
}
