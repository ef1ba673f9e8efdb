// Stand-in (stubs/) for the ads SDK com.mimikri.ads.sdk, an ad service: no ad network, nothing
// fetched. The native-ad row shows the app's placeholder layout while ads and the placement are on,
// and nothing otherwise.
package com.mimikri.ads.sdk.format;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdViewHolder(View view) {
        super(view);
    }

    public void loadNativeAd(Context context, String adStatus, int placementStatus, String adNetwork,
                             String backupAdNetwork, String adMobNativeId, boolean darkTheme, boolean legacyGdpr) {
        itemView.setVisibility(adStatus.equals("1") && placementStatus != 0 ? View.VISIBLE : View.GONE);
    }
}
