// Stand-in (stubs/) for the ads SDK com.mimikri.ads.sdk, an ad service: no ad network, nothing
// fetched. Initialising only reports back to the listener.
package com.mimikri.ads.sdk.format;

import android.content.Context;

public class AdNetwork {

    public static void initialize(Context context, m4.c_2 listener) {
        listener.onInitializationComplete(new m4.b_2());
    }
}
