package app.handlers;

import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

/**
 * Forwards to MainActivity.onEventReceived only when the result's l() equals 11.
 */
public class MainActivityEventListener implements w7.c_2 {
   public final MainActivity activity;

   public MainActivityEventListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(Object result) {
      if (((m7.a_2) result).l() == 11) {
         MainActivity.onEventReceived(this.activity);
      }
   }
}
