/*
 * An ORMLite entity for the "deadline" table. Its times are stored as epoch-millisecond longs and
 * returned as Calendars built on each call. The getters and setters map one to one onto the
 * persisted columns, except that the two times are set as longs and read as Calendars.
 */
package com.bralator.audiservice.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;

/**
 * A deadline saved by the user; scheduledReminder is -1 when no reminder is set.
 */
@DatabaseTable(tableName = "deadline")
public class Deadline {

    /**
     * Assigned by the database when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int titleId;
    @DatabaseField
    private int reminderId;
    @DatabaseField
    private long scheduledTime;
    /**
     * -1 is the stored value meaning no reminder.
     */
    @DatabaseField
    private long scheduledReminder = -1;
    @DatabaseField
    private String title;
    @DatabaseField
    private int notificationId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    /**
     * A new Calendar on each call, so changing it does not change the deadline.
     */
    public Calendar getScheduledTime() {
        return toCalendar(scheduledTime);
    }

    public void setScheduledTime(long millis) {
        this.scheduledTime = millis;
    }

    /**
     * With the default -1, a Calendar is still returned, set 1 ms before the epoch. It is never
     * null.
     */
    public Calendar getScheduledReminder() {
        return toCalendar(scheduledReminder);
    }

    public void setScheduledReminder(long millis) {
        this.scheduledReminder = millis;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    private static Calendar toCalendar(long millis) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
