/*
 * Declares one callback through which a view receives a list of EquipmentModel entries.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.set.EquipmentModel

interface WorkoutEquipmentPresentation {
    fun getEquipmentData(list: java.util.ArrayList<EquipmentModel>)
}
