/*
 * Checks the category screen, which is opened with a category that carries only an id and a name;
 * tests then read its adapter, loaded mods, sort preference and failure layout. The server's
 * offline flag and SQL updates change what later loads see, so each test sets them before the
 * open, retry or refresh it checks.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;
import com.zenrotia.bussimulator.indonesia.models.Kategori;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class CategoryDetailsTest extends AppTest {

    private ActivityCategoryDetails open(String id, String name) {
        Kategori category = new Kategori();
        category.kategori_id = id;
        category.kategori_name = name;
        return open(ActivityCategoryDetails.class, new Intent(app, ActivityCategoryDetails.class).putExtra("key.EXTRA_OBJC", category));
    }

    /**
     * Counts rows through the adapter, and checks that every loaded mod carries the category id.
     */
    private static void assertCategory(ActivityCategoryDetails details, String id, int count) {
        assertEquals(count, details.adapter.getItemCount());
        for (Mod mod : details.mods) {
            assertEquals(id, mod.kategori_id);
        }
    }

    @Test
    public void listsOnlyThatCategorysModsAndSearches() {
        ActivityCategoryDetails details = open("2", "Truck");
        assertEquals("Truck", ((TextView) details.findViewById(R.id.title_toolbar)).getText().toString());
        assertCategory(details, "2", 7);
        assertEquals("26", details.mods.get(0).mod_id);
        assertEquals("2", details.mods.get(6).mod_id);

        click(details.findViewById(R.id.btn_search));
        Intent search = nextStarted();
        assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
        assertEquals("wallpaper", search.getStringExtra("key.EXTRA_OBJC"));
    }

    @Test
    public void popularSortOrdersByViewsAndIsKept() {
        ActivityCategoryDetails details = open("1", "Bus");
        click(details.findViewById(R.id.btn_sort));
        AlertDialog sort = dialog();
        // Picks the third option, position 2, and confirms it; the reload that follows needs
        // settle.
        sort.getListView().performItemClick(null, 2, 2);
        click(sort.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        assertEquals(2, details.sharedPref.getCurrentSortWallpaper().intValue());
        assertCategory(details, "1", 7);
        // Views must not increase down the seven rows, comparing each row with the one before.
        for (int i = 1; i < 7; i++) {
            assertTrue(details.mods.get(i - 1).views >= details.mods.get(i).views);
        }
        click(details.findViewById(R.id.btn_sort));
        // Reopening the sort dialog must preselect the stored choice.
        assertEquals(2, dialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void offlineShowsTheCachedCategoryElseRetryAndRefreshReload() throws Exception {
        // The first open is online and fills the cache for category 3, which the offline open then
        // shows.
        open("3", "Livery");
        server.offline = true;
        assertCategory(open("3", "Livery"), "3", 7);

        // Category 4 was never loaded, so offline it has nothing cached and shows the failure
        // layout.
        ActivityCategoryDetails uncached = open("4", "Map");
        assertEquals(View.VISIBLE, uncached.findViewById(R.id.lyt_failed).getVisibility());
        server.offline = false;
        click(uncached.findViewById(R.id.failed_retry));
        settle();
        assertEquals(View.GONE, uncached.findViewById(R.id.lyt_failed).getVisibility());
        assertCategory(uncached, "4", 7);

        server.update("DELETE FROM tbl_mod WHERE id = 28");
        // Calls the refresh listener straight from the layout's private mListener field, as a
        // swipe would. The count falling from 7 to 6 shows that the list was fetched again rather
        // than kept.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(uncached.swipeRefresh, "mListener").onRefresh();
        settle();
        assertCategory(uncached, "4", 6);
    }
}
