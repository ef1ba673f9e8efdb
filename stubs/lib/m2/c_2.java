// Stand-in (stubs/): the executors of the small HTTP request library that Mimikri uses (no
// registry serves it): a for ordinary requests, b for IMMEDIATE ones. Their threads are daemons.
package m2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {
    public final ExecutorService a = Executors.newFixedThreadPool(3, c_2::daemon);
    public final ExecutorService b = Executors.newSingleThreadExecutor(c_2::daemon);

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "request");
        thread.setDaemon(true);
        return thread;
    }
}
