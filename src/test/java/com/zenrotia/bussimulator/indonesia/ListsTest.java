/*
 * Checks the main screen's lists. Each mod tab is a ModFragment inside the home fragment, found by
 * its order string, and the category page is a CategoryFragment. Tests read the adapters after
 * settle, load more pages by scrolling to the last row, and reload with the retry button or the
 * refresh listener. They switch the server offline to see the cache or the failure layout. Ad
 * settings are saved into AdsPref before the screen opens, so the list is built with them.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.models.Kategori;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import app.adapter.CategoryAdapter;
import app.adapter.ModAdapter;
import app.browse.CategoryFragment;
import app.browse.ModFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

public class ListsTest extends AppTest {

    /**
     * Every child fragment of the home fragment is cast to ModFragment. If no tab has the order,
     * an AssertionError names it.
     */
    static ModFragment tab(MainActivity main, String order) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MainActivity.HomeFragment) {
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (order.equals(((ModFragment) tab).order)) {
                        return (ModFragment) tab;
                    }
                }
            }
        }
        throw new AssertionError("no tab " + order);
    }

    static ModFragment recent(MainActivity main) {
        return tab(main, "ORDER BY g.id DESC");
    }

    /**
     * Scrolls to the last row and settles; in tabsListTheirOrderPageByPageAndOpenAMod this brings
     * in the next page.
     */
    static void scrollToEnd(androidx.recyclerview.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void tabsListTheirOrderPageByPageAndOpenAMod() {
        MainActivity main = open(MainActivity.class, null);
        ModFragment recent = recent(main);
        // The first page holds 24 mods, with ids from 28 down to 5.
        assertEquals(24, recent.adapter.getItemCount());
        assertEquals("28", recent.mods.get(0).mod_id);
        assertEquals("5", recent.mods.get(23).mod_id);
        List<Mod> featured = tab(main, "AND g.featured = 'yes' ORDER BY g.last_update DESC").mods;
        assertEquals(10, featured.size());
        for (int i = 0; i < featured.size(); i++) {
            assertEquals("yes", featured.get(i).featured);
            // Featured rows are ordered by last_update, newest first, comparing the strings.
            assertTrue(i == 0 || featured.get(i - 1).last_update.compareTo(featured.get(i).last_update) >= 0);
        }

        // the ripple hands a tap to its child
        click(((android.view.ViewGroup) recent.recyclerView.findViewHolderForAdapterPosition(1).itemView).getChildAt(0));
        Intent detail = nextStarted();
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        // Row 1 is mod 27, the second newest.
        assertEquals("27", ((Mod) detail.getSerializableExtra("key.EXTRA_OBJC")).mod_id);

        scrollToEnd(recent.recyclerView);
        // The second page adds the last 4 mods, down to id 1.
        assertEquals(28, recent.adapter.getItemCount());
        assertEquals("1", recent.mods.get(27).mod_id);
    }

    @Test
    public void offlineListsShowTheCacheOrAnErrorWhoseRetryLoads() {
        server.offline = true;
        MainActivity first = open(MainActivity.class, null);
        ModFragment recent = recent(first);
        // Offline with nothing cached, the tab shows the failure layout and no rows.
        assertEquals(View.VISIBLE, recent.rootView.findViewById(R.id.lyt_failed).getVisibility());
        assertEquals(0, recent.adapter.getItemCount());

        server.offline = false;
        click(recent.rootView.findViewById(R.id.failed_retry));
        settle();
        assertEquals(View.GONE, recent.rootView.findViewById(R.id.lyt_failed).getVisibility());
        assertEquals(24, recent.adapter.getItemCount());

        server.offline = true;
        // A new screen opened offline shows the 24 rows cached by the successful retry, and no
        // failure layout.
        ModFragment cached = recent(open(MainActivity.class, null));
        assertEquals(24, cached.adapter.getItemCount());
        assertEquals(View.GONE, cached.rootView.findViewById(R.id.lyt_failed).getVisibility());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        ModFragment recent = recent(main);
        server.update("UPDATE tbl_mod SET nama_mod = 'Renamed' WHERE id = 28");
        SwipeRefreshLayout swipe = recent.swipeRefresh;
        // Calls the private refresh listener as a swipe would. The list keeps 24 rows, so the
        // reload replaces the page rather than adding to it, and row 0 shows the new name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle();
        assertEquals(24, recent.adapter.getItemCount());
        assertEquals("Renamed", recent.mods.get(0).nama_mod);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoriesListWithTheirCountsAndOpen() {
        MainActivity main = open(MainActivity.class, null);
        CategoryFragment page = null;
        // Keeps the last CategoryFragment found among the main screen's fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryFragment) {
                page = (CategoryFragment) fragment;
            }
        }
        CategoryAdapter adapter = page.adapter;
        assertEquals(4, adapter.getItemCount());
        assertEquals("Bus", adapter.categories.get(0).kategori_name);
        assertEquals("7", adapter.categories.get(0).total_subkate);
        // The loaded categories are also stored in tbl_category.
        assertEquals(4, page.database.loadCategories("tbl_category").size());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageView image = page.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.category_image);
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            Bitmap served = BitmapFactory.decodeStream(ListsTest.class.getResourceAsStream("/files/" + adapter.categories.get(i).kategori_image));
            // Compares the served file's first pixel with the centre pixel of the shown bitmap,
            // whatever size that bitmap was scaled to.
            assertEquals(served.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }

        click(page.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lyt_parent));
        Intent details = nextStarted();
        assertEquals(ActivityCategoryDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Truck", ((Kategori) details.getSerializableExtra("key.EXTRA_OBJC")).kategori_name);
    }

    @Test
    public void nativeAdRowSitsAtTheStoredIndex() {
        AdsPref adsPref = new AdsPref(app);
        // The saved ad settings put a native ad row at index 4 of the recent tab.
        adsPref.saveAds("1", "admob", "none", "", "", "", "", "native", "", "", "", "", "", "", 3, 8, 4, "");
        adsPref.saveAdStatus(0, 0, 0, 0, 0, 0, 1, 0, 0, "");
        ModAdapter adapter = recent(open(MainActivity.class, null)).adapter;
        // 24 mods plus one ad row. Mods 28 to 25 fill rows 0 to 3, the ad row has no name and view
        // type 2, and mod 24 moves down to row 5.
        assertEquals(25, adapter.getItemCount());
        assertNull(adapter.mods.get(4).nama_mod);
        assertEquals(2, adapter.getItemViewType(4));
        assertEquals("25", adapter.mods.get(3).mod_id);
        assertEquals("24", adapter.mods.get(5).mod_id);
    }
}
