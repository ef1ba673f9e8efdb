/*
 * Builds and enqueues one page request, either for the category details screen (kind 0) or for a
 * ModFragment (kind 1). Page size follows the column preference: 24 items for three columns and 8
 * otherwise. For categories, the sort preference picks one of four order clauses. The new call is
 * stored on the activity before it is enqueued, which lets the refresh and sort handlers cancel
 * it. Results go to CategoryDetailsLoadCallback or ModCallback with the same page number.
 */
package app.handlers;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;

import app.api.ApiServiceFactory;
import app.api.ModApi;
import app.browse.ModCallback;
import app.browse.ModFragment;

import java.util.Objects;

public final class LoadWallpapersTask implements Runnable {

    /**
     * 0 means target is an ActivityCategoryDetails; any other value means it is a ModFragment.
     */
    public final int kind;
    public final Object target;
    /**
     * Page number sent to the server; the refresh and sort handlers start from 1.
     */
    public final int page;

    public LoadWallpapersTask(ActivityCategoryDetails activity, int page) {
        this.kind = 0;
        this.target = activity;
        this.page = page;
    }

    public LoadWallpapersTask(ModFragment modFragment, int page) {
        this.kind = 1;
        this.target = modFragment;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityCategoryDetails activityCategoryDetails = (ActivityCategoryDetails) this.target;
                int page = this.page;
                Objects.requireNonNull(activityCategoryDetails);
                ModApi api = ApiServiceFactory.create();
                // A column preference of exactly 3 requests 24 items per page; every other value
                // requests 8.
                if (activityCategoryDetails.sharedPref.getWallpaperColumns().intValue() == 3) {
                    // Sort index 0 orders newest by id, 1 keeps featured items ordered by last
                    // update, 2 orders by view count and 3 is random. The filter argument is the
                    // same in every branch.
                    if (activityCategoryDetails.sharedPref.getCurrentSortWallpaper().intValue() == 0) {
                        activityCategoryDetails.ongoingCall = api.getCategoryMods(page, 24, activityCategoryDetails.category.kategori_id, "g.id != 'all'", "ORDER BY g.id DESC");
                    } else if (activityCategoryDetails.sharedPref.getCurrentSortWallpaper().intValue() == 1) {
                        activityCategoryDetails.ongoingCall = api.getCategoryMods(page, 24, activityCategoryDetails.category.kategori_id, "g.id != 'all'", "AND g.featured = 'yes' ORDER BY g.last_update DESC");
                    } else if (activityCategoryDetails.sharedPref.getCurrentSortWallpaper().intValue() == 2) {
                        activityCategoryDetails.ongoingCall = api.getCategoryMods(page, 24, activityCategoryDetails.category.kategori_id, "g.id != 'all'", "ORDER BY g.view_count DESC");
                    } else if (activityCategoryDetails.sharedPref.getCurrentSortWallpaper().intValue() == 3) {
                        activityCategoryDetails.ongoingCall = api.getCategoryMods(page, 24, activityCategoryDetails.category.kategori_id, "g.id != 'all'", "ORDER BY RAND()");
                    }
                } else if (activityCategoryDetails.sharedPref.getCurrentSortWallpaper().intValue() == 0) {
                    activityCategoryDetails.ongoingCall = api.getCategoryMods(page, 8, activityCategoryDetails.category.kategori_id, "g.id != 'all'", "ORDER BY g.id DESC");
                } else if (activityCategoryDetails.sharedPref.getCurrentSortWallpaper().intValue() == 1) {
                    activityCategoryDetails.ongoingCall = api.getCategoryMods(page, 8, activityCategoryDetails.category.kategori_id, "g.id != 'all'", "AND g.featured = 'yes' ORDER BY g.last_update DESC");
                } else if (activityCategoryDetails.sharedPref.getCurrentSortWallpaper().intValue() == 2) {
                    activityCategoryDetails.ongoingCall = api.getCategoryMods(page, 8, activityCategoryDetails.category.kategori_id, "g.id != 'all'", "ORDER BY g.view_count DESC");
                } else if (activityCategoryDetails.sharedPref.getCurrentSortWallpaper().intValue() == 3) {
                    activityCategoryDetails.ongoingCall = api.getCategoryMods(page, 8, activityCategoryDetails.category.kategori_id, "g.id != 'all'", "ORDER BY RAND()");
                }
                // The page number is passed on to the callback along with the activity.
                activityCategoryDetails.ongoingCall.enqueue(new CategoryDetailsLoadCallback(activityCategoryDetails, page));
                return;
            default:
                ModFragment modFragment = (ModFragment) this.target;
                int page2 = this.page;
                Objects.requireNonNull(modFragment);
                ModApi api2 = ApiServiceFactory.create();
                if (modFragment.sharedPref.getWallpaperColumns().intValue() == 3) {
                    // The fragment supplies its own filter and order, so the sort preference plays
                    // no part here.
                    modFragment.call = api2.getSubcategories(page2, 24, modFragment.filter, modFragment.order);
                } else {
                    modFragment.call = api2.getSubcategories(page2, 8, modFragment.filter, modFragment.order);
                }
                modFragment.call.enqueue(new ModCallback(modFragment, page2));
                return;
        }
    }
}
