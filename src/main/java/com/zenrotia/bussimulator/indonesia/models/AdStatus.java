/*
 * Serializable set of flags with one int per ad placement, such as the home page, wallpaper list,
 * exit dialog and app open, plus a last-update string.
 */
package com.zenrotia.bussimulator.indonesia.models;

import java.io.Serializable;

public class AdStatus implements Serializable {

    public String last_update_ads_status;

    public int banner_ad_on_home_page;

    public int banner_ad_on_wallpaper_by_category;

    public int banner_ad_on_wallpaper_detail;

    public int banner_ad_on_search_page;

    public int interstitial_ad_on_wallpaper_detail;

    public int interstitial_ad_on_click_wallpaper;

    public int native_ad_on_wallpaper_list;

    public int native_ad_on_exit_dialog;

    public int app_open_ad;
}
