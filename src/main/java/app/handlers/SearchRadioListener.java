/*
 * Switches the search screen between category and wallpaper results when the radio selection
 * changes. Each choice calls the matching switch method, shows its own list, hides the other list
 * and hides the no-item layout.
 */
package app.handlers;

import android.view.View;
import android.widget.RadioGroup;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;

import java.util.Objects;

public final class SearchRadioListener implements RadioGroup.OnCheckedChangeListener {
   public final ActivitySearch search;

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      ActivitySearch search = this.search;
      Objects.requireNonNull(search);
      switch(checkedId) {
      case R.id.radio_button_category:
         search.switchToCategoryView();
         search.wallpaperList.setVisibility(View.GONE);
         search.categoryList.setVisibility(View.VISIBLE);
         // The no-item layout is hidden on every switch, so an empty state from the previous view
         // does not carry over.
         search.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
         break;
      case R.id.radio_button_wallpaper:
         search.switchToWallpaperView();
         search.wallpaperList.setVisibility(View.VISIBLE);
         search.categoryList.setVisibility(View.GONE);
         search.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
         break;
      // Any other checked id, including -1 for a cleared group, changes nothing.
      default:
         break;
      }
   }

   public SearchRadioListener(ActivitySearch search) {
      this.search = search;
   }
}
