/*
 * Lists reminder choices, from never to one hour before an event, each pairing a numeric code with
 * an Italian label.
 */
package com.bralator.audiservice.type;

public enum ReminderType {

    NEVER(1, "Mai"),
    EXACT(2, "All'ora dell'evento"),
    MIN_5_EARLIER(3, "5 minuti prima"),
    MIN_15_EARLIER(4, "15 minuti prima"),
    MIN_30_EARLIER(5, "30 minuti prima"),
    HOUR_1_EARLIER(6, "1 ora prima");

    public int mType;
    public String mName;

    ReminderType(int type, String name) {
        mType = type;
        mName = name;
    }
}
