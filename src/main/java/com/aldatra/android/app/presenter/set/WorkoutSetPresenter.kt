/*
 * Defines the contract between the set editing screen and its presenters: the screen reports each
 * user edit and the save through these callbacks, and implementations update the set and drive the
 * presentation.
 */
package com.aldatra.android.app.presenter.set

import com.aldatra.android.app.adapter.StrokeAdapterListener
import com.aldatra.android.app.presentation.AddWorkoutSetPresentation
import com.aldatra.data.entity.Zone

interface WorkoutSetPresenter : StrokeAdapterListener {
    /**
     * In the shown implementations this must be called before any other callback.
     */
    fun setPresentation(presentation: AddWorkoutSetPresentation)

    fun onVariationChangeStarted()

    fun onEquipmentChangeStarted()

    fun onEquipmentChanged(equipmentOrdinal: Int)

    fun onVariationChanged(variationOrdinal: Int)

    fun onZoneChanged(zone: Zone)

    fun onPersonalizedChanged(personalized: Boolean)

    fun onDistanceChanged(distance: Double)

    fun onSecondsChanges(secondsText: CharSequence)

    fun onMinutesChanged(minutesText: CharSequence)

    fun onRepetitionsChanged(repetitions: Int)

    fun onNotesChanged(notes: CharSequence)

    fun onSave()
}
