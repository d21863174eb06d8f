package com.bralator.audiservice.listener;

import com.bralator.audiservice.model.partner.Partner;

/**
 * You will get the clicked Partner item.
 */
public interface PartnerListener {
    /**
     * Receives the partner item the user tapped.
     */
    void onPartnerClick(Partner partner);
}
