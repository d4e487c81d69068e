/*
 * Backs the screen shown after a workout. It displays the workout and a share image chosen by
 * index, collects a star rating and notes, and on done sends feedback only when a rating exists
 * and the notes are 1 to 199 characters long. It then always moves on to the feed.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.YouRockPresentation
import com.aldatra.data.Api
import com.aldatra.data.entity.Workout

class YouRockPresenter(
    private val workout: Workout,
    private val workoutApi: Api.WorkoutApi
) : LifecyclePresenter<YouRockPresentation>() {

    /**
     * Moves by one per click and is passed to the view as is.
     */
    private var selectedImagePosition = 0

    private var stars: Int? = null

    private var notes: String = ""

    override fun afterCreateView() {
        view?.showShareImage(selectedImagePosition)
        view?.showWorkout(workout)
    }

    fun onDoneClick() {
        if (stars != null && notes.isNotEmpty() && notes.length < 200) {
            workoutApi.sendFeedBack(workout.workoutId, stars!!, notes)
        }
        view?.navigateToFeed()
    }

    fun onNextImageClick() {
        selectedImagePosition++
        view?.showShareImage(selectedImagePosition)
    }

    fun onPrevImageClick() {
        selectedImagePosition--
        view?.showShareImage(selectedImagePosition)
    }

    fun onRatingChange(rating: Float) {
        // Truncates toward zero, so 4.7 becomes 4 stars.
        stars = rating.toInt()
    }

    fun oNotesChange(notes: String?) {
        // A null value keeps the notes already entered.
        if (notes != null) {
            this.notes = notes
        }
    }
}
