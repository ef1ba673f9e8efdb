/*
 * A debug logging shortcut that joins a label and an int with no separator.
 */
package app.util;

import android.util.Log;

public class LogUtil {

    /**
     * log("currentPage: ", 3, "page") logs "currentPage: 3" under the tag "page".
     */
    public static void log(String label, int value, String tag) {
        Log.d(tag, label + value);
    }
}
