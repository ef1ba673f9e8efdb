/*
 * Reply for a mod list request. Every field starts non-null: an empty status, a zero total and an
 * empty, mutable list.
 */
package com.zenrotia.bussimulator.indonesia.callbacks;

import com.zenrotia.bussimulator.indonesia.models.Mod;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of mods; count_total is the number of mods that match before paging.
 */
public class CallbackMod {

    public String status = "";

    public int count_total = 0;

    public List<Mod> posts = new ArrayList<>();
}
