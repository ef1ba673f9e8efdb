/*
 * Dialog click handler that does nothing and ignores the MainActivity given to its constructor.
 */
package app.handlers;

import android.content.DialogInterface;

import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

public class MainNoopDialogListener implements DialogInterface.OnClickListener {
   public MainNoopDialogListener(MainActivity activity) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
