/*
 * Immutable record of display text, week and workout counts, and strength-only and free flags.
 */
package com.aldatra.data.entity

class TPMeta(
    val objectId: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val numWeeks: Int,
    val numWorkouts: Int,
    val isAllStrength: Boolean,
    val isFree: Boolean
)
