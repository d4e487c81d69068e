/*
 * Immutable query of stroke, pool course, seconds and distance, compared by value.
 */
package com.aldatra.data.repository.workout

import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.Stroke

data class DITimeQuery(
    val stroke: Stroke, val poolCourse: PoolCourse,
    val seconds: Int, val distance: Int
)
