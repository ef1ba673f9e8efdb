/*
 * Handles clicks for three settings entries, chosen by the which value given at construction. 0
 * opens the app's store page, and 1 opens the address held in the play_more_apps string resource.
 * Any other value shows the about dialog inflated from custom_dialog_about.
 */
package app.browse;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenrotia.bussimulator.indonesia.R;

import java.util.Objects;

public final class AboutClickListener implements View.OnClickListener {
  public final int which;
  public final SettingsFragment fragment;
  
  @Override
  public final void onClick (View v) {
    // Only 0 and 1 are matched, so every other which value, negative or large, reaches the default
    // branch and shows the dialog.
    switch (this.which) {
      case 0:
        SettingsFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.zenrotia.bussimulator.indonesia")));
        return;
      case 1:
        SettingsFragment fragmented = this.fragment;
        Objects.requireNonNull(fragmented);
        fragmented.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragmented.getString(R.string.play_more_apps))));
        return;
      default:
        SettingsFragment fragments = this.fragment;
        View about = LayoutInflater.from(fragments.getActivity()).inflate(R.layout.custom_dialog_about, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragments.getActivity());
        builder.setView(about);
        // With cancelable false, neither the back button nor a tap outside closes the dialog; only
        // the OK button does, through DismissClickListener.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_option_ok, DismissClickListener.INSTANCE);
        builder.show();
    }

  }
  
  public AboutClickListener (SettingsFragment fragment, int which) {
    this.which = which;
    this.fragment = fragment;
  }
}
