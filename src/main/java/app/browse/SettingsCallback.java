/*
 * Receives the result of the settings request for SettingsFragment. On a body with status "ok" it
 * stores the settings and only then attaches a DialogClickListener to the privacy policy button. A
 * null body or any other status changes nothing, and failures are only logged.
 */
package app.browse;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.util.Log;

import app.handlers.DialogClickListener;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackSettings;

public class SettingsCallback implements Callback<CallbackSettings> {
  public final SettingsFragment fragment;

  @Override
  public void onResponse (Call<CallbackSettings> call, Response<CallbackSettings> response) {
    CallbackSettings resp = response.body();
    if (resp != null && resp.status.equals("ok")) {
      SettingsFragment fragment = this.fragment;
      fragment.settings = resp.settings;
      fragment.rootView.findViewById(R.id.btn_privacy_policy).setOnClickListener(new DialogClickListener(this));
    }
  }

  @Override
  public void onFailure (Call<CallbackSettings> call, Throwable t) {
    // Concatenating with "" turns a null message into the text "null".
    Log.e("onFailure", "" + t.getMessage());
  }

  public SettingsCallback (SettingsFragment fragment) {
    this.fragment = fragment;
  }
}
