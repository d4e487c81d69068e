/*
 * Builds the workout presenter as an analytics wrapper around a SimpleWorkoutPresenter fed by a
 * WorkoutManager. It creates adapters and popup menus directly and gets Picasso and the API facade
 * from other sources. It keeps one ItemTouchHelper per RecyclerView in a map, so registering the
 * same list again reattaches the existing helper; unregistering detaches it and drops the entry.
 */
package com.aldatra.android.app.workout

import android.content.Context
import android.view.View
import android.widget.PopupMenu

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presenter.async.ApiFacade
import com.aldatra.android.app.view.adapter.SetListAdapter
import com.aldatra.android.app.view.listener.SetDetailsListener
import com.aldatra.android.app.view.listener.SetItemCallback
import com.aldatra.android.app.view.listener.SetItemSwipeListener
import com.aldatra.android.app.workout.presenter.AdapterListener
import com.aldatra.android.app.workout.presenter.GoogleAnalyticsAwareWorkoutPresenter
import com.aldatra.android.app.workout.presenter.SimpleWorkoutPresenter
import com.aldatra.android.app.workout.presenter.WorkoutListener
import com.aldatra.android.app.workout.presenter.WorkoutManager
import com.aldatra.android.app.workout.presenter.WorkoutPdfGenerator
import com.aldatra.android.app.workout.presenter.WorkoutView
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import com.aldatra.data.watch.garmin.GarminEndpoint
import com.squareup.picasso.Picasso
import com.wuman.android.auth.AuthorizationUIController

class AldaTraFactory : AbstractFactory {

    /**
     * Keyed by RecyclerView instance; each entry holds a strong reference to its view until
     * unregisterItemTouchHelper removes it.
     */
    private val itemTouchHelperCache = mutableMapOf<RecyclerView, ItemTouchHelper>()

    /**
     * Picasso.get() returns the library's shared singleton, so every call yields the same
     * instance.
     */
    override fun createPicasso(): Picasso = Picasso.get()

    override fun createSetListAdapter(setGroup: SetGroup,
                              poolLength: Double,
                              setDetailsListener: SetDetailsListener,
                              picasso: Picasso): SetListAdapter {
        return SetListAdapter(setGroup, poolLength, setDetailsListener, picasso)
    }

    override fun createSetGroupListAdapter(setGroups: List<SetGroup>,
                                           poolLength: Double,
                                           abstractFactory: AbstractFactory): SetGroupListAdapter {
        return SetGroupListAdapter(setGroups, poolLength, abstractFactory)
    }

    override fun registerItemTouchHelper(setGroup: SetGroup,
                                         recyclerView: RecyclerView,
                                         workoutListener: WorkoutListener) {
        // Only the first registration for a view builds a callback; later calls keep the original
        // setGroup and workoutListener even if different ones are passed.
        if (itemTouchHelperCache.containsKey(recyclerView).not()) {
            val callback = SetItemCallback(SetItemSwipeListener(setGroup, workoutListener))
            itemTouchHelperCache[recyclerView] = ItemTouchHelper(callback)
        }
        // ItemTouchHelper ignores a repeat attach to the view it already serves, and the !! holds
        // because the entry was just ensured.
        itemTouchHelperCache[recyclerView]!!.attachToRecyclerView(recyclerView)
    }

    override fun createWorkoutPresenter(
            workout: Workout,
            view: WorkoutView,
            apiFacade: ApiFacade,
            garminEndpoint: GarminEndpoint,
            adapterListener: AdapterListener,
            workoutPdfGenerator: WorkoutPdfGenerator,
            trainingPlanWorkoutMetadata: TrainingPlanWorkoutMetadata,
            authorizationUIController: AuthorizationUIController): GoogleAnalyticsAwareWorkoutPresenter {
        // The wrapper and the inner presenter share the same apiFacade, and a new WorkoutManager
        // links the workout to adapterListener.
        return GoogleAnalyticsAwareWorkoutPresenter(
                apiFacade,
                SimpleWorkoutPresenter(
                        WorkoutManager(workout, adapterListener),
                        garminEndpoint,
                        apiFacade,
                        view,
                        workoutPdfGenerator,
                        trainingPlanWorkoutMetadata,
                        authorizationUIController
                )
        )
    }

    override fun unregisterItemTouchHelper(recyclerView: RecyclerView) {
        // Attaching to null removes the helper's touch listeners and decoration; for a view never
        // registered, both steps do nothing.
        itemTouchHelperCache[recyclerView]?.attachToRecyclerView(null)
        itemTouchHelperCache.remove(recyclerView)
    }

    override fun popupMenu(context: Context, anchorView: View): PopupMenu {
        return PopupMenu(context, anchorView)
    }

    override fun createApiFacade(): ApiFacade {
        // Delegates to PresenterFactory, so whether the facade is shared is decided there.
        return PresenterFactory.createApiFacade()
    }
}
