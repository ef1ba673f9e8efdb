/*
 * Saves the toggle's new state as the dark-theme preference in the settings activity's shared
 * preferences, then starts MainActivity so the screen is rebuilt with that theme.
 */
package app.handlers;

import android.content.Intent;
import android.util.Log;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

public final class DarkThemeSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final ActivitySettings activity;

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        Log.e("INFO", "" + isChecked);
        activity.sharedPref.setIsDarkTheme(isChecked);
        // Restart the main screen so the new theme takes effect
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // finished rather than a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public DarkThemeSwitchListener(ActivitySettings activity) {
        this.activity = activity;
    }
}
