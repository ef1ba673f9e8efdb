/*
 * One instance per activity builds that screen's ads from the stored config. loadInterstitialAd
 * must run before showInterstitialAd, which counts calls and shows the stored ad once the interval
 * is reached.
 */
package com.zenrotia.bussimulator.indonesia.utils;

import android.app.Activity;

import com.mimikri.ads.sdk.format.BannerAd;
import com.mimikri.ads.sdk.format.FullScreenAd;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;

/**
 * Hands the stored ad config to the ads SDK for one screen. A placement shows only while ads are on
 * ("1") and its own status is not 0.
 */
public class AdsManager {
    public final Activity activity;
    public final AdsPref adsPref;
    public FullScreenAd interstitialAd;
    public int interstitialInterval;
    /**
     * All showInterstitialAd calls on this instance share this count, and loading a new
     * interstitial does not reset it.
     */
    public int interstitialCount = 0;

    public AdsManager(Activity activity) {
        this.activity = activity;
        this.adsPref = new AdsPref(activity);
    }

    public boolean isOn(int placementStatus) {
        // Example: status "1" with placement 2 shows the ad; status "0" or placement 0 does not.
        return adsPref.getAdStatus().equals("1") && placementStatus != 0;
    }

    public void loadBannerAd(int placementStatus) {
        if (isOn(placementStatus)) {
            new BannerAd(activity, adsPref.getAdType(), adsPref.getAdMobBannerId()).load();
        }
    }

    public void loadInterstitialAd(int placementStatus, int interval) {
        if (isOn(placementStatus)) {
            interstitialAd = new FullScreenAd(activity, adsPref.getAdType(), adsPref.getAdMobInterstitialId());
            interstitialInterval = interval;
        }
    }

    /**
     * Shows the loaded interstitial on every interval-th call: with interval 3, on the 3rd, 6th, ...
     */
    public void showInterstitialAd() {
        // Before any load, or when the placement was off, interstitialAd is null and && skips the
        // increment, so the count does not advance.
        if (interstitialAd != null && ++interstitialCount >= interstitialInterval) {
            interstitialCount = 0;
            interstitialAd.show(null);
        }
    }
}
