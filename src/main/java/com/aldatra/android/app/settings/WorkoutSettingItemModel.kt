package com.aldatra.android.app.settings

import com.aldatra.data.entity.PoolPreferred

/**
 * Describes one workout-settings row with mutable, defaulted fields, so a row sets only what it
 * needs. The defaults are skillLevelOrdinal -1, no preferred pool, and a no-op listener.
 */
data class WorkoutSettingItemModel(
	var title: String = "",
	var label: String = "",
	var itemType: WorkoutSettingsAdapter.ItemType = WorkoutSettingsAdapter.ItemType.REGULAR,
	var skillLevelOrdinal: Int = -1,
	var preferredPool: PoolPreferred? = null,
	var restTimeBetweenSwimSet: Int = 0,
	var restTimeBetweenSwimSetGroup: Int = 0,
	var restTimeBetweenStrengthSet: Int = 0,
	var restTimeBetweenStrengthSetGroup: Int = 0,
	var listener: () -> Unit = {}
)
