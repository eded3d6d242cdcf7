/*
 * Checks the purchase screen InAapActivity: reaching it from MainActivity's action, its three plan
 * rows and close button, its state when the billing client never connects, and what a delivered
 * purchase does. The screen is always built with the choreographer paused. Purchases are fed in by
 * pulling the PurchasesUpdatedListener out of the activity's mBillingClient field by reflection
 * and calling it directly. Results are read from SessionManager's bought key and from the next
 * activity the application recorded as started.
 */
package com.messages.messagesapp.free;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mellania.QKSMS.feature.inapp.InAapActivity;
import com.mellania.QKSMS.feature.inapp.SessionManager;
import com.mellania.QKSMS.feature.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase screen, reached from MainActivity's "Remove ads" action; there is no store service here. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static Intent started() {
        // Each call takes the next recorded start off the queue and gives null when none is left.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    /** The screen wiggles its year card without end, so frames run only when a test moves the clock. */
    private static InAapActivity purchaseScreen(Intent intent) {
        // Pausing keeps the looper from running frames on its own.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(InAapActivity.class, intent).setup().get();
    }

    private static String label(InAapActivity screen, int row) {
        // The plan's label is the first child of its row container, so moving it within the layout
        // breaks this lookup.
        return ((TextView) ((ViewGroup) screen.findViewById(row)).getChildAt(0)).getText().toString();
    }

    /** The listener the activity gave the billing client, found among the client's fields. */
    private static PurchasesUpdatedListener listener(Object owner, int depth) throws IllegalAccessException {
        // Only instance fields are searched, and the static ones are skipped. When none holds the
        // listener, the search goes into fields whose value comes from the billing library, down
        // to depth levels. With depth 2 from the client, a listener held two objects deep is still
        // found. The result is null when nothing matches, and the caller's call then throws.
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            Object value = field.get(owner);
            if (value instanceof PurchasesUpdatedListener) return (PurchasesUpdatedListener) value;
            // Only billing-library objects are entered, which keeps the walk out of Android and
            // app objects, where it could go deep or loop.
            if (depth > 0 && value != null && value.getClass().getName().startsWith("com.android.billingclient")) {
                PurchasesUpdatedListener found = listener(value, depth - 1);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void removeAdsActionOpensThePurchaseScreenWithItsThreePlans() {
        Host.install();
        // visible() attaches the window, so the action bar is showing and removeAds can take a
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportActionBar().isShowing());
        main.findViewById(R.id.removeAds).performClick();
        // The click is logged under the analytics tag, and the first line for that tag must name
        // click_remove_ads.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("click_remove_ads"));
        Intent intent = started();
        assertEquals(InAapActivity.class.getName(), intent.getComponent().getClassName());

        InAapActivity screen = purchaseScreen(intent);
        assertEquals("Weekly", label(screen, R.id.relativeWeek));
        assertEquals("Monthly", label(screen, R.id.relativeMonth));
        assertEquals("Yearly", label(screen, R.id.relativeYear));
        screen.findViewById(R.id.imageClose).performClick();
        // Closing starts MainActivity again and finishes the screen.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withTheBillingServiceUnavailableNothingIsUnlocked() {
        // A null intent opens the screen as if it had been started with no extras.
        InAapActivity screen = purchaseScreen(null);
        // Nothing answers the billing connection here, so the client never becomes ready.
        assertFalse(((BillingClient) ReflectionHelpers.getField(screen, "mBillingClient")).isReady());
        screen.findViewById(R.id.relativeYear).performClick();
        // Tapping a plan with no ready client leaves the bought key empty, shows no price and
        // starts nothing.
        assertEquals("", SessionManager.getInstance().getKeyBuyApp());
        assertEquals("Price unavailable", ((TextView) screen.findViewById(R.id.textPriceYear)).getText().toString());
        assertNull(started());
    }

    @Test
    public void purchaseDeliveredToTheListenerUnlocksAndReturnsToMain() throws Exception {
        InAapActivity screen = purchaseScreen(null);
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.messages.messagesapp.free\","
                + "\"productId\":\"buymonth\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token\"}", "");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Calls the listener the way the billing library does after a completed purchase, with
        // response OK and this one purchase.
        listener(ReflectionHelpers.getField(screen, "mBillingClient"), 2).onPurchasesUpdated(ok, Collections.singletonList(purchase));

        assertEquals("buy", SessionManager.getInstance().getKeyBuyApp());
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // requestSystemAlert true is the extra that AppStartTest shows makes MainActivity ask for
        // the overlay permission.
        assertTrue(main.getBooleanExtra("requestSystemAlert", false));
        assertTrue(screen.isFinishing());
    }
}
