// Stand-in (stubs/): supplies the executors of the small HTTP request library that Mimikri uses
// (no registry serves it).
package m2;

public class b_2 {
    private static b_2 instance;
    public final c_2 a = new c_2();

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }
}
