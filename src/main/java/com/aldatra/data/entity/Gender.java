/*
 * A fixed set of three gender choices, compared by identity as an enum.
 */
package com.aldatra.data.entity;

public enum Gender {
    MALE, FEMALE, OTHER
}
