/*
 * Five skill levels in rising order; getSkillLevelFromInt turns a stored number back into one, for
 * example 2 gives INTERMEDIATE.
 */
package com.aldatra.data.entity;

/**
 * Swim and dryland skill level. Stored and sent by ordinal, so the order must not change.
 */
public enum Level {
    NOVICE,
    BEGINNER,
    INTERMEDIATE,
    ADVANCED,
    PRO;

    /**
     * Maps a zero-based level number to a Level; numbers outside the range are clamped to the
     * nearest end, so -1 gives NOVICE and 5 gives PRO.
     */
    public static Level getSkillLevelFromInt(int level) {
        Level[] levels = values();
        return levels[Math.max(0, Math.min(level, levels.length - 1))];
    }
}
