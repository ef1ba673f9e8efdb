/*
 * Forwards each interface call to the held service. Some methods call the service directly and
 * return its result. Others wrap their arguments in a task, hand it to the service's executor a,
 * and return before it runs. p and q instead queue a task with a fresh o0_2 and then block the
 * caller in Z for a bounded time.
 */
package app.service;

import android.os.Bundle;

import d6.t4_2;

import java.util.List;
import java.util.Map;

import z5.d1_2;
import z5.e1_2;
import z5.f1_2;
import z5.h1_2;
import z5.i1_2;
import z5.o0_2;
import z5.t1_2;

public final class ServiceProxy implements t4_2 {
    public final t1_2 service;

    public ServiceProxy(t1_2 service) {
        this.service = service;
    }

    @Override
    public final int f(String key) {
        return this.service.b(key);
    }

    @Override
    public final void g(String key) {
        // The task is only queued, so g returns before the work is done; h, k and l behave the
        // same way.
        this.service.a.execute(new h1_2(this.service, key));
    }

    @Override
    public final void h(String key, String name, Bundle bundle) {
        this.service.a.execute(new e1_2(this.service, key, name, bundle));
    }

    @Override
    public final List<Bundle> i(String key, String name) {
        return this.service.h(key, name);
    }

    @Override
    public final Map<String, Object> j(String key, String name, boolean flag) {
        return this.service.i(key, name, flag);
    }

    @Override
    public final void k(String key) {
        this.service.a.execute(new i1_2(this.service, key));
    }

    @Override
    public final void l(Bundle bundle) {
        this.service.a.execute(new d1_2(this.service, bundle));
    }

    @Override
    public final void m(String key, String name, Bundle bundle) {
        // Takes the same arguments as h but calls the service on the caller's own thread, so it
        // finishes before m returns.
        this.service.j(key, name, bundle);
    }

    @Override
    public final String p() {
        o0_2 result = new o0_2();
        this.service.a.execute(new f1_2(this.service, result));
        // waits up to 50 ms for the result
        return result.Z(50L);
    }

    @Override
    public final String q() {
        o0_2 result = new o0_2();
        // The task type is the one k uses, but here it is built with the holder instead of a key.
        this.service.a.execute(new i1_2(this.service, result));
        // waits up to 500 ms for the result
        return result.Z(500L);
    }

    @Override
    public final String r() {
        return this.service.g();
    }

    @Override
    public final long v() {
        return this.service.c();
    }

    @Override
    public final String x() {
        return this.service.f();
    }
}
