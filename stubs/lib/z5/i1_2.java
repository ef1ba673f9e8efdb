// Stand-in (stubs/): on the service of app.service.ServiceProxy (t1_2), ends a key, or sets a result
// to the service's instance id.
package z5;

public class i1_2 implements Runnable {
    public final t1_2 service;
    public final String key;
    public final o0_2 result;

    public i1_2(t1_2 service, String key) {
        this.service = service;
        this.key = key;
        this.result = null;
    }

    public i1_2(t1_2 service, o0_2 result) {
        this.service = service;
        this.key = null;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            result.set(service.f());
        } else {
            service.begun.computeIfPresent(key, (k, count) -> count > 1 ? count - 1 : null);
        }
    }
}
