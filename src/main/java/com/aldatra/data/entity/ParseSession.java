/*
 * Immutable holder for one session token, exposed as a public final field.
 */
package com.aldatra.data.entity;

public class ParseSession {

    public final String token;

    public ParseSession(String token) {
        this.token = token;
    }

}
