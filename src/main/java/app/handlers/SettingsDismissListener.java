package app.handlers;

import android.content.DialogInterface;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;

/**
 * Stateless, so the single INSTANCE can serve every dialog that only needs dismissing.
 */
public final class SettingsDismissListener implements DialogInterface.OnClickListener {
   public static final SettingsDismissListener INSTANCE = new SettingsDismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int defaultMode = ActivitySettings.DEFAULT_MODE;
      dialog.dismiss();
   }
}
