// Stand-in (stubs/): sets a result to the last key begun on the service of app.service.ServiceProxy
// (t1_2).
package z5;

public class f1_2 implements Runnable {
    public final t1_2 service;
    public final o0_2 result;

    public f1_2(t1_2 service, o0_2 result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public void run() {
        result.set(service.lastKey);
    }
}
