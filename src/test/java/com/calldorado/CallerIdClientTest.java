/*
 * Robolectric tests that run simulated calls through the caller-ID library and check what reaches
 * the server: registration on the first call, a directory name on the after-call screen, the
 * unknown-caller result and posted stats. setUp grants phone, call-log and contacts permissions,
 * accepts the terms and starts a server that tearDown stops. Work finishes on background threads
 * and the main looper, so tests wait through await.
 */
package com.calldorado;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calldorado.configs.AccountConfig;
import com.calldorado.configs.Configs;
import com.calldorado.network.db.CustomReportingList;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.receivers.chain.ReceiverState;
import com.calldorado.server.CallerIdServer;
import com.calldorado.stats.StatsTracker;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.util.CampaignUtil;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls driven through PhoneStateReceiver against the caller-ID server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdClientTest {
    private final Context app = Host.app();
    private CallerIdServer server;

    @Before
    public void setUp() throws IOException {
        Host.install();
        Host.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        Host.acceptTerms();
        server = Host.callerIdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Configs configs() {
        return CalldoradoApplication.getInstance(app).getConfigs();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times 25 ms apart, about 5 s, idling the main looper each round so
        // posted work runs; the last assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void register() throws InterruptedException {
        CalldoradoPermissionHandler.startInitService(app, "test");
        // The account config is fetched once when the method reference is made; await then polls
        // its handshake flag.
        await(configs().getAccountConfig()::isHandshakeReceived);
    }

    @Test
    public void firstCallSendsHandshakeWhichStoresRegistrationId() throws InterruptedException {
        // No register() first: the call itself must start the handshake.
        Host.incomingCall("+1 555-0123", false);
        AccountConfig account = configs().getAccountConfig();
        await(() -> account.getConfigTime() > 0);
        assertEquals(36, account.getRegistrationId().length());
        assertTrue(account.getHandshakeTime() > 0);
        assertTrue(CampaignUtil.isOrganicUser(app));
    }

    @Test
    public void callFromNumberInDirectoryShowsItsNameAfterCall() throws InterruptedException {
        register();
        Host.incomingCall("+1 555-0100", true);
        // The after-call screen arrives as a started activity; building it from that intent shows
        // what the user would see.
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertNotNull(intent);
        CallerIdActivity screen = Robolectric.buildActivity(CallerIdActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.cdo_caller_name);
        // The name comes from the server lookup after the screen is up, hence the wait.
        await(() -> name.getText().toString().equals("Harbor Pizza"));
        // Afterwards no lookup work or lock may be left behind.
        await(ReceiverState.threadPool::isEmpty);
        assertFalse(ReceiverState.lock.isLocked());
    }

    @Test
    public void numberNotInDirectoryEndsAsUnknownCaller() throws InterruptedException {
        register();
        Host.incomingCall("+1 555-0199", true);
        // The unknown-caller flag is read only after the search flag clears.
        await(() -> !ReceiverState.searchRequestActive);
        assertTrue(configs().getSessionConfig().getSearch().isUnknownCaller());
    }

    @Test
    public void statsOfACallArePostedAndCleared() throws InterruptedException {
        register();
        Host.incomingCall("+1 555-0123", true);
        StatsTracker.dispatch(app, "test");
        // Dispatch empties the local stats list once the post is done; the server must then hold a
        // phone_calls event.
        await(() -> CustomReportingList.load(app).isEmpty());
        assertTrue(server.reports().toString().contains("\"event\":\"phone_calls\""));
    }
}
