/*
 * Runs once per process before any activity. The settings request is only enqueued, so onCreate
 * returns before any reply, and the public settings field stays null until something assigns it.
 */
package com.zenrotia.bussimulator.indonesia.activities;

import android.app.Application;

import com.mimikri.ads.sdk.format.AdNetwork;
import com.onesignal.OneSignal;
import com.zenrotia.bussimulator.indonesia.models.Settings;

import app.api.ApiServiceFactory;
import app.handlers.AdInitListener;
import app.handlers.ApplicationSettingsCallback;

/**
 * Starts OneSignal, asks the server for its settings (ApplicationSettingsCallback hands OneSignal
 * the app id) and starts the ads.
 */
public class MyApplication extends Application {
    public Settings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        // OneSignal gets its context before the callback that hands it the app id is queued.
        OneSignal.initWithContext(this);
        ApiServiceFactory.create().getSettings().enqueue(new ApplicationSettingsCallback(this));
        AdNetwork.initialize(this, AdInitListener.INSTANCE);
    }
}
