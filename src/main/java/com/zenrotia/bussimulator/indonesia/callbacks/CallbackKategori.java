/*
 * Holds a kategori list response; the count starts at -1 and the list starts empty, so an unfilled
 * object can be told apart from a real count of zero.
 */
package com.zenrotia.bussimulator.indonesia.callbacks;

import com.zenrotia.bussimulator.indonesia.models.Kategori;

import java.util.ArrayList;
import java.util.List;

public class CallbackKategori {

    public int count = -1;

    public String status = "";

    public List<Kategori> categories = new ArrayList<Kategori>();

}
