// Stand-in for Wear OS data layer (com.google.android.gms.wearable.CapabilityInfo): the watches
// that have a capability.
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    Set<Node> getNodes();
}
