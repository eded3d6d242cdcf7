/*
 * A static front to the caller-ID part; every call reads or writes the AccountConfig of the shared
 * CalldoradoApplication. start records the installed version code and then sets the initialised
 * flag. Only after that does it release the callbacks that runWhenReady queued. Conditions are
 * stored under their enum names and read back as a complete map. The custom view factory sits in a
 * static field, so one factory serves every after-call screen until it is replaced.
 */
package com.calldorado;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calldorado.configs.AccountConfig;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

import java.util.EnumMap;
import java.util.Map;

/** The app's entry to the caller-ID part: started at app start, active once the user accepts its terms. */
public final class Calldorado {
    public enum Condition { EULA, PRIVACY_POLICY }

    /** Makes the app's panel for an after-call screen that opens, with that screen as its context. */
    public interface CustomViewFactory {
        CalldoradoCustomView create(Context context);
    }

    private static CustomViewFactory customViewFactory;

    private Calldorado() {
    }

    /** Marks the caller-ID part initialised and notes an app update (the first call after it is reported). */
    public static void start(Context context) {
        AccountConfig account = CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig();
        try {
            // The version code comes from the installed package info. If the package cannot be
            // found, the version note is skipped but start carries on.
            account.onAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Set before onStarted, so that a runWhenReady call made from inside a queued callback
        // runs at once. Otherwise it would add to the list being iterated.
        account.setSdkInitialized();
        CalldoradoApplication.getInstance(context).onStarted();
    }

    public static void acceptConditions(Context context, Map<Condition, Boolean> conditions) {
        AccountConfig account = CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig();
        for (Map.Entry<Condition, Boolean> condition : conditions.entrySet()) {
            // A null value is stored as not accepted. Conditions missing from the map keep
            // whatever value was stored before.
            account.setConditionAccepted(condition.getKey().name(), Boolean.TRUE.equals(condition.getValue()));
        }
    }

    public static Map<Condition, Boolean> getAcceptedConditions(Context context) {
        AccountConfig account = CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig();
        Map<Condition, Boolean> accepted = new EnumMap<>(Condition.class);
        for (Condition condition : Condition.values()) {
            // Every Condition appears in the result, whether or not it was ever set.
            accepted.put(condition, account.isConditionAccepted(condition.name()));
        }
        return accepted;
    }

    /** The app's panel, shown as a page of each after-call screen. */
    public static void setCustomViewFactory(CustomViewFactory factory) {
        // A null factory makes createCustomView return null from then on.
        customViewFactory = factory;
    }

    /** A new panel for the after-call screen, or null when the app gave none. */
    public static CalldoradoCustomView createCustomView(Context context) {
        return customViewFactory == null ? null : customViewFactory.create(context);
    }
}
