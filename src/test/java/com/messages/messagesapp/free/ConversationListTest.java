/*
 * Checks the conversation list that MainActivity builds from the SMS provider: row texts, bold
 * titles for unread threads, drafts, click and long click, and the ad slot inside rows. setUp
 * stores one unread inbox message from a saved contact and one read sent message to an unknown
 * number. It then reads back the thread id the provider gave the second and saves a draft on it
 * through the conversation repository. The newer unread thread is row 0 and the drafted one row 1,
 * and the helpers idle the main looper before reading rows.
 */
package com.messages.messagesapp.free;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellania.QKSMS.common.QKApplication;
import com.mellania.QKSMS.feature.inapp.SessionManager;
import com.mellania.QKSMS.feature.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    /**
     * The thread id is assigned by the provider at insert time, so setUp reads it back and the
     * click test compares the opened thread against it.
     */
    private long draftThread;

    @Before
    public void setUp() {
        Host.install();
        Host.contact("Alice Martin", "+15551230001");
        Host.sms("+15551230001", "Lunch?", 1, 2_000L, false);
        Uri sent = Host.sms("+15557654321", "Sent it", 2, 1_000L, true);
        // The insert returns the new message's URI, and querying its thread_id column gives the
        // thread the provider put it in.
        try (Cursor cursor = Host.app().getContentResolver().query(sent, new String[]{"thread_id"}, null, null, null)) {
            cursor.moveToFirst();
            draftThread = cursor.getLong(0);
        }
        ((QKApplication) Host.app()).getAppComponent().conversationRepository().saveDraft(draftThread, "Call me later");
    }

    /**
     * Idling first lets queued loads and layout finish; the position must be laid out, or the
     * holder lookup gives null.
     */
    private static View row(ActivityController<MainActivity> controller, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean bold(TextView view) {
        // getStyle returns bit flags, so a bold-italic face also counts as bold here.
        return (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void rowsComeFromProviderThreads() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View unread = row(controller, 0);
        assertEquals("Alice Martin", text(unread, R.id.title));
        assertEquals("Lunch?", text(unread, R.id.snippet));
        assertTrue(bold(unread.findViewById(R.id.title)));

        View drafted = row(controller, 1);
        // A thread with a draft shows " Draft" after its number, and its snippet is the draft
        // instead of the last message.
        assertEquals("+15557654321 Draft", text(drafted, R.id.title));
        assertEquals("Call me later", text(drafted, R.id.snippet));
        assertFalse(bold(drafted.findViewById(R.id.title)));

        drafted.performClick();
        Intent opened = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.mellania.QKSMS.feature.compose.ComposeActivity", opened.getComponent().getClassName());
        // The thread travels as a long extra with 0 as the default, so a missing extra fails this
        // check.
        assertEquals(draftThread, opened.getLongExtra("threadId", 0));

        // A long press selects the row, and the selection shows as the activated state.
        unread.performLongClick();
        assertTrue(unread.isActivated());
    }

    @Test
    public void adRowsAreHiddenOnceSomethingIsBought() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View ad = row(controller, 0).findViewById(R.id.templateView);
        // Only row 0 shows the ad slot here, while row 1 keeps it gone.
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.GONE, row(controller, 1).findViewById(R.id.templateView).getVisibility());

        SessionManager.getInstance().setKeyBuyApp("buy");
        // Pausing and resuming rebinds the rows, which then read the bought key again.
        controller.pause().resume();
        assertEquals(View.GONE, row(controller, 0).findViewById(R.id.templateView).getVisibility());
    }

    @Test
    public void anAdLoadedAfterItsRowMovedStaysOffThatRow() {
        // Twenty read sent threads dated 110 to 129 ms sort below the two setUp threads and make
        // the list long enough to scroll past row 8.
        for (int i = 10; i < 30; i++) Host.sms("+155500000" + i, "Hello", 1, 100L + i, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        scrollTo(list, 7);
        // A new thread moves row 7, whose ad is still loading, down to row 8.
        Host.sms("+15550009999", "New thread", 1, System.currentTimeMillis(), false);
        controller.pause().resume();
        scrollTo(list, 8);
        View moved = list.findViewHolderForAdapterPosition(8).itemView;
        // The ad load begun for row 7 completes only in this idle, after the rows have shifted, so
        // row 8's slot must still be gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, moved.findViewById(R.id.templateView).getVisibility());
    }

    /** Scrolls and lays the list out at once, before the next frame. */
    private static void scrollTo(RecyclerView list, int position) {
        // Without this, the holder lookup right after a scroll could find nothing. Measuring with
        // EXACTLY specs of the current size keeps the list's bounds unchanged while it places the
        // rows.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
