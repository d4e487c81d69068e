/*
 * Delivers a text message to paired wearables that advertise a given capability. query builds and
 * connects a Wearable client; once it connects, send asks for the connected nodes and then for the
 * reachable nodes with the capability. It then splits the connected nodes into those with and
 * without the app and messages only those with it. stop disconnects the client of the most recent
 * query.
 */
package com.aldatra.data.repository;

import android.content.Context;
import android.os.Bundle;

import com.aldatra.data.entity.AppConnectionError;
import com.aldatra.data.entity.AppMessageQuery;
import com.aldatra.data.entity.AppMessageResponse;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Sends one app message to the connected wearables whose app declares the query's capability.
 * No connected wearable, or none with the app, is an error that lists the wearables without it.
 */
public class AppMessageRepository {

    /**
     * Callback of a message exchange; an error also hands back the query it belongs to.
     */
    public interface MessageReceiver<R, E, Q> {
        void onSuccess(R result);

        void onError(Q old, E error);
    }

    private final Context context;
    /**
     * Holds the client of the latest query, which send and stop read.
     */
    private GoogleApiClient googleApiClient;

    public AppMessageRepository(Context context) {
        this.context = context;
    }

    public void query(final AppMessageQuery query, final MessageReceiver<AppMessageResponse, AppConnectionError, AppMessageQuery> receiver) {
        final GoogleApiClient client = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addOnConnectionFailedListener(connectionResult -> receiver.onError(query, new AppConnectionError(null)))
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        send(query, receiver);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        receiver.onError(query, new AppConnectionError(null));
                    }
                })
                .build();
        // Stored before connect() so that send, called from onConnected, finds this client in the
        // field.
        googleApiClient = client;
        client.connect();
    }

    private void send(final AppMessageQuery query, final MessageReceiver<AppMessageResponse, AppConnectionError, AppMessageQuery> receiver) {
        final GoogleApiClient client = googleApiClient;
        Wearable.NodeApi.getConnectedNodes(client).setResultCallback(connectedResult -> {
            final List<Node> connected = connectedResult.getNodes();
            // No connected wearable yields an empty list rather than null, so the receiver can
            // tell "nothing paired" apart from a connection or lookup failure.
            if (connected == null || connected.isEmpty()) {
                receiver.onError(query, new AppConnectionError(new ArrayList<>()));
                return;
            }
            // FILTER_REACHABLE keeps only nodes that both declare the capability and can be
            // reached right now; the capability string is also used as the message path.
            Wearable.CapabilityApi.getCapability(client, query.capability, CapabilityApi.FILTER_REACHABLE)
                    .setResultCallback(capabilityResult -> {
                        if (!capabilityResult.getStatus().isSuccess() || capabilityResult.getCapability() == null) {
                            receiver.onError(query, new AppConnectionError(null));
                            return;
                        }
                        Set<Node> withApp = capabilityResult.getCapability().getNodes();
                        // Example: connected {A, B, C} and capability nodes {A} give withoutApp
                        // [B, C]; A gets the message and the success lists B and C.
                        List<Node> withoutApp = new ArrayList<>();
                        for (Node node : connected) {
                            if (!withApp.contains(node)) withoutApp.add(node);
                        }
                        if (withApp.isEmpty()) {
                            receiver.onError(query, new AppConnectionError(withoutApp));
                            return;
                        }
                        byte[] data = query.message.getBytes(StandardCharsets.UTF_8);
                        for (Node node : withApp) {
                            // Sends are fired without awaiting their results, so onSuccess below
                            // means "sent to every node with the app", not "delivered".
                            Wearable.MessageApi.sendMessage(client, node.getId(), query.capability, data);
                        }
                        receiver.onSuccess(new AppMessageResponse(AppMessageResponse.Status.APP_INSTALLED, withoutApp));
                    });
        });
    }

    public void stop() {
        // Before the first query there is no client, and nothing happens.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }
}
