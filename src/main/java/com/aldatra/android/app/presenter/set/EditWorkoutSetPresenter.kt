/*
 * Lets a user edit one workout set held in a SetDetails, writing each change straight into that
 * set and echoing it to the bound presentation. setPresentation must run before any other
 * callback, since it fills the lateinit presentation and draws the set's current values. Distance,
 * stroke, zone and personalization changes call personalize, which starts an async interval
 * adjustment only while the set is personalized, then redraws the interval. The interval is kept
 * in seconds and split into a minutes field and a two-digit seconds field for display. onSave
 * hands the set back with its group and set indices.
 */
package com.aldatra.android.app.presenter.set

import android.text.TextUtils
import android.view.View
import com.aldatra.android.app.adapter.StrokeAdapterListener
import com.aldatra.android.app.presentation.AddWorkoutSetPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.Zone
import com.aldatra.data.entity.workout.IntervalsWorkoutAdjustor

class EditWorkoutSetPresenter(
    private val setDetails: SetDetails,
    private val workoutApi: Api.WorkoutApi
) : WorkoutSetPresenter, StrokeAdapterListener {

    private lateinit var presentation: AddWorkoutSetPresentation

    override fun setPresentation(presentation: AddWorkoutSetPresentation) {
        this.presentation = presentation
        presentation.run {
            showSetDetails(
                repetitions = setDetails.set.reps,
                distance = setDetails.set.distance,
                stroke = setDetails.set.stroke
            )
            showNotes(setDetails.set.notes ?: "")
            configurePoolLength(setDetails.poolLength)
            showZone(setDetails.set.zone)
            showVariation(setDetails.set.variation)
            showEquipment(setDetails.set.equipment)
            showSaveButton(View.VISIBLE, View.INVISIBLE)
            // An interval of 95 seconds shows as "1" and "35".
            updateIntervalView(minutes().toString(), getSecondsDisplay(seconds()))
        }
    }

    override fun onVariationChangeStarted() {
        presentation.showVariationChangeView(setDetails.set.variation)
    }

    override fun onEquipmentChangeStarted() {
        presentation.showEquipmentChangeView(setDetails.set.equipment)
    }

    override fun onNotesChanged(notes: CharSequence) {
        setDetails.set.notes = notes.toString()
    }

    override fun onRepetitionsChanged(repetitions: Int) {
        setDetails.set.reps = repetitions
    }

    override fun onDistanceChanged(distance: Double) {
        setDetails.set.distance = distance
        personalize()
    }

    override fun onStrokeSelection(position: Int) {
        // The position is used directly as an index into Stroke.values(), so it must be a valid
        // ordinal or the lookup throws.
        setDetails.set.stroke = Stroke.values()[position]
        personalize()
    }

    override fun onVariationChanged(variationOrdinal: Int) {
        setDetails.set.setVariation(variationOrdinal)
        presentation.showVariation(setDetails.set.variation)
    }

    override fun onZoneChanged(zone: Zone) {
        setDetails.set.zone = zone
        presentation.showZone(zone)
        personalize()
    }

    override fun onEquipmentChanged(equipmentOrdinal: Int) {
        setDetails.set.setEquipment(equipmentOrdinal)
        presentation.showEquipment(setDetails.set.equipment)
    }

    override fun onMinutesChanged(minutesText: CharSequence) {
        // Empty or non-digit text leaves the interval unchanged, and the current seconds part is
        // kept: with an interval of 95, "2" gives 2*60+35 = 155.
        if (minutesText.isNotEmpty() && TextUtils.isDigitsOnly(minutesText)) {
            setDetails.set.interval = minutesText.toString().toInt() * 60 + seconds()
        }
    }

    override fun onSecondsChanges(secondsText: CharSequence) {
        if (secondsText.isNotEmpty() && TextUtils.isDigitsOnly(secondsText)) {
            // Seconds above 59 are clamped rather than carried into minutes: with an interval of
            // 95, "75" gives 1*60+59 = 119.
            setDetails.set.interval = minutes() * 60 + secondsText.toString().toInt().coerceAtMost(59)
        }

    }

    override fun onPersonalizedChanged(personalized: Boolean) {
        // Only a real change triggers personalize, so a repeated event with the same value starts
        // no extra adjustment.
        if (personalized != setDetails.set.isPersonalized) {
            setDetails.set.isPersonalized = personalized
            personalize()
        }
    }

    override fun onSave() {
        presentation.setSaved(setDetails.setGroupIndex, setDetails.setIndex, setDetails.set)
    }

    private fun adjustSet(set: Set) {
        IntervalsWorkoutAdjustor.adjustSetForIntervalsAsync(
            set = set,
            poolUnit = setDetails.poolUnit,
            workoutApi = workoutApi,
            receiver = object : Receiver<Set, Void> {
                override fun onSuccess(data: Set?) {
                    data?.let {
                        // Redraws from setDetails.set's interval once a non-null result arrives.
                        presentation.updateIntervalView(minutes().toString(), getSecondsDisplay(seconds()))
                    }
                }

                override fun onError(error: Void?) {}
            })
    }

    private fun personalize() {
        if (setDetails.set.isPersonalized) {
            adjustSet(setDetails.set)
        }
    }

    private fun seconds(): Int {
        // For a non-negative interval this stays in 0..59, matching the clamp in onSecondsChanges.
        return setDetails.set.interval % 60
    }

    private fun minutes(): Int {
        return setDetails.set.interval / 60
    }

    private fun getSecondsDisplay(seconds: Int): String {
        // Pads to two digits, so 5 becomes "05".
        return "%02d".format(seconds)
    }
}
