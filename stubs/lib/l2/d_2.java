// Stand-in (stubs/): a request of the small HTTP request library that Mimikri uses, which no
// registry serves. Its builder holds the URL and the headers; the queue fills in the rest.
package l2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class d_2<T> {
    /** priority */
    public f_2 a = f_2.MEDIUM;
    /** sequence number from the queue */
    public int c;
    /** response type: 1 is a string */
    public int d;
    /** the running task */
    public Future<?> l;
    /** receives the string response */
    public p2.d_2 o;
    public final String url;
    public final Map<String, List<String>> headers;

    public d_2(b_2<?> builder) {
        this.url = builder.a;
        this.headers = builder.b;
    }

    public static class b_2<T> {
        /** URL */
        public final String a;
        /** headers, each name with its values */
        public final Map<String, List<String>> b = new HashMap<>();

        public b_2(String url) {
            this.a = url;
        }
    }
}
