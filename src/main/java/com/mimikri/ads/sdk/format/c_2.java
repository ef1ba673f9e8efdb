package com.mimikri.ads.sdk.format;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;

/**
 * Runs after the cache is cleared: closes the progress dialog and says that the cache is clear.
 */
public final class c_2 implements Runnable {
    public final ActivitySettings activity;
    public final ProgressDialog dialog;

    public c_2(ActivitySettings activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Toast.makeText(activity, R.string.msg_cache_cleared, Toast.LENGTH_SHORT).show();
    }
}
