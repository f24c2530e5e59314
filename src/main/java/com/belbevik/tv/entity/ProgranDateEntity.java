package com.belbevik.tv.entity;

/**
 * A day of the schedule's date strip. timeState is negative for past days, 0 for today and
 * positive for days to come; time is the day's start in milliseconds.
 */
public class ProgranDateEntity {

    private String weekday;
    private int day;
    private int timeState;
    private long time;

    public ProgranDateEntity(String weekday, int day, int timeState, long time) {
        this.weekday = weekday;
        this.day = day;
        this.timeState = timeState;
        this.time = time;
    }

    public String getWeekday() {
        return weekday;
    }

    public int getDay() {
        return day;
    }

    public int getTimeState() {
        return timeState;
    }

    public long getTime() {
        return time;
    }
}
