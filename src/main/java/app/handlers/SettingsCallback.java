/*
 * Handles the settings request for the settings screen. On an "ok" reply it stores the settings on
 * the activity, and only after that does it attach the listener to the privacy policy button. A
 * non-ok reply does nothing, and a failure only logs the message.
 */
package app.handlers;

import android.util.Log;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsCallback implements Callback<CallbackSettings> {
    public final ActivitySettings activity;

    public SettingsCallback(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CallbackSettings> call, Response<CallbackSettings> response) {
        CallbackSettings resp = response.body();
        if (resp != null && resp.status.equals("ok")) {
            activity.settings = resp.settings;
            // DialogClickListener receives this callback object rather than the activity itself.
            activity.findViewById(R.id.btn_privacy_policy).setOnClickListener(new DialogClickListener(this));
        }

    }

    @Override
    public void onFailure(Call<CallbackSettings> call, Throwable t) {
        String message = t.getMessage();
        String tag = "onFailure";
        StringBuilder builder = new StringBuilder().append("");
        Log.e(tag, builder + message);
    }
}
