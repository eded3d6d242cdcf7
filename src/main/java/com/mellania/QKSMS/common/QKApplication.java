/*
 * Sets up the app's process-wide pieces in onCreate: the static instance, the Calldorado library
 * with the app's after-call view factory, the session manager, the Dagger graph and the app-open
 * manager. Other code reaches them through the static getter and the instance getters. Each getter
 * returns null until onCreate has set its field. androidInjector() hands out the injector taken
 * from the component built there, so it too exists only after onCreate.
 */
package com.mellania.QKSMS.common;

import com.calldorado.Calldorado;
import android.app.Application;
import android.preference.PreferenceManager;

import com.mellania.QKSMS.calldorado.AfterCallCustomView;
import com.mellania.QKSMS.feature.inapp.AppOpenManager;
import com.mellania.QKSMS.feature.inapp.SessionManager;
import com.mellania.QKSMS.injection.AppComponent;
import com.mellania.QKSMS.injection.AppModule;
import com.mellania.QKSMS.injection.DaggerAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The app's Application. {@link #instances} is set first thing in onCreate, so code that runs
 * after the app starts can reach resources through it.
 */
public class QKApplication extends Application implements HasAndroidInjector {
    public static QKApplication instances;

    private AppComponent appComponent;
    private AppOpenManager appOpenManager;
    private DispatchingAndroidInjector<Object> androidInjector;

    public static QKApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps, so code they call can already use getInstances().
        instances = this;
        Calldorado.start(this);
        Calldorado.setCustomViewFactory(AfterCallCustomView::new);
        SessionManager.init(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Taken from the component just built, so the builder must run before this line.
        androidInjector = appComponent.androidInjector();
        appOpenManager = new AppOpenManager(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** Fills the fields of the app's receivers and services (AndroidInjection.inject). */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    /** The flag for native ads in the conversation list: "1" shows them. */
    public String getKey_item_main_3() {
        // Read on every call with "1" as the default, so a missing preference counts as showing
        // the ads.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("key_item_main_3", "1");
    }
}
