/*
 * onCreate only starts the ad config request. showAppOpenOrNext, a static method that takes the
 * splash, decides on the app-open ad from the stored AdsPref values and schedules a SplashRunnable
 * after SPLASH_DELAY. goToMain starts MainActivity and then posts another SplashRunnable.
 */
package com.zenrotia.bussimulator.indonesia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.mimikri.ads.sdk.format.FullScreenAd;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.models.AdStatus;
import com.zenrotia.bussimulator.indonesia.models.Ads;
import com.zenrotia.bussimulator.indonesia.models.Adset;
import com.zenrotia.bussimulator.indonesia.models.Info;
import com.zenrotia.bussimulator.indonesia.utils.AdsManager;

import app.api.ApiServiceFactory;
import app.handlers.AdsCallback;
import app.handlers.AppOpenAdCallback;
import app.handlers.SplashRunnable;

/**
 * Fetches the ad config (AdsCallback stores it), shows the app-open ad when the config turns it on,
 * and then opens MainActivity: after SPLASH_DELAY, or once the ad is dismissed, whichever is later.
 */
public class ActivitySplash extends AppCompatActivity {
    /**
     * Two seconds, in milliseconds, counted from when showAppOpenOrNext runs, not from onCreate.
     */
    public static final long SPLASH_DELAY = 2000;

    public Ads ads;
    public AdStatus adStatus;
    public Adset adSet;
    public Info info;
    public AdsPref adsPref;
    public boolean adLoaded = false;
    public boolean timedOut = false;
    public boolean navigated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adsPref = new AdsPref(this);
        ApiServiceFactory.create().getAds().enqueue(new AdsCallback(this));
    }

    public static void showAppOpenOrNext(ActivitySplash splash) {
        AdsPref adsPref = splash.adsPref;
        if (new AdsManager(splash).isOn(adsPref.getAppOpenAd())) {
            new FullScreenAd(splash, adsPref.getAdType(), adsPref.getAdMobAppOpenAdId()).show(new AppOpenAdCallback(splash));
        }
        // Scheduled whether or not an ad is shown, so the timer also covers the no-ad case.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(splash, 1), SPLASH_DELAY);
    }

    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // MainActivity is started before the posted SplashRunnable runs.
        new Handler(Looper.getMainLooper()).post(new SplashRunnable(this, 0));
    }
}
