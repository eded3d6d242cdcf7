package com.mellania.QKSMS.common;

import android.app.Application;

/**
 * The app's Application. {@link #instances} is set first thing in onCreate, so code that runs
 * after the app starts can reach resources through it.
 */
public class QKApplication extends Application {
    public static QKApplication instances;

    public static QKApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        com.calldorado.Calldorado.start(this);
    }
}
