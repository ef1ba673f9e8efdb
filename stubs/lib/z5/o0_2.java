// Stand-in (stubs/): a result that another thread sets, for app.service.ServiceProxy's waits; the
// real class is a service's internal that no registry serves.
package z5;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class o0_2 {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile String value;

    public void set(String value) {
        this.value = value;
        done.countDown();
    }

    /** waits up to millis for the value; null if none came */
    public String Z(long millis) {
        try {
            done.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return value;
    }
}
