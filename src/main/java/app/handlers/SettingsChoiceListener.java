package app.handlers;

import android.content.DialogInterface;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;

import java.util.Objects;

/**
 * Stores the chosen item's text as settings.selectedColumns; which must be a valid index into
 * items, or the lookup throws.
 */
public final class SettingsChoiceListener implements DialogInterface.OnClickListener {
   public final ActivitySettings settings;
   public final String[] items;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Objects.requireNonNull(settings);
      settings.selectedColumns = items[which];
   }

   public SettingsChoiceListener(ActivitySettings settings, String[] items) {
      this.settings = settings;
      this.items = items;
   }
}
