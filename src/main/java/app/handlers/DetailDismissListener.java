/*
 * Dialog click handler that only dismisses the dialog, and it does not keep the ActivityDetail
 * given to its constructor.
 */
package app.handlers;

import android.content.DialogInterface;

import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;

public class DetailDismissListener implements DialogInterface.OnClickListener {
   public DetailDismissListener(ActivityDetail detail) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
