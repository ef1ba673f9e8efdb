/*
 * Declares an interface of sixteen no-argument methods, each returning an object, among them the
 * Application and two mb.a_2<String> values.
 */
package g9;

import android.app.Application;

import f9.n0_2;
import f9.r0_2;
import f9.w_2;
import f9.x0_2;
import f9.z0_2;

public interface r_2 {
    f9.l_2 a();

    Application b();

    w_2 c();

    n0_2 d();

    z0_2 e();

    f9.g_2 f();

    j9.m_2 g();

    x0_2 h();

    mb.a_2<String> i();

    r0_2 j();

    f9.b_2 k();

    i9.a_2 l();

    mb.a_2<String> m();

    r8.d_2 n();

    za.d_2 o();

    j8.a_2 p();
}
