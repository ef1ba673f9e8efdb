package gb;

import java.util.Map;

import za.h0_2;
import za.i0_2;
import za.s0_2;

public final class b_2 extends i0_2{

  public static final int b;

  static {
    b = 0;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public int c() {
    return 5;
  }

  @Override
  public h0_2 a(h0_2.d_2 helper) {
    return new a_2(helper);
  }

  @Override
  public s0_2.b_2 e(Map<String, ?> map) {
    return new s0_2.b_2("no service config");
  }

  @Override
  public String b() {
    return "round_robin";
  }
}
