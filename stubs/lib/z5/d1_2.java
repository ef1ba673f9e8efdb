// Stand-in (stubs/): adds a bundle's values to the properties of the service of
// app.service.ServiceProxy (t1_2).
package z5;

import android.os.Bundle;

public class d1_2 implements Runnable {
    public final t1_2 service;
    public final Bundle bundle;

    public d1_2(t1_2 service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        synchronized (service.properties) {
            service.properties.putAll(bundle);
        }
    }
}
