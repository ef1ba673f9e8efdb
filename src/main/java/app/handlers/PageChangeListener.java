/*
 * Keeps the navigation menu and toolbar title in step with the main ViewPager. On each page change
 * it unchecks the previous menu item, checks the item at the new position, remembers it and sets
 * the title for pages 0 to 2.
 */
package app.handlers;

import androidx.viewpager.widget.ViewPager;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Until a selection has been recorded, item 0 is treated as the checked one.
        if (activity.selectedMenuItem != null)
            activity.selectedMenuItem.setChecked(false);
        else
            activity.navigationView.getMenu().getItem(0).setChecked(false);

        // Menu item index is assumed to equal page index; a position past the menu size would
        // throw.
        activity.navigationView.getMenu().getItem(position).setChecked(true);
        activity.selectedMenuItem = activity.navigationView.getMenu().getItem(position);
        // The title follows getCurrentItem rather than the position argument; a page above 2 keeps
        // the previous title.
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.toolbar.setTitle(activity.getResources().getString(R.string.app_name));
        } else if (activity.viewPager.getCurrentItem() == 1) {
            activity.toolbar.setTitle(activity.getResources().getString(R.string.title_nav_category));
        } else if (activity.viewPager.getCurrentItem() == 2) {
            activity.toolbar.setTitle(activity.getResources().getString(R.string.title_nav_setting));
        }
    }
}
