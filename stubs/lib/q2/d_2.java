// Stand-in (stubs/): holds the OkHttp client that the small HTTP request library of Mimikri (no
// registry serves it) sends every request with; Mimikri replaces it.
package q2;

import okhttp3.OkHttpClient;

public class d_2 {
    public static OkHttpClient a = new OkHttpClient();
}
