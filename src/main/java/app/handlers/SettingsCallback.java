package app.handlers;

import android.util.Log;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackSettings;

import app.network.ApiCall;
import app.network.ApiCallback;
import app.network.ApiResponse;

public class SettingsCallback implements ApiCallback<CallbackSettings> {
    public final ActivitySettings activity;

    public SettingsCallback(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<CallbackSettings> call, ApiResponse<CallbackSettings> response) {
        CallbackSettings resp = response.body;
        if (resp != null && resp.status.equals("ok")) {
            activity.settings = resp.settings;
            activity.findViewById(R.id.btn_privacy_policy).setOnClickListener(new DialogClickListener(this));
        }

    }

    @Override
    public void onFailure(ApiCall<CallbackSettings> call, Throwable t) {
        String message = t.getMessage();
        String tag = "onFailure";
        StringBuilder builder = new StringBuilder().append("");
        Log.e(tag, builder + message);
    }
}
