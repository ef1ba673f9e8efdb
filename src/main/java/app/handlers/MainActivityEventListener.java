/*
 * Success listener that receives an update-info result, casts it to AppUpdateInfo and may notify
 * MainActivity through its static onEventReceived.
 */
package app.handlers;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

/**
 * Forwards to MainActivity.onEventReceived only when the result's installStatus() equals 11.
 */
public class MainActivityEventListener implements OnSuccessListener {
   public final MainActivity activity;

   public MainActivityEventListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(Object result) {
      // The cast throws ClassCastException if the task yields any other type.
      if (((AppUpdateInfo) result).installStatus() == 11) {
         MainActivity.onEventReceived(this.activity);
      }
   }
}
