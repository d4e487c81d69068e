// Stand-in for Wear OS data layer (com.google.android.gms.wearable.NodeApi): the watches connected
// to this phone. No watch is paired here, so the list is empty unless a test connects one.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public final class NodeApi {

    public interface GetConnectedNodesResult {
        List<Node> getNodes();
    }

    private final List<Node> connected = new ArrayList<>();

    NodeApi() {
    }

    public synchronized PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final List<Node> nodes = new ArrayList<>(connected);
        return new PendingResult<>(() -> nodes);
    }

    /** A watch comes into reach (the watch's side, for a test). */
    public synchronized void connect(Node node) {
        connected.add(node);
    }
}
