/*
 * Drives MainActivity under Robolectric to check the home list, the bottom navigation, the version
 * dialogs built from values stored in AdsPref, the exit prompt on back, and an in-app update run
 * against Play Core's FakeAppUpdateManager. Each test stores the settings it needs before the
 * activity is opened, because the dialogs are read right after start. The served data yields 28
 * mods, newest id first, shown 24 to a page.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;

import app.adapter.ModAdapter;
import app.browse.ModFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTest {

    private MainActivity main() {
        return open(MainActivity.class, null);
    }

    /**
     * Writes the version numbers, the two dialog messages and the link into AdsPref, and leaves
     * every other slot "off", 0 or empty. The two tests below show that the optional message goes
     * with updateVer and the forced one with minUpdateVer.
     */
    private void storeVersions(int updateVer, int minUpdateVer) {
        new AdsPref(app).saveAdSet("off", 0, "off", updateVer, minUpdateVer, "off", "Version 2 is out", "Too old",
                "", "https://example.org/new-app", "");
    }

    @Test
    public void homeShowsRecentAndNavigationShowsCategories() {
        MainActivity main = main();
        ModAdapter recent = (ModAdapter) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter();
        // The first page holds 24 of the 28 mods, newest first, so ids run 28, 27 and down from
        // the top.
        assertEquals(24, recent.getItemCount());
        assertEquals("28", recent.mods.get(0).mod_id);
        assertEquals("27", recent.mods.get(1).mod_id);
        // With no version values stored, no dialog appears on start.
        assertNull(dialog());

        // Selecting the second bottom item moves the pager to page 1 and retitles the toolbar. The
        // checked menu item, also index 1, shows that the two stay in step.
        main.navigationView.setSelectedItemId(R.id.navigation_category);
        settle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("Category", main.toolbar.getTitle().toString());
        assertTrue(main.navigationView.getMenu().getItem(1).isChecked());
    }

    @Test
    public void newerVersionOffersUpdateThatOpensTheLink() {
        // Update version 16 with a minimum of 1 gives the optional dialog. Its positive button
        // only starts an ACTION_VIEW for the stored link, and the activity stays open.
        storeVersions(16, 1);
        MainActivity main = main();
        AlertDialog dialog = dialog();
        assertEquals("Version 2 is out", message(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/new-app", view.getDataString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void olderThanTheMinimumForcesTheChoice() {
        // Only the minimum changed, to 16. The dialog now carries the forced message and cannot be
        // cancelled by back or an outside touch, and its negative button ends the activity.
        storeVersions(16, 16);
        MainActivity main = main();
        AlertDialog dialog = dialog();
        assertEquals("Too old", message(dialog));
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksBeforeTheAppEnds() {
        MainActivity main = main();
        // The first back press only asks, and declining keeps the activity. A second press brings
        // a new dialog whose positive button ends it.
        main.onBackPressed();
        AlertDialog dialog = dialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void revisitedHomeTabKeepsItsRowsAndPages() {
        MainActivity main = main();
        ViewPager tabs = main.findViewById(R.id.pager_home);
        // Moving from tab 0 to tab 2 puts tab 0 past the ViewPager's default offscreen limit of
        // one page, so its view is dropped and then rebuilt on the way back. The list must still
        // show 24 rows and still page on.
        for (int tab : new int[]{1, 2, 1, 0}) {
            tabs.setCurrentItem(tab);
            settle();
        }
        ModFragment recent = ListsTest.recent(main);
        assertEquals(24, recent.adapter.getItemCount());
        ListsTest.scrollToEnd(recent.recyclerView);
        // Scrolling to the end fetches the rest: 24 + 4 = 28, the last of them with id "1".
        assertEquals(28, recent.adapter.getItemCount());
        assertEquals("1", recent.mods.get(27).mod_id);
    }

    @Test
    public void downloadedInAppUpdateIsOfferedForInstall() {
        // Both version numbers are 0, so no version dialog is asked for. The first argument is
        // "on" here, unlike in storeVersions.
        new AdsPref(app).saveAdSet("on", 0, "off", 0, 0, "off", "", "", "", "", "");
        // The activity is only created at first, so the fake can replace appUpdateManager before
        // start(), resume() and the update check that the assertions follow.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(main);
        updates.setUpdateAvailable(16);
        main.appUpdateManager = updates;
        controller.start().resume().visible();
        settle();
        assertTrue(updates.isConfirmationDialogVisible());
        // The fake steps through acceptance, download and completion. The pause and resume then
        // let the activity see the downloaded state; its "Restart" prompt appears and, when
        // clicked, makes the fake's install splash visible.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        controller.pause().resume();
        settle();
        assertFalse(updates.isConfirmationDialogVisible());
        click(findText(main.getWindow().getDecorView(), "Restart"));
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}
