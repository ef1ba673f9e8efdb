/*
 * A stateless button listener: each click closes the dialog it is handed, so one instance can
 * serve any button alike.
 */
package app.handlers;

import android.content.DialogInterface;

import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;

/**
 * Dismisses the dialog on any button; the passed activity is never used.
 */
public class ModInstalledCloseListener implements DialogInterface.OnClickListener {
   public ModInstalledCloseListener(ActivityDetail detail) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
