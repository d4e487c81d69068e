/*
 * Contract for the screen that edits one workout set: it shows interval, pool length, repetitions,
 * distance, stroke, zone, variation, equipment and notes, and gates saving behind premium access.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.Set
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.Zone

interface AddWorkoutSetPresentation {

    fun updateIntervalView(minutesText: String, secondsText: String)
    fun configurePoolLength(poolLength: Double)
    fun premiumRequired()

    fun showSetDetails(repetitions: Int, distance: Double, stroke: Stroke)

    fun showZone(zone: Zone?)

    fun showVariation(variation: Set.Variation?)

    fun showEquipment(equipment: Set.Equipment?)

    fun showVariationChangeView(variation: Set.Variation?)

    fun showEquipmentChangeView(equipment: Set.Equipment?)

    fun showNotes(notes: String?)

    fun showSaveButton(doneVisibility: Int, doneLockVisibility: Int)

    /**
     * Reports the saved set together with its group and position indices; the set may be null.
     */
    fun setSaved(setGroupIndex: Int, setIndex: Int, set: Set?)

}
