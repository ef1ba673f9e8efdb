/*
 * Dispatches clicks from the settings screen by an action code given at construction. Depending on
 * that code it toggles the dark theme, opens the system notification settings, changes the notify
 * setting, or shows an about dialog. Each instance keeps the settings activity and reads its
 * switch, preferences and resources only when clicked.
 */
package app.handlers;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;

import app.tasks.CategoriesOrThemeRunnable;

public final class SettingsClickListener implements android.view.View.OnClickListener {
    /**
     * Codes 0 to 3 pick a case, and any other value shows the about dialog.
     */
    public final int action;
    public final ActivitySettings activity;

    @Override
    public final void onClick(android.view.View v) {
        switch (action) {
            case 0:
                // Flip the dark theme setting, then apply it after a short delay
                if (activity.darkThemeSwitch.isChecked()) {
                    activity.sharedPref.setIsDarkTheme(Boolean.FALSE);
                    activity.darkThemeSwitch.setChecked(false);
                } else {
                    activity.sharedPref.setIsDarkTheme(Boolean.TRUE);
                    activity.darkThemeSwitch.setChecked(true);
                }
                // Handler() binds to the calling thread's looper, the UI thread for a click, so
                // the runnable runs there about 200 ms later.
                new Handler().postDelayed(new CategoriesOrThemeRunnable(activity), 200L);
                return;
            case 1: {
                // Open the system notification settings of this app
                Intent intent = new Intent();
                // On API 26 and up the package is passed under the EXTRA_APP_PACKAGE key, while
                // older versions get the app_package and app_uid extras instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", "com.zenrotia.bussimulator.indonesia");
                } else {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", "com.zenrotia.bussimulator.indonesia");
                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                }
                activity.startActivity(intent);
                return;
            }
            // Actions 2 and 3 both call changeNotifySetting, so here they behave the same.
            case 2:
                activity.changeNotifySetting();
                return;
            case 3:
                activity.changeNotifySetting();
                return;
            default: {
                // The view is inflated with a null parent because the dialog supplies its own
                // container. The version line is the localized label followed by a fixed " 1.5",
                // not a value read from the package.
                View aboutView = LayoutInflater.from(activity).inflate(R.layout.dialog_about, null);
                ((TextView) aboutView.findViewById(R.id.txt_app_version))
                        .setText(activity.getString(R.string.sub_about_app_version) + " 1.5");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(aboutView);
                builder.setPositiveButton(R.string.dialog_option_ok, SettingsDismissListener.INSTANCE);
                builder.show();
            }
        }
    }

    public SettingsClickListener(ActivitySettings activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
