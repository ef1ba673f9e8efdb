/*
 * Stores the remote app config in the private "ads_setting" preferences file, kept apart from the
 * user settings, and reads it back key by key. Each save method writes one group of keys in a
 * single apply() batch, so a group lands whole and replaces only its own keys. Each getter names
 * its key and a default, and the defaults keep ads, in-app update and redirect off until a group
 * is saved. AdsManager bases every ad decision on these values.
 */
package com.zenrotia.bussimulator.indonesia.databases.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The config that ActivitySplash fetches: ad settings, the update and redirect set and the info
 * texts. Until one is stored, ads are off.
 */
public class AdsPref {

    /**
     * Public and final, so writers outside this class must use the same key names and value types;
     * getInt on a key stored as a string throws ClassCastException.
     */
    public final SharedPreferences sharedPreferences;

    public AdsPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE);
    }

    public void saveAds(String ad_status, String ad_type, String ad_backup, String admob_publisher_id, String admob_app_id,
                        String admob_banner_unit_id, String admob_interstitial_unit_id, String admob_native_unit_id,
                        String admob_app_open_ad_unit_id, String unity_game_id, String unity_banner_placement_id,
                        String unity_interstitial_placement_id, String applovin_banner_ad_unit_id,
                        String applovin_interstitial_ad_unit_id, int interstitial_ad_interval, int native_ad_interval,
                        int native_ad_index, String last_update_ads) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter right after this call already sees the new values. A null string is stored as a
        // removal, so that getter falls back to its default: a null ad_status reads as "0" and ads
        // are off.
        sharedPreferences.edit()
                .putString("ad_status", ad_status)
                .putString("ad_type", ad_type)
                .putString("ad_backup", ad_backup)
                .putString("admob_publisher_id", admob_publisher_id)
                .putString("admob_app_id", admob_app_id)
                .putString("admob_banner_unit_id", admob_banner_unit_id)
                .putString("admob_interstitial_unit_id", admob_interstitial_unit_id)
                .putString("admob_native_unit_id", admob_native_unit_id)
                .putString("admob_app_open_ad_unit_id", admob_app_open_ad_unit_id)
                .putString("unity_game_id", unity_game_id)
                .putString("unity_banner_placement_id", unity_banner_placement_id)
                .putString("unity_interstitial_placement_id", unity_interstitial_placement_id)
                .putString("applovin_banner_ad_unit_id", applovin_banner_ad_unit_id)
                .putString("applovin_interstitial_ad_unit_id", applovin_interstitial_ad_unit_id)
                .putInt("interstitial_ad_interval", interstitial_ad_interval)
                .putInt("native_ad_interval", native_ad_interval)
                .putInt("native_ad_index", native_ad_index)
                .putString("last_update_ads", last_update_ads)
                .apply();
    }

    /**
     * The placement flags are ints, and AdsManager.isOn treats 0 as off and any other value as on,
     * so both 1 and 2 show the placement.
     */
    public void saveAdStatus(int banner_ad_on_home_page, int banner_ad_on_search_page, int banner_ad_on_wallpaper_detail,
                             int banner_ad_on_wallpaper_by_category, int interstitial_ad_on_click_wallpaper,
                             int interstitial_ad_on_wallpaper_detail, int native_ad_on_wallpaper_list,
                             int native_ad_on_exit_dialog, int app_open_ad, String last_update_ads_status) {
        sharedPreferences.edit()
                .putInt("banner_ad_on_home_page", banner_ad_on_home_page)
                .putInt("banner_ad_on_search_page", banner_ad_on_search_page)
                .putInt("banner_ad_on_wallpaper_detail", banner_ad_on_wallpaper_detail)
                .putInt("banner_ad_on_wallpaper_by_category", banner_ad_on_wallpaper_by_category)
                .putInt("interstitial_ad_on_click_wallpaper", interstitial_ad_on_click_wallpaper)
                .putInt("interstitial_ad_on_wallpaper_detail", interstitial_ad_on_wallpaper_detail)
                .putInt("native_ad_on_wallpaper_list", native_ad_on_wallpaper_list)
                .putInt("native_ad_on_exit_dialog", native_ad_on_exit_dialog)
                .putInt("app_open_ad", app_open_ad)
                .putString("last_update_ads_status", last_update_ads_status)
                .apply();
    }

    /**
     * Each key has a fixed type: inap_update is a string and inap_updateavail is an int. Reading a
     * key with the other type throws ClassCastException.
     */
    public void saveAdSet(String inap_update, int inap_updateavail, String auto_update, int update_ver, int min_update_ver,
                          String redirect_status, String update_msg, String min_update_msg, String redirect_msg,
                          String link_app, String last_update_ads_set) {
        sharedPreferences.edit()
                .putString("inap_update", inap_update)
                .putInt("inap_updateavail", inap_updateavail)
                .putString("auto_update", auto_update)
                .putInt("update_ver", update_ver)
                .putInt("min_update_ver", min_update_ver)
                .putString("redirect_status", redirect_status)
                .putString("update_msg", update_msg)
                .putString("min_update_msg", min_update_msg)
                .putString("redirect_msg", redirect_msg)
                .putString("link_app", link_app)
                .putString("last_update_ads_set", last_update_ads_set)
                .apply();
    }

    /**
     * The three info texts are written together. A null for one of them removes only that key,
     * which then reads as an empty string.
     */
    public void saveInfo(String info_faq, String info_droid10keatas, String info_droid10kebawah) {
        sharedPreferences.edit()
                .putString("info_faq", info_faq)
                .putString("info_droid10keatas", info_droid10keatas)
                .putString("info_droid10kebawah", info_droid10kebawah)
                .apply();
    }

    /**
     * Default "0". AdsManager shows ads only when this value equals "1", so a fresh install, a
     * missing key or any other text keeps every ad off.
     */
    public String getAdStatus() {
        return sharedPreferences.getString("ad_status", "0");
    }

    /**
     * Defaults to "admob". AdsManager passes this value to the ad SDK calls as the network name.
     */
    public String getAdType() {
        return sharedPreferences.getString("ad_type", "admob");
    }

    public String getAdBackup() {
        return sharedPreferences.getString("ad_backup", "none");
    }

    /**
     * The unit id getters return an empty string until saveAds stores the ids.
     */
    public String getAdMobBannerId() {
        return sharedPreferences.getString("admob_banner_unit_id", "");
    }

    public String getAdMobInterstitialId() {
        return sharedPreferences.getString("admob_interstitial_unit_id", "");
    }

    public String getAdMobNativeId() {
        return sharedPreferences.getString("admob_native_unit_id", "");
    }

    public String getAdMobAppOpenAdId() {
        return sharedPreferences.getString("admob_app_open_ad_unit_id", "");
    }

    /**
     * Default 0. An interval of 0 or 1 given to AdsManager.loadInterstitialAd shows the ad on
     * every showInterstitialAd call, because the incremented count is always at least 1.
     */
    public int getInterstitialAdInterval() {
        return sharedPreferences.getInt("interstitial_ad_interval", 0);
    }

    public int getNativeAdIndex() {
        return sharedPreferences.getInt("native_ad_index", 0);
    }

    /**
     * The placement flags default to 0, which AdsManager.isOn treats as off.
     */
    public int getBannerAdStatusHome() {
        return sharedPreferences.getInt("banner_ad_on_home_page", 0);
    }

    public int getBannerAdStatusSearch() {
        return sharedPreferences.getInt("banner_ad_on_search_page", 0);
    }

    /**
     * Reads the by-category key, which saveAdStatus writes from
     * banner_ad_on_wallpaper_by_category.
     */
    public int getBannerAdStatusCategoryDetail() {
        return sharedPreferences.getInt("banner_ad_on_wallpaper_by_category", 0);
    }

    public int getInterstitialAdClickWallpaper() {
        return sharedPreferences.getInt("interstitial_ad_on_click_wallpaper", 0);
    }

    public int getNativeAdWallpaperList() {
        return sharedPreferences.getInt("native_ad_on_wallpaper_list", 0);
    }

    public int getAppOpenAd() {
        return sharedPreferences.getInt("app_open_ad", 0);
    }

    /**
     * Defaults to the string "off"; getRedirectStatus below uses the same default.
     */
    public String getInapUpdate() {
        return sharedPreferences.getString("inap_update", "off");
    }

    /**
     * The version numbers default to 0 until saveAdSet stores them.
     */
    public int getUpdateVer() {
        return sharedPreferences.getInt("update_ver", 0);
    }

    public int getMinUpdateVer() {
        return sharedPreferences.getInt("min_update_ver", 0);
    }

    public String getRedirectStatus() {
        return sharedPreferences.getString("redirect_status", "off");
    }

    /**
     * The message and link getters return an empty string until saveAdSet runs.
     */
    public String getUpdateMsg() {
        return sharedPreferences.getString("update_msg", "");
    }

    public String getMinUpdateMsg() {
        return sharedPreferences.getString("min_update_msg", "");
    }

    public String getRedirectMsg() {
        return sharedPreferences.getString("redirect_msg", "");
    }

    public String getLinkApp() {
        return sharedPreferences.getString("link_app", "");
    }

    /**
     * The info texts return an empty string until saveInfo stores them.
     */
    public String getFaq() {
        return sharedPreferences.getString("info_faq", "");
    }

    public String getdroid10keatas() {
        return sharedPreferences.getString("info_droid10keatas", "");
    }

    public String getdroid10kebawah() {
        return sharedPreferences.getString("info_droid10kebawah", "");
    }
}
