/*
 * Click handler for three controls on the category details screen, chosen by kind. Kind 0 opens
 * search, kind 1 builds and shows the sort dialog, and any other value retries loading the page
 * that last failed.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;

import java.util.Objects;

public final class ViewClickListener implements View.OnClickListener {
    public final ActivityCategoryDetails activity;
    public final int kind;

    public ViewClickListener(ActivityCategoryDetails activityCategoryDetails, int i) {
        this.kind = i;
        this.activity = activityCategoryDetails;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityCategoryDetails activityCategoryDetails = this.activity;
                Objects.requireNonNull(activityCategoryDetails);
                Intent intent = new Intent(activityCategoryDetails.getApplicationContext(), ActivitySearch.class);
                // The literal "wallpaper" is passed under the same extra key that detail screens
                // use for a Mod object.
                intent.putExtra("key.EXTRA_OBJC", "wallpaper");
                activityCategoryDetails.startActivity(intent);
                return;
            case 1:
                ActivityCategoryDetails activityCategoryDetails2 = this.activity;
                String[] stringArray = activityCategoryDetails2.getResources().getStringArray(R.array.dialog_sort_wallpaper);
                // The stored sort index both preselects the radio item and seeds selectedSort, so
                // pressing OK without touching the list keeps the current sort. Example: a stored
                // 2 checks the third entry and sets selectedSort to it. The index must lie within
                // dialog_sort_wallpaper, or the array access throws.
                activityCategoryDetails2.selectedSort = stringArray[activityCategoryDetails2.sharedPref.getCurrentSortWallpaper().intValue()];
                int intValue = activityCategoryDetails2.sharedPref.getCurrentSortWallpaper().intValue();
                AlertDialog.Builder builder = new AlertDialog.Builder(activityCategoryDetails2);
                String title = activityCategoryDetails2.getString(R.string.title_sort);
                builder.setTitle(title);
                // Radio clicks only update selectedSort through ChoiceClickListener; the reload
                // and the preference write happen when OK runs SortOrCacheClickListener.
                builder.setSingleChoiceItems(stringArray, intValue, new ChoiceClickListener(activityCategoryDetails2, stringArray));
                builder.setPositiveButton(R.string.dialog_option_ok, new SortOrCacheClickListener(activityCategoryDetails2));
                builder.show();
                return;
            default:
                ActivityCategoryDetails activityCategoryDetails3 = this.activity;
                // Retries with whatever page number the activity recorded in failedPage.
                activityCategoryDetails3.loadPage(activityCategoryDetails3.failedPage);
                return;
        }
    }
}
