/*
 * Opens a single-choice dialog for the number of wallpaper columns, with the current choice
 * preselected. Before the dialog opens, the activity's selectedColumns is seeded with the
 * preselected label. SettingsChoiceListener receives the same label array for item taps, and
 * ChoiceClickListener is handed the column text view for the OK button.
 */
package app.handlers;

import androidx.appcompat.app.AlertDialog;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;

public final class WallpaperClickListener implements android.view.View.OnClickListener {
    public final ActivitySettings activity;
    public final android.widget.TextView wallpaperColumnsTextView;

    @Override
    public final void onClick(android.view.View v) {
        // The labels come from this array, and the index returned by getDisplayPosition must fall
        // within it or the lookup throws.
        String[] stringArray = activity.getResources().getStringArray(R.array.dialog_wallpaper_columns);
        int checkedItem;
        // The preselected entry depends on the current column count
        if (activity.sharedPref.getWallpaperColumns().intValue() == 3) {
            // The Integer is auto-unboxed into checkedItem, so a null position would throw
            // NullPointerException.
            checkedItem = activity.sharedPref.getDisplayPosition(1);
            // selectedColumns is set here so that it holds the preselected label before any item
            // is tapped.
            activity.selectedColumns = stringArray[activity.sharedPref.getDisplayPosition(1).intValue()];
        } else {
            checkedItem = activity.sharedPref.getDisplayPosition(0);
            activity.selectedColumns = stringArray[activity.sharedPref.getDisplayPosition(0).intValue()];
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.title_setting_display_wallpaper);
        builder.setTitle(title);
        builder.setSingleChoiceItems(stringArray, checkedItem, new SettingsChoiceListener(activity, stringArray));
        builder.setPositiveButton(R.string.dialog_option_ok,
                new ChoiceClickListener(activity, wallpaperColumnsTextView));
        builder.show();
    }

    public WallpaperClickListener(ActivitySettings activity, android.widget.TextView wallpaperColumnsTextView) {
        this.activity = activity;
        this.wallpaperColumnsTextView = wallpaperColumnsTextView;
    }
}
