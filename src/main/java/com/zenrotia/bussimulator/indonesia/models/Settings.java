/*
 * Serializable holder for the OneSignal app id and the privacy policy string.
 */
package com.zenrotia.bussimulator.indonesia.models;

import java.io.Serializable;

public class Settings implements Serializable {

    public String onesignal_app_id;

    public String privacy_policy;
}
