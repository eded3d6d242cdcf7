/*
 * Checks what happens when the app starts. It covers whether an app-open ad manager fetches an ad,
 * given SessionManager's bought key and the network state. It also covers the overlay-permission
 * request MainActivity makes when its intent asks for it, and the first-run caller-ID terms
 * dialog. Tests idle the main looper before asserting, so posted loads and click callbacks have
 * run.
 */
package com.messages.messagesapp.free;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.AccountConfig;
import com.mellania.QKSMS.common.QKApplication;
import com.mellania.QKSMS.feature.inapp.AppOpenManager;
import com.mellania.QKSMS.feature.inapp.SessionManager;
import com.mellania.QKSMS.feature.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static QKApplication app() {
        return (QKApplication) Host.app();
    }

    @Test
    public void appOpenAdIsFetchedWhenNothingIsBoughtAndOnline() {
        // The application's own manager began loading when the app was created, and idling lets
        // that load complete.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app().getAppOpenManager().isAdAvailable());
    }

    @Test
    public void appOpenAdIsNotFetchedWhenBoughtOrOffline() {
        // The key is set only while the first manager is built and is then cleared, so the second
        // manager is judged by the network alone.
        SessionManager.getInstance().setKeyBuyApp("buy");
        AppOpenManager bought = new AppOpenManager(app());
        SessionManager.getInstance().setKeyBuyApp("");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second manager is built while offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppOpenManager offline = new AppOpenManager(app());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bought.isAdAvailable());
        assertFalse(offline.isAdAvailable());
    }

    @Test
    public void mainActivityAsksForOverlayPermissionWhenRequested() {
        Host.grant(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(app(), MainActivity.class).putExtra("requestSystemAlert", true);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The overlay settings screen is reached by action rather than by class, so the action is
        // what is compared.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void acceptingTheCallerIdTermsOnFirstRunActivatesIt() {
        // The account config is taken before the activity starts, and the same object is read
        // before and after the click.
        AccountConfig account = CalldoradoApplication.getInstance(app()).getConfigs().getAccountConfig();
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(account.isActivated());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.isActivated());
        // A second launch shows no new dialog, because the latest dialog is still the accepted
        // one, so the terms are asked only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(terms, ShadowDialog.getLatestDialog());
    }
}
