/*
 * Dialog button handler for the main activity, with behavior chosen by kind. Kind 0 opens the app
 * link, kinds 1 and 3 open it and then close the activity, and kind 2 or any other value only
 * finishes the activity. The link is the ad set's link_app when that is non-empty; otherwise a
 * hard-coded store listing address is used.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Taken directly from the constructor's int; an unknown value falls into the default branch,
     * which acts like kind 2.
     */
    public final int kind;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                // An empty link selects the fixed store address; a null link would throw a
                // NullPointerException at isEmpty.
                if (mainActivity.adSet.getLinkApp().isEmpty()) {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.zenrotia.bussimulator.indonesia")));
                } else {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mainActivity.adSet.getLinkApp())));
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2.adSet.getLinkApp().isEmpty()) {
                    mainActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.zenrotia.bussimulator.indonesia")));
                } else {
                    mainActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mainActivity2.adSet.getLinkApp())));
                }
                // finish runs after startActivity, so the viewer is launched before the main
                // screen closes.
                mainActivity2.finish();
                return;
            case 2:
                this.activity.finish();
                return;
            case 3:
                MainActivity mainActivity3 = this.activity;
                if (mainActivity3.adSet.getLinkApp().isEmpty()) {
                    mainActivity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.zenrotia.bussimulator.indonesia")));
                } else {
                    mainActivity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mainActivity3.adSet.getLinkApp())));
                }
                mainActivity3.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
