/*
 * Pairs a Set.Equipment with a mutable selection flag, unselected by default.
 */
package com.aldatra.data.entity.set

import com.aldatra.data.entity.Set

data class EquipmentModel(var equipment: Set.Equipment, var isSelected: Boolean = false)
