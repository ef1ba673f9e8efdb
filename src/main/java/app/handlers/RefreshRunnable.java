/*
 * Posted runnable that sets the swipe-refresh indicator on one of three screens and then shows and
 * starts that screen's shimmer placeholder. Kind selects the screen: 0 for category details, 1 for
 * CategoryFragment and 2 for ModFragment.
 */
package app.handlers;

import android.view.View;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;

import app.browse.CategoryFragment;
import app.browse.ModFragment;

public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Passed unchanged to setRefreshing; the shimmer is made visible and started even when this is
     * false, and this runnable never hides it.
     */
    public final boolean refreshing;

    public RefreshRunnable(ActivityCategoryDetails activityCategoryDetails, boolean z) {
        this.kind = 0;
        this.target = activityCategoryDetails;
        this.refreshing = z;
    }

    public RefreshRunnable(CategoryFragment categoryFragment, boolean z) {
        this.kind = 1;
        this.target = categoryFragment;
        this.refreshing = z;
    }

    public RefreshRunnable(ModFragment modFragment, boolean z) {
        this.kind = 2;
        this.target = modFragment;
        this.refreshing = z;
    }

    @Override
    public final void run() {
        // Each case casts target back to its screen type, so a mismatched kind and target would
        // throw a ClassCastException. Only the constructors set both fields, which keeps them
        // paired. Any kind other than 0 or 1 is treated as a ModFragment.
        switch (this.kind) {
            case 0:
                ActivityCategoryDetails activityCategoryDetails = (ActivityCategoryDetails) this.target;
                boolean refreshing = this.refreshing;
                activityCategoryDetails.swipeRefresh.setRefreshing(refreshing);
                activityCategoryDetails.shimmerLayout.setVisibility(View.VISIBLE);
                activityCategoryDetails.shimmerLayout.startShimmer();
                return;
            case 1:
                CategoryFragment categoryFragment = (CategoryFragment) this.target;
                boolean refreshing2 = this.refreshing;
                categoryFragment.swipeRefresh.setRefreshing(refreshing2);
                categoryFragment.shimmerLayout.setVisibility(View.VISIBLE);
                categoryFragment.shimmerLayout.startShimmer();
                return;
            default:
                ModFragment modFragment = (ModFragment) this.target;
                boolean refreshing3 = this.refreshing;
                modFragment.swipeRefresh.setRefreshing(refreshing3);
                modFragment.shimmerLayout.setVisibility(View.VISIBLE);
                modFragment.shimmerLayout.startShimmer();
                return;
        }
    }
}
