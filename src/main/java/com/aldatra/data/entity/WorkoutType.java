/*
 * Enumerates workout categories and tells swim from strength types by where each constant sits in
 * the declaration order.
 */
package com.aldatra.data.entity;

/**
 * Category of a workout: eight swim types, five strength (dryland) types, and UNKNOWN for values
 * the app does not know. Stored and sent by ordinal, so the order must not change.
 */
public enum WorkoutType {
    FREE,
    DISTANCE,
    SPRINT,
    KICK,
    IM,
    FLY,
    BACK,
    BREAST,
    UPPER_BODY,
    LOWER_BODY,
    TOTAL_BODY,
    SHOULDERS,
    CORE,
    UNKNOWN;

    /**
     * True for the swim types; strength types, UNKNOWN and null are not swim.
     */
    public static boolean isSwim(WorkoutType type) {
        // Swim types are exactly those declared before UPPER_BODY: BREAST has ordinal 7, below 8,
        // so it counts as swim, while CORE at 12 and UNKNOWN at 13 do not.
        return type != null && type.ordinal() < UPPER_BODY.ordinal();
    }
}
