/*
 * Deferred task that, when run, loads one page of wallpapers for a query on the search activity.
 * The page, query and mode are fixed at construction.
 */
package app.handlers;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;

public final class SearchRunnable implements Runnable {
   public final int mode;
   public final ActivitySearch search;
   public final int page;
   public final String query;

   @Override
   public final void run() {
      int mode = this.mode;
      ActivitySearch search;
      int page;
      // Both modes make the same call, loadWallpapers(page, query), so mode does not change the
      // outcome.
      if (mode != 0) {
         search = this.search;
         page = this.page;
         String query = this.query;
         search.loadWallpapers(page, query);
      } else {
         search = this.search;
         page = this.page;
         String query = this.query;
         search.loadWallpapers(page, query);
      }

   }

   public SearchRunnable(ActivitySearch search, int page, String query, int mode) {
      this.mode = mode;
      this.search = search;
      this.page = page;
      this.query = query;
   }
}
