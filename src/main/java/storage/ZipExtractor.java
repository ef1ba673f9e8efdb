/*
 * extract opens the zip, walks its entries in order and writes each one under the canonical output
 * root. Entries already written stay on disk when a later entry fails.
 */
package storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Writes every entry of a zip file, with its content, under outputDir. An entry whose path leads
 * outside outputDir stops the extraction with an IOException.
 */
public class ZipExtractor {
    public final String zipPath;
    public final String outputDir;

    public ZipExtractor(String zipPath, String outputDir) {
        this.zipPath = zipPath;
        this.outputDir = outputDir;
    }

    public void extract() throws IOException {
        File root = new File(outputDir);
        // The trailing separator matters: with root /out, a target /out-x/a would pass a bare
        // prefix check but fails against /out/.
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates the parent directories, because a file entry may come before its
                // directory entry or have none at all. An existing file at the target is
                // overwritten.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
