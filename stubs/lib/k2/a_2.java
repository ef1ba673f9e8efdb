// Stand-in (stubs/): the bitmap cache under the image loader of the small HTTP request library
// that Mimikri uses (no registry serves it): an LruCache sized in kilobytes.
package k2;

import android.graphics.Bitmap;
import android.util.LruCache;

public class a_2 extends LruCache<String, Bitmap> {

    public a_2(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counts each bitmap in whole kilobytes, rounded down, where LruCache's own sizeOf counts
        // every entry as 1, so maxSizeKb caps the total kilobytes rather than the number of
        // entries.
        return value.getByteCount() / 1024;
    }
}
