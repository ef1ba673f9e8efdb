/*
 * File helpers; deletion goes depth first.
 */
package app.io;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the folder with all it holds. A null folder, as getExternalCacheDir()
     * gives without external storage, is skipped.
     */
    public static void deleteRecursive(File file) {
        if (file == null) {
            return;
        }
        // listFiles is null for a plain file, so only folders recurse. Children go first because
        // File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
