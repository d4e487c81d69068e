/*
 * Builds the five equipment choices in a fixed order, marks the one at selectedEquipmentPos as
 * selected and hands the list to the view.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.WorkoutEquipmentPresentation
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.set.EquipmentModel

class WorkoutEquipmentPresenter() : LifecyclePresenter<WorkoutEquipmentPresentation>() {

    /**
     * Must be set before afterCreateView and lie in 0 to 4, or the list lookup throws.
     */
    var selectedEquipmentPos = 0

    override fun afterCreateView() {
        val items = ArrayList<EquipmentModel>()
        items.add(EquipmentModel(Set.Equipment.PADDLES))
        items.add(EquipmentModel(Set.Equipment.FINS))
        items.add(EquipmentModel(Set.Equipment.PULL_BUOY))
        items.add(EquipmentModel(Set.Equipment.SNORKEL))
        items.add(EquipmentModel(Set.Equipment.KICKBOARD))
        items[selectedEquipmentPos].isSelected = true
        // Needs an attached view; a null view throws here.
        view!!.getEquipmentData(items)
    }
}
