/*
 * Listens for wearable messages and passes each payload, decoded as a String, to a receiver. query
 * builds a client with the wearable API and registers the listener once connected. On suspension
 * it reports an error, removes the listener and disconnects. stop does the same teardown without
 * reporting. The client and listener live in fields, so each new query overwrites the previous
 * ones.
 */
package com.aldatra.data.repository;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.aldatra.data.entity.ReceiveAppMessageResponse;

public class ReceiveAppMessageRepository {

    private final Context context;

    private GoogleApiClient googleApiClient;
    private MessageApi.MessageListener messageListener;

    public ReceiveAppMessageRepository(Context context) {
        this.context = context;
    }

    public void query(AppMessageRepository.MessageReceiver<ReceiveAppMessageResponse, Void, Void> receiver) {
        // A query made while a client is still connecting is ignored, so the earlier receiver
        // stays in place; otherwise a new client and listener are built.
        if (googleApiClient != null) {
            if (googleApiClient.isConnecting()) return;
        }
        messageListener = new MessageApi.MessageListener() {
            @Override
            public void onMessageReceived(MessageEvent messageEvent) {
                // The payload bytes are decoded with the platform default charset.
                String message = new String(messageEvent.getData());
                respondSuccess(receiver, message);
            }
        };
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // The listener can be added only once the client is connected; the null
                        // check covers the field having been cleared in the meantime.
                        if (messageListener != null) {
                            Wearable.MessageApi.addListener(googleApiClient, messageListener);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        // The receiver learns of the suspension before teardown, and the error
                        // carries null for both arguments.
                        respondError(receiver);
                        if (messageListener != null) {
                            Wearable.MessageApi.removeListener(googleApiClient, messageListener);
                        }
                        messageListener = null;
                        googleApiClient.disconnect();
                    }
                })
                .build();
        googleApiClient.connect();
    }

    private void respondError(AppMessageRepository.MessageReceiver<ReceiveAppMessageResponse, Void, Void> receiver) {
        receiver.onError(null, null);
    }

    private void respondSuccess(AppMessageRepository.MessageReceiver<ReceiveAppMessageResponse, Void, Void>  receiver, String message) {
        receiver.onSuccess(new ReceiveAppMessageResponse(message));
    }

    public void stop() {
        if (googleApiClient != null) {
            // Only a connected client is torn down; a client that is still connecting is left
            // alone.
            if (!googleApiClient.isConnected()) return;

            if (messageListener != null) {
                Wearable.MessageApi.removeListener(googleApiClient, messageListener);
            }
            googleApiClient.disconnect();
            messageListener = null;
        }
    }
}
