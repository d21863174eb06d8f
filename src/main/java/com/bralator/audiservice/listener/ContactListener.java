package com.bralator.audiservice.listener;

import com.bralator.audiservice.model.ContactItem;

/**
 * Used on Dealer Contacts. You have to provide a click listener for each Contact Demo.
 * When a user tap on a Contact Demo item in the ListView you provide in your display logic (i.e. Dialog)
 * the corresponding ContactItem data retrieved from Contact Object.
 */
public interface ContactListener {

    /**
     * Tap on Contact Listener. You will receive the demo associated if any.
     * @param contact ContactItem
     */
    void onContactClick(ContactItem contact);
}
