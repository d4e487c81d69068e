/*
 * One list row: either a set group card or a workout summary.
 */
package com.aldatra.android.app.adapter

import com.aldatra.android.app.entity.WorkoutItem
import com.aldatra.data.entity.SetGroup

class CompletedWorkoutItem(
    val setGroup: SetGroup? = null,
    val summaryItem : WorkoutItem.SummaryItem? = null
)
