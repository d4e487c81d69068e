/*
 * Pairs a nullable strokes string with a mutable selection flag, unselected by default.
 */
package com.aldatra.data.entity.set

data class StrokeModel(var strokes: String?, var isSelected: Boolean = false)
