/*
 * Provides gRPC with the "round_robin" policy: it is always available at priority 5, and each call
 * creates a new RoundRobinLoadBalancer around the channel's helper.
 */
package gb;

import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;
import io.grpc.NameResolver;

import java.util.Map;

public final class b_2 extends LoadBalancerProvider {

  public static final int b;

  static {
    b = 0;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public int getPriority() {
    // gRPC picks the highest-priority available provider registered for a policy name; 5 sits in
    // the middle of the 0 to 10 range.
    return 5;
  }

  @Override
  public LoadBalancer newLoadBalancer(LoadBalancer.Helper helper) {
    return new RoundRobinLoadBalancer(helper);
  }

  @Override
  public NameResolver.ConfigOrError parseLoadBalancingPolicyConfig(Map<String, ?> map) {
    // The incoming map is never read; every call returns a config wrapping the same fixed string.
    return NameResolver.ConfigOrError.fromConfig("no service config");
  }

  @Override
  public String getPolicyName() {
    return "round_robin";
  }
}
