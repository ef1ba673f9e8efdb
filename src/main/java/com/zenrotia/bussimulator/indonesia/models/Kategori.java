/*
 * Serializable record of one kategori: id, name, des, image and total_subkate, where the total is
 * kept as a String.
 */
package com.zenrotia.bussimulator.indonesia.models;

import java.io.Serializable;

public class Kategori implements Serializable {

    public String kategori_id;

    public String kategori_name;

    public String kategori_des;

    public String kategori_image;

    public String total_subkate;
}
