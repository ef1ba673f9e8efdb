// Stand-in (stubs/) for the ads SDK com.mimikri.ads.sdk, an ad service: no ad network, nothing
// fetched. The native ad that a screen builds shows nothing.
package com.mimikri.ads.sdk.format;

import android.app.Activity;

public class NativeAd {

    public static class Builder {
        public final Activity activity;
        public String adStatus;
        public String adNetwork;
        public String backupAdNetwork;
        public String adMobNativeId;
        public boolean darkTheme;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAdStatus(String adStatus) {
            this.adStatus = adStatus;
            return this;
        }

        public Builder setAdNetwork(String adNetwork) {
            this.adNetwork = adNetwork;
            return this;
        }

        public Builder setBackupAdNetwork(String backupAdNetwork) {
            this.backupAdNetwork = backupAdNetwork;
            return this;
        }

        public Builder setAdMobNativeId(String adMobNativeId) {
            this.adMobNativeId = adMobNativeId;
            return this;
        }

        public Builder setDarkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public NativeAd build() {
            return new NativeAd();
        }
    }
}
