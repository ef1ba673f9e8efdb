/*
 * Dialog click handler that closes the activity's exitManager whatever button was pressed. The
 * exitManager field is read at click time, not when the handler is built.
 */
package app.handlers;

import android.content.DialogInterface;

import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

public class MainExitDialogListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;

   public MainExitDialogListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.exitManager.close();
   }
}
