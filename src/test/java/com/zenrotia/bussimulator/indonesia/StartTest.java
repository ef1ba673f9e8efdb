/*
 * Starts the app the way the launcher does and follows ActivitySplash as it stores the served ads
 * config in AdsPref and hands over to MainActivity. This is checked on success, on a failed
 * request, and when an app open ad must be dismissed first.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySplash;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    /**
     * The package's launch intent must resolve to ActivitySplash, so the manifest's launcher entry
     * is checked along with the screen.
     */
    private ActivitySplash launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivitySplash.class.getName(), launcher.getComponent().getClassName());
        return open(ActivitySplash.class, launcher);
    }

    @Test
    public void splashStoresTheServedConfigAndOpensMain() {
        ActivitySplash splash = launch();
        AdsPref adsPref = new AdsPref(app);
        assertEquals(server.ads.getAsJsonObject("info").get("info_faq").getAsString(), adsPref.getFaq());
        assertEquals(3, adsPref.getInterstitialAdInterval());
        assertEquals(15, adsPref.getUpdateVer());
        assertEquals(1, adsPref.getAppOpenAd());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedRequestStillOpensMain() {
        // With no config at all, the stored ad status is "0" and the splash still moves on.
        server.offline = true;
        launch();
        assertEquals("0", new AdsPref(app).getAdStatus());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appOpenAdHoldsMainUntilDismissed() {
        // The served "on" is stored as "1".
        server.ads.getAsJsonObject("ads").addProperty("ad_status", "on");
        ActivitySplash splash = launch();
        settle();
        assertEquals("1", new AdsPref(app).getAdStatus());
        // navigated is already true, yet nothing has started, because MainActivity waits behind
        // the ad. The ad is FullScreenAd's placeholder dialog, whose dismissal reports
        // onAdDismissedFullScreenContent and only then lets MainActivity start.
        assertTrue(splash.navigated);
        assertNull(nextStarted());
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.dismiss();
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
