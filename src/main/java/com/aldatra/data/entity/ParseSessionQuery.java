/*
 * Immutable request value carrying one AuthCode in a public final field.
 */
package com.aldatra.data.entity;

public class ParseSessionQuery {

    public final AuthCode authCode;

    public ParseSessionQuery(AuthCode authCode) {
        this.authCode = authCode;
    }


}
