/*
 * Keeps the user's own settings in the private "setting" preferences file, apart from the
 * downloaded config in "ads_setting". Each setter writes one key with apply(), so the next getter
 * sees the new value at once.
 */
package com.zenrotia.bussimulator.indonesia.databases.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings: theme, push notifications, list columns, the column dialog's position and the category sort.
 * A first start has light theme, 3 columns and sort 0 (recent).
 */
public class SharedPref {

    public final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public boolean getIsDarkTheme() {
        return sharedPreferences.getBoolean("theme", false);
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public void setIsDarkTheme(Boolean isDarkTheme) {
        sharedPreferences.edit().putBoolean("theme", isDarkTheme).apply();
    }

    public boolean getIsNotificationOn() {
        return sharedPreferences.getBoolean("notification", true);
    }

    public void setIsNotificationOn(boolean isNotificationOn) {
        sharedPreferences.edit().putBoolean("notification", isNotificationOn).apply();
    }

    /**
     * Returns the stored int boxed, so the result is never null.
     */
    public Integer getWallpaperColumns() {
        return sharedPreferences.getInt("wallpaper_columns", 3);
    }

    public void updateWallpaperColumns(int columns) {
        sharedPreferences.edit().putInt("wallpaper_columns", columns).apply();
    }

    /**
     * The stored position of the columns dialog, or defaultPosition while none is stored.
     */
    public Integer getDisplayPosition(int defaultPosition) {
        return sharedPreferences.getInt("display_position", defaultPosition);
    }

    /**
     * Nothing checks the position, so any int is stored and later returned by getDisplayPosition.
     */
    public void updateDisplayPosition(int position) {
        sharedPreferences.edit().putInt("display_position", position).apply();
    }

    public Integer getCurrentSortWallpaper() {
        return sharedPreferences.getInt("sort_wallpaper", 0);
    }

    public void updateSortWallpaper(int sort) {
        sharedPreferences.edit().putInt("sort_wallpaper", sort).apply();
    }

    /**
     * Goes through updateSortWallpaper, so the reset writes the same key that
     * getCurrentSortWallpaper reads.
     */
    public void setDefaultSortWallpaper() {
        updateSortWallpaper(0);
    }
}
