/*
 * Serializable record of update versions and messages, redirect status and message, an app link
 * and in-app update fields, plus a last-update string.
 */
package com.zenrotia.bussimulator.indonesia.models;

import java.io.Serializable;

public class Adset implements Serializable {
    public String last_update_ads_set;

    public int update_ver;

    public String update_msg;

    public String auto_update;

    public int min_update_ver;

    public String min_update_msg;

    public String redirect_status;

    public String redirect_msg;

    public String link_app;

    public String inap_update;

    public int inap_updateavail;
}
