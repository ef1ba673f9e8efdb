/*
 * Handles item clicks, load-more and swipe-to-refresh for ModFragment. A click opens
 * ActivityDetail with the clicked Mod under key.EXTRA_OBJC and calls showInterstitialAd on the
 * adsManager of the host activity, which must be a MainActivity. Refresh cancels an executed
 * request, clears the adapter, empties tbl_recent only when connected, and reloads page 1.
 */
package app.browse;

import retrofit2.Call;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ModAdapter;
import app.util.LogUtil;
import app.util.FormatUtils;

import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.models.Mod;

public final class WallpaperListener implements ModAdapter.ModClickListener, ModAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
  public final ModFragment fragment;

  @Override
  public void onModClick (View view, Mod mod, int position) {
    ModFragment fragment = this.fragment;
    Mod p = fragment.mods.get(position);

    Intent intent = new Intent(fragment.getActivity(), ActivityDetail.class);
    intent.putExtra("key.EXTRA_OBJC", mod);
    fragment.startActivity(intent);
    ((MainActivity) fragment.getActivity()).adsManager.showInterstitialAd();
  }

  @Override
  public void onRefresh () {
    ModFragment fragment = this.fragment;
    Call<CallbackMod> call = fragment.call;
    if (call != null && call.isExecuted()) {
      fragment.call.cancel();
    }
    fragment.adapter.clearMods();
    if (FormatUtils.isConnected(fragment.getActivity())) {
      fragment.database.getWritableDatabase().execSQL("DELETE FROM tbl_recent");
    }
    fragment.loadPage(1);
  }

  @Override
  public void onLoadMore (int currentPage) {
    ModFragment fragment = this.fragment;
    if (fragment.adsPref.getNativeAdWallpaperList() != 0) {
      LogUtil.log("currentPage: ", currentPage, "page");
      // With native ads on, the item count is first reduced by currentPage. For example, with
      // totalCount 50, 42 items and currentPage 2 give 40, so page 3 is requested; 52 items give
      // 50, and the markers are removed. currentPage 0 never loads more.
      int notLoadedCount = fragment.adapter.getItemCount() - currentPage;
      if (fragment.totalCount > notLoadedCount && currentPage != 0) {
        fragment.loadPage(currentPage + 1);
      }
      else {
        fragment.adapter.removeLoadingMarkers();
      }
    }
    else if (fragment.totalCount > fragment.adapter.getItemCount() && currentPage != 0) {
      fragment.loadPage(currentPage + 1);
    }
    else {
      fragment.adapter.removeLoadingMarkers();
    }
  }

  public WallpaperListener (ModFragment fragment, int which) {
    this.fragment = fragment;
  }
}
