/*
 * Any dialog button can use this listener: onClick ignores which and closes the dialog it
 * receives, keeping no state between clicks.
 */
package app.handlers;

import android.content.DialogInterface;

import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;

/**
 * Dismisses the dialog whichever button was pressed; the activity is not stored.
 */
public class DownloadCompleteDismissListener implements DialogInterface.OnClickListener {
   public DownloadCompleteDismissListener(ActivityDetail detail) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
