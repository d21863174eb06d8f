/*
 * Checks DateValidator and Time24HoursValidator with plain JUnit. Each validator gets a set of
 * strings it must accept and a set it must reject, and each assertion uses the input as its
 * message, so a failure names the string.
 */
package com.bralator.audiservice.deadline;

import com.bralator.audiservice.util.DateValidator;
import com.bralator.audiservice.util.Time24HoursValidator;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorsTest {

    /** Dates d/M/yyyy that exist in the calendar, leading zeros optional; anything else is refused. */
    @Test
    public void dates() {
        DateValidator validator = new DateValidator();
        for (String date : new String[]{"1/1/2030", "09/06/2030", "31/12/2030", "29/2/2028", "29/2/2000"}) {
            assertTrue(date, validator.validate(date));
        }
        // 29/2/1900 is refused while 29/2/2000 is accepted, because a century year is a leap year
        // only when it divides by 400. The other cases test day, month and year ranges and the
        // exact format.
        for (String date : new String[]{"29/2/2030", "29/2/1900", "31/4/2030", "32/1/2030", "0/1/2030", "1/13/2030",
                "1/1/30", "2030-01-01", "1/1/2030 ", ""}) {
            assertFalse(date, validator.validate(date));
        }
    }

    /** Hours HH:mm from 00:00 to 23:59, two digits each. */
    @Test
    public void hours() {
        Time24HoursValidator validator = new Time24HoursValidator();
        for (String time : new String[]{"00:00", "09:05", "19:30", "23:59"}) {
            assertTrue(time, validator.validate(time));
        }
        for (String time : new String[]{"24:00", "12:60", "9:05", "09:5", "12.30", "1230", ""}) {
            assertFalse(time, validator.validate(time));
        }
    }
}
