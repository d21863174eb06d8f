package com.bralator.audiservice.listener;

import com.bralator.audiservice.model.youtube.Item;

/**
 * This will give you the clicked youtube object item.
 */
public interface VideoClickListener {
    /**
     * Receives the YouTube item the user tapped.
     */
    void onVideoClick(Item item);
}
