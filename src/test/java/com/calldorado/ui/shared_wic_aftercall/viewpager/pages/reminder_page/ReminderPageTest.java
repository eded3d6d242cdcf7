/*
 * Tests of the reminders page, used through its buttons. setUp builds the after-call screen and
 * clicks the second tab. Each test then creates, edits or deletes reminders and checks three
 * places: the RecyclerView, the list stored under cdo_reminders_list, and the alarms in the shadow
 * AlarmManager. An alarm is tied to its reminder by the PendingIntent request code, which equals
 * the reminder id, and it carries the text as the reminder_content extra. The controller is kept
 * so tearDown can destroy the activity.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.views.DateTimePicker;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminders page on the after-call screen, used through its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ReminderPageTest {
    private ActivityController<CallerIdActivity> controller;
    private CallerIdActivity screen;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        Host.install();
        controller = Robolectric.buildActivity(CallerIdActivity.class).setup();
        screen = controller.get();
        ((ViewGroup) view(R.id.cdo_tabs)).getChildAt(1).performClick();
        // The shadow is taken once, and every alarm check in a test reads this same instance.
        alarms = shadowOf(screen.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.remindersList);
    }

    /** Types the text, picks the colour and saves; answers the time the picker offered. */
    private long create(String text, int colorId) {
        view(R.id.createButton).performClick();
        ((EditText) view(R.id.reminderInput)).setText(text);
        view(colorId).performClick();
        // The picker's date is read before saving, so the test knows which trigger time the page
        // should schedule.
        long time = ((DateTimePicker) view(R.id.datePicker)).getDate();
        view(R.id.saveButton).performClick();
        // Idle so work posted by the save, such as refreshing the list, has run before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return time;
    }

    private void clickRow(int buttonId) {
        // Always acts on the row at adapter position 0. findViewHolderForAdapterPosition gives
        // null if that row isn't laid out, so the list must be visible and filled.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(buttonId).performClick();
    }

    private ScheduledAlarm onlyAlarm() {
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Requiring exactly one alarm also proves that an edit replaced the earlier alarm rather
        // than adding a second.
        assertEquals(1, scheduled.size());
        return scheduled.get(0);
    }

    private Reminder saved() {
        // A fresh ReminderList over the same name reads what the page stored, not the page's
        // in-memory copy.
        return new ReminderList(screen, "cdo_reminders_list").get(0);
    }

    @Test
    public void createdReminderIsListedAndScheduled() {
        long time = create("Call Anna back", R.id.colorLime);
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(1, list().getAdapter().getItemCount());
        Reminder reminder = saved();
        assertEquals("Call Anna back", reminder.getContent());
        // The lime button must map to colors[2], the third entry of ReminderPageView.colors.
        assertEquals(ReminderPageView.colors[2], reminder.getColor());
        ScheduledAlarm alarm = onlyAlarm();
        assertEquals(time, alarm.triggerAtTime);
        // The PendingIntent's request code must equal the reminder id. A later alarm set with an
        // equal PendingIntent replaces this one in AlarmManager.
        assertEquals(reminder.getId(), shadowOf(alarm.operation).getRequestCode());
        assertEquals("Call Anna back", shadowOf(alarm.operation).getSavedIntent().getStringExtra("reminder_content"));
    }

    @Test
    public void editingReschedulesUnderTheSameId() {
        create("Call Anna back", R.id.colorLime);
        int id = saved().getId();
        clickRow(R.id.cdo_reminder_edit);
        assertEquals(View.VISIBLE, view(R.id.reminderInput).getVisibility());
        assertEquals("Call Anna back", ((EditText) view(R.id.reminderInput)).getText().toString());
        // One hour ahead: 3,600,000 ms after now.
        long later = System.currentTimeMillis() + 3_600_000;
        ((DateTimePicker) view(R.id.datePicker)).setDate(later);
        ((EditText) view(R.id.reminderInput)).setText("Call Anna at six");
        // No idle follows this save, so the edit must be stored and rescheduled by the time the
        // click returns.
        view(R.id.saveButton).performClick();
        assertEquals("Call Anna at six", saved().getContent());
        ScheduledAlarm alarm = onlyAlarm();
        assertEquals(later, alarm.triggerAtTime);
        // The alarm moves to the new time but keeps the same request code, and its intent carries
        // the new text.
        assertEquals(id, shadowOf(alarm.operation).getRequestCode());
        assertEquals("Call Anna at six", shadowOf(alarm.operation).getSavedIntent().getStringExtra("reminder_content"));
    }

    @Test
    public void deletingRemovesAndCancelsTheAlarmAfterTheDelay() {
        create("Call Anna back", R.id.colorLime);
        create("Buy milk", R.id.colorBlue);
        clickRow(R.id.cdo_reminder_delete);
        // Idle between the two deletes so the list has updated and position 0 holds the remaining
        // reminder.
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(R.id.cdo_reminder_delete);
        assertEquals(0, list().getAdapter().getItemCount());
        assertTrue(new ReminderList(screen, "cdo_reminders_list").isEmpty());
        // Right after both deletes, exactly one alarm is still scheduled.
        onlyAlarm();
        // Advancing the main looper 5100 ms runs the delayed cancellation, after which no alarm is
        // left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void emptyTextBecomesTheDefaultReminderText() {
        create("", R.id.colorBlue);
        // Saving with empty text stores the string resource cdo_default_reminder in its place.
        assertEquals(screen.getString(R.string.cdo_default_reminder), saved().getContent());
    }

    @Test
    public void alarmPostsNotificationWithTheText() {
        create("Call Anna back", R.id.colorLime);
        // fireAlarm delivers the alarm's PendingIntent. The idle lets the receiver run and post
        // the notification before the count is checked.
        alarms.fireAlarm(onlyAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(screen.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Reminder", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Call Anna back", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
