/*
 * Shared singleton dialog click handler that dismisses the dialog, whichever button or item was
 * pressed.
 */
package app.handlers;

import android.content.DialogInterface;

public final class SettingsDismissListener implements DialogInterface.OnClickListener {
   public static final SettingsDismissListener INSTANCE = new SettingsDismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
