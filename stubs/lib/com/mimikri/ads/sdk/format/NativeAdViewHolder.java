// Stand-in (stubs/) for the ads SDK com.mimikri.ads.sdk, an ad service: no ad network, nothing
// fetched. The native-ad row shows the app's placeholder layout while ads and the placement are on,
// and nothing otherwise: it then takes no room in the list.
package com.mimikri.ads.sdk.format;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    /** the row's height and margins from its layout, for while it shows */
    private final ViewGroup.MarginLayoutParams size;

    public NativeAdViewHolder(View view) {
        super(view);
        size = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }

    public void loadNativeAd(Context context, String adStatus, int placementStatus, String adNetwork,
                             String backupAdNetwork, String adMobNativeId, boolean darkTheme, boolean legacyGdpr) {
        boolean shown = adStatus.equals("1") && placementStatus != 0;
        itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
        // A list lays a GONE row out at its full size, so a hidden row gets none.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams from = shown ? size : new ViewGroup.MarginLayoutParams(0, 0);
        params.height = from.height;
        params.setMargins(from.leftMargin, from.topMargin, from.rightMargin, from.bottomMargin);
    }
}
