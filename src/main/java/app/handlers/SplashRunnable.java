/*
 * Runnable posted by the splash screen. Kind 0 simply finishes the splash screen. Any other kind
 * marks the timeout and then either opens the main screen now or waits for the app-open ad.
 */
package app.handlers;

import android.util.Log;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySplash;

public final class SplashRunnable implements Runnable {

    public final ActivitySplash splash;
    public final int kind;

    public SplashRunnable(ActivitySplash activitySplash, int i) {
        this.kind = i;
        this.splash = activitySplash;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.splash.finish();
                return;
            default:
                ActivitySplash activitySplash = this.splash;
                activitySplash.timedOut = true;
                // If an ad has shown but not yet been dismissed, navigation is left to
                // AppOpenAdCallback, which checks timedOut; when no ad was shown, the main screen
                // opens at once.
                if (activitySplash.navigated) {
                    if (activitySplash.adLoaded) {
                        activitySplash.goToMain();
                        Log.d("AppOpenManager", "isAdDismissed and launch main screen...");
                        return;
                    }
                    Log.d("AppOpenManager", "Waiting for ad to be dismissed...");
                    return;
                }
                activitySplash.goToMain();
                return;
        }
    }
}
