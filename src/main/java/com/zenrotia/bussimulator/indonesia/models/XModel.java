/*
 * Holds a url, a quality label and a cookie, and orders items by their quality label; toString
 * returns only the quality, so a null quality breaks both toString and compareTo.
 */
package com.zenrotia.bussimulator.indonesia.models;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XModel implements Comparable<XModel> {
    public String url;
    public String quality;
    public String cookie;

    public String getCookie() {
        return cookie;
    }

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return quality;
    }

    /**
     * True when some line, because of MULTILINE, starts with a digit and contains only letters,
     * digits, hyphens, whitespace and commas, e.g. "720p" matches but "1080p!" does not.
     */
    private boolean startWithNumber(String string) {
        Pattern pattern = Pattern.compile("^[0-9][A-Za-z0-9-\\s,]*$",
            Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    @Override
    public int compareTo(@NonNull XModel itm) {
        int q1;
        int q2;

        // Numeric qualities compare by their digits, others by length
        if (startWithNumber(quality) && startWithNumber(itm.quality)) {
            // For example, "720p" against "1080p" gives 720 - 1080, a negative result, so 720p
            // sorts first; all digits are joined, so "1080p, 60fps" becomes 108060.
            q1 = Integer.valueOf(quality.replaceAll("\\D+", ""));
            q2 = Integer.valueOf(itm.quality.replaceAll("\\D+", ""));
        } else {
            // For example, "HD" against "720p" compares the lengths 2 and 4, so HD sorts first.
            q1 = quality.length();
            q2 = itm.quality.length();
        }

        return q1 - q2;
    }
}
