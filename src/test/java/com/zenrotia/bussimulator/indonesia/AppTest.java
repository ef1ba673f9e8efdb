/*
 * Base for the app's Robolectric tests: setUp takes the catalogue server and the application
 * before each test, and the static helpers drive the UI and wait for its replies. open builds an
 * activity through its whole start-up and then settles. click runs only the messages already
 * queued, so tests that start a network load call settle after it. mod reads a server record as
 * the app's own model, so screens and counters can be compared with the server's current data.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenrotia.bussimulator.indonesia.activities.TestMyApplication;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CatalogueServer;

/** Each test gets a fresh app, and the fresh stand-in server that TestMyApplication started for it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected CatalogueServer server;
    protected Application app;

    @Before
    public void setUp() {
        server = TestMyApplication.server;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Lets the main thread's clock run at least 4 s, in steps, and on while the stand-ins were busy
     * in the last quarter second, so that the network threads' answers arrive.
     */
    protected static void settle() {
        // && binds tighter than ||, so the loop always takes 40 rounds, then goes on only while
        // the server was active within 250 ms, stopping at 400 rounds. Each round sleeps 25 ms of
        // real time and advances the looper clock 100 ms: 40 rounds give 4 s of looper time in
        // about 1 s of real time.
        for (int i = 0; i < 40 || System.nanoTime() - CatalogueServer.lastActivity < 250_000_000L && i < 400; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected Mod mod(int id) throws Exception {
        Gson gson = new Gson();
        // Round-trips the server record through JSON into a separate Mod; calling it again after
        // an action shows the updated counts, such as views.
        return gson.fromJson(gson.toJson(server.mod(String.valueOf(id))), Mod.class);
    }

    /** Clicks and lets the click's messages run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static androidx.appcompat.app.AlertDialog dialog() {
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    protected static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The visible view under root that shows text, or null. */
    protected static TextView findText(View root, String text) {
        // An invisible view hides its whole subtree. The search is depth first and needs the full
        // text to match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
