package app.browse;

import android.util.Log;

import app.handlers.DialogClickListener;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackSettings;

/**
 * Settings request handler. Only an "ok" reply stores the settings and wires the privacy policy
 * button.
 */
public class SettingsCallback implements ad.d_2<CallbackSettings> {
  public final SettingsFragment fragment;

  @Override
  public void a (ad.b_2<CallbackSettings> call, ad.n_2<CallbackSettings> response) {
    CallbackSettings resp = response.b;
    if (resp != null && resp.status.equals("ok")) {
      SettingsFragment fragment = this.fragment;
      fragment.settings = resp.settings;
      // Until this runs the button has no listener here, so after a failed request it does
      // nothing.
      fragment.rootView.findViewById(R.id.btn_privacy_policy).setOnClickListener(new DialogClickListener(this));
    }
  }

  @Override
  public void b (ad.b_2<CallbackSettings> call, Throwable t) {
    // Failures are only logged. Prefixing "" turns a null message into the text "null".
    Log.e("onFailure", "" + t.getMessage());
  }

  public SettingsCallback (SettingsFragment fragment) {
    this.fragment = fragment;
  }
}
