/*
 * Handles the reply to the splash screen's ad-configuration request. On an "ok" reply it copies
 * four blocks (ads, ad status, ad set and info) onto the splash activity and saves each through
 * the activity's AdsPref. Every outcome then calls ActivitySplash.showAppOpenOrNext, so the splash
 * flow always moves on whether or not configuration arrived: success, a null body, a non-"ok"
 * status or a network failure.
 */
package app.handlers;

import android.util.Log;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySplash;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackAds;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.models.AdStatus;
import com.zenrotia.bussimulator.indonesia.models.Ads;
import com.zenrotia.bussimulator.indonesia.models.Adset;
import com.zenrotia.bussimulator.indonesia.models.Info;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback tied to one splash activity; it keeps no state of its own beyond that
 * reference.
 */
public class AdsCallback implements Callback<CallbackAds> {
    public final ActivitySplash activity;

    public AdsCallback(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CallbackAds> call, Response<CallbackAds> response) {
        CallbackAds resp = response.body();
        // A null body or any status other than "ok" skips all saving, so previously stored
        // preferences stay as they were.
        if (resp != null && resp.status.equals("ok")) {
            // Each block is assigned to the activity first and then read back for saving, so the
            // activity's fields and the stored preferences hold the same reply.
            Ads ads = activity.ads = resp.ads;
            activity.adStatus = resp.ads_status;
            activity.adSet = resp.ads_set;
            activity.info = resp.info;
            AdsPref adsPref = activity.adsPref;
            // The status string goes through replace("on", "1"), so "on" is stored as "1", while a
            // value such as "off" is stored unchanged.
            adsPref.saveAds(
                    ads.ad_status.replace("on", "1"),
                    ads.ad_type,
                    ads.ad_backup,
                    ads.admob_publisher_id,
                    ads.admob_app_id,
                    ads.admob_banner_unit_id,
                    ads.admob_interstitial_unit_id,
                    ads.admob_native_unit_id,
                    ads.admob_app_open_ad_unit_id,
                    ads.unity_game_id,
                    ads.unity_banner_placement_id,
                    ads.unity_interstitial_placement_id,
                    ads.applovin_banner_ad_unit_id,
                    ads.applovin_interstitial_ad_unit_id,
                    ads.interstitial_ad_interval,
                    ads.native_ad_interval,
                    ads.native_ad_index,
                    ads.last_update_ads);
            AdStatus adStatus = activity.adStatus;
            adsPref.saveAdStatus(
                    adStatus.banner_ad_on_home_page,
                    adStatus.banner_ad_on_search_page,
                    adStatus.banner_ad_on_wallpaper_detail,
                    adStatus.banner_ad_on_wallpaper_by_category,
                    adStatus.interstitial_ad_on_click_wallpaper,
                    adStatus.interstitial_ad_on_wallpaper_detail,
                    adStatus.native_ad_on_wallpaper_list,
                    adStatus.native_ad_on_exit_dialog,
                    adStatus.app_open_ad,
                    adStatus.last_update_ads_status);

            Adset adSet = activity.adSet;
            adsPref.saveAdSet(
                    adSet.inap_update,
                    adSet.inap_updateavail,
                    adSet.auto_update,
                    adSet.update_ver,
                    adSet.min_update_ver,
                    adSet.redirect_status,
                    adSet.update_msg,
                    adSet.min_update_msg,
                    adSet.redirect_msg,
                    adSet.link_app,
                    adSet.last_update_ads_set);
            Info info = activity.info;
            adsPref.saveInfo(info.info_faq, info.info_droid10keatas, info.info_droid10kebawah);
            // Navigation is triggered only after all four save calls have been made.
            ActivitySplash.showAppOpenOrNext(activity);
        } else {
            ActivitySplash.showAppOpenOrNext(activity);
        }
    }

    @Override
    public void onFailure(Call<CallbackAds> call, Throwable t) {
        String message = t.getMessage();
        String tag = "onFailure";
        StringBuilder builder = new StringBuilder().append("");
        // A failure only logs the throwable's message; there is no retry, and the splash flow
        // continues exactly as in the non-ok branch.
        Log.e(tag, builder + message);

        ActivitySplash.showAppOpenOrNext(activity);
    }
}
