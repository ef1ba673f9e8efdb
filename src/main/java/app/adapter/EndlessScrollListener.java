/*
 * Watches a ModAdapter's staggered grid and asks its loadMoreListener for the next page when the
 * bottom row comes into view. The page number is the adapter's item count divided by a page size
 * that depends on the column setting and on AdsPref.getNativeAdWallpaperList(). The adapter's
 * isLoading flag stops a second request until ModAdapter.removeLoadingMarkers clears it.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;

// Calls loadMoreListener.onLoadMore(...) once the last item of a staggered
// grid becomes visible, deriving the page from the current item count.
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

  public final ModAdapter adapter;
  public final StaggeredGridLayoutManager layoutManager;

  public EndlessScrollListener(ModAdapter adapter, StaggeredGridLayoutManager layoutManager) {
    this.adapter = adapter;
    this.layoutManager = layoutManager;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    final int columns = layoutManager.getSpanCount();
    // One slot per span; with 2 spans whose last visible rows are 7 and 9, the loop below picks 9.
    int[] lastVisiblePositions = new int[columns];
    StaggeredGridLayoutManager lm = layoutManager;
    // last visible position of every span
    lm.findLastVisibleItemPositions(lastVisiblePositions);

    int lastVisibleItem = lastVisiblePositions[0];
    for (int i = 0; i < columns; i++) {
      if (lastVisibleItem < lastVisiblePositions[i]) {
        lastVisibleItem = lastVisiblePositions[i];
      }
    }

    // Fires only when the greatest visible position is the adapter's final index and no load is
    // pending; with 20 items that position must be 19.
    if (!adapter.isLoading && lastVisibleItem == adapter.getItemCount() - 1) {
      if (adapter.loadMoreListener != null) {
        int currentPage;
        final SharedPref mSharedPref = new SharedPref(adapter.context);
        final AdsPref mAdsPref = new AdsPref(adapter.context);
        // Three columns use 25 items per page when getNativeAdWallpaperList() is nonzero and 24
        // otherwise; any other column count uses 9 and 8. Every ad type takes the same divisor, so
        // 50 items at three columns with a nonzero value gives page 2.
        if (mSharedPref.getWallpaperColumns() == 3) {
          if (mAdsPref.getNativeAdWallpaperList() != 0) {
            switch (mAdsPref.getAdType()) {
              case "unity":
                currentPage = (adapter.getItemCount() / 25);
                adapter.loadMoreListener.onLoadMore(currentPage);
                break;
              case "applovin":
                currentPage = (adapter.getItemCount() / 25);
                adapter.loadMoreListener.onLoadMore(currentPage);
                break;
              default:
                currentPage = (adapter.getItemCount() / 25);
                adapter.loadMoreListener.onLoadMore(currentPage);
                break;
            }
          } else {
            // no ad grid
            currentPage = (adapter.getItemCount() / 24);
            adapter.loadMoreListener.onLoadMore(currentPage);
          }
        } else {
          if (mAdsPref.getNativeAdWallpaperList() != 0) {
            switch (mAdsPref.getAdType()) {
              case "unity":
                currentPage = (adapter.getItemCount() / 9);
                adapter.loadMoreListener.onLoadMore(currentPage);
                break;
              case "applovin":
                currentPage = (adapter.getItemCount() / 9);
                adapter.loadMoreListener.onLoadMore(currentPage);
                break;
              default:
                currentPage = (adapter.getItemCount() / 9);
                adapter.loadMoreListener.onLoadMore(currentPage);
                break;
            }
          } else {
            // no ad grid
            currentPage = adapter.getItemCount() / 8;
            adapter.loadMoreListener.onLoadMore(currentPage);
          }
        }
        // Set right after the request, before the new page arrives, so later scroll events skip
        // the request.
        adapter.isLoading = true;
      }
    }
  }
}
