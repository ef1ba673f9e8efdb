/*
 * Drives ActivitySearch, opened in mod mode, through typed queries, paging, category mode, the
 * empty-query hint, remembered suggestions and a failed request. Results are read from the
 * activity's adapters and from the requests the test server logged.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import org.junit.Test;

public class SearchTest extends AppTest {

    /**
     * Every test starts in mod mode, chosen by the "wallpaper" value under key.EXTRA_OBJC.
     */
    private ActivitySearch open() {
        return open(ActivitySearch.class, new Intent(app, ActivitySearch.class).putExtra("key.EXTRA_OBJC", "wallpaper"));
    }

    /**
     * Fires the keyboard's search action, as a user pressing search would, rather than calling the
     * activity's search code directly.
     */
    private static void search(ActivitySearch search, String query) {
        search.searchField.setText(query);
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void queryListsMatchingModsPageByPage() {
        ActivitySearch search = open();
        search(search, "truck");
        // Seven mods match "truck", and all are in the Truck category.
        assertEquals(7, search.wallpaperAdapter.getItemCount());
        for (Mod mod : search.wallpapers) {
            assertEquals("Truck", mod.kategori_name);
        }

        // "bus" matches 28 mods: a first page of 24, then a page=2 request for the 4 that are
        // left.
        search(search, "bus");
        assertEquals(24, search.wallpaperAdapter.getItemCount());
        ListsTest.scrollToEnd(search.wallpaperList);
        assertEquals(28, search.wallpaperAdapter.getItemCount());
        assertTrue(server.requests.get(server.requests.size() - 1).contains("page=2"));

        search.wallpaperList.scrollToPosition(0);
        settle();
        // The tap goes to the row's first child, which is the view that opens ActivityDetail here.
        click(((android.view.ViewGroup) search.wallpaperList.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        assertEquals(ActivityDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void categoryModeListsMatchingCategories() {
        ActivitySearch search = open();
        // Category mode shows the separate category list.
        click(search.findViewById(R.id.radio_button_category));
        assertEquals(View.VISIBLE, search.categoryList.getVisibility());
        // Of the categories, only "Truck" matches "ru".
        search(search, "ru");
        assertEquals(1, search.categoryAdapter.getItemCount());
        assertEquals("Truck", search.categoryAdapter.categories.get(0).kategori_name);
        click(search.categoryList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyt_parent));
        assertEquals(ActivityCategoryDetails.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyQueryShowsTheHintAndSendsNothing() {
        ActivitySearch search = open();
        // No text is set, so the hint must show and no get_search request may go out. Here the
        // main looper is only idled.
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(search.coordinatorLayout, search.getString(R.string.msg_search_input)));
        for (String request : server.requests) {
            assertFalse(request, request.startsWith("get_search"));
        }
    }

    @Test
    public void searchedQueryIsSuggestedAfterARestart() {
        // The query is searched in one instance and the suggestion is checked in a new one, so the
        // query must outlast the instance that stored it.
        search(open(), "jetbus");
        ActivitySearch search = open();
        long now = SystemClock.uptimeMillis();
        // A touch down on the field is what opens the suggestion list.
        search.searchField.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle();
        assertEquals(View.VISIBLE, search.suggestionLayout.getVisibility());
        assertNotNull(findText(search.suggestionList, "jetbus"));
        // Clicking the suggestion runs its search, which gives one hit.
        click(search.suggestionList.findViewHolderForAdapterPosition(0).itemView);
        settle();
        assertEquals(1, search.wallpaperAdapter.getItemCount());
        assertEquals("Jetbus SHD 2020", search.wallpapers.get(0).nama_mod);
    }

    @Test
    public void failedSearchShowsTheErrorAndRetryRecovers() {
        ActivitySearch search = open();
        // With the server offline the failed layout shows. Retrying once the server is back hides
        // that layout and loads the one hit.
        server.offline = true;
        search(search, "jetbus");
        assertEquals(View.VISIBLE, search.findViewById(R.id.lyt_failed).getVisibility());
        server.offline = false;
        click(search.findViewById(R.id.failed_retry));
        settle();
        assertEquals(View.GONE, search.findViewById(R.id.lyt_failed).getVisibility());
        assertEquals(1, search.wallpaperAdapter.getItemCount());
    }
}
