/*
 * Robolectric tests of what phone-state broadcasts make the library do: open the after-call
 * screen, open nothing without consent or for emergency and blocked numbers, count today's calls,
 * mute and restore the ringer from the in-call window, and take a number from the call log. setUp
 * grants phone, call-log, contacts and answer-calls permissions and accepts the terms, so each
 * test changes only what it checks. Results come from started activities, windows in the shadow
 * window manager and the shared call state.
 */
package com.calldorado;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.calldorado.phone.PhoneStateData;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls as the phone's broadcasts drive PhoneStateReceiver, with the user's consent given. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallsTest {
    private final Context app = Host.app();

    @Before
    public void setUp() {
        Host.install();
        Host.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ANSWER_PHONE_CALLS);
        Host.acceptTerms();
    }

    private Intent startedActivity() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one, or
        // null when no activity was started.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    private PhoneStateData call() {
        // The application object's current call state, holding its number and its blocked and
        // muted flags.
        return CalldoradoApplication.getInstance(app).getPhoneStateData();
    }

    @Test
    public void completedCallFromContactOpensAfterCallNamingIt() {
        // The contact exists before the call, so the screen can show its name next to the number.
        Host.contact("Anna Berg", "+15551234567");
        Host.incomingCall("+15551234567", true);
        Intent intent = startedActivity();
        assertEquals(CallerIdActivity.class.getName(), intent.getComponent().getClassName());
        CallerIdActivity screen = Robolectric.buildActivity(CallerIdActivity.class, intent).setup().get();
        assertEquals("Anna Berg", ((TextView) screen.findViewById(R.id.cdo_caller_name)).getText().toString());
        assertEquals("+15551234567", ((TextView) screen.findViewById(R.id.cdo_caller_number)).getText().toString());
    }

    @Test
    public void withoutAcceptedTermsACallOpensNothing() {
        // Setting the privacy-policy condition to false overrides setUp's acceptance, so the call
        // must start no activity.
        Calldorado.acceptConditions(app, Collections.singletonMap(Calldorado.Condition.PRIVACY_POLICY, false));
        Host.incomingCall("+15551234567", true);
        assertNull(startedActivity());
    }

    @Test
    public void emergencyNumberOpensNothing() {
        Host.incomingCall("911", true);
        assertNull(startedActivity());
    }

    @Test
    public void numberOnBlockListIsBlockedAndOpensNothing() {
        // The block entry is in place before ringing, so the ringing broadcast already marks the
        // call blocked and going idle opens nothing.
        CalldoradoApplication.getInstance(app).getConfigs().getBlockingConfig().addBlockedNumber("+15559998888");
        Host.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15559998888");
        assertTrue(call().isBlocked());
        Host.phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+15559998888");
        assertNull(startedActivity());
    }

    @Test
    public void callInfoCacheCountsTodaysCalls() throws InterruptedException {
        long now = System.currentTimeMillis();
        String number = "+15551112222";
        // Three missed calls at 1, 2 and 3 seconds before now give the count 3 the cache text must
        // end with.
        for (int i = 1; i <= 3; i++) Host.callLog(number, 0, CallLog.Calls.MISSED_TYPE, now - i * 1000);
        Host.incomingCall(number, true);
        String info = "";
        // Polls up to 100 times 50 ms apart, about 5 s, until the cache text is set; the main
        // looper is not idled here.
        for (int i = 0; i < 100 && info.isEmpty(); i++) {
            Thread.sleep(50);
            info = CalldoradoApplication.getInstance(app).getConfigs().getCallInfoConfig().getCallInfoCache();
        }
        // info doubles as the failure message, so a mismatch shows the actual text.
        assertTrue(info, info.startsWith("Calls with " + number) && info.endsWith(": 3"));
    }

    @Test
    public void muteFromInCallWindowSavesRingVolumeAndCallEndRestoresIt() {
        ShadowSettings.setCanDrawOverlays(true);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Ring volume 5 is what the end of the call must bring back after mute sets it to 0.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Host.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15556667777");
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        // The first added window is the in-call window, which the ringing broadcast opened because
        // overlays are allowed.
        windows.getViews().get(0).findViewById(R.id.cdo_wic_mute).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(call().isMuted());
        Host.phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+15556667777");
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void numberOfALaterRingBroadcastIsShownInTheInCallWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        Host.contact("Anna Berg", "+15551234567");
        // The first ringing broadcast has no number; the second brings it, and the window must
        // show it with its contact name once the looper runs.
        Host.phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        Host.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15551234567");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertEquals("+15551234567", ((TextView) windows.getViews().get(0).findViewById(R.id.cdo_wic_number)).getText().toString());
        assertEquals("Anna Berg", ((TextView) windows.getViews().get(0).findViewById(R.id.cdo_wic_name)).getText().toString());
    }

    @Test
    public void callLogObserverFillsMissingNumberButNotHiddenOne() {
        Host.phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        Host.phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        // A "-1" call-log number must leave the raw number unset, while a later real number fills
        // it in.
        changeCallLog("-1");
        assertNull(call().getRawPhoneNumber());
        Host.phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        changeCallLog("+15553334444");
        assertEquals("+15553334444", call().getRawPhoneNumber());
    }

    private void changeCallLog(String number) {
        // Idling the main looper lets the call-log observer handle the new row before the asserts.
        Host.callLog(number, 0, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
