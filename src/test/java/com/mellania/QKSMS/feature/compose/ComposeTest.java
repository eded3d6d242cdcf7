/*
 * Tests of the compose screen opened on one conversation. setUp seeds two messages in a thread
 * with a contact and one message in another thread. It then opens ComposeActivity with that
 * thread's id and clears the shadow SmsManager. Tests type into the message field and tap send,
 * schedule, emoji, sticker and attach controls. They then check three things: what the shadow
 * sent, what the SMS provider stored (read through last()), and the conversation's draft in the
 * app's repository. The emoji and sticker tests replace the content root so the keyboard popup can
 * appear. tearDown undoes the global Rx and FileProvider state the tests change.
 */
package com.mellania.QKSMS.feature.compose;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mellania.QKSMS.common.QKApplication;
import com.mellania.QKSMS.constrain.ConstainsEmoji;
import com.mellania.QKSMS.emoji.emoji.People;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
    private static final String ALICE = "+15551230001";
    /**
     * The conversation under test: the thread_id of the second seeded message's provider row.
     */
    private long thread;
    private ComposeActivity activity;
    private ShadowSmsManager smsManager;
    /**
     * Read by the overridden getWindowVisibleDisplayFrame in keyboardRoot. Setting it true makes
     * the visible frame shrink.
     */
    private boolean keyboard;

    @Before
    public void setUp() {
        Host.install();
        Host.grant(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        Host.contact("Alice Martin", ALICE);
        long now = System.currentTimeMillis();
        Host.sms(ALICE, "Lunch today?", 1, now - 60_000L, true);
        // Both messages share the address, and the opened conversation is expected to hold exactly
        // these two, as the list test checks.
        thread = threadOf(Host.sms(ALICE, "Sure, at noon", 2, now - 30_000L, true));
        Host.sms("+15557654321", "Other thread", 1, now, false);
        activity = Robolectric.buildActivity(ComposeActivity.class,
                new Intent(Host.app(), ComposeActivity.class).putExtra("threadId", thread)).setup().get();
        smsManager = shadowOf(SmsManager.getDefault());
        // Cleared after the activity is set up, so the later null check reflects only what the
        // test itself sent.
        smsManager.clearLastSentTextMessageParams();
    }

    @After
    public void tearDown() throws Exception {
        // Drops the trampoline IO scheduler handler that the MMS tests install, so it can't reach
        // other tests.
        RxJavaPlugins.reset();
        // FileProvider keeps its roots in a static map, and each test has its own data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static long threadOf(Uri uri) {
        try (Cursor cursor = Host.app().getContentResolver().query(uri, new String[]{"thread_id"}, null, null, null)) {
            // Expects the row behind the uri returned by Host.sms to exist.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Type and body of the thread's newest message. */
    private String last() {
        try (Cursor cursor = Host.app().getContentResolver().query(Uri.parse("content://sms"), new String[]{"type", "body"},
                "thread_id = ?", new String[]{String.valueOf(thread)}, "_id DESC")) {
            cursor.moveToFirst();
            // Yields strings such as "2 See you there": the provider's type column, a space, then
            // the body.
            return cursor.getInt(0) + " " + cursor.getString(1);
        }
    }

    private void type(String text) {
        ((TextView) activity.findViewById(R.id.message)).setText(text);
    }

    private String draft() {
        // The draft is read from the repository rather than the view, so an assertion on it shows
        // that typing was stored.
        return ((QKApplication) Host.app()).getAppComponent().conversationRepository().getConversation(thread).getDraft();
    }

    @Test
    public void openingAThreadRendersItsMessagesOldestFirst() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.messageList);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 0 is the older message: it was seeded 60 s back, and the reply 30 s back.
        assertEquals("Lunch today?", ((TextView) list.getChildAt(0).findViewById(R.id.body)).getText().toString());
        assertEquals("Sure, at noon", ((TextView) list.getChildAt(1).findViewById(R.id.body)).getText().toString());
        assertEquals("Alice Martin", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void sendingSendsAnSmsAndRecordsItAsSent() {
        type("See you there");
        // Typing alone must store the text as the conversation's draft.
        assertEquals("See you there", draft());
        activity.findViewById(R.id.send).performClick();
        assertEquals(ALICE, smsManager.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("See you there", smsManager.getLastSentTextMessageParams().getText());
        // The newest provider row for the thread must be the sent text, with type 2.
        assertEquals("2 See you there", last());
        // After sending, both the stored draft and the input field must be empty.
        assertEquals("", draft());
        assertEquals("", ((TextView) activity.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aScheduledMessageIsSentOnlyWhenItsAlarmGoesOff() {
        long time = System.currentTimeMillis() + 3_600_000L;
        type("Happy birthday!");
        // Emits the time on the activity's schedule subject, as picking a schedule does. The send
        // that follows then schedules rather than sends.
        activity.getScheduleSelectedIntent().onNext(time);
        activity.findViewById(R.id.send).performClick();
        // Nothing may reach SmsManager yet. The message is stored with type 6 instead.
        assertNull(smsManager.getLastSentTextMessageParams());
        assertEquals("6 Happy birthday!", last());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm must be set for exactly the chosen time.
        assertEquals(time, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Happy birthday!", smsManager.getLastSentTextMessageParams().getText());
        // Once the alarm fires and the looper idles, the text goes out and the newest row shows
        // type 2.
        assertEquals("2 Happy birthday!", last());
    }

    /** Puts the screen in a root whose visible frame shrinks to a third while the soft keyboard is up. */
    private void keyboardRoot() {
        View content = activity.findViewById(R.id.composeRoot);
        // The old root loses its id, so findViewById(R.id.composeRoot) finds the wrapper from now
        // on rather than two views sharing one id.
        content.setId(View.NO_ID);
        ((ViewGroup) content.getParent()).removeView(content);
        FrameLayout root = new FrameLayout(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                super.getWindowVisibleDisplayFrame(outRect);
                // While the keyboard flag is set, the frame keeps its top but only a third of its
                // height. For example, top 0 and height 1920 give a bottom of 640.
                if (keyboard) outRect.bottom = outRect.top + outRect.height() / 3;
            }
        };
        root.setId(R.id.composeRoot);
        root.addView(content);
        activity.setContentView(root);
    }

    private PopupWindow openKeyboard() {
        keyboard = true;
        // A new layout pass is requested so the shrunken frame is noticed. The idle runs it and
        // whatever it posts, including showing the popup.
        activity.findViewById(R.id.composeRoot).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static RecyclerView firstPage(PopupWindow popup) {
        ViewPager pager = popup.getContentView().findViewById(R.id.viewPagerEmoji);
        // Relies on the layout: the pager's first child is the first page, and that page's first
        // child is its RecyclerView of items.
        return (RecyclerView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void tappedEmojiGoesInAtCursorAndBackspaceRemovesIt() {
        keyboardRoot();
        type("ab");
        ((EditText) activity.findViewById(R.id.message)).setSelection(1);
        activity.findViewById(R.id.emoji).performClick();
        PopupWindow popup = openKeyboard();
        firstPage(popup).getChildAt(0).performClick();
        assertEquals("a" + People.DATA[0].getEmoji() + "b", draft());
        popup.getContentView().findViewById(R.id.emojiBackSpace).performClick();
        assertEquals("ab", draft());
    }

    @Test
    public void stickerPopupHasOneTabPerPackAndATappedStickerIsSentByMms() throws Exception {
        // IO work runs inline on the calling thread, so loading the stickers and sending the MMS
        // finish before the assertions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        File angry = Host.stickerPack(ConstainsEmoji.PATH_GIF_EMOJI_1, 2);
        Host.stickerPack(ConstainsEmoji.PATH_GIF_EMOJI_4, 3);
        keyboardRoot();
        activity.findViewById(R.id.sticker).performClick();
        PopupWindow popup = openKeyboard();
        // Two packs were written, so the popup must show exactly two tabs.
        assertEquals(2, ((TabLayout) popup.getContentView().findViewById(R.id.tabLayoutEmoji)).getTabCount());
        firstPage(popup).getChildAt(0).performClick();

        String sent = sentPdu();
        // ISO-8859-1 maps every byte to one char and back, so the sticker's raw bytes can be
        // searched for as text inside the sent PDU.
        assertTrue(sent.contains(new String(Files.readAllBytes(new File(angry, "sticker0.png").toPath()), StandardCharsets.ISO_8859_1)));
        assertTrue(sent.contains("image/png"));
    }

    @Test
    public void aGalleryPhotoIsSentByMmsWithTheText() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File photo = new File(Host.app().getCacheDir(), "compose/photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "JFIF photo bytes".getBytes(StandardCharsets.ISO_8859_1));
        activity.findViewById(R.id.attach).performClick();
        activity.findViewById(R.id.gallery).performClick();
        // Answers the gallery request with a FileProvider uri for the photo, under the authority
        // package name plus ".files". tearDown clears FileProvider's cache so the next test
        // resolves its own data folder.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(Host.app(), Host.app().getPackageName() + ".files", photo)));
        type("From the beach");
        activity.findViewById(R.id.send).performClick();
        String sent = sentPdu();
        // One MMS must carry the photo bytes, the typed text and the recipient's number together.
        assertTrue(sent.contains("JFIF photo bytes") && sent.contains("From the beach") && sent.contains(ALICE));
    }

    private String sentPdu() throws Exception {
        // The uri of the last MMS handed to SmsManager is read back through the content resolver
        // to get the PDU bytes.
        Uri pdu = smsManager.getLastSentMultimediaMessageParams().getContentUri();
        return new String(Host.app().getContentResolver().openInputStream(pdu).readAllBytes(), StandardCharsets.ISO_8859_1);
    }
}
