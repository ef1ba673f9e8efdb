// Stand-in (stubs/) for the ads SDK com.mimikri.ads.sdk, an ad service: no ad network, nothing
// fetched. A full-screen ad (interstitial or app open) is a plain placeholder dialog that closes on
// a tap or on back, and reports both to the app's callback.
package com.mimikri.ads.sdk.format;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import app.ads.FullScreenAdCallback;

public class FullScreenAd {
    public final Activity activity;
    public final String adNetwork;
    public final String unitId;

    public FullScreenAd(Activity activity, String adNetwork, String unitId) {
        this.activity = activity;
        this.adNetwork = adNetwork;
        this.unitId = unitId;
    }

    public Dialog show(FullScreenAdCallback callback) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(placeholder);
        if (callback != null) {
            dialog.setOnShowListener(d -> callback.onAdShowedFullScreenContent());
            dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        }
        dialog.show();
        return dialog;
    }
}
