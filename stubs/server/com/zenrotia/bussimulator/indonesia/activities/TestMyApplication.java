// Stand-in (stubs/) for the device's side of the app's start: Robolectric runs this subclass in
// place of MyApplication (it looks for Test<application class>). The catalogue stand-ins are up
// before MyApplication's own start runs, as a device's network is before an app starts, and they
// stop when the test ends. As on a device, the application's process is named after its package
// (Robolectric leaves the name out, and WorkManager, which OneSignal uses, then runs no work).
package com.zenrotia.bussimulator.indonesia.activities;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

import stubs.CatalogueServer;

public class TestMyApplication extends MyApplication implements TestLifecycleApplication {
    public static CatalogueServer server;

    @Override
    public void onCreate() {
        getApplicationInfo().processName = getPackageName();
        try {
            server = CatalogueServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        server.stop();
    }
}
