// Stand-in (stubs/): the request queue of the small HTTP request library that Mimikri uses (no
// registry serves it): the requests under way and the counter that numbers them.
package q2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class b_2 {
    private static b_2 instance;
    public final Set<l2.d_2<?>> a = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final AtomicInteger b = new AtomicInteger();

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }
}
