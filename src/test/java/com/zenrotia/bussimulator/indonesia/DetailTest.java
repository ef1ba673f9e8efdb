/*
 * Drives the mod detail screen through its download buttons. It checks the files each button
 * leaves in modDir or extractDir, the dialogs shown, the status fields and the server's counters.
 * open passes a fresh copy of a server record. download clicks a button and waits until it reads
 * as downloaded. assertExtracted checks the extracted pack and then deletes it, so that a second
 * extraction can be checked on the same screen. belowApi30 runs a body with SDK_INT set to 29.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DetailTest extends AppTest {

    private ActivityDetail open(int id) throws Exception {
        return open(ActivityDetail.class, new Intent(app, ActivityDetail.class).putExtra("key.EXTRA_OBJC", mod(id)));
    }

    /**
     * Reads a file from the test resources under /files; these are the bytes the saved downloads
     * are compared with.
     */
    private static byte[] served(String name) throws Exception {
        try (InputStream in = DetailTest.class.getResourceAsStream("/files/" + name)) {
            return in.readAllBytes();
        }
    }

    /** Runs body as on Android 10, where downloads go to BUSSID/Mods and the game can be opened. */
    private static void belowApi30(ThrowingRunnable body) throws Throwable {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is set by reflection and restored in finally; a failing
        // body therefore can't leave later tests on 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            body.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static void download(Button button) {
        click(button);
        settle();
        // Removing the "LIVERY " prefix lets the same check serve both the mod buttons and the
        // livery button.
        assertEquals("DOWNLOADED", button.getText().toString().replace("LIVERY ", ""));
    }

    /** Checks the pack's files under extractDir, then removes them, so that a later extraction shows anew. */
    private static void assertExtracted(ActivityDetail detail) throws Exception {
        File readme = new File(detail.extractDir, "Pack/readme.txt");
        File bus = new File(detail.extractDir, "Pack/bus.bussidmod");
        assertEquals("Copy Pack into the mods folder.\n", Files.readString(readme.toPath()));
        assertEquals("BUSSID MOD\nname=Pack bus\n", Files.readString(bus.toPath()));
        // && stops at the first delete that fails; bus is then left in place and the assertion
        // fails.
        assertTrue(readme.delete() && bus.delete());
    }

    @Test
    public void opensWithItsDataCountsTheViewAndHidesEmptyLinks() throws Exception {
        Mod mod = mod(2);
        ActivityDetail detail = open(2);
        assertEquals(mod.nama_mod, ((TextView) detail.findViewById(R.id.judul)).getText().toString());
        assertEquals("Truck", ((TextView) detail.findViewById(R.id.kategori)).getText().toString());
        assertEquals(String.valueOf(mod.views), ((TextView) detail.findViewById(R.id.total_views)).getText().toString());
        assertEquals("6 MB", ((TextView) detail.findViewById(R.id.size)).getText().toString());
        // Opening the screen counted a view: the server now has one more than the copy taken
        // before.
        assertEquals(mod.views + 1, mod(2).views);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lyt_btn_dl1).getVisibility());
        // Rows whose links are empty are hidden: for mod 2 only the first download row and the
        // livery row show.
        assertEquals(View.GONE, detail.findViewById(R.id.lyt_btn_dl2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.lyt_btn_dl3).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lyt_btn_livery).getVisibility());
    }

    @Test
    public void directDownloadSavesTheModOnceAndCountsEachClick() throws Exception {
        ActivityDetail detail = open(1);
        download(detail.downloadButton1);
        // The download is saved in modDir as the mod's name plus .bussidmod, and it must equal the
        // served file.
        assertArrayEquals(served("bus.bussidmod"), Files.readAllBytes(new File(detail.modDir, detail.mod.nama_mod + ".bussidmod").toPath()));
        assertEquals("Download Selesai", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(detail.downloadButton1);
        settle();
        // The second click saves nothing but is still counted: the server's download count rises
        // by 2 against the copy the screen opened with.
        assertEquals("Already Downloaded..", ShadowToast.getTextOfLatestToast());
        assertEquals(mod(1).unduh, detail.mod.unduh + 2);
    }

    @Test
    public void zipDownloadIsExtractedWithItsContent() throws Exception {
        ActivityDetail detail = open(1);
        download(detail.downloadButton2);
        // zipDir names the downloaded archive, which must still exist after extraction.
        assertTrue(new File(detail.zipDir).isFile());
        assertExtracted(detail);
    }

    @Test
    public void fileHostLinksGetTheirFiles() throws Exception {
        ActivityDetail zip = open(1);
        // Mod 1's third link gives the zip pack; its livery is saved as "livery " plus the mod's
        // name plus .png.
        download(zip.downloadButton3);
        assertExtracted(zip);
        download(zip.liveryButton);
        assertArrayEquals(served("livery.png"), Files.readAllBytes(new File(zip.modDir, "livery " + zip.mod.nama_mod + ".png").toPath()));

        // For mod 2, the first link gives the mod file itself, and the livery gives the same PNG.
        ActivityDetail nonZip = open(2);
        download(nonZip.downloadButton1);
        assertArrayEquals(served("bus.bussidmod"), Files.readAllBytes(new File(nonZip.modDir, nonZip.mod.nama_mod + ".bussidmod").toPath()));
        download(nonZip.liveryButton);
        assertArrayEquals(served("livery.png"), Files.readAllBytes(new File(nonZip.modDir, "livery " + nonZip.mod.nama_mod + ".png").toPath()));
    }

    @Test
    public void aZipThenAZippedLiveryOnOneScreenAreBothExtractedAndMarked() throws Exception {
        ActivityDetail detail = open(3);
        download(detail.downloadButton1);
        // The pack is deleted here, so the check after the livery download only passes if the
        // livery was extracted again.
        assertExtracted(detail);
        download(detail.liveryButton);
        assertExtracted(detail);
        assertEquals("Downloaded", detail.liveryStatus);
    }

    @Test
    public void belowApi30EachZipModIsExtracted() throws Throwable {
        belowApi30(() -> {
            // Two screens, one after the other, each of which must extract its own zip.
            ActivityDetail first = open(1);
            download(first.downloadButton2);
            assertExtracted(first);
            ActivityDetail second = open(3);
            download(second.downloadButton1);
            assertExtracted(second);
        });
    }

    @Test
    public void aFailedDownloadOrUnzipIsNotShownAsDone() throws Exception {
        // The second link serves a file that is not a zip; the first and the livery are not served.
        server.update("UPDATE tbl_mod SET link_mod2 = link_mod1, link_mod1 = link_mod1 || '.gone', link_livery = link_livery || '.gone' WHERE id = 1");
        ActivityDetail detail = open(1);
        for (Button button : new Button[]{detail.downloadButton1, detail.downloadButton2, detail.liveryButton}) {
            click(button);
            settle();
            // A failed download or unzip must leave no dialog showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Both statuses stay at Download, and the livery button keeps its label.
        assertEquals("Download", detail.status1);
        assertEquals("Download", detail.liveryStatus);
        assertEquals("Download livery", detail.liveryButton.getText().toString());
    }

    @Test
    public void fileHostPageWithoutALinkShowsLinkError() throws Exception {
        ActivityDetail detail = open(3);
        click(detail.downloadButton2);
        settle();
        // The page behind mod 3's second link gives no file link, which leads to a Link Error
        // dialog and leaves status2 unchanged.
        assertEquals("Link Error", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Download", detail.status2);
    }

    @Test
    public void belowApi30OpenStartsTheInstalledGame() throws Throwable {
        belowApi30(() -> {
            // Installs a package with the game's name and a launcher activity that answers MAIN
            // with LAUNCHER, so the screen can resolve a launch intent for it.
            PackageInfo game = new PackageInfo();
            game.packageName = "com.maleo.bussimulatorid";
            shadowOf(app.getPackageManager()).installPackage(game);
            ComponentName launcher = new ComponentName(game.packageName, game.packageName + ".Launcher");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

            ActivityDetail detail = open(4);
            download(detail.downloadButton1);
            // The positive button of the done dialog starts the game and finishes the detail
            // screen.
            click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(game.packageName, nextStarted().getComponent().getPackageName());
            assertTrue(detail.isFinishing());
        });
    }
}
