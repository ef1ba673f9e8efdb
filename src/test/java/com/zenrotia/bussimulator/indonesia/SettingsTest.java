/*
 * Exercises ActivitySettings and the settings page inside MainActivity: the info dialogs, the
 * system notification screen, the push switch, dark theme, the column choice, cache clearing, and
 * the rate and more-apps links. Choices that restart MainActivity are checked twice: through the
 * stored SharedPref value, and through a screen opened afterwards that reads that stored value.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;
import com.zenrotia.bussimulator.indonesia.models.Kategori;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.browse.SettingsFragment;

public class SettingsTest extends AppTest {

    private ActivitySettings open() {
        return open(ActivitySettings.class, null);
    }

    @Test
    public void privacyPolicyAboutAndNotificationRows() {
        ActivitySettings settings = open();
        click(settings.findViewById(R.id.btn_privacy_policy));
        assertEquals("We collect no personal data.", message(dialog()).trim());

        click(settings.findViewById(R.id.btn_about));
        assertEquals("Version 1.5", ((TextView) dialog().findViewById(R.id.txt_app_version)).getText().toString());

        // The notification row opens the system's per-app notification settings and names this
        // package in the APP_PACKAGE extra, which is the form that screen reads from Android 8 on.
        click(settings.findViewById(R.id.btn_notification));
        Intent system = nextStarted();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
        assertEquals(app.getPackageName(), system.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // After the row is clicked the switch reads off. A click on the switch itself turns it on,
        // and that choice is kept in SharedPref.
        click(settings.findViewById(R.id.btn_push_notification));
        assertFalse(settings.notificationSwitch.isChecked());
        click(settings.notificationSwitch);
        assertTrue(settings.notificationSwitch.isChecked());
        assertTrue(new SharedPref(app).getIsNotificationOn());
    }

    @Test
    public void darkThemeSurvivesARestartAndListsOpenDark() {
        // The theme switch restarts MainActivity. A fresh settings screen then shows the switch
        // on, so the choice was stored and was not just held by the old instance.
        click(open().findViewById(R.id.btn_switch_theme));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
        assertTrue(open().darkThemeSwitch.isChecked());
        // Only the id is set. putExtra accepts the object because Kategori is Serializable or
        // Parcelable, and the details screen opened with it must use the dark toolbar colour.
        Kategori category = new Kategori();
        category.kategori_id = "1";
        ActivityCategoryDetails details = open(ActivityCategoryDetails.class,
                new Intent(app, ActivityCategoryDetails.class).putExtra("key.EXTRA_OBJC", category));
        assertEquals(app.getColor(R.color.colorToolbarDark), ((ColorDrawable) details.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void twoColumnsAreKeptAndListsPageByEight() {
        ActivitySettings settings = open();
        click(settings.findViewById(R.id.btn_display_wallpaper));
        // List position 0 is the two-column choice, and it takes effect only once the positive
        // button is pressed.
        dialog().getListView().performItemClick(null, 0, 0);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, new SharedPref(app).getWallpaperColumns().intValue());
        assertEquals("2 columns", ((TextView) settings.findViewById(R.id.txt_wallpaper_columns)).getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Two columns make lists page by 8 instead of 24. The recent list opens with 8 rows, and
        // the get_subkate request for page 1 asked for count=8.
        assertEquals(8, ListsTest.recent(open(MainActivity.class, null)).adapter.getItemCount());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("get_subkate&page=1&count=8&")));
    }

    @Test
    public void clearCacheEmptiesTheCacheAndSaysSo() throws Exception {
        ActivitySettings settings = open();
        // A file is put in the cache directory so the clearing has something to remove and the
        // final count of 0 means something.
        assertTrue(new File(settings.getCacheDir(), "image.tmp").createNewFile());
        click(settings.findViewById(R.id.btn_clear_cache));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After confirming, the latest dialog is the progress dialog, and it is showing until the
        // clearing ends. Two settle rounds are given for the clearing, the dialog's dismissal and
        // the toast.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        settle();
        settle();
        assertFalse(progress.isShowing());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, settings.getCacheDir().list().length);
    }

    @Test
    public void settingsPageRows() {
        MainActivity main = open(MainActivity.class, null);
        SettingsFragment page = null;
        // The settings page is found among MainActivity's fragments, and the last match wins. If
        // none is found, page stays null and the first click throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                page = (SettingsFragment) fragment;
            }
        }
        click(page.rootView.findViewById(R.id.btn_rate));
        // The rate row opens the store page built from the package name, while the more-apps row
        // opens the string resource as given.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStarted().getDataString());
        click(page.rootView.findViewById(R.id.btn_more));
        assertEquals(app.getString(R.string.play_more_apps), nextStarted().getDataString());
        click(page.rootView.findViewById(R.id.btn_settings));
        assertEquals(ActivitySettings.class.getName(), nextStarted().getComponent().getClassName());

        // The page's privacy and about rows show the same texts as the settings screen's rows.
        click(page.rootView.findViewById(R.id.btn_privacy_policy));
        assertEquals("We collect no personal data.", message(dialog()).trim());
        click(page.rootView.findViewById(R.id.btn_about));
        assertTrue(findText(dialog().getWindow().getDecorView(), app.getString(R.string.msg_about)) != null);
    }
}
