/*
 * The process-wide holder of the caller-ID part's shared objects. These are the configs, the
 * current call's phone state, the in-call window controller, ad targeting, colors, session and
 * search info, each made once per instance. getInstance ties the instance to the application
 * context and builds everything anew when a different one arrives. It also holds work back until
 * start: runWhenReady queues callbacks, and onStarted, called from Calldorado.start, runs them in
 * order and then clears the queue.
 */
package com.calldorado;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ads.Logger;

import com.calldorado.ad.Targeting;
import com.calldorado.configs.Configs;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.search.SearchInfo;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDao;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.wic.WICController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The caller-ID part's state for the app: settings, the call in progress, the in-call window. */
public class CalldoradoApplication {
    private static final String TAG = CalldoradoApplication.class.getSimpleName();
    private static CalldoradoApplication instance;

    private final Context context;
    private final Configs configs;
    private final PhoneStateData phoneStateData = new PhoneStateData();
    private final WICController wicController;
    private final Targeting targeting = new Targeting();
    private final ColorCustomization colorCustomization;
    private final Session session = new Session();
    private final SearchInfo searchInfo = new SearchInfo();
    private boolean acActive;
    /**
     * Callbacks registered before start; onStarted runs them and then drops them.
     */
    private final List<ReadyCallback> waiting = new ArrayList<>();

    public interface ReadyCallback {
        void onDone();
    }

    private CalldoradoApplication(Context context) {
        this.context = context;
        configs = new Configs(context);
        wicController = new WICController(context);
        colorCustomization = new ColorCustomization(context);
    }

    /** One instance per application; the application context is kept. */
    public static synchronized CalldoradoApplication getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by identity. A new application context rebuilds all state and
        // drops the old configs and any queued callbacks.
        if (instance == null || instance.context != app) {
            instance = new CalldoradoApplication(app);
        }
        return instance;
    }

    /** The application context once the caller-ID part has been reached, else null. */
    public static synchronized Context getAppContext() {
        // Null until some code has called getInstance. Unlike getInstance, it never creates the
        // instance.
        return instance == null ? null : instance.context;
    }

    /** Sends the action to the app's service that handles it, if the app declares one. */
    public static void startService(Context context, String action) {
        try {
            // setPackage keeps the intent inside this app. startService returns null when no
            // service matches, and that case is only logged.
            if (context.startService(new Intent(action).setPackage(context.getPackageName())) == null) {
                Logger.debug(TAG, "startService: no service for " + action);
            }
        } catch (RuntimeException e) {
            Logger.warn(TAG, "startService " + action + ": " + e);
        }
    }

    public Configs getConfigs() {
        return configs;
    }

    /** Runs the callback once the caller-ID part is started (Calldorado.start), at once if it is. */
    public void runWhenReady(ReadyCallback callback) {
        // When the part is already initialised, the callback runs at once on the calling thread;
        // otherwise it waits in the list.
        if (configs.getAccountConfig().isSdkInitialized()) callback.onDone();
        else waiting.add(callback);
    }

    void onStarted() {
        // Callbacks run in the order they were registered. Clearing the list keeps a later start
        // from running them a second time.
        for (ReadyCallback callback : waiting) callback.onDone();
        waiting.clear();
    }

    /** Whether ads need the user's consent to be personalised. */
    public boolean isConsentRequired() {
        return configs.getConsentConfig().isConsentRequired();
    }

    public boolean isDatabaseReady() {
        // Only checks that the EventDao database file exists on disk; the database is not opened.
        return context.getDatabasePath(EventDao.DATABASE).exists();
    }

    /** The SIM's country, else the network's, else the locale's, upper case. */
    public String getCountryIso(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service the network step is skipped and the locale's country is used.
        // For example, an empty SIM country with network "de" gives "DE".
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(iso) && telephony != null) {
            iso = telephony.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.US);
    }

    public PhoneStateData getPhoneStateData() {
        return phoneStateData;
    }

    public WICController getWicController() {
        return wicController;
    }

    public Targeting getTargeting() {
        return targeting;
    }

    public ColorCustomization getColorCustomization() {
        return colorCustomization;
    }

    public Session getSession() {
        return session;
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    /** Whether the after-call screen is open. */
    public boolean isAcActive() {
        return acActive;
    }

    public void setAcActive(boolean active, String reason) {
        // The reason is only logged, to trace what opened or closed the screen.
        Logger.debug(TAG, "setAcActive " + active + " from " + reason);
        acActive = active;
    }
}
