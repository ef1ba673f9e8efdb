/*
 * Drives the category detail list. Pull-to-refresh resets the list and reloads from page one. An
 * item click opens the detail screen and then shows an interstitial. Scroll-end requests fetch the
 * next page until the server's total is reached. All three paths work through shared fields on
 * ActivityCategoryDetails (ongoingCall, adapter, totalCount) and its loadPage method.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import app.adapter.ModAdapter;
import app.util.LogUtil;
import retrofit2.Call;
import app.util.FormatUtils;

public final class CategoryListener implements ModAdapter.ModClickListener, ModAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public final ActivityCategoryDetails activity;

    public CategoryListener(ActivityCategoryDetails activityCategoryDetails, int i) {
        this.activity = activityCategoryDetails;
    }

    @Override
    public void onRefresh() {
        boolean executed;
        ActivityCategoryDetails activityCategoryDetails = this.activity;
        // Only a call that has already been executed is cancelled; a null call is left alone.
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
        // Stored rows for this category are deleted only when a connection is present, so a
        // refresh made offline keeps the local rows.
        if (FormatUtils.isConnected(activityCategoryDetails)) {
            activityCategoryDetails.contentHelper.deleteCategoryRow("tbl_category_detail", activityCategoryDetails.category.kategori_id);
        }
        // Pages are numbered from 1, so a refresh always restarts at the first page.
        activityCategoryDetails.loadPage(1);
    }

    @Override
    public void onModClick(View view, Mod mod, int position) {
        ActivityCategoryDetails activityCategoryDetails = this.activity;
        Mod clickedMod = activityCategoryDetails.mods.get(position);
        Intent intent = new Intent(activityCategoryDetails.getApplicationContext(), ActivityDetail.class);
        // The Mod passed in by the adapter is what goes into the intent under "key.EXTRA_OBJC";
        // the interstitial is requested after the detail activity has been started.
        intent.putExtra("key.EXTRA_OBJC", mod);
        activityCategoryDetails.startActivity(intent);
        activityCategoryDetails.adsManager.showInterstitialAd();
    }

    @Override
    public void onLoadMore(int i) {
        int totalCount;
        int currentPage;
        ActivityCategoryDetails activityCategoryDetails = this.activity;
        // With native list ads enabled, the current page number is subtracted from the adapter
        // count before it is compared with totalCount. Example: totalCount 20, 21 adapter rows,
        // page 2 gives 19 < 20, so page 3 is loaded; with ads off, 21 >= 20 would stop loading.
        if (activityCategoryDetails.adsPref.getNativeAdWallpaperList() != 0) {
            LogUtil.log("currentPage: ", i, "page");
            int itemCount = activityCategoryDetails.adapter.getItemCount() - i;
            totalCount = activityCategoryDetails.totalCount;
            currentPage = i;
            // Loading stops when the total is reached or the page is 0; loading markers are
            // removed and no request is made.
            if (totalCount <= itemCount || currentPage == 0) {
                activityCategoryDetails.adapter.removeLoadingMarkers();
                return;
            }
        } else {
            totalCount = activityCategoryDetails.totalCount;
            currentPage = i;
            if (totalCount <= activityCategoryDetails.adapter.getItemCount() || currentPage == 0) {
                activityCategoryDetails.adapter.removeLoadingMarkers();
                return;
            }
        }
        activityCategoryDetails.loadPage(currentPage + 1);
    }
}
