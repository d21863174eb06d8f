package com.bralator.audiservice.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates a date written d/M/yyyy (day and month with or without a leading zero).
 */
public class DateValidator {

    private static final Pattern DATE_PATTERN = Pattern.compile("(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/(\\d{4})");
    private static final int[] DAYS_IN_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * @return true if the text is a date that exists in the Gregorian calendar
     */
    public boolean validate(String date) {
        Matcher matcher = DATE_PATTERN.matcher(date == null ? "" : date);
        if (!matcher.matches()) return false;

        int day = Integer.parseInt(matcher.group(1));
        int month = Integer.parseInt(matcher.group(2));
        int year = Integer.parseInt(matcher.group(3));
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        int maxDay = (month == 2 && leap) ? 29 : DAYS_IN_MONTH[month - 1];
        return day <= maxDay;
    }
}
