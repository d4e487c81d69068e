/*
 * Immutable wrapper around a single code string, with no other behaviour.
 */
package com.aldatra.data.entity;

public class AuthCode {

    public final String code;

    public AuthCode(final String code) {
        this.code = code;
    }

}
