/*
 * One click handler shared by three search-screen buttons, chosen by the index given at
 * construction. Index 0 clears the search field, 1 searches the activity's current page again, and
 * any other value calls runSearch.
 */
package app.handlers;

import android.view.View;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;

public final class SearchClickListener implements View.OnClickListener {
   public final int index;
   public final ActivitySearch search;

   @Override
   public final void onClick(View view) {
      ActivitySearch search;
      switch(this.index) {
      case 0:
         this.search.searchField.setText("");
         return;
      case 1:
         search = this.search;
         search.searchPage(search.currentPage);
         break;
      default:
         search = this.search;
         search.runSearch();
      }

   }

   public SearchClickListener(ActivitySearch search, int index) {
      this.index = index;
      this.search = search;
   }
}
