/*
 * Reads the install referrer from the Play Store on each checkReferrer call and stores it, with an
 * organic flag, in a private preferences file that isOrganicUser reads. The answer arrives
 * asynchronously on the client's callback, which saves first and then calls the listener.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import ads.Logger;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/** The install's referrer: organic (from the store's search) or from a campaign. */
public final class CampaignUtil {
    private static final String TAG = CampaignUtil.class.getSimpleName();

    public interface ReferralListener {
        void onReferralResponse(String referrer);
    }

    private CampaignUtil() {
    }

    /** What the referrer check stored; not organic until a check says so. */
    public static boolean isOrganicUser(Context context) {
        // Before any check has stored a value this reads false.
        return prefs(context).getBoolean("organic", false);
    }

    /**
     * Asks the Play Store for the install referrer and stores whether the install is organic: without an answer (no
     * Play Store) it is. The listener gets the referrer, or null.
     */
    public static void checkReferrer(Context context, ReferralListener listener) {
        InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                String referrer = null;
                // Only an OK setup reads the referrer; any other code, or a failed read, leaves it
                // null.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        referrer = client.getInstallReferrer().getInstallReferrer();
                    } catch (RemoteException e) {
                        Logger.warn(TAG, "install referrer: " + e);
                    }
                }
                // The connection is closed right after the one read it is needed for.
                client.endConnection();
                Logger.debug(TAG, "install referrer (response " + responseCode + "): " + referrer);
                prefs(context).edit().putString("referrer", referrer)
                        .putBoolean("organic", referrer == null || referrer.contains("utm_medium=organic")).apply();
                // In this callback the listener runs after the flag is stored, with null when no
                // referrer was read.
                listener.onReferralResponse(referrer);
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A lost connection stores nothing and does not call the listener.
                Logger.debug(TAG, "install referrer service disconnected");
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cdo_campaign", Context.MODE_PRIVATE);
    }
}
