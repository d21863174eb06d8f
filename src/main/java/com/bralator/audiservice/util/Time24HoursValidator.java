/*
 * Checks that a string is a 24-hour time of exactly two digits, a colon and two digits, and
 * rejects null.
 */
package com.bralator.audiservice.util;

import java.util.regex.Pattern;

/**
 * Validates a time written HH:mm, from 00:00 to 23:59.
 */
public class Time24HoursValidator {

    private static final Pattern TIME_PATTERN = Pattern.compile("([01][0-9]|2[0-3]):[0-5][0-9]");

    public boolean validate(String time) {
        return time != null && TIME_PATTERN.matcher(time).matches();
    }
}
