/*
 * OK-button handler for two dialogs. Kind 0 applies the chosen sort on the category details
 * screen: it cancels a running request, empties the list, drops stored category rows when online,
 * reloads page 1 and saves the new sort index. Kind 1 deletes both cache directories on the
 * settings screen and shows a blocking progress dialog for three seconds before
 * CacheClearedRunnable runs.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;

import app.io.FileUtils;
import retrofit2.Call;
import app.util.FormatUtils;

public final class SortOrCacheClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SortOrCacheClickListener(ActivityCategoryDetails activityCategoryDetails) {
        this.kind = 0;
        this.target = activityCategoryDetails;
    }

    public SortOrCacheClickListener(ActivitySettings activitySettings) {
        this.kind = 1;
        this.target = activitySettings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean executed;
        switch (this.kind) {
            case 0:
                ActivityCategoryDetails activityCategoryDetails = (ActivityCategoryDetails) this.target;
                // Same reset sequence as pull-to-refresh in CategoryListener: an executed call is
                // cancelled, and a null call is skipped.
                Call<CallbackMod> apiCall = activityCategoryDetails.ongoingCall;
                if (apiCall != null) {
                    executed = apiCall.isExecuted();
                } else {
                    executed = false;
                }
                if (executed) {
                    activityCategoryDetails.ongoingCall.cancel();
                }
                activityCategoryDetails.adapter.clearMods();
                if (FormatUtils.isConnected(activityCategoryDetails)) {
                    activityCategoryDetails.contentHelper.deleteCategoryRow("tbl_category_detail", activityCategoryDetails.category.kategori_id);
                }
                activityCategoryDetails.loadPage(1);
                // The selected label maps to a sort index: recent 0, featured 1, popular 2 and
                // random 3. Any unmatched label falls back to 0. Example: picking featured saves
                // 1, which LoadWallpapersTask turns into the featured filter ordered by last
                // update. A null selectedSort would throw here.
                if (activityCategoryDetails.selectedSort.equals(activityCategoryDetails.getResources().getString(R.string.menu_recent))) {
                    activityCategoryDetails.sharedPref.updateSortWallpaper(0);
                } else if (activityCategoryDetails.selectedSort.equals(activityCategoryDetails.getResources().getString(R.string.menu_featured))) {
                    activityCategoryDetails.sharedPref.updateSortWallpaper(1);
                } else if (activityCategoryDetails.selectedSort.equals(activityCategoryDetails.getResources().getString(R.string.menu_popular))) {
                    activityCategoryDetails.sharedPref.updateSortWallpaper(2);
                } else if (activityCategoryDetails.selectedSort.equals(activityCategoryDetails.getResources().getString(R.string.menu_random))) {
                    activityCategoryDetails.sharedPref.updateSortWallpaper(3);
                } else {
                    activityCategoryDetails.sharedPref.updateSortWallpaper(0);
                }
                dialogInterface.dismiss();
                return;
            default:
                ActivitySettings activitySettings = (ActivitySettings) this.target;
                // Both directories are deleted before the dialog appears; the 3000 ms wait that
                // follows is fixed and does not depend on how long deletion took.
                FileUtils.deleteRecursive(activitySettings.getCacheDir());
                FileUtils.deleteRecursive(activitySettings.getExternalCacheDir());
                ProgressDialog progressDialog = new ProgressDialog(activitySettings);
                progressDialog.setTitle(R.string.msg_clearing_cache);
                progressDialog.setMessage(activitySettings.getString(R.string.msg_please_wait));
                // The dialog cannot be dismissed by the user; its reference is handed to
                // CacheClearedRunnable when the delay ends.
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Handler(Looper.getMainLooper()).postDelayed(new CacheClearedRunnable(activitySettings, progressDialog), 3000);
                return;
        }
    }
}
