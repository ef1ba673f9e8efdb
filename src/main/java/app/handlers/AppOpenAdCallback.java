/*
 * Reacts to the splash app-open ad by setting flags on ActivitySplash that SplashRunnable's
 * timeout also reads. Whichever happens second, dismissal or timeout, calls goToMain.
 */
package app.handlers;

import android.util.Log;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySplash;

import app.ads.FullScreenAdCallback;

public class AppOpenAdCallback extends FullScreenAdCallback {
    public final ActivitySplash splash;

    public AppOpenAdCallback(ActivitySplash splash) {
        super();
        this.splash = splash;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The flag is set before timedOut is checked, so a timeout that fires later sees the
        // dismissal and navigates itself.
        splash.adLoaded = true;

        if (splash.timedOut) {
            splash.goToMain();
            Log.d("AppOpenManager", "isLoadCompleted and launch main screen...");
        } else {
            Log.d("AppOpenManager", "Waiting resources to be loaded...");
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        splash.navigated = true;
    }
}
