/*
 * Gathers two inputs for ad requests, both read fresh on every call. One is the newest location
 * that any enabled provider has remembered; the other is the first search item's categories.
 * Nothing is cached and no new location fix is requested here. It only reads what the system and
 * the session's search already hold.
 */
package com.calldorado.ad;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.search.Search;

/** What ad requests are targeted by: where the phone is and what the caller is. */
public final class AdTargeting {
    private AdTargeting() {
    }

    /** The phone's most recent last known location, or null without a location permission. */
    public static Location getLocation(Context context) {
        // Either location permission is enough; null is returned only when both are missing.
        if (!PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the newest fix by getTime wins: a fix at time 2000
        // beats one at 1500. With no remembered fix anywhere, the result is null.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    /** The categories the caller search found for the caller, comma separated, or null. */
    public static CharSequence getKeywords(Context context) {
        Search search = CalldoradoApplication.getInstance(context).getConfigs().getSessionConfig().getSearch();
        // Categories [pizza, bar] give "pizza,bar". No search, or a search with no items, gives
        // null.
        return Search.hasItems(search) ? TextUtils.join(",", search.getItems().get(0).getCategories()) : null;
    }
}
