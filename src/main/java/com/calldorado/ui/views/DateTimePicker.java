/*
 * Keeps one Calendar as the picked moment and shows it as two equal-width labels, date and time. A
 * tap opens the system date or time dialog seeded from that calendar; the chosen fields are
 * written back, the labels refreshed and the listener told the new time in milliseconds. The
 * calendar starts at the current moment, but the labels stay empty until setDate is called.
 */
package com.calldorado.ui.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/** Shows a date and a time; a tap on either opens the system picker for it. */
public class DateTimePicker extends LinearLayout {
    public interface OnDateChangeListener {
        void onDateChange(long date);
    }

    private final Calendar calendar = Calendar.getInstance();
    private final TextView dateView = new TextView(getContext());
    private final TextView timeView = new TextView(getContext());
    private OnDateChangeListener listener;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (TextView view : new TextView[]{dateView, timeView}) {
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            // Zero width with weight 1 gives each label half the row.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        dateView.setOnClickListener(v -> new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            // The dialog's month is zero-based like Calendar's, and the time of day is kept.
            calendar.set(year, month, day);
            changed();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        timeView.setOnClickListener(v -> new TimePickerDialog(getContext(), (picker, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Seconds and milliseconds are cleared, so a time picked as 9:30 yields exactly
            // 9:30:00.000.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            changed();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getContext())).show());
    }

    public void setDate(long date) {
        calendar.setTimeInMillis(date);
        dateView.setText(DateFormat.getMediumDateFormat(getContext()).format(calendar.getTime()));
        timeView.setText(DateFormat.getTimeFormat(getContext()).format(calendar.getTime()));
    }

    public long getDate() {
        return calendar.getTimeInMillis();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        // Refreshing through setDate puts the labels in step with the calendar before the listener
        // runs.
        setDate(calendar.getTimeInMillis());
        if (listener != null) listener.onDateChange(getDate());
    }
}
