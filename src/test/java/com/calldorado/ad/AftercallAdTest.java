/*
 * Robolectric tests of the after-call ad. One test opens the caller-id screen and reads what
 * landed in its ad container. Another builds a loader straight from a hand-made AdProfileModel and
 * listens to it. The third asks AdRequestBuilder for the AdMob network extras. Settings reach the
 * code under test through the shared preferences file cdo_configs, so a test writes there before
 * it builds the screen or the request.
 */
package com.calldorado.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdRequestBuilder;

import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.messages.messagesapp.free.Host;
import com.messages.messagesapp.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad on the after-call screen, as the ad configuration's profile for the zone asks for it. */
@RunWith(RobolectricTestRunner.class)
public class AftercallAdTest {
    private final Context app = Host.app();

    @Before
    public void setUp() {
        Host.install();
    }

    private ViewGroup adContainer() {
        // setup() runs create, start and resume, and visible() attaches the window so the views
        // are laid out. Idling the main looper then runs the work posted during start-up before
        // the container is read.
        CallerIdActivity screen = Robolectric.buildActivity(CallerIdActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.cdo_ad_container);
    }

    private void configure(String key, String value) {
        // commit writes synchronously, so the value is in place before the activity or loader
        // built later in the same test reads it.
        app.getSharedPreferences("cdo_configs", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void bannerProfileShowsTheAdViewAndReportsItLoaded() {
        // No provider is configured here, so this is the default profile, which the test expects
        // to be a banner AdView as the container's first child.
        ViewGroup container = adContainer();
        AdView banner = (AdView) container.getChildAt(0);
        assertTrue(((TextView) banner.getChildAt(0)).getText().toString().contains(banner.getAdUnitId()));
        // The load is observed only through logcat: the stats receiver must have logged a line
        // starting with "stat ad_loaded dfp_open_bidding".
        assertTrue(ShadowLog.getLogsForTag("StatsReceiver").stream().anyMatch(log -> log.msg.startsWith("stat ad_loaded dfp_open_bidding")));
    }

    @Test
    public void nativeProfileRendersHeadlineBodyAndCallToAction() {
        // The provider must be written before adContainer() builds the screen, because the profile
        // is read when the screen sets up its ad.
        configure("ad.aftercall.provider", AdProfileModel.PROVIDER_DFP_NATIVE);
        ViewGroup container = adContainer();
        for (int id : new int[] {R.id.headline, R.id.body, R.id.callToAction}) {
            TextView text = container.findViewById(id);
            // Each of the three native text fields must show the same ad unit string, so all three
            // are checked in one loop.
            assertTrue(text.getText().toString().contains("ca-app-pub-3940256099942544/2247696110"));
        }
    }

    @Test
    public void disabledFillRequestsNothingAndReportsTheFailure() {
        // The fifth constructor argument is false here, where the consent test passes true. With
        // false, the loader answers without requesting anything.
        BaseAdLoader loader = BaseAdLoader.create(app, new AdProfileModel(AdProfileModel.PROVIDER_DFP, "unit", "aftercall", "aftercall", false, false));
        List<String> failures = new ArrayList<>();
        loader.setAdLoadingListener(new BaseAdLoader.AdLoadingListener() {
            @Override
            public void onAdLoaded() {
                failures.add("loaded");
            }

            @Override
            public void onAdFailed(String error) {
                failures.add(error);
            }
        });
        // No looper idling follows, so the listener must already have been called by the time
        // requestAd returns.
        loader.requestAd(app);
        // Exactly one callback is expected, the failure "Force no fill". onAdLoaded must never
        // fire, or "loaded" would also appear in the list.
        assertEquals(List.of("Force no fill"), failures);
        assertNull(loader.getAdView());
        assertFalse(loader.isAdReady());
    }

    @Test
    public void withoutAdConsentWhereRequiredOrWithoutPersonalisedAdsTheRequestIsNonPersonalised() {
        AdProfileModel profile = new AdProfileModel(AdProfileModel.PROVIDER_DFP, "unit", "aftercall", "aftercall", true, false);
        SharedPreferences prefs = app.getSharedPreferences("cdo_configs", Context.MODE_PRIVATE);
        // The first request is built with personalised ads on and no consent flag stored, and the
        // builder still marks it non-personalised: npa is "1".
        prefs.edit().putBoolean("ad.personalized", true).commit();
        Bundle extras = AdRequestBuilder.INSTANCE.createRequest(app, profile).getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));
        prefs.edit().putBoolean("consent.adConsent", true).commit();
        // With consent also stored and personalised on, the builder adds no AdMob extras bundle at
        // all, so the getter returns null.
        assertNull(AdRequestBuilder.INSTANCE.createRequest(app, profile).getNetworkExtrasBundle(AdMobAdapter.class));
        prefs.edit().putBoolean("ad.personalized", false).commit();
        // Consent stays stored, but personalisation is now off, so npa "1" comes back.
        extras = AdRequestBuilder.INSTANCE.createRequest(app, profile).getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));
    }
}
