/*
 * Holds either one call-log entry or a caller's call tallies. The index given to setPeriodIndex
 * selects which tally getCallCount and getCallDuration return, and which CallStrings text labels
 * it. The tallies and the index must therefore be set before they are read. toString tells the two
 * uses apart by whether a number is set.
 */
package com.calldorado.phone;

import android.content.Context;

import ads.CallStrings;

/**
 * One call-log entry (number, duration, type, start), or the tallies of a caller's calls: calls and
 * seconds today, this week and this month (cumulative), and the period shown (0 month, 1 week, 2 day).
 */
public class CallLogObject {
    private String number;
    private int duration;
    private int type;
    private long callStart;
    /**
     * 0, the month, until setPeriodIndex is called.
     */
    private int periodIndex;
    private int callsDay;
    private int callsWeek;
    private int callsMonth;
    private int timeDay;
    private int timeWeek;
    private int timeMonth;

    public CallLogObject() {
    }

    public CallLogObject(String number, int duration, int type, long callStart) {
        this.number = number;
        this.duration = duration;
        this.type = type;
        this.callStart = callStart;
    }

    public String getNumber() {
        return number;
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public long getCallStart() {
        return callStart;
    }

    public void setPeriodIndex(int periodIndex) {
        this.periodIndex = periodIndex;
    }

    public void setCallsDay(int calls) {
        callsDay = calls;
    }

    public void setCallsWeek(int calls) {
        callsWeek = calls;
    }

    public void setCallsMonth(int calls) {
        callsMonth = calls;
    }

    public void setTimeDay(int seconds) {
        timeDay = seconds;
    }

    public void setTimeWeek(int seconds) {
        timeWeek = seconds;
    }

    public void setTimeMonth(int seconds) {
        timeMonth = seconds;
    }

    /** Calls in the chosen period, -1 for an unknown period. */
    public int getCallCount() {
        // With index 2, 3 calls today and 8 this month, this returns 3.
        return pick(callsMonth, callsWeek, callsDay);
    }

    /** Seconds talked in the chosen period, -1 for an unknown period. */
    public long getCallDuration() {
        // Widened from the int tally: with index 1 and 754 seconds this week, it returns 754.
        return pick(timeMonth, timeWeek, timeDay);
    }

    /** Seconds talked this month, which holds the week and the day. */
    public long getTotalDuration() {
        // Ignores the period index.
        return timeMonth;
    }

    public String getCallCountPeriod(Context context) {
        return periodText(CallStrings.getInstance(context).callCountPeriodTexts);
    }

    public String getCallDurationPeriod(Context context) {
        return periodText(CallStrings.getInstance(context).callDurationPeriodTexts);
    }

    private int pick(int month, int week, int day) {
        // Any index other than 0, 1 or 2 gives -1, which a caller can tell apart from a tally of
        // 0.
        return periodIndex == 0 ? month : periodIndex == 1 ? week : periodIndex == 2 ? day : -1;
    }

    private String periodText(String[] texts) {
        // Returns null rather than throwing when the index is negative or the array has no text
        // for it, for example index 2 with a two-entry array.
        return periodIndex >= 0 && periodIndex < texts.length ? texts[periodIndex] : null;
    }

    @Override
    public String toString() {
        // Only the four-argument constructor sets number, so a non-null number selects the entry
        // form.
        return number != null
                ? "CallLogObject{number=" + number + ", duration=" + duration + "s, type=" + type + ", start=" + callStart + "}"
                : "CallLogObject{period=" + periodIndex + ", calls day/week/month=" + callsDay + "/" + callsWeek + "/"
                + callsMonth + ", seconds day/week/month=" + timeDay + "/" + timeWeek + "/" + timeMonth + "}";
    }
}
