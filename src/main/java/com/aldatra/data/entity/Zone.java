/*
 * Training intensity zones that are serialized to JSON as their ordinal number and looked up again
 * from that number.
 */
package com.aldatra.data.entity;

import com.fasterxml.jackson.annotation.JsonValue;

public enum Zone {
    NONE, // 0
    RECOVERY, // 1
    EN1, // 2
    EN2, // 3
    EN3, // 4
    SP1, // 5
    SP2, // 6
    SP3; // 7

    /**
     * Jackson writes each zone as its declaration position, so reordering or inserting constants
     * changes the serialized values.
     */
    @JsonValue
    public int toValue() {
        return ordinal();
    }

    /**
     * Any number with no matching ordinal, such as -1 or 8, falls back to NONE.
     */
    public static Zone fromOrdinal(int ordinal) {
        for (Zone zone : Zone.values()) {
            if (ordinal == zone.ordinal()) {
                return zone;
            }
        }
        return NONE;
    }
}
