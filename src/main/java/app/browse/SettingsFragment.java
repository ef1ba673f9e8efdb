/*
 * Inflates the settings page and gives each row its click action. It then requests the server
 * settings, handing this fragment to SettingsCallback so the reply can reach rootView and
 * settings. That request runs again every time the view is created.
 */
package app.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;
import com.zenrotia.bussimulator.indonesia.models.Settings;

import app.api.ApiServiceFactory;

/**
 * MainActivity's settings page: a row to ActivitySettings, rate, more apps, about, and the privacy
 * policy once SettingsCallback has the server's settings.
 */
public class SettingsFragment extends Fragment {
  public View rootView;
  public Settings settings;

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_settings, container, false);
    rootView.findViewById(R.id.btn_settings).setOnClickListener(v -> startActivity(new Intent(getActivity(), ActivitySettings.class)));
    // Rate, more apps and about share one listener class, told apart by the number passed along
    // with this fragment.
    rootView.findViewById(R.id.btn_rate).setOnClickListener(new AboutClickListener(this, 0));
    rootView.findViewById(R.id.btn_more).setOnClickListener(new AboutClickListener(this, 1));
    rootView.findViewById(R.id.btn_about).setOnClickListener(new AboutClickListener(this, 2));
    ApiServiceFactory.create().getSettings().enqueue(new SettingsCallback(this));
    return rootView;
  }
}
