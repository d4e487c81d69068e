// Stand-in for Wear OS data layer (com.google.android.gms.wearable.MessageApi): delivers messages
// from a watch to the listeners added through a connected client. No watch is paired here;
// receive() is the watch's side (a test or the start command calls it).
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class MessageApi {

    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    private final List<MessageListener> listeners = new ArrayList<>();

    MessageApi() {
    }

    /** Fails (status 17, not connected) through a client that is not connected. */
    public synchronized PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
        if (!client.isConnected()) {
            return new PendingResult<>(new Status(17));
        }
        listeners.add(listener);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public synchronized PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
        listeners.remove(listener);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    /** A message from the watch: each listener gets it on the main thread. */
    public void receive(final MessageEvent event) {
        final List<MessageListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (MessageListener listener : current) {
                listener.onMessageReceived(event);
            }
        });
    }

    /** Messages sent to watches, oldest first: what a watch would have received. */
    public final List<MessageEvent> sent = new ArrayList<>();

    /**
     * The real sendMessage delivers to the node named by nodeId and gives a SendMessageResult, but
     * here nodeId goes unused and every message is only appended to sent.
     */
    public synchronized PendingResult<Status> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        if (!client.isConnected()) {
            return new PendingResult<>(new Status(17));
        }
        sent.add(new MessageEvent(path, data));
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
