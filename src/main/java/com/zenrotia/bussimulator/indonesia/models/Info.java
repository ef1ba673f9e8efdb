/*
 * Serializable holder for three info strings: info_faq, info_droid10kebawah and
 * info_droid10keatas.
 */
package com.zenrotia.bussimulator.indonesia.models;

import java.io.Serializable;

public class Info implements Serializable {

    public String info_faq;

    public String info_droid10kebawah;

    public String info_droid10keatas;
}
