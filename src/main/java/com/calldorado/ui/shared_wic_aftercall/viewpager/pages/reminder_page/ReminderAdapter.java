/*
 * Binds a persisted reminder list to rows of a RecyclerView and reports edit and delete taps by
 * position to a listener, which makes the actual change. New reminders go through the adapter, so
 * the list saves them and only the first row is animated in. Text colours come from the app's
 * colour customization at every bind.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;

import java.util.Date;

/** The reminders' rows: colour tag, text and time, with an edit and a delete button each. */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.Row> {
    /**
     * Callbacks get the row's adapter position at tap time, which RecyclerView gives as
     * NO_POSITION (-1) when the row is not bound to an item at that moment.
     */
    public interface ItemActionListener {
        void onEditClicked(int position);

        void onDeleteClicked(int position);
    }

    private final Context context;
    private final ReminderList reminders;
    private final ItemActionListener listener;

    public ReminderAdapter(Context context, ReminderList reminders, ItemActionListener listener) {
        this.context = context;
        this.reminders = reminders;
        this.listener = listener;
    }

    public Reminder getItem(int position) {
        return reminders.get(position);
    }

    /** Puts the new reminder at the top. */
    public void addReminder(Reminder reminder) {
        // The list saves itself on this insert, so the new reminder is persisted before its row
        // appears.
        reminders.add(0, reminder);
        // Announcing only position 0 shifts the other rows down without rebinding them all.
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.cdo_item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        Reminder reminder = getItem(position);
        // Looked up on each bind, so rebound rows follow the current customization.
        int textColor = CalldoradoApplication.getInstance(context).getColorCustomization().getTextColor();
        row.color.setBackgroundColor(reminder.getColor());
        row.text.setText(reminder.getContent());
        row.text.setTextColor(textColor);
        Date time = new Date(reminder.getTime());
        // Medium date and short time in the device's locale and 12- or 24-hour setting, joined by
        // one space.
        row.time.setText(DateFormat.getMediumDateFormat(context).format(time) + " " + DateFormat.getTimeFormat(context).format(time));
        row.time.setTextColor(textColor);
        row.edit.setTextColor(textColor);
        row.delete.setTextColor(textColor);
    }

    class Row extends RecyclerView.ViewHolder {
        final View color;
        final TextView text;
        final TextView time;
        final TextView edit;
        final TextView delete;

        Row(View view) {
            super(view);
            color = view.findViewById(R.id.cdo_reminder_color);
            text = view.findViewById(R.id.cdo_reminder_text);
            time = view.findViewById(R.id.cdo_reminder_time);
            edit = view.findViewById(R.id.cdo_reminder_edit);
            delete = view.findViewById(R.id.cdo_reminder_delete);
            // Listeners are set once per holder; the position is read at click time, so a recycled
            // row reports its current item.
            edit.setOnClickListener(v -> listener.onEditClicked(getAdapterPosition()));
            delete.setOnClickListener(v -> listener.onDeleteClicked(getAdapterPosition()));
        }
    }
}
