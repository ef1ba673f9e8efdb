/*
 * Each row is wired to a listener from app.handlers, told apart by a number where one class serves
 * several rows. The switches start from the values stored in SharedPref. changeNotifySetting keeps
 * SharedPref, the switch and OneSignal in step. Server settings are requested at the end of
 * onCreate and handed to SettingsCallback along with this activity.
 */
package com.zenrotia.bussimulator.indonesia.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.onesignal.OneSignal;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;
import com.zenrotia.bussimulator.indonesia.models.Settings;

import app.api.ApiServiceFactory;
import app.handlers.DarkThemeSwitchListener;
import app.handlers.SettingsCallback;
import app.handlers.SettingsClickListener;
import app.handlers.SettingsDismissListener;
import app.handlers.SortOrCacheClickListener;
import app.handlers.WallpaperClickListener;
import app.util.FormatUtils;

/**
 * Dark theme, list columns, notifications, clear cache, privacy policy and about.
 */
public class ActivitySettings extends AppCompatActivity {
    /** the column choice in the columns dialog */
    public String selectedColumns;
    public SharedPref sharedPref;
    public SwitchCompat darkThemeSwitch;
    public SwitchCompat notificationSwitch;
    public Settings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPref(this);
        // Applied before setContentView; a theme change takes effect when the activity is
        // recreated and this runs again.
        FormatUtils.applyTheme(this);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(FormatUtils.toolbarColor(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_nav_setting);

        darkThemeSwitch = findViewById(R.id.switch_theme);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // fire it.
        darkThemeSwitch.setChecked(sharedPref.getIsDarkTheme());
        darkThemeSwitch.setOnCheckedChangeListener(new DarkThemeSwitchListener(this));
        findViewById(R.id.btn_switch_theme).setOnClickListener(new SettingsClickListener(this, 0));

        findViewById(R.id.btn_notification).setOnClickListener(new SettingsClickListener(this, 1));
        notificationSwitch = findViewById(R.id.switch_notification);
        notificationSwitch.setChecked(sharedPref.getIsNotificationOn());
        findViewById(R.id.btn_push_notification).setOnClickListener(new SettingsClickListener(this, 2));
        // The switch gets a click listener rather than a checked-change one, so setChecked calls
        // made in code never trigger it.
        notificationSwitch.setOnClickListener(new SettingsClickListener(this, 3));

        TextView columns = findViewById(R.id.txt_wallpaper_columns);
        // Any stored count other than 3 is shown as two columns.
        columns.setText(sharedPref.getWallpaperColumns() == 3 ? R.string.option_menu_wallpaper_3_columns : R.string.option_menu_wallpaper_2_columns);
        findViewById(R.id.btn_display_wallpaper).setOnClickListener(new WallpaperClickListener(this, columns));

        // Confirming goes to SortOrCacheClickListener; cancel uses the shared
        // SettingsDismissListener instance.
        findViewById(R.id.btn_clear_cache).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.title_clear_cache)
                .setMessage(R.string.msg_clear_cache)
                .setPositiveButton(R.string.dialog_option_ok, new SortOrCacheClickListener(this))
                .setNegativeButton(R.string.dialog_option_cancel, SettingsDismissListener.INSTANCE)
                .show());
        findViewById(R.id.btn_about).setOnClickListener(new SettingsClickListener(this, 4));

        ApiServiceFactory.create().getSettings().enqueue(new SettingsCallback(this));
    }

    /**
     * Turns push notifications on or off, for the row and for its switch alike.
     */
    public void changeNotifySetting() {
        // The new value is the stored one flipped, not the switch's own state, so tapping the row
        // or the switch gives the same result.
        boolean on = !sharedPref.getIsNotificationOn();
        sharedPref.setIsNotificationOn(on);
        notificationSwitch.setChecked(on);
        // disablePush takes the opposite flag: notifications on means push is not disabled.
        OneSignal.disablePush(!on);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
