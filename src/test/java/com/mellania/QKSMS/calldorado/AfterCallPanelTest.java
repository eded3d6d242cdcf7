/*
 * Tests of the messages panel on the after-call screen. setUp seeds one contact and three messages
 * from two senders, accepts the EULA and privacy-policy conditions, and simulates an answered call
 * from the contact. It builds the screen from the intent that call started, then opens the last
 * tab so the panel's RecyclerView fills. Tests read row names from mTvName, filter through the
 * search box or the adapter's Filter, and tap a row to open its conversation.
 */
package com.mellania.QKSMS.calldorado;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.Calldorado;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.mellania.QKSMS.feature.compose.ComposeActivity;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's panel on the after-call screen: recent messages, one row per sender. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallPanelTest {
    private CallerIdActivity screen;
    private RecyclerView rows;

    /** Two senders (one a contact) with three messages, a call, and the panel's tab on the screen it opens. */
    @Before
    public void setUp() {
        Host.install();
        Host.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
        Calldorado.acceptConditions(Host.app(), Map.of(Calldorado.Condition.EULA, true, Calldorado.Condition.PRIVACY_POLICY, true));
        long now = System.currentTimeMillis();
        Host.contact("Alice Martin", "+15551230001");
        // The contact sent two messages, the newest only 1 s old. The other number's single
        // message is older, and the expected row order matches newest first.
        Host.sms("+15551230001", "Lunch at noon?", 1, now - 1000, false);
        Host.sms("+15551230001", "Running late", 1, now - 2000, true);
        Host.sms("+15557654321", "Your code is 4821", 1, now - 3000, true);
        // AsyncTasks now run inline on the calling thread, so the panel's background loading
        // finishes within the tab click and idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Host.incomingCall("+15551230001", true);
        screen = Robolectric.buildActivity(CallerIdActivity.class, shadowOf(Host.app()).getNextStartedActivity())
                .setup().visible().get();
        ViewGroup tabs = screen.findViewById(R.id.cdo_tabs);
        // The panel is taken to be the last tab, whatever the tab count is.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = screen.findViewById(R.id.receycleView);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // getChildCount counts only attached rows. With two senders, both rows fit, so this covers
        // the whole list.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.mTvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsOneRowPerSenderWithContactNames() {
        // One row per sender: the contact's two messages collapse into one row shown by name, and
        // the other sender is shown by number.
        assertEquals(List.of("Alice Martin", "+15557654321"), names());
    }

    @Test
    public void searchNarrowsRows() {
        ((EditText) screen.findViewById(R.id.search)).setText("ali");
        // Filter results are published through the main looper, so 100 ms of looper time lets them
        // apply. Lowercase "ali" matches "Alice Martin", so matching ignores case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("Alice Martin"), names());
    }

    @Test
    public void anEditedQuerySearchesAllRows() {
        ListsMessageAdapter adapter = (ListsMessageAdapter) rows.getAdapter();
        adapter.getFilter().filter("ali");
        // The second query runs right after the first. It must match against all rows, not only
        // the "ali" result, since "4821" is found only in the other sender's message body.
        adapter.getFilter().filter("4821");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("+15557654321"), names());
    }

    @Test
    public void tappingRowOpensItsThread() {
        // Child 1 is the second row. Its conversation id is passed to the compose screen as the
        // serializable "threadId" extra, a Long.
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2L, intent.getSerializableExtra("threadId"));
    }
}
