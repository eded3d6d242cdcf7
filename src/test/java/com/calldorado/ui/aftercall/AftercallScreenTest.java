/*
 * Tests of the after-call screen, driven the way a call drives it. Host simulates a call, and the
 * test builds CallerIdActivity from the intent that call started. It then taps cards found by
 * integer tag and checks the dialogs, toasts, started activities and StatsReceiver log lines that
 * result. setUp grants the phone, call log and contacts permissions and accepts the terms before
 * any test places its call.
 */
package com.calldorado.ui.aftercall;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calldorado.ui.settings.SettingsActivity;
import com.calldorado.ui.settings.SettingsHandler;
import com.mellania.QKSMS.feature.inapp.InAapActivity;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The after-call screen a call opens: its cards, their dialogs and the settings they lead to. */
@RunWith(RobolectricTestRunner.class)
public class AftercallScreenTest {
    private static final String NUMBER = "+15557654321";

    @Before
    public void setUp() {
        Host.install();
        Host.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        Host.acceptTerms();
    }

    /** The after-call screen of an answered call from NUMBER, as the call started it. */
    private CallerIdActivity screenAfterCall() {
        // The second argument is true here and false in the missed-call test, so true stands for
        // an answered call.
        Host.incomingCall(NUMBER, true);
        // Building the activity from the started intent gives it that call's extras, such as the
        // number. A bare buildActivity would carry none.
        return Robolectric.buildActivity(CallerIdActivity.class, nextStarted()).setup().get();
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns from the queue, so each started
        // activity is consumed once. When nothing was started it answers null, which the
        // missed-call test relies on.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    private static void tapCard(CallerIdActivity screen, int type) {
        // The int is autoboxed, and findViewWithTag compares tags with equals, so a card matches
        // only if its tag is an Integer of that value inside cdo_page. Idling afterwards runs work
        // the click posted, such as showing a dialog.
        screen.findViewById(R.id.cdo_page).findViewWithTag(type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean statRecorded(String text) {
        // A contains match, so extra text after the stat name, such as feedback text, still
        // counts.
        return ShadowLog.getLogsForTag("StatsReceiver").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void rateCardSubmitsStarsAndThanks() {
        tapCard(screenAfterCall(), 450);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.cdo_dialog_stars)).setRating(4);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idle so the stat and toast produced by the positive button are processed. Four stars
        // must come out as the stat "aftercall_rating_4".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(statRecorded("stat aftercall_rating_4"));
        assertEquals(Host.app().getString(R.string.cdo_feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackKeepsDialogOpenAndTextIsSent() {
        tapCard(screenAfterCall(), 390);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button with the text field still empty must leave the dialog
        // showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.cdo_dialog_text)).setText("Too many cards");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // The typed text follows the stat name after a space, as in "stat aftercall_feedback Too
        // many cards".
        assertTrue(statRecorded("stat aftercall_feedback Too many cards"));
    }

    @Test
    public void goAdFreeCardOpensThePurchaseScreen() {
        tapCard(screenAfterCall(), 380);
        assertEquals(InAapActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reminderCardAsksForTheDelay() {
        tapCard(screenAfterCall(), 440);
        assertEquals("Remind me in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void warnFriendsSharesTextWithCallersNumberOrWithoutOne() {
        tapCard(screenAfterCall(), 370);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text must contain the
        // caller's number.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(NUMBER));

        Host.incomingCall(null, true);
        // The chooser intent was consumed above, so nextStarted here returns the screen intent of
        // this second, numberless call.
        tapCard(Robolectric.buildActivity(CallerIdActivity.class, nextStarted()).setup().get(), 370);
        share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Without a number, the share text must not keep the "###" sequence.
        assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).contains("###"));
    }

    @Test
    public void missedCallSwitchedOffInSettingsOpensNoScreen() {
        tapCard(screenAfterCall(), 720);
        Intent settings = nextStarted();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The missed-call row is found in the settings window by the SettingsHandler.MISSED_CALL
        // tag. Clicking it switches the setting.
        View missedCall = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get()
                .getWindow().getDecorView().findViewWithTag(SettingsHandler.MISSED_CALL);
        missedCall.performClick();
        Host.incomingCall("+15550002222", false);
        // A missed call (false) after the switch must start no activity at all, so the queue is
        // empty.
        assertNull(nextStarted());
    }
}
