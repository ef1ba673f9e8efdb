/*
 * Holds the settings activity and the progress dialog so the step that follows clearing can run
 * later. It touches views, so it has to run on the main thread.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;

/**
 * Runs after the cache is cleared: closes the progress dialog and says that the cache is clear.
 */
public final class CacheClearedRunnable implements Runnable {
    public final ActivitySettings activity;
    public final ProgressDialog dialog;

    public CacheClearedRunnable(ActivitySettings activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The dialog closes before the toast appears.
        dialog.dismiss();
        Toast.makeText(activity, R.string.msg_cache_cleared, Toast.LENGTH_SHORT).show();
    }
}
