/*
 * Drives the screen for one finished workout: once the view exists it shows the title and asks the
 * subscription API for status, and the reply fills the view with chart data and a list of workout
 * items. Building the chart list also sets hasWorkoutData, which then decides whether the lower
 * options or the toolbar options are visible, both at load time and in onOptionsCreated. PDF
 * export runs off the main thread, with generatingPDF blocking a second request until the first
 * one reports back. Deleting calls the workout API and, on success, flushes the feed before
 * returning to the main screen.
 */
package com.aldatra.android.app.presenter

import android.content.Context

import com.aldatra.android.app.ImageUtils
import com.aldatra.android.app.adapter.CompletedWorkoutItem
import com.aldatra.android.app.adapter.WorkoutDataAdapter
import com.aldatra.android.app.entity.WorkoutItem
import com.aldatra.android.app.pdf.PDFUtil
import com.aldatra.android.app.presentation.CompletedWorkoutPresentation
import com.aldatra.android.app.view.LapDataChartView
import com.aldatra.data.Api
import com.aldatra.data.HealthUtils
import com.aldatra.data.Receiver
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.HeartRateData
import com.aldatra.data.entity.LocationData
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.subscription.SubscriptionQuery

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CompletedWorkoutPresenter(
        private val api: Api,
        private val completedWorkout: CompletedWorkout
) : LifecyclePresenter<CompletedWorkoutPresentation>() {

    /**
     * Stays false until a subscription reply runs createWorkoutDataList, so onOptionsCreated
     * called before that reply changes nothing.
     */
    private var hasWorkoutData = false

    /**
     * Set just before the PDF job starts and cleared in both of its callbacks, which are observed
     * on the main thread.
     */
    private var generatingPDF: Boolean = false

    override fun afterCreateView() {
        if (completedWorkout.title != null) {
            view?.showTitle(completedWorkout.title)
        }

        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), subscriptionReceiver)
    }

    /**
     * The summary is always built from completedWorkout.workout, not from the parameter. It is
     * followed by one item per set group, so three set groups give four items, and null or empty
     * set groups give only the summary.
     */
    private fun createWorkoutItemList(workout: Workout): List<CompletedWorkoutItem> {
        val workoutItems = ArrayList<CompletedWorkoutItem>()
        workoutItems.add(CompletedWorkoutItem(summaryItem = WorkoutItem.SummaryItem(completedWorkout.workout, completedWorkout.workout, ArrayList())))
        workout.setGroups?.let {
            if (!it.isEmpty()) {
                it.mapTo(workoutItems) { CompletedWorkoutItem(setGroup = it) }
            }
        }

        return workoutItems
    }

    /**
     * Unlike onSubscription's initial layout, these app bar handlers ignore hasWorkoutData:
     * collapsed moves the options to the toolbar, while expanded and idle move them to the lower
     * area.
     */
    fun onAppBarCollapsed() {
        view?.showToolbarOptions(true)
        view?.showLowerOptions(false)
    }

    fun onAppBarExpanded() {
        view?.showToolbarOptions(false)
        view?.showLowerOptions(true)
    }

    fun onAppBarIdle() {
        view?.showToolbarOptions(false)
        view?.showLowerOptions(true)
    }

    private val subscriptionReceiver = object : Receiver<Subscription, Void> {
        override fun onSuccess(subscription: Subscription) {
            // Must run before the two visibility calls below, because createWorkoutDataList is
            // what sets hasWorkoutData. The flag is true when the subscription has no access of
            // any kind.
            view?.showWorkoutData(createWorkoutDataList(), !subscription.hasAnyAccess())
            view?.showWorkoutItems(createWorkoutItemList(completedWorkout.workout), completedWorkout.workout.poolLength, completedWorkout.workout.isAllStrength)
            view?.showLowerOptions(hasWorkoutData)
            view?.showToolbarOptions(!hasWorkoutData)
        }

        override fun onError(error: Void?) {
            view?.showError()
        }
    }

    /**
     * Each WorkoutData fills exactly one of its seven slots. The result holds up to five entries,
     * in order location, heart rate, stroke count, pace and swolf; the last three are added only
     * when lap samples exist.
     */
    private fun createWorkoutDataList() : List<WorkoutDataAdapter.WorkoutData> {
        val workoutData = ArrayList<WorkoutDataAdapter.WorkoutData>()
        val locationData: List<LocationData>? = completedWorkout.locationDataList
        val heartRateData: List<HeartRateData>? = completedWorkout.heartRateDataList
        val laps = completedWorkout.lapSampleDataList

        if (locationData != null && !locationData.isEmpty()) {
            workoutData.add(WorkoutDataAdapter.WorkoutData(null, 0, null, null, null, null, locationData))
        }

        if (heartRateData != null && !heartRateData.isEmpty()) {
            workoutData.add(WorkoutDataAdapter.WorkoutData(null, 0, heartRateData, null, null, null, null))
        }

        if (laps != null && !laps.isEmpty()) {
            val strokeCounts: ArrayList<LapDataChartView.ChartData> = ArrayList()
            val swolfs: ArrayList<LapDataChartView.ChartData> = ArrayList()
            val paces : ArrayList<LapDataChartView.ChartData> = ArrayList()

            laps.forEach {
                // strokeType is used as an index into Stroke.values(), so a value outside that
                // range throws rather than being skipped.
                val overall = Stroke.values()[it.strokeType]
                val strokeData = LapDataChartView.ChartData(HealthUtils.getAdjustedStrokeCount(it.strokeCount, overall), it.startDate, it.endDate)
                strokeCounts.add(strokeData)

                // The last argument is true only when lapDistanceUnit is 0.
                val swolfData = LapDataChartView.ChartData(HealthUtils.calculateSwolf(it.strokeCount, it.totalSwimTime, it.lapLength, overall, it.lapDistanceUnit == 0).toFloat(), it.startDate, it.endDate)
                swolfs.add(swolfData)

                // Pace plots each lap's raw totalSwimTime, without dividing by lap length.
                val paceData = LapDataChartView.ChartData(it.totalSwimTime.toFloat(), it.startDate, it.endDate)
                paces.add(paceData)
            }

            // Charts are appended as stroke counts, paces, swolf, which is not the order they are
            // built in the loop above.
            workoutData.add(WorkoutDataAdapter.WorkoutData(null, 0, null, strokeCounts, null, null, null))
            workoutData.add(WorkoutDataAdapter.WorkoutData(null, 0, null, null, null, paces, null))
            workoutData.add(WorkoutDataAdapter.WorkoutData(null, 0, null, null, swolfs, null, null))
        }

        hasWorkoutData = !workoutData.isEmpty()

        return workoutData
    }

    /**
     * Returns silently when a PDF is already being generated, when there is no view, for
     * all-strength workouts, or when there are no set groups.
     */
    fun onGeneratePdfClick(context: Context?) {
        if (generatingPDF) {
            return
        }

        if (view == null) {
            return
        }

        val workout = completedWorkout.workout

        if (workout.isAllStrength) {
            return
        }

        val setGroups = workout.setGroups

        if (setGroups != null && !setGroups.isEmpty()) {
            view?.showGeneratingPDF()
            generatingPDF = true

            Single
                    .fromCallable {
                        val document = PDFUtil.generatePDF(workout, context)
                        ImageUtils.savePDFToInternalStorage(context, document, ImageUtils.PDF_NAME)
                        // Yields Unit so the Single emits a value. An exception thrown while
                        // generating or saving the PDF arrives in onError instead.
                        return@fromCallable
                    }
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<Any> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onSuccess(t: Any) {
                            generatingPDF = false
                            view?.navigateToPdf()
                        }

                        override fun onError(e: Throwable) {
                            generatingPDF = false
                            view?.showPdfError()
                        }
                    })

        }
    }

    fun onEditClick() {
        view?.navigateToEditWorkout(completedWorkout)
    }

    fun onShareClick() {
        view?.navigateToShareScreen(completedWorkout.workout)
    }

    fun onDeleteClick() {
        view?.showProgress(true)
        // The progress indicator stays visible until deleteReceiver hides it on either outcome.
        api.workoutApi.deleteCompletedWorkout(completedWorkout.getObjectId(), deleteReceiver)
    }

    private val deleteReceiver = object : Receiver<Any, Void> {
        override fun onSuccess(success: Any) {
            // The feed is flushed before navigating away.
            api.feedApi.flush()

            view?.showProgress(false)
            view?.navigateToMain()
        }

        override fun onError(error: Void?) {
            view?.showProgress(false)
            view?.showError()
        }
    }

    /**
     * Only acts when there is data, so with no data the layout set by the subscription reply stays
     * as it is.
     */
    fun onOptionsCreated() {
        if (hasWorkoutData) {
            view?.showLowerOptions(true)
            view?.showToolbarOptions(false)
        }
    }

}
