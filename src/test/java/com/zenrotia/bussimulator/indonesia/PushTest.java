/*
 * Checks the push path end to end: the served OneSignal app id, then a raw push broadcast, then
 * the single notification the system holds afterwards.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.zenrotia.bussimulator.indonesia.activities.MyApplication;

import java.util.List;

import org.junit.Test;

public class PushTest extends AppTest {

    /** The app start hands OneSignal the served app id; a push given to OneSignal's receiver then
     * reaches NotificationServiceExtension, and what is posted carries the extender's colour and icon. */
    @Test
    public void receivedPushIsExtendedAndPosted() {
        settle();
        assertEquals(server.settings.getAsJsonObject("settings").get("onesignal_app_id").getAsString(),
                ((MyApplication) app).settings.onesignal_app_id);
        // Built the way Firebase Cloud Messaging delivers a push: the RECEIVE action, the app's
        // package as the category, and the payload as extras. The "alert" extra becomes the
        // notification text.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName())
                .putExtra("custom", "{\"i\":\"3f1b2c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d\"}")
                .putExtra("title", "New mods")
                .putExtra("alert", "Jetbus SHD is out");
        // Sent as an ordered broadcast, as such pushes are. The five settle rounds leave room for
        // the hops from the receiver to the extension to the posting.
        app.sendOrderedBroadcast(push, null);
        for (int i = 0; i < 5; i++) {
            settle();
        }
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification: the push is posted once and nothing else is posted.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Jetbus SHD is out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getColor(R.color.colorPrimary), notification.color);
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
    }
}
