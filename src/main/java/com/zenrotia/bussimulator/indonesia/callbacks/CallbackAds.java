/*
 * Holds one ads response: the ads, ad status, ad set and info objects, each null until filled,
 * together with a status string.
 */
package com.zenrotia.bussimulator.indonesia.callbacks;

import com.zenrotia.bussimulator.indonesia.models.AdStatus;
import com.zenrotia.bussimulator.indonesia.models.Ads;
import com.zenrotia.bussimulator.indonesia.models.Adset;
import com.zenrotia.bussimulator.indonesia.models.Info;

public class CallbackAds {

    public Ads ads = null;

    public AdStatus ads_status = null;

    public Adset ads_set = null;

    public Info info = null;

    public String status;
}
