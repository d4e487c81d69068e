/*
 * Wraps another WorkoutSetPresenter for users without premium access, forwarding most edits
 * unchanged but blocking saving and personalization. Every callback except onPersonalizedChanged
 * and onSave goes straight to the wrapped presenter, so field edits still change its set and view.
 * The decorator keeps its own presentation reference only to show the premium prompt.
 */
package com.aldatra.android.app.presenter.set

import android.view.View
import com.aldatra.android.app.presentation.AddWorkoutSetPresentation
import com.aldatra.data.entity.Zone

class UnsubscribedWorkoutSetPresenterDecorator(private val workoutSetPresenter: WorkoutSetPresenter) : WorkoutSetPresenter {

    private lateinit var presentation: AddWorkoutSetPresentation

    override fun setPresentation(presentation: AddWorkoutSetPresentation) {
        this.presentation = presentation
        // The inner presenter draws the set and sets its own save-button visibilities first; the
        // next call must come after it so the swapped visibilities win.
        workoutSetPresenter.setPresentation(presentation)
        presentation.showSaveButton(View.INVISIBLE, View.VISIBLE)
    }

    override fun onPersonalizedChanged(personalized: Boolean) {
        // Turning personalization on only shows the premium prompt and is not forwarded; turning
        // it off is dropped as well, so the inner set's flag never changes here.
        if (personalized) {
            presentation.premiumRequired()
        }
    }

    override fun onSave() {
        // The save never reaches the wrapped presenter, so the edited set is not handed back.
        presentation.premiumRequired()
    }

    override fun onDistanceChanged(distance: Double) {
        workoutSetPresenter.onDistanceChanged(distance)
    }

    override fun onEquipmentChangeStarted() {
        workoutSetPresenter.onEquipmentChangeStarted()
    }

    override fun onEquipmentChanged(equipmentOrdinal: Int) {
        workoutSetPresenter.onEquipmentChanged(equipmentOrdinal)
    }

    override fun onMinutesChanged(minutesText: CharSequence) {
        workoutSetPresenter.onMinutesChanged(minutesText)
    }

    override fun onNotesChanged(notes: CharSequence) {
        workoutSetPresenter.onNotesChanged(notes)
    }

    override fun onRepetitionsChanged(repetitions: Int) {
        workoutSetPresenter.onRepetitionsChanged(repetitions)
    }

    override fun onSecondsChanges(secondsText: CharSequence) {
        workoutSetPresenter.onSecondsChanges(secondsText)
    }

    override fun onStrokeSelection(position: Int) {
        workoutSetPresenter.onStrokeSelection(position)
    }

    override fun onVariationChangeStarted() {
        workoutSetPresenter.onVariationChangeStarted()
    }

    override fun onVariationChanged(variationOrdinal: Int) {
        workoutSetPresenter.onVariationChanged(variationOrdinal)
    }

    override fun onZoneChanged(zone: Zone) {
        workoutSetPresenter.onZoneChanged(zone)
    }
}
