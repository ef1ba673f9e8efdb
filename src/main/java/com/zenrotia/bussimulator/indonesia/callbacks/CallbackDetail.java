/*
 * Holds one detail response: a Mod that stays null until set, plus a status string.
 */
package com.zenrotia.bussimulator.indonesia.callbacks;

import com.zenrotia.bussimulator.indonesia.models.Mod;

public class CallbackDetail {

    public Mod mod = null;

    public String status;
}
