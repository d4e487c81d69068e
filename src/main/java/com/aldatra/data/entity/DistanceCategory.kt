/*
 * Sorts a distance into Short (up to 50), Medium (51 to 199) or Long (200 and above).
 */
package com.aldatra.data.entity

enum class DistanceCategory {

    Short,
    Medium,
    Long;


    companion object {
        fun fromDistance(distance: Int): DistanceCategory =
            when {
                distance <= 50 -> Short
                distance < 200 -> Medium
                else -> Long
            }
    }
}
