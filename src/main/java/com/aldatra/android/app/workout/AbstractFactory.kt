/*
 * Declares how the workout screen obtains its presenter, list adapters, API facade, image loader
 * and popup menus. It also declares how drag-and-swipe handling is attached to and detached from a
 * set list.
 */
package com.aldatra.android.app.workout

import android.content.Context
import android.view.View
import android.widget.PopupMenu

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.presenter.async.ApiFacade
import com.aldatra.android.app.view.adapter.SetListAdapter
import com.aldatra.android.app.view.listener.SetDetailsListener
import com.aldatra.android.app.workout.presenter.AdapterListener
import com.aldatra.android.app.workout.presenter.WorkoutListener
import com.aldatra.android.app.workout.presenter.WorkoutPdfGenerator
import com.aldatra.android.app.workout.presenter.WorkoutPresenter
import com.aldatra.android.app.workout.presenter.WorkoutView
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import com.aldatra.data.watch.garmin.GarminEndpoint
import com.squareup.picasso.Picasso
import com.wuman.android.auth.AuthorizationUIController

interface AbstractFactory {

    /**
     * Builds the presenter for one workout from the view, data access, watch endpoint, adapter
     * listener, PDF generator, plan metadata and authorization UI it is given.
     */
    fun createWorkoutPresenter(workout: Workout,
                               view: WorkoutView,
                               apiFacade: ApiFacade,
                               garminEndpoint: GarminEndpoint,
                               adapterListener: AdapterListener,
                               workoutPdfGenerator: WorkoutPdfGenerator,
                               trainingPlanWorkoutMetadata: TrainingPlanWorkoutMetadata,
                               authorizationUIController: AuthorizationUIController): WorkoutPresenter

    fun createSetListAdapter(setGroup: SetGroup,
                             poolLength: Double,
                             setDetailsListener: SetDetailsListener,
                             picasso: Picasso): SetListAdapter

    /**
     * Takes a factory argument so the set-group adapter can be handed a factory to build what it
     * needs.
     */
    fun createSetGroupListAdapter(setGroups: List<SetGroup>,
                                    poolLength: Double,
                                    abstractFactory: AbstractFactory): SetGroupListAdapter

    fun createApiFacade(): ApiFacade

    fun createPicasso(): Picasso

    fun popupMenu(context: Context, anchorView: View): PopupMenu

    /**
     * Attaches gesture handling to recyclerView whose swipes and moves are reported to
     * workoutListener for setGroup; pair each call with unregisterItemTouchHelper for the same
     * view.
     */
    fun registerItemTouchHelper(setGroup: SetGroup,
                                recyclerView: RecyclerView,
                                workoutListener: WorkoutListener)

    /**
     * Detaches whatever gesture handling was registered for recyclerView.
     */
    fun unregisterItemTouchHelper(recyclerView: RecyclerView)
}
