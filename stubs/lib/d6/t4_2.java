// Stand-in (stubs/): the interface of a service's internals that app.service.ServiceProxy
// implements; no registry serves it. Written from ServiceProxy's calls.
package d6;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface t4_2 {
    int f(String key);

    void g(String key);

    void h(String key, String name, Bundle bundle);

    List<Bundle> i(String key, String name);

    Map<String, Object> j(String key, String name, boolean flag);

    void k(String key);

    void l(Bundle bundle);

    void m(String key, String name, Bundle bundle);

    String p();

    String q();

    String r();

    long v();

    String x();
}
