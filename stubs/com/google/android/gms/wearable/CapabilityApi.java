// Stand-in for Wear OS data layer (com.google.android.gms.wearable.CapabilityApi): which connected
// watches run an app that declares a capability. A watch declares one with advertise().
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CapabilityApi {

    public static final int FILTER_REACHABLE = 1;

    public interface GetCapabilityResult {
        Status getStatus();

        CapabilityInfo getCapability();
    }

    private final Map<String, Set<Node>> capabilities = new HashMap<>();

    CapabilityApi() {
    }

    public synchronized PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, String capability, int nodeFilter) {
        // The nodeFilter and the client are ignored, so every advertised node comes back; the real
        // call with FILTER_REACHABLE returns only the nodes that can be reached now.
        final Set<Node> nodes = new HashSet<>(capabilities.getOrDefault(capability, new HashSet<>()));
        final CapabilityInfo info = () -> nodes;
        return new PendingResult<>(new GetCapabilityResult() {
            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }

            @Override
            public CapabilityInfo getCapability() {
                return info;
            }
        });
    }

    /** A watch's app declares a capability (the watch's side, for a test). */
    public synchronized void advertise(String capability, Node node) {
        capabilities.computeIfAbsent(capability, k -> new HashSet<>()).add(node);
    }
}
