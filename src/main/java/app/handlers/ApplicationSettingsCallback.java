/*
 * Retrofit delivers one of the two methods for each enqueued settings call. Only onResponse can
 * change anything, and it writes to the application object this callback was built with.
 */
package app.handlers;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.util.Log;

import com.zenrotia.bussimulator.indonesia.activities.MyApplication;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackSettings;
import com.onesignal.OneSignal;

/**
 * Stores server settings on the application and passes the OneSignal app id to OneSignal.
 */
public class ApplicationSettingsCallback implements Callback<CallbackSettings> {
   public final MyApplication application;

   public ApplicationSettingsCallback(MyApplication application) {
      this.application = application;
   }

   @Override
   public void onResponse(Call<CallbackSettings> call, Response<CallbackSettings> response) {
      // Retrofit gives a null body for an unsuccessful response, so such a reply skips everything
      // below.
      CallbackSettings body = response.body();
      if (body != null) {
         // Only an "ok" status replaces settings; any other body leaves the earlier settings and
         // OneSignal as they were.
         if (body.status.equals("ok")) {
            this.application.settings = body.settings;
            // The id is read back from the settings just stored, so OneSignal and the application
            // hold values from the same response.
            OneSignal.setAppId(this.application.settings.onesignal_app_id);
            StringBuilder message = (new StringBuilder()).append("OneSignal App ID : ");
            message.append(this.application.settings.onesignal_app_id);
            Log.d("MyApplication", message.toString());
         }
      }

   }

   /**
    * Failures are only logged, and settings keep whatever value they had.
    */
   @Override
   public void onFailure(Call<CallbackSettings> call, Throwable error) {
      // A null message is appended by StringBuilder as the text "null", so something is always
      // logged.
      StringBuilder message = (new StringBuilder()).append("");
      message.append(error.getMessage());
      Log.e("onFailure", message.toString());
   }
}
