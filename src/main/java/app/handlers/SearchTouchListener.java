/*
 * Touch listener that refreshes the search suggestions and sets the window's soft input mode on
 * every touch event.
 */
package app.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;

public final class SearchTouchListener implements View.OnTouchListener {
   public final ActivitySearch search;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      ActivitySearch search = this.search;
      search.refreshSuggestions();
      search.getWindow().setSoftInputMode(5);
      // Returning false leaves the event unconsumed, so the view still handles the touch as usual.
      return false;
   }

   public SearchTouchListener(ActivitySearch search) {
      this.search = search;
   }
}
