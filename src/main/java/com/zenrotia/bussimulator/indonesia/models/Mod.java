/*
 * Serializable record of one mod: ids, names, text fields, size, three mod links and a livery link
 * each paired with a type string, int counts for views and unduh, an image url and a featured flag
 * string.
 */
package com.zenrotia.bussimulator.indonesia.models;

import java.io.Serializable;

public class Mod implements Serializable {

    public String mod_id;

    public String nama_mod;

    public String kategori_id;

    public String kategori_name;

    public String tags;

    public String deskripsi;

    public String last_update;

    public String size_mod;

    public String link_mod1;

    public String link_mod2;

    public String link_mod3;

    public String link_livery;

    public String type_link_mod1;

    public String type_link_mod2;

    public String type_link_mod3;

    public String type_link_livery;

    public int views;

    public int unduh;

    public String image_url;

    public String featured;
}
