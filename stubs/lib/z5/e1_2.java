// Stand-in (stubs/): files a bundle under a key and name on the service of app.service.ServiceProxy
// (t1_2).
package z5;

import android.os.Bundle;

public class e1_2 implements Runnable {
    public final t1_2 service;
    public final String key;
    public final String name;
    public final Bundle bundle;

    public e1_2(t1_2 service, String key, String name, Bundle bundle) {
        this.service = service;
        this.key = key;
        this.name = name;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        service.j(key, name, bundle);
    }
}
