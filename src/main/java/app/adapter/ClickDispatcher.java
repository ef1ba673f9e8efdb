/*
 * Each constructor fixes kind from its argument types (0 category, 1 mod, 2 search history) and
 * stores the owning adapter and row item as Object. onClick casts both back according to kind.
 * Category and mod taps go to the owner's clickListener when one is set, while history taps drive
 * ActivitySearch directly.
 */
package app.adapter;

import android.view.View;

import app.handlers.SearchAdapterListener;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;
import com.zenrotia.bussimulator.indonesia.models.Kategori;
import com.zenrotia.bussimulator.indonesia.models.Mod;

// Click listener shared by the category, mod and search history adapters;
// `kind` selects which of them handles the click.
public final class ClickDispatcher implements View.OnClickListener {

  /**
   * Decides the casts in onClick; only the constructors set it, together with matching target and
   * item types.
   */
  public final int kind;
  public final Object target;
  public final Object item;
  /**
   * Row position recorded when the dispatcher was created during binding.
   */
  public final int position;

  public ClickDispatcher(CategoryAdapter owner, Kategori category, int position) {
    this.kind = 0;
    this.target = owner;
    this.item = category;
    this.position = position;
  }

  public ClickDispatcher(ModAdapter owner, Mod mod, int position) {
    this.kind = 1;
    this.target = owner;
    this.item = mod;
    this.position = position;
  }

  public ClickDispatcher(SearchHistoryAdapter owner, String query, int position) {
    this.kind = 2;
    this.target = owner;
    this.item = query;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0:
        CategoryAdapter c = (CategoryAdapter) target;
        Kategori kategori = (Kategori) item;
        if (c.clickListener != null) {
          c.clickListener.onCategoryClick(view, kategori, position);
        }
        break;
      case 1:
        ModAdapter m = (ModAdapter) target;
        Mod mod = (Mod) item;
        if (m.clickListener != null) {
          m.clickListener.onModClick(view, mod, position);
        }
        break;
      case 2:
        SearchHistoryAdapter s = (SearchHistoryAdapter) target;
        String query = (String) item;
        // Case 2 requires s.listener to be a SearchAdapterListener. Any other type throws
        // ClassCastException, and null throws NullPointerException on .search.
        ActivitySearch activitySearch = ((SearchAdapterListener) s.listener).search;
        // Puts the chosen query in the search box, hides the suggestion list and keyboard, then
        // loads result page 1.
        activitySearch.searchField.setText(query);
        activitySearch.suggestionLayout.setVisibility(View.GONE);
        activitySearch.hideKeyboard();
        activitySearch.searchPage(1);
        break;
      default:
        break;
    }
  }
}
