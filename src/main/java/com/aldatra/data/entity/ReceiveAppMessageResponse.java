package com.aldatra.data.entity;

/**
 * Holds a message string received with an app message.
 */
public class ReceiveAppMessageResponse {

    public final String message;

    public ReceiveAppMessageResponse(String message) {
        this.message = message;
    }
}
