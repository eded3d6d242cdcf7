package com.calldorado.util;

import android.content.Context;

import ads.Logger;

/** The install's referrer: organic (from the store's search) or from a campaign. */
public final class CampaignUtil {
    public interface ReferralListener {
        void onReferralResponse(String referrer);
    }

    private CampaignUtil() {
    }

    /** What the referrer check stored; not organic until a check says so. */
    public static boolean isOrganicUser(Context context) {
        return context.getSharedPreferences("cdo_campaign", Context.MODE_PRIVATE).getBoolean("organic", false);
    }

    /** Asks for the install referrer (comes with the server issue; now recorded) and answers the listener. */
    public static void checkReferrer(Context context, ReferralListener listener) {
        Logger.debug("CampaignUtil", "checkReferrer: would ask for the install referrer");
        listener.onReferralResponse(null);
    }
}
