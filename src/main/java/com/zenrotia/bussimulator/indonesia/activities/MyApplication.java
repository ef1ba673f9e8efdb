package com.zenrotia.bussimulator.indonesia.activities;

import android.app.Application;

import com.mimikri.ads.sdk.format.AdNetwork;
import com.onesignal.OneSignal;
import com.zenrotia.bussimulator.indonesia.models.Settings;

import app.api.ApiServiceFactory;
import app.handlers.AdInitListener;
import app.handlers.SettingsCallback2;

/**
 * Starts OneSignal, asks the server for its settings (SettingsCallback2 hands OneSignal the app id)
 * and starts the ads.
 */
public class MyApplication extends Application {
    public static int initState = 0;
    public Settings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.initWithContext(this);
        ApiServiceFactory.create().getSettings().enqueue(new SettingsCallback2(this));
        AdNetwork.initialize(this, AdInitListener.INSTANCE);
    }
}
