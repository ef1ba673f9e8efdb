/*
 * Handles the keyboard's search action in the search field, in one of two modes set at
 * construction. Mode 0 clears the category list and calls runSearch, while any non-zero mode
 * clears the mods and requests page 1 with searchPage. In both modes an empty field shows a
 * snackbar prompt instead. The keyboard is hidden on both the empty and non-empty paths.
 */
package app.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;

import app.adapter.CategoryAdapter;

import java.util.Objects;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
   public final int mode;
   public final ActivitySearch search;

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      ActivitySearch search;
      boolean handled;
      label148: {
         int mode = this.mode;
         // Both branches have the same shape and differ only in which list is cleared and which
         // search starts.
         if (mode != 0) {
            search = this.search;
            Objects.requireNonNull(search);
            // Only the search action is handled; any other action returns false and stays unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               // Only an exactly empty string is rejected, so a field holding only spaces still
               // starts a search.
               if (search.searchField.getText().toString().equals("")) {
                  Snackbar.make(search.coordinatorLayout, search.getString(R.string.msg_search_input), Snackbar.LENGTH_SHORT).show();
                  search.hideKeyboard();
                  search.setLoading(false);
               } else {
                  // The wallpaper adapter is cleared before the first page is requested.
                  search.wallpaperAdapter.clearMods();
                  search.hideKeyboard();
                  search.searchPage(1);
               }
            } else {
               handled = false;
               break label148;
            }
         } else {
            search = this.search;
            Objects.requireNonNull(search);
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               if (search.searchField.getText().toString().equals("")) {
                  Snackbar.make(search.coordinatorLayout, search.getString(R.string.msg_search_input), Snackbar.LENGTH_SHORT).show();
                  search.hideKeyboard();
                  search.setLoading(false);
               } else {
                  // The categories list is cleared directly and the adapter notified, so the view
                  // empties before runSearch starts.
                  CategoryAdapter categoryAdapter = search.categoryAdapter;
                  categoryAdapter.categories.clear();
                  categoryAdapter.notifyDataSetChanged();
                  search.hideKeyboard();
                  search.runSearch();
               }
            } else {
               handled = false;
               break label148;
            }
         }

         // Reached for both the empty and the non-empty search action, so any IME_ACTION_SEARCH is
         // reported as consumed.
         handled = true;
      }

      return handled;
   }

   public SearchEditorActionListener(ActivitySearch search, int mode) {
      this.mode = mode;
      this.search = search;
   }
}
