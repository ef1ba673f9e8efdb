package app.handlers;

import android.content.DialogInterface;

import com.zenrotia.bussimulator.indonesia.activities.MainActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int requestCode = MainActivity.REQUEST_CODE;
        dialogInterface.dismiss();
    }
}
