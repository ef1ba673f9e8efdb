/*
 * Keeps one subchannel per distinct address list and publishes a new picker after every change.
 * acceptResolvedAddresses reconciles the subchannel map with each resolution, and each
 * subchannel's listener feeds onStateChange; both paths end in updateBalancingState. The two maps
 * must hold the same subchannels, because a subchannel missing from states counts as shut down and
 * its late events are dropped.
 */
package gb;

import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The round_robin balancer that b_2 makes: one subchannel per resolved address, and picks that
 * rotate over the subchannels that are READY.
 */
public final class RoundRobinLoadBalancer extends LoadBalancer {
  public final Helper helper;
  /**
   * Insertion ordered, so readySubchannels lists subchannels in the order they were added and
   * pickers rotate in that order.
   */
  public final Map<EquivalentAddressGroup, Subchannel> subchannels = new LinkedHashMap<>();
  public final Map<Subchannel, ConnectivityState> states = new HashMap<>();

  public RoundRobinLoadBalancer(Helper helper) {
    this.helper = helper;
  }

  @Override
  public Status acceptResolvedAddresses(ResolvedAddresses resolvedAddresses) {
    List<EquivalentAddressGroup> groups = resolvedAddresses.getAddresses();
    // Returns before reconciling, so the current subchannels are kept. The error replaces the
    // picker only when no subchannel is READY.
    if (groups.isEmpty()) {
      Status status = Status.UNAVAILABLE.withDescription("no addresses resolved");
      handleNameResolutionError(status);
      return status;
    }
    // Maps an addresses-only key to the full group. Two groups with the same addresses collapse
    // into one entry, and the later one wins.
    Map<EquivalentAddressGroup, EquivalentAddressGroup> wanted = new HashMap<>();
    for (EquivalentAddressGroup group : groups) {
      // Keyed by the addresses alone, so a change of attributes keeps the subchannel.
      wanted.put(new EquivalentAddressGroup(group.getAddresses()), group);
    }
    for (Iterator<Map.Entry<EquivalentAddressGroup, Subchannel>> it = subchannels.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<EquivalentAddressGroup, Subchannel> entry = it.next();
      if (!wanted.containsKey(entry.getKey())) {
        entry.getValue().shutdown();
        // Dropping the state entry makes onStateChange ignore events that still arrive from the
        // shut subchannel.
        states.remove(entry.getValue());
        it.remove();
      }
    }
    for (Map.Entry<EquivalentAddressGroup, EquivalentAddressGroup> entry : wanted.entrySet()) {
      if (subchannels.containsKey(entry.getKey())) {
        continue;
      }
      // A kept subchannel still carries the attributes it was created with; only new subchannels
      // get the group's current attributes.
      Subchannel subchannel = helper.createSubchannel(
          CreateSubchannelArgs.newBuilder().setAddresses(entry.getValue()).build());
      subchannels.put(entry.getKey(), subchannel);
      // Registered as IDLE before start, so the first state event passes the check in
      // onStateChange.
      states.put(subchannel, ConnectivityState.IDLE);
      subchannel.start(info -> onStateChange(subchannel, info));
      subchannel.requestConnection();
    }
    updateBalancingState(null);
    return Status.OK;
  }

  public void onStateChange(Subchannel subchannel, ConnectivityStateInfo info) {
    if (!states.containsKey(subchannel)) {
      return;
    }
    states.put(subchannel, info.getState());
    // An IDLE subchannel is asked to reconnect at once, which is why updateBalancingState can
    // count IDLE as still connecting.
    if (info.getState() == ConnectivityState.IDLE) {
      subchannel.requestConnection();
    }
    updateBalancingState(info.getStatus());
  }

  @Override
  public void handleNameResolutionError(Status error) {
    if (readySubchannels().isEmpty()) {
      helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new Picker(null, error));
    }
  }

  @Override
  public void shutdown() {
    for (Subchannel subchannel : subchannels.values()) {
      subchannel.shutdown();
    }
    subchannels.clear();
    states.clear();
  }

  public List<Subchannel> readySubchannels() {
    List<Subchannel> ready = new ArrayList<>();
    for (Subchannel subchannel : subchannels.values()) {
      if (states.get(subchannel) == ConnectivityState.READY) {
        ready.add(subchannel);
      }
    }
    return ready;
  }

  /**
   * READY while any subchannel is; else CONNECTING while one still tries; else TRANSIENT_FAILURE.
   */
  public void updateBalancingState(Status lastError) {
    List<Subchannel> ready = readySubchannels();
    if (!ready.isEmpty()) {
      helper.updateBalancingState(ConnectivityState.READY, new Picker(ready, null));
    } else if (states.containsValue(ConnectivityState.CONNECTING) || states.containsValue(ConnectivityState.IDLE)) {
      helper.updateBalancingState(ConnectivityState.CONNECTING, new Picker(null, null));
    } else {
      // Example: if the last CONNECTING subchannel fails with status S, picks fail with S.
      // acceptResolvedAddresses passes null, so after it picks fail with UNAVAILABLE.
      Status error = lastError != null && !lastError.isOk() ? lastError : Status.UNAVAILABLE;
      helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new Picker(null, error));
    }
  }

  /**
   * Hands out the READY subchannels in turn; without any, it fails the call with error or lets it
   * wait for the next picker.
   */
  public static final class Picker extends SubchannelPicker {
    public final List<Subchannel> ready;
    public final Status error;
    /**
     * Starts at 0 in every new picker, so each update restarts the rotation at the first ready
     * subchannel.
     */
    public final AtomicInteger next = new AtomicInteger();

    public Picker(List<Subchannel> ready, Status error) {
      this.ready = ready;
      this.error = error;
    }

    @Override
    public PickResult pickSubchannel(PickSubchannelArgs args) {
      if (ready != null) {
        // floorMod keeps the index non-negative after the counter wraps: with 3 subchannels,
        // Integer.MIN_VALUE gives 1, where % would give -2.
        return PickResult.withSubchannel(ready.get(Math.floorMod(next.getAndIncrement(), ready.size())));
      }
      return error != null ? PickResult.withError(error) : PickResult.withNoResult();
    }
  }
}
