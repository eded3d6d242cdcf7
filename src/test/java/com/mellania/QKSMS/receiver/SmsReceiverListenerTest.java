/*
 * Tests of incoming SMS handling. setUp seeds a contact and one message in each of two threads.
 * Each test then has Host deliver a new message from the contact's number. With RECEIVE_SMS and
 * READ_SMS granted, the message must land unread in the contact's existing thread, and a
 * notification must name the contact and open that thread. Without them, the provider keeps only
 * the two seeded rows and nothing is notified.
 */
package com.mellania.QKSMS.receiver;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.messages.messagesapp.free.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverListenerTest {

    @Before
    public void setUp() {
        Host.install();
        Host.contact("Carol Diaz", "+15551230003");
        // The other sender is seeded first. The tests expect the contact's thread to carry id 2.
        Host.sms("+15550009999", "Other thread", 1, 1000L, true);
        Host.sms("+15551230003", "Photos from the trip", 1, 2000L, true);
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void incomingSmsIsStoredUnreadInItsThreadAndNotified() {
        Host.grant(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        Host.receiveSms("+15551230003", "Here they are");

        // The new row is found by its body in the inbox, and its thread, address and read flag are
        // read back.
        try (Cursor c = Host.app().getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"thread_id", "address", "read"}, "body = ?", new String[]{"Here they are"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getLong(0));
            assertEquals("+15551230003", c.getString(1));
            // A read flag of 0 means the message is stored as unread.
            assertEquals(0, c.getInt(2));
        }
        Notification notification = notifications().get(0);
        assertEquals("Carol Diaz", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Here they are", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open the contact's thread: its content intent carries
        // threadId 2.
        assertEquals(2, shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("threadId", 0));
    }

    @Test
    public void withoutSmsPermissionNothingIsStored() {
        Host.receiveSms("+15551230003", "Here they are");

        try (Cursor c = Host.app().getContentResolver().query(Uri.parse("content://sms"), null, null, null, null)) {
            // Two rows mean only the seeded messages are there, so the new message was dropped
            // without the permissions.
            assertEquals(2, c.getCount());
        }
        assertTrue(notifications().isEmpty());
    }
}
