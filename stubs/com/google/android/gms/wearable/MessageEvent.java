// Stand-in for Wear OS data layer (com.google.android.gms.wearable.MessageEvent): a message that
// arrived from a connected watch.
package com.google.android.gms.wearable;

/**
 * Lacks the real getSourceNodeId and getRequestId.
 */
public final class MessageEvent {

    private final String path;
    private final byte[] data;

    public MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
