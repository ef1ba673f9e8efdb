/*
 * Dialog click handler that tries to open another installed app by its package name, using the
 * detail activity as the Context. It first checks that the package exists, then that its
 * ApplicationInfo is enabled, and only then starts its launch intent. A failed check shows a toast
 * instead. The detail activity is finished in every case.
 */
package app.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;

public class LaunchOtherAppListener implements DialogInterface.OnClickListener {
   public final ActivityDetail detail;

   public LaunchOtherAppListener(ActivityDetail detail) {
      this.detail = detail;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Context context = this.detail;
      PackageManager packageManager = context.getPackageManager();
      boolean installed = true;

      try {
         // The returned PackageInfo is discarded, and only whether NameNotFoundException is thrown
         // matters.
         packageManager.getPackageInfo("com.maleo.bussimulatorid", PackageManager.GET_ACTIVITIES);
      } catch (PackageManager.NameNotFoundException e) {
         installed = false;
      }

      if (installed) {
         boolean enabled;

         try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.maleo.bussimulatorid", 0);
            // A null ApplicationInfo is treated like a disabled app.
            if (applicationInfo != null) {
               enabled = applicationInfo.enabled;
            } else {
               enabled = false;
            }
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            enabled = false;
         }

         if (enabled) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.maleo.bussimulatorid"));
         } else {
            Toast.makeText(context, "Bus Simulator Indonesia app is not enabled.", 0).show();
         }
      } else {
         Toast.makeText(context, "Bus Simulator Indonesia app is not installed.", 0).show();
      }

      // Runs after both the launch path and the toast paths, so the detail screen closes even when
      // nothing was opened.
      this.detail.finish();
   }
}
