/*
 * Holds one settings response: a Settings object, null until set, and a status string.
 */
package com.zenrotia.bussimulator.indonesia.callbacks;

import com.zenrotia.bussimulator.indonesia.models.Settings;

public class CallbackSettings {

    public Settings settings = null;

    public String status;
}
