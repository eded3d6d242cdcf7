package com.mellania.QKSMS.feature.compose;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellania.QKSMS.common.QKApplication;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
    private static final String ALICE = "+15551230001";
    private long thread;
    private ComposeActivity activity;
    private ShadowSmsManager smsManager;

    @Before
    public void setUp() {
        Host.install();
        Host.grant(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        Host.contact("Alice Martin", ALICE);
        long now = System.currentTimeMillis();
        Host.sms(ALICE, "Lunch today?", 1, now - 60_000L, true);
        thread = threadOf(Host.sms(ALICE, "Sure, at noon", 2, now - 30_000L, true));
        Host.sms("+15557654321", "Other thread", 1, now, false);
        activity = Robolectric.buildActivity(ComposeActivity.class,
                new Intent(Host.app(), ComposeActivity.class).putExtra("threadId", thread)).setup().get();
        smsManager = shadowOf(SmsManager.getDefault());
        smsManager.clearLastSentTextMessageParams();
    }

    private static long threadOf(Uri uri) {
        try (Cursor cursor = Host.app().getContentResolver().query(uri, new String[]{"thread_id"}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Type and body of the thread's newest message. */
    private String last() {
        try (Cursor cursor = Host.app().getContentResolver().query(Uri.parse("content://sms"), new String[]{"type", "body"},
                "thread_id = ?", new String[]{String.valueOf(thread)}, "_id DESC")) {
            cursor.moveToFirst();
            return cursor.getInt(0) + " " + cursor.getString(1);
        }
    }

    private void type(String text) {
        ((TextView) activity.findViewById(R.id.message)).setText(text);
    }

    private String draft() {
        return ((QKApplication) Host.app()).getAppComponent().conversationRepository().getConversation(thread).getDraft();
    }

    @Test
    public void openingAThreadRendersItsMessagesOldestFirst() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.messageList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lunch today?", ((TextView) list.getChildAt(0).findViewById(R.id.body)).getText().toString());
        assertEquals("Sure, at noon", ((TextView) list.getChildAt(1).findViewById(R.id.body)).getText().toString());
        assertEquals("Alice Martin", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void sendingSendsAnSmsAndRecordsItAsSent() {
        type("See you there");
        assertEquals("See you there", draft());
        activity.findViewById(R.id.send).performClick();
        assertEquals(ALICE, smsManager.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("See you there", smsManager.getLastSentTextMessageParams().getText());
        assertEquals("2 See you there", last());
        assertEquals("", draft());
        assertEquals("", ((TextView) activity.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aScheduledMessageIsSentOnlyWhenItsAlarmGoesOff() {
        long time = System.currentTimeMillis() + 3_600_000L;
        type("Happy birthday!");
        activity.getScheduleSelectedIntent().onNext(time);
        activity.findViewById(R.id.send).performClick();
        assertNull(smsManager.getLastSentTextMessageParams());
        assertEquals("6 Happy birthday!", last());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Happy birthday!", smsManager.getLastSentTextMessageParams().getText());
        assertEquals("2 Happy birthday!", last());
    }
}
