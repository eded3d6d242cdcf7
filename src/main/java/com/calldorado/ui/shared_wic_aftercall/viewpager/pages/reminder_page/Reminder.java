/*
 * Plain holder for one reminder; every field but the id can change.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

/** A reminder: its text, when its alarm goes off, its colour tag and the id its alarm is set under. */
public class Reminder {
    private String content;
    private long time;
    private int color;
    /**
     * Fixed for the reminder's life, so edits to text, time or colour keep the same id.
     */
    private final int id;
    private boolean deleted;

    public Reminder(String content, long time, int color, int id) {
        this.content = content;
        this.time = time;
        this.color = color;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public void markDeleted() {
        deleted = true;
    }

    /** Whether the reminder's alarm is still to go off. */
    public boolean isScheduled() {
        // Strictly later than now: a reminder due at this very millisecond, or any earlier one,
        // counts as no longer scheduled.
        return time > System.currentTimeMillis();
    }
}
