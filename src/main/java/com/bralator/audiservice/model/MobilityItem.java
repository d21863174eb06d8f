package com.bralator.audiservice.model;

import android.text.Spanned;

/**
 * A section of the mobility service information.
 */
public class MobilityItem {

    public Spanned title;
    public Spanned content;
}
