/*
 * One dialog-click handler serves two dialogs, and the constructor used sets kind. Kind 0 records
 * the option picked in the category details sort dialog; kind 1 applies the column count chosen on
 * the settings screen. Target and payload are typed as Object and cast back in onClick, so each
 * constructor must pair them as it does.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

import java.util.Objects;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final Object payload;
    public final Object target;
    /**
     * 0 selects the sort branch; any other value takes the settings branch.
     */
    public final int kind;

    public ChoiceClickListener(ActivityCategoryDetails activityCategoryDetails, String[] strArr) {
        this.kind = 0;
        this.target = activityCategoryDetails;
        this.payload = strArr;
    }

    public ChoiceClickListener(ActivitySettings activitySettings, TextView textView) {
        this.kind = 1;
        this.target = activitySettings;
        this.payload = textView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ActivityCategoryDetails activityCategoryDetails = (ActivityCategoryDetails) this.target;
                String[] strArr = (String[]) this.payload;
                Objects.requireNonNull(activityCategoryDetails);
                // Only the chosen label is stored and the dialog stays open. The sort preference
                // is written later, when SortOrCacheClickListener runs on OK and compares this
                // label with the menu strings.
                activityCategoryDetails.selectedSort = strArr[i];
                return;
            default:
                ActivitySettings activitySettings = (ActivitySettings) this.target;
                TextView textView = (TextView) this.payload;
                // selectedColumns is compared with the localized option labels; a value that
                // matches neither label changes no preference and only dismisses the dialog.
                if (activitySettings.selectedColumns.equals(activitySettings.getResources().getString(R.string.option_menu_wallpaper_2_columns))) {
                    // MainActivity is restarted with CLEAR_TOP and the column count saved only
                    // when the count actually changes. Example: stored 3 and the user picks two
                    // columns, so MainActivity starts, 2 is saved and the label is updated.
                    if (activitySettings.sharedPref.getWallpaperColumns().intValue() != 2) {
                        Intent intent = new Intent(activitySettings.getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activitySettings.startActivity(intent);
                        activitySettings.sharedPref.updateWallpaperColumns(2);
                        textView.setText(R.string.option_menu_wallpaper_2_columns);
                    }
                    // The display position is written on every matching choice, even when the
                    // column count is unchanged: 0 for two columns and 1 for three.
                    activitySettings.sharedPref.updateDisplayPosition(0);
                } else if (activitySettings.selectedColumns.equals(activitySettings.getResources().getString(R.string.option_menu_wallpaper_3_columns))) {
                    if (activitySettings.sharedPref.getWallpaperColumns().intValue() != 3) {
                        Intent intent2 = new Intent(activitySettings.getApplicationContext(), MainActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activitySettings.startActivity(intent2);
                        activitySettings.sharedPref.updateWallpaperColumns(3);
                        textView.setText(R.string.option_menu_wallpaper_3_columns);
                    }
                    activitySettings.sharedPref.updateDisplayPosition(1);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
