/*
 * A plain holder for the ad network config. Its fields match the parameters of AdsPref.saveAds
 * name for name and in the same order, so a new field needs a matching parameter and key there
 * before it can be stored.
 */
package com.zenrotia.bussimulator.indonesia.models;

import java.io.Serializable;

/**
 * Serializable: new fields must be serializable too. The intervals and the index are ints, the
 * rest are Strings.
 */
public class Ads implements Serializable {

    public String ad_status;

    public String ad_type;

    public String ad_backup;

    public String admob_publisher_id;

    public String admob_app_id;

    public String admob_banner_unit_id;

    public String admob_interstitial_unit_id;

    public String admob_native_unit_id;

    public String admob_app_open_ad_unit_id;

    public String unity_game_id;

    public String unity_banner_placement_id;

    public String unity_interstitial_placement_id;

    public String applovin_banner_ad_unit_id;

    public String applovin_interstitial_ad_unit_id;

    /**
     * saveAds stores these with putInt, so they must stay ints.
     */
    public int interstitial_ad_interval;

    public int native_ad_interval;

    public int native_ad_index;

    public String last_update_ads;
}
