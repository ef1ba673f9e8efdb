// Stand-in (stubs/): the image loader of the small HTTP request library that Mimikri uses (no
// registry serves it), kept over a bitmap cache. Mimikri only creates the one instance.
package q2;

public class a_2 {
    /** size of the bitmap cache, in kilobytes */
    public static int a = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    public static volatile a_2 b;
    public final k2.a_2 c;

    public a_2(k2.a_2 cache) {
        this.c = cache;
    }
}
