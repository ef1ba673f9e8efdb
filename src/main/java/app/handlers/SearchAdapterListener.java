/*
 * Acts as the search screen's listener for category clicks, mod clicks and paging. Category and
 * mod taps open ActivityCategoryDetails or ActivityDetail with the tapped item under
 * "key.EXTRA_OBJC", then ask adsManager for an interstitial ad. onLoadMore either hands paging to
 * loadNextPage or, for other ad setups, uses the item count and totalCount to decide whether to
 * request another search page.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;
import com.zenrotia.bussimulator.indonesia.models.Kategori;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import app.adapter.CategoryAdapter;
import app.adapter.ModAdapter;
import app.adapter.SearchHistoryAdapter;
import app.util.LogUtil;

import java.util.Objects;

public final class SearchAdapterListener implements SearchHistoryAdapter.SearchHistoryClickListener, CategoryAdapter.CategoryClickListener, ModAdapter.ModClickListener, ModAdapter.LoadMoreListener {
   public final ActivitySearch search;

   @Override
   public void onCategoryClick(View view, Kategori kategori, int position) {
      ActivitySearch search = this.search;
      Objects.requireNonNull(search);
      Intent intent = new Intent(search.getApplicationContext(), ActivityCategoryDetails.class);
      intent.putExtra("key.EXTRA_OBJC", kategori);
      search.startActivity(intent);
      search.adsManager.showInterstitialAd();
   }

   @Override
   public void onModClick(View view, Mod mod, int position) {
      ActivitySearch search = this.search;
      Mod selected = search.wallpapers.get(position);
      Intent intent = new Intent(search.getApplicationContext(), ActivityDetail.class);
      intent.putExtra("key.EXTRA_OBJC", mod);
      search.startActivity(intent);
      search.adsManager.showInterstitialAd();
   }

   @Override
   public void onLoadMore(int page) {
      ActivitySearch search = this.search;
      int nativeAdWallpaperList = search.adsPref.getNativeAdWallpaperList();
      // A native-ad setting of 0 always goes to loadNextPage, and a non-zero setting goes there
      // too when getAdType matches the string compared below.
      if (nativeAdWallpaperList != 0) {
         if (search.adsPref.getAdType().equals("unity")) {
            search.loadNextPage(page);
         } else {
            LogUtil.log("currentPage: ", page, "page");
            // remaining is the item count minus the page number. For example, 20 items on page 2
            // give 18: with totalCount 30 the next call is searchPage(3), and with totalCount 15
            // the loading markers are removed instead. Page 0 always removes the markers.
            int remaining = search.wallpaperAdapter.getItemCount() - page;
            if (search.totalCount > remaining && page != 0) {
               search.searchPage(page + 1);
            } else {
               search.wallpaperAdapter.removeLoadingMarkers();
            }
         }
      } else {
         search.loadNextPage(page);
      }

   }

   /**
    * The index argument is accepted but not stored.
    */
   public SearchAdapterListener(ActivitySearch search, int index) {
      this.search = search;
   }
}
