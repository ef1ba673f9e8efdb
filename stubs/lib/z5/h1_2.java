// Stand-in (stubs/): begins a key on the service of app.service.ServiceProxy (t1_2).
package z5;

public class h1_2 implements Runnable {
    public final t1_2 service;
    public final String key;

    public h1_2(t1_2 service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void run() {
        service.begun.merge(key, 1, Integer::sum);
        service.lastKey = key;
    }
}
