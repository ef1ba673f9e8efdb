/*
 * Every helper is static and keeps no state. applyTheme and toolbarColor each read SharedPref's
 * dark flag on every call, so the status bar, theme and toolbar colour agree as long as the flag
 * does not change between those calls.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Number and date formats for the API's values, the network check, and the window and theme set-up
 * that the screens run before their layout is set.
 */
public class FormatUtils {

    /**
     * 950 stays "950"; 1500 becomes "1.5K", 2000000 "2M". Digits past the first decimal are cut,
     * so 999999 is "999.9K".
     */
    public static String formatCount(int count) {
        String[] units = {"", "K", "M", "B"};
        double value = count;
        int unit = 0;
        // unit stops at B, so values of a billion and above stay in billions; an int tops out near
        // "2.1B". A negative count never divides, so -1500 prints as "-1500".
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Locale.US keeps a point as the decimal mark whatever the device locale. The pattern 0.#
        // drops a zero decimal, so 2.0 prints as "2".
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value) + units[unit];
    }

    /**
     * last_update as the API sends it, "2024-05-01 13:45:00", in epoch milliseconds; 0 when it
     * cannot be read.
     */
    public static long parseDate(String date) {
        try {
            // A new SimpleDateFormat is made on every call because the class is not thread-safe.
            // The text is read in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, and that case counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void initWindow(Activity activity) {
        // setStatusBarColor only has an effect while this flag lets the window draw the system bar
        // backgrounds.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Before setContentView: the theme that the user chose.
     */
    public static void applyTheme(Activity activity) {
        if (new SharedPref(activity).getIsDarkTheme()) {
            applyDarkTheme(activity);
        } else {
            applyLightTheme(activity);
        }
    }

    /**
     * Dark uses the same colour as the dark status bar; light uses colorPrimary under a
     * colorPrimaryDark status bar.
     */
    public static int toolbarColor(Context context) {
        return ContextCompat.getColor(context, new SharedPref(context).getIsDarkTheme() ? R.color.colorToolbarDark : R.color.colorPrimary);
    }

    /**
     * Before setContentView: the dark theme and a status bar in the dark toolbar colour.
     */
    public static void applyDarkTheme(Activity activity) {
        activity.setTheme(R.style.AppDarkTheme);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorToolbarDark));
    }

    /**
     * Only the status bar changes, since setTheme is not called; the activity keeps the theme it
     * started with.
     */
    public static void applyLightTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    public static void applyLayoutSettings(Activity activity) {
        // Forces left-to-right layout even under a right-to-left locale.
        activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
}
