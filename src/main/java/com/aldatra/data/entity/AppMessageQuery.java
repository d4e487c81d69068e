/*
 * Immutable pair of a capability string and a message string, with no behaviour of its own.
 */
package com.aldatra.data.entity;

public class AppMessageQuery {
    public final String capability;
    public final String message;

    public AppMessageQuery(final String capability, final String message) {
        this.capability = capability;
        this.message = message;
    }
}
