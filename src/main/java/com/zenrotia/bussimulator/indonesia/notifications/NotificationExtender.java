/*
 * A NotificationCompat.Extender that sets the accent colour and the small icon. It holds the
 * Context for as long as the extender lives.
 */
package com.zenrotia.bussimulator.indonesia.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zenrotia.bussimulator.indonesia.R;

/**
 * Puts the app's colour and icon on every push notification.
 */
public class NotificationExtender implements NotificationCompat.Extender {
    public final Context context;

    public NotificationExtender(Context context) {
        this.context = context;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        // The builder setters return the same builder, so the caller's own builder ends up with
        // the colour and icon.
        return builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSmallIcon(R.mipmap.ic_launcher);
    }
}
