/*
 * Logs each incoming push and its action buttons at verbose level. It then attaches a
 * NotificationExtender built with the given context to a mutable copy of the notification. Finally
 * it completes the event with that copy.
 */
package com.zenrotia.bussimulator.indonesia.notifications;

import android.content.Context;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

/*
 * Called when a OneSignal notification is received
 */
public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE,
            "OSRemoteNotificationReceivedHandler fired! with OSNotificationReceived: " + event.toString());
        OSNotification notification = event.getNotification();
        // Action buttons may be absent, so the list is checked for null before looping.
        if (notification.getActionButtons() != null) {
            for (OSNotification.ActionButton actionButton : notification.getActionButtons()) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE,
                    "ActionButton: " + actionButton.toString());
            }
        }
        // Set the notification extender and complete with the updated notification
        OSMutableNotification mutableNotification = notification.mutableCopy();
        mutableNotification.setExtender(new NotificationExtender(context));
        // The copy, not the original notification, is passed on, so the extender set above is part
        // of what completes the event.
        event.complete(mutableNotification);
    }
}
