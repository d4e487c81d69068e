/*
 * Holds per-stroke lookup tables of rounding steps, interval multiples and goal multiples, indexed
 * by zone and distance category. Each constant either writes out its own three tables or forwards
 * to FREE's. The public rounding, intervalMultiple and goalMultiple methods turn a Zone into a row
 * through zoneIndex and a DistanceCategory into a column through its ordinal. Two open methods let
 * a constant name another stroke for dynamic intervals and supply a multiplier, defaulting to
 * itself and 1.0.
 */
package com.aldatra.data.entity

// Each table has one row per zone (see zoneIndex) and one column per DistanceCategory.
enum class Stroke {
    /**
     * FREE's tables are also returned by PULL, DRILL and STROKE, so editing a value here changes
     * those three strokes as well.
     */
    FREE {
        // Each call builds a fresh nested list; there must be seven rows of three entries each, or
        // a lookup with a higher zone or category index throws IndexOutOfBoundsException.
        override fun roundingArray() = listOf(
            listOf(5, 5, 20), listOf(5, 5, 20),
            listOf(5, 5, 10), listOf(5, 5, 10),
            listOf(10, 10, 10), listOf(20, 20, 30), listOf(30, 30, 30)
        )

        // For a zone with ordinal 4, zoneIndex picks row 3, so a DistanceCategory with ordinal 1
        // reads 1.35 from this table.
        override fun intervalMultipleArray() = listOf(
            listOf(1.6, 1.6, 1.6), listOf(1.5, 1.5, 1.5),
            listOf(1.4, 1.4, 1.4), listOf(1.3, 1.35, 1.3),
            listOf(2.0, 2.0, 1.8), listOf(2.5, 2.0, 2.0), listOf(3.0, 2.5, 2.5)
        )

        // Values fall row by row, from 1.45 in the first row to 1.08 in the last for the first
        // column.
        override fun goalMultipleArray() = listOf(
            listOf(1.45, 1.45, 1.45), listOf(1.4, 1.4, 1.4),
            listOf(1.35, 1.35, 1.35), listOf(1.25, 1.28, 1.3),
            listOf(1.2, 1.2, 1.25), listOf(1.1, 1.12, 1.2), listOf(1.08, 1.12, 1.15)
        )
    },
    BACK {
        override fun roundingArray() = listOf(
            listOf(10, 20, 30), listOf(10, 10, 20),
            listOf(5, 5, 10), listOf(5, 5, 5),
            listOf(10, 10, 10), listOf(30, 30, 30), listOf(30, 30, 30)
        )

        override fun intervalMultipleArray() = listOf(
            listOf(1.6, 1.6, 1.6), listOf(1.5, 1.5, 1.5),
            listOf(1.45, 1.45, 1.4), listOf(1.4, 1.4, 1.4),
            listOf(2.0, 2.0, 2.0), listOf(2.5, 2.5, 2.2), listOf(3.0, 3.0, 2.5)
        )

        override fun goalMultipleArray() = listOf(
            listOf(1.5, 1.5, 1.5), listOf(1.4, 1.4, 1.4),
            listOf(1.3, 1.3, 1.35), listOf(1.25, 1.3, 1.32),
            listOf(1.2, 1.22, 1.25), listOf(1.15, 1.18, 1.25), listOf(1.08, 1.1, 1.2)
        )
    },
    BREAST {
        override fun roundingArray() = listOf(
            listOf(10, 20, 30), listOf(10, 10, 20),
            listOf(5, 10, 10), listOf(5, 5, 10),
            listOf(10, 10, 20), listOf(10, 30, 30), listOf(20, 20, 30)
        )

        override fun intervalMultipleArray() = listOf(
            listOf(1.8, 1.8, 1.8), listOf(1.7, 1.7, 1.7),
            listOf(1.5, 1.5, 1.5), listOf(1.4, 1.4, 1.4),
            listOf(1.7, 1.7, 1.6), listOf(2.5, 2.2, 2.0), listOf(3.0, 2.5, 2.2)
        )

        override fun goalMultipleArray() = listOf(
            listOf(1.5, 1.5, 1.55), listOf(1.4, 1.4, 1.45),
            listOf(1.3, 1.3, 1.37), listOf(1.25, 1.3, 1.32),
            listOf(1.2, 1.22, 1.25), listOf(1.16, 1.19, 1.25), listOf(1.1, 1.12, 1.22)
        )
    },
    /**
     * FLY repeats BREAST's rounding and interval values as separate literals, so an edit to one
     * stroke's table does not carry over to the other; their goal tables already differ in several
     * cells.
     */
    FLY {
        override fun roundingArray() = listOf(
            listOf(10, 20, 30), listOf(10, 10, 20),
            listOf(5, 10, 10), listOf(5, 5, 10),
            listOf(10, 10, 20), listOf(10, 30, 30), listOf(20, 20, 30)
        )

        override fun intervalMultipleArray() = listOf(
            listOf(1.8, 1.8, 1.8), listOf(1.7, 1.7, 1.7),
            listOf(1.5, 1.5, 1.5), listOf(1.4, 1.4, 1.4),
            listOf(1.7, 1.7, 1.6), listOf(2.5, 2.2, 2.0), listOf(3.0, 2.5, 2.2)
        )

        override fun goalMultipleArray() = listOf(
            listOf(1.5, 1.5, 1.5), listOf(1.4, 1.4, 1.4),
            listOf(1.3, 1.3, 1.35), listOf(1.25, 1.3, 1.32),
            listOf(1.2, 1.22, 1.25), listOf(1.15, 1.18, 1.25), listOf(1.08, 1.1, 1.2)
        )
    },
    IM {
        override fun roundingArray() = listOf(
            listOf(5, 10, 20), listOf(5, 5, 20),
            listOf(5, 5, 10), listOf(5, 5, 5),
            listOf(10, 10, 10), listOf(20, 20, 20), listOf(20, 30, 30)
        )

        override fun intervalMultipleArray() = listOf(
            listOf(1.8, 1.8, 1.8), listOf(1.7, 1.7, 1.7),
            listOf(1.6, 1.6, 1.6), listOf(1.45, 1.5, 1.5),
            listOf(2.0, 2.0, 2.0), listOf(2.2, 2.0, 2.0), listOf(2.5, 2.5, 2.5)
        )

        override fun goalMultipleArray() = listOf(
            listOf(1.5, 1.5, 1.5), listOf(1.4, 1.4, 1.4),
            listOf(1.3, 1.3, 1.35), listOf(1.25, 1.25, 1.33),
            listOf(1.2, 1.22, 1.3), listOf(1.15, 1.18, 1.25), listOf(1.1, 1.12, 1.23)
        )
    },
    KICK {
        override fun roundingArray() = listOf(
            listOf(10, 20, 30), listOf(10, 10, 20),
            listOf(5, 10, 10), listOf(5, 5, 10),
            listOf(10, 10, 10), listOf(20, 20, 20), listOf(30, 30, 30)
        )

        override fun intervalMultipleArray() = listOf(
            listOf(1.6, 1.6, 1.5), listOf(1.5, 1.5, 1.5),
            listOf(1.45, 1.5, 1.4), listOf(1.4, 1.4, 1.35),
            listOf(1.8, 1.8, 2.0), listOf(2.2, 2.2, 2.0), listOf(2.5, 2.5, 2.5)
        )

        override fun goalMultipleArray() = listOf(
            listOf(1.5, 1.5, 1.55), listOf(1.4, 1.4, 1.45),
            listOf(1.35, 1.35, 1.35), listOf(1.3, 1.3, 1.3),
            listOf(1.2, 1.22, 1.25), listOf(1.16, 1.19, 1.25), listOf(1.1, 1.12, 1.22)
        )
    },
    /**
     * Borrows all three tables from FREE and reports FREE for dynamic intervals, while keeping the
     * default multiplier of 1.0.
     */
    PULL {
        override fun roundingArray() = FREE.roundingArray()
        override fun intervalMultipleArray() = FREE.intervalMultipleArray()
        override fun goalMultipleArray() = FREE.goalMultipleArray()
        override fun strokeForDynamicInterval() = FREE
    },
    DRILL {
        override fun roundingArray() = FREE.roundingArray()
        override fun intervalMultipleArray() = FREE.intervalMultipleArray()
        override fun goalMultipleArray() = FREE.goalMultipleArray()
        override fun strokeForDynamicInterval() = FREE
        // Only DRILL and STROKE override the multiplier; every other constant returns 1.0.
        override fun strokeMultiplier() = 1.2
    },
    STROKE {
        override fun roundingArray() = FREE.roundingArray()
        override fun intervalMultipleArray() = FREE.intervalMultipleArray()
        override fun goalMultipleArray() = FREE.goalMultipleArray()
        override fun strokeForDynamicInterval() = FREE
        override fun strokeMultiplier() = 1.5
    },
    FRIM {
        override fun roundingArray() = listOf(
            listOf(10, 20, 30), listOf(10, 10, 20),
            listOf(5, 5, 10), listOf(5, 5, 5),
            listOf(10, 10, 10), listOf(30, 30, 30), listOf(30, 30, 30)
        )

        override fun intervalMultipleArray() = listOf(
            listOf(1.7, 1.7, 1.7), listOf(1.6, 1.6, 1.6),
            listOf(1.5, 1.5, 1.5), listOf(1.45, 1.45, 1.4),
            listOf(1.6, 1.6, 1.5), listOf(2.0, 1.8, 1.5), listOf(2.5, 2.5, 2.0)
        )

        override fun goalMultipleArray() = listOf(
            listOf(1.5, 1.5, 1.5), listOf(1.4, 1.4, 1.4),
            listOf(1.3, 1.3, 1.35), listOf(1.25, 1.3, 1.32),
            listOf(1.2, 1.22, 1.25), listOf(1.2, 1.22, 1.25), listOf(1.15, 1.2, 1.22)
        )

        // FRIM keeps its own tables but reports IM as its stroke for dynamic intervals.
        override fun strokeForDynamicInterval() = IM
    };

    /**
     * Example: FREE.rounding with a zone of ordinal 1 and a category of ordinal 2 maps to row
     * max(0, 0) = 0, column 2, and returns 20.
     */
    fun rounding(zone: Zone, distanceCategory: DistanceCategory) =
        roundingArray()[zoneIndex(zone)][distanceCategory.ordinal]

    /**
     * Same row and column lookup as rounding, reading the Double interval table of this constant.
     */
    fun intervalMultiple(zone: Zone, distanceCategory: DistanceCategory) =
        intervalMultipleArray()[zoneIndex(zone)][distanceCategory.ordinal]

    /**
     * Same lookup again, reading the goal table; a constant that forwards to FREE gets FREE's
     * value.
     */
    fun goalMultiple(zone: Zone, distanceCategory: DistanceCategory) =
        goalMultipleArray()[zoneIndex(zone)][distanceCategory.ordinal]

    // The first two zones share the first row of each table.
    private fun zoneIndex(zone: Zone) = maxOf(0, zone.ordinal - 1)

    /**
     * Overrides must return seven rows of three Doubles, with columns in DistanceCategory ordinal
     * order.
     */
    protected abstract fun goalMultipleArray(): List<List<Double>>

    protected abstract fun intervalMultipleArray(): List<List<Double>>

    /**
     * Rows follow zoneIndex and columns follow DistanceCategory ordinals, so reordering the
     * constants of either enum silently remaps every table.
     */
    protected abstract fun roundingArray(): List<List<Int>>

    /**
     * PULL, DRILL and STROKE return FREE, FRIM returns IM, and every other constant returns
     * itself.
     */
    open fun strokeForDynamicInterval(): Stroke = this

    /**
     * Plain Double with no range check; DRILL gives 1.2 and STROKE gives 1.5.
     */
    open fun strokeMultiplier(): Double = 1.0
}
