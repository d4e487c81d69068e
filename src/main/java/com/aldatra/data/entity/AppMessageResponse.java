/*
 * Immutable result pairing a status value with a list of Wearable nodes.
 */
package com.aldatra.data.entity;

import com.google.android.gms.wearable.Node;

import java.util.List;

public class AppMessageResponse {

    /**
     * Three outcomes: no devices found, app not installed, or app installed.
     */
    public enum Status {
        NO_DEVICES_FOUND, APP_NOT_INSTALLED, APP_INSTALLED
    }

    public final Status status;
    public final List<Node> nodesWithoutApp;

    public AppMessageResponse(final Status status, final List<Node> nodesWithoutApp) {
        this.status = status;
        this.nodesWithoutApp = nodesWithoutApp;
    }
}
