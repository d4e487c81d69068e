/*
 * Wraps a list of Wearable API nodes so it can be passed around as one error value.
 */
package com.aldatra.data.entity;

import com.google.android.gms.wearable.Node;

import java.util.List;

public class AppConnectionError {

    public final List<Node> nodeList;

    public AppConnectionError(final List<Node> nodeList) {
        this.nodeList = nodeList;
    }

}
