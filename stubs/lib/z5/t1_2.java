// Stand-in (stubs/): the service behind app.service.ServiceProxy, whose real internals no registry
// serves. It keeps what the calls hand it and answers the reads from that: keys begun (h1_2) and
// ended (i1_2), bundles filed under a key and name (e1_2, j), properties (d1_2), and ids.
package z5;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

public class t1_2 {
    public final ExecutorService a = Executors.newSingleThreadExecutor();
    public final Map<String, Integer> begun = new ConcurrentHashMap<>();
    public final Map<String, List<Bundle>> bundles = new ConcurrentHashMap<>();
    public final Bundle properties = new Bundle();
    public final AtomicLong ids = new AtomicLong();
    public final String instanceId = UUID.randomUUID().toString();
    public volatile String lastKey;

    /** how many times key was begun and not yet ended */
    public int b(String key) {
        return begun.getOrDefault(key, 0);
    }

    public List<Bundle> h(String key, String name) {
        return new ArrayList<>(bundles.getOrDefault(key + "/" + name, new ArrayList<>()));
    }

    /** the properties whose names start with name; without flag, those with a null value are left out */
    public Map<String, Object> i(String key, String name, boolean flag) {
        Map<String, Object> found = new HashMap<>();
        synchronized (properties) {
            for (String property : properties.keySet()) {
                Object value = properties.get(property);
                if (property.startsWith(name) && (flag || value != null)) {
                    found.put(property, value);
                }
            }
        }
        return found;
    }

    public void j(String key, String name, Bundle bundle) {
        bundles.computeIfAbsent(key + "/" + name, k -> new ArrayList<>()).add(bundle);
    }

    public String g() {
        return lastKey;
    }

    public long c() {
        return ids.incrementAndGet();
    }

    public String f() {
        return instanceId;
    }
}
