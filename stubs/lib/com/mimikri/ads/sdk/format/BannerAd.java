// Stand-in (stubs/) for the ads SDK com.mimikri.ads.sdk, an ad service: no ad network, nothing
// fetched. A banner shows nothing.
package com.mimikri.ads.sdk.format;

import android.app.Activity;

public class BannerAd {
    public final Activity activity;
    public final String adNetwork;
    public final String unitId;

    public BannerAd(Activity activity, String adNetwork, String unitId) {
        this.activity = activity;
        this.adNetwork = adNetwork;
        this.unitId = unitId;
    }

    public void load() {
    }
}
