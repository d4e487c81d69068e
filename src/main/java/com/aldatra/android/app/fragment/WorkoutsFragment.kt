/*
 * Builds the workouts home screen as one vertical RecyclerView of components, with coach cards,
 * the saved-workout library, training plans, swim and dryland categories, a video card and a
 * trailing spacer. The fragment is its own presentation: clicks go to the presenter, which later
 * calls the show* and navigate* methods here to refresh the list or start activities. The adapter
 * and the showingTopProgress flag are the shared state. The adapter exists only after
 * initializeView, so data delivered before that is dropped. The flag links pull-to-refresh with
 * the centre progress bar.
 */
package com.aldatra.android.app.fragment

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldatra.android.app.R
import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.activity.DrylandWorkoutActivity
import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.activity.QuickLogActivity
import com.aldatra.android.app.activity.SavedWorkoutsActivity
import com.aldatra.android.app.activity.SplashActivity
import com.aldatra.android.app.activity.TrainingPlanActivity
import com.aldatra.android.app.activity.TrainingPlanListActivity
import com.aldatra.android.app.activity.VideoListActivity
import com.aldatra.android.app.activity.WorkoutEditActivity
import com.aldatra.android.app.activity.WorkoutListActivity
import com.aldatra.android.app.adapter.Component
import com.aldatra.android.app.adapter.ComponentAdapter
import com.aldatra.android.app.adapter.component.ActionTitleComponentView
import com.aldatra.android.app.adapter.component.CategoryComponentView
import com.aldatra.android.app.adapter.component.CustomWorkoutComponentView
import com.aldatra.android.app.adapter.component.HForMeComponentView
import com.aldatra.android.app.adapter.component.HForMeComponentView.ForMeContent
import com.aldatra.android.app.adapter.component.HorizontalListComponentView
import com.aldatra.android.app.adapter.component.SliverCardComponentView
import com.aldatra.android.app.adapter.component.SliverCardComponentView.SliverInfo
import com.aldatra.android.app.adapter.component.SpacerLargeComponentView
import com.aldatra.android.app.adapter.component.TPComponentView
import com.aldatra.android.app.entity.ActionInfoTitle
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPFragment
import com.aldatra.android.app.presentation.WorkoutsPresentation
import com.aldatra.android.app.presenter.WorkoutsData
import com.aldatra.android.app.presenter.WorkoutsPresenter
import com.aldatra.android.app.view.WaveSwipeRefreshLayout
import com.aldatra.android.app.workout.WorkoutActivity
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.TPMeta
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutType
import com.aldatra.data.repository.workout.WorkoutQuery
import kotlinx.android.synthetic.main.fragment_workouts.*

class WorkoutsFragment : MVPFragment<WorkoutsPresentation, WorkoutsPresenter>(), WorkoutsPresentation, WaveSwipeRefreshLayout.OnRefreshListener {

    // Stays null until initializeView runs; showWorkoutsData uses ?. on it, so a list built before
    // then is discarded.
    private var adapter: ComponentAdapter? = null
    // Set true by onRefresh and replaced by showTopProgress; while true, showProgress keeps the
    // centre bar hidden so it never appears alongside the pull-down indicator.
    private var showingTopProgress: Boolean = false

    // Wires the refresh layout, list and floating-dialog buttons; it must run before any presenter
    // callback that touches the adapter or these views.
    override fun initializeView() {
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.BLUE)
        swipeRefresh.waveColor = resources.getColor(R.color.msp_brand_blue)
        // The fragment itself receives the pull gesture; see onRefresh for the order it needs.
        swipeRefresh.setOnRefreshListener(this)

        // Each component occupies a full-width row; horizontal scrolling comes from
        // HorizontalListComponentView rows inside it.
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ComponentAdapter(requireContext())
        recyclerView.adapter = adapter

        // Tapping the dim overlay closes the create-workout card, just like
        // hideCustomWorkoutDialog.
        viewFabDim.setOnClickListener { hideCustomWorkoutDialog() }

        // The buttons only report the tap; the presenter decides what follows, and nothing happens
        // while presenter is null.
        buttonCreateSwimWorkout.setOnClickListener { presenter?.onCreateSwimClick() }
        buttonCreateDrylandWorkout.setOnClickListener { presenter?.onCreateDrylandClick() }
        buttonQuickLog.setOnClickListener { presenter?.onQuickLogClick() }
    }

    override fun provideView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // inflater!! throws if the host passes null; attachToRoot is false so the returned view is
        // not added to container here.
        return inflater!!.inflate(R.layout.fragment_workouts, container, false)
    }

    override fun providePresenter(): WorkoutsPresenter {
        return PresenterFactory.createWorkoutsPresenter()
    }

    override fun providePresentation(): WorkoutsPresentation {
        // The fragment implements WorkoutsPresentation itself, so the presenter calls straight
        // back into this object.
        return this
    }

    override fun showProgress(show: Boolean) {
        // With show=true the bar appears only when no swipe refresh is running; for example, after
        // onRefresh sets the flag, showProgress(true) still leads to GONE.
        if (show && !showingTopProgress) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    override fun showTopProgress(show: Boolean) {
        showingTopProgress = show
        // The spinner is stopped whatever show is; only the flag keeps the requested state for
        // showProgress.
        swipeRefresh.isRefreshing = false
    }

    override fun showPremiumScreen() {
        // The target activity class comes from UpsellProvider, and the scene-transition bundle
        // animates the switch from the host activity.
        startActivity(Intent(activity, UpsellProvider.provideUpsell()), ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    // Returns zero to three cards in a fixed order: current plan, recommended plan, then workout
    // of the day.
    private fun createCoachItems(data: WorkoutsData, poolCourse: PoolCourse, dryland: Boolean): List<Component> {
        val componentList = mutableListOf<Component>()
        var title: String
        var description: String
        var tag: String

        // The current-plan card appears only when that plan still has an uncompleted workout
        // matching this pool course and dryland setting.
        if (data.currentPlan != null && data.currentPlan!!.getNextUncompleted(poolCourse, dryland) != null) {
            title = data.currentPlan!!.title
            description = getString(R.string.x_workouts, data.currentPlan!!.numWorkouts.toString())
            // Each space-separated word is capitalized and trailing whitespace is trimmed, so a
            // resource of "next in plan" would show as "Next In Plan".
            tag = getString(R.string.next_in_plan).split(" ").joinToString(separator = " ", transform = String::capitalize).trimEnd()

            val content = ForMeContent(title, description, R.drawable.ic_calendar, tag)
            val component = Component(content, HForMeComponentView(object : HForMeComponentView.HForMeListener {
                // data.currentPlan is read again at click time and must still be non-null, or !!
                // throws.
                override fun onHForMeClick() { presenter?.onCurrentPlanClick(data.currentPlan!!) }
            }))

            componentList.add(component)
        }

        // Shown when there is no current plan or the current one is almost done, so both plan
        // cards can appear together near a plan's end.
        if (data.recommendedPlan != null && (data.currentPlan == null || data.currentPlan!!.isAlmostDone(dryland))) {
            title = data.recommendedPlan!!.title
            description = getString(R.string.x_workouts, data.recommendedPlan!!.numWorkouts.toString())
            tag = getString(R.string.whats_next)

            val content = ForMeContent(title, description, R.drawable.ic_calendar, tag)
            val component = Component(content, HForMeComponentView(object : HForMeComponentView.HForMeListener {
                override fun onHForMeClick() { presenter?.onRecommendedPlanClick(data.recommendedPlan!!) }
            }))

            componentList.add(component)
        }

        if (data.wrapper != null) {
            // The description uses workoutInfoDisplay, while the title comes from the wrapper
            // rather than the workout.
            description = workoutInfoDisplay(data.wrapper!!.workoutOfTheDay.workout)
            title = data.wrapper!!.workoutOfTheDay.title
            tag = getString(R.string.workout_of_the_day).split(" ").joinToString(separator = " ", transform = String::capitalize).trimEnd()

            val content = ForMeContent(title, description, R.drawable.ic_calendar, tag)
            val component = Component(content, HForMeComponentView(object : HForMeComponentView.HForMeListener {
                // This listener reads data.wrapper when tapped, not when built, and relies on it
                // still being set.
                override fun onHForMeClick() { presenter?.onWodClick(data.wrapper!!.workoutOfTheDay)  }
            }))

            componentList.add(component)
        }

        return componentList
    }

    // Formats "time | distance unit". For example, if getNumMinutes returns 45 and totalDistance
    // is 2499.6 on SCY, the result is "45 " + minutes text + " | 2500 " + yards text.
    private fun workoutInfoDisplay(workout: Workout): String {
        val timeStr = TimeUtils.getNumMinutes(TimeUtils.calculateWorkoutTime(workout)).toString() + " " + getString(R.string.minutes)
        val distanceStr = Math.round(workout.totalDistance)

        // Only SCY shows yards; every other course, including null, falls through to meters.
        var poolUnitStr = if(workout.poolCourse == PoolCourse.SCY) {
            getString(R.string.yards)
        } else {
            getString(R.string.meters)
        }

        return "$timeStr | $distanceStr $poolUnitStr"
    }

    // Builds one plan card per entry, in the list's order, and forwards the clicked TPMeta to the
    // presenter.
    private fun createTpItems(data: WorkoutsData): List<Component> {
        val componentList = mutableListOf<Component>()

        for (tp in data.trainingPlanList) {
            componentList.add(Component(tp, TPComponentView(object : TPComponentView.Listener {
                override fun onTpMetaClick(tpMeta: TPMeta) {
                    presenter?.onTrainingPlanMetaClick(tpMeta)
                }
            })))
        }

        return componentList
    }

    // Builds eight fixed swim categories in this display order; each tap forwards its WorkoutType
    // to the same presenter method that dryland categories use.
    private fun createSwimItems(): List<Component> {
        val componentList = mutableListOf<Component>()
        val workoutTypes: List<WorkoutType> = listOf(
                WorkoutType.FREE,
                WorkoutType.DISTANCE,
                WorkoutType.SPRINT,
                WorkoutType.KICK,
                WorkoutType.IM,
                WorkoutType.FLY,
                WorkoutType.BACK,
                WorkoutType.BREAST
        )

        for (workoutType in workoutTypes) {
            componentList.add(Component(workoutType, CategoryComponentView(object : CategoryComponentView.Listener {
                override fun onCategoryClick(workoutType: WorkoutType) {
                    presenter?.onWorkoutTypeClick(workoutType)
                }
            })))
        }

        return componentList
    }

    // Builds five fixed dryland categories; the presenter tells them apart from swim ones only by
    // their WorkoutType.
    private fun createDrylandItems(): List<Component> {
        val componentList = mutableListOf<Component>()
        val workoutTypes: List<WorkoutType> = listOf(
                WorkoutType.UPPER_BODY,
                WorkoutType.LOWER_BODY,
                WorkoutType.TOTAL_BODY,
                WorkoutType.SHOULDERS,
                WorkoutType.CORE
        )

        for (workoutType in workoutTypes) {
            componentList.add(Component(workoutType, CategoryComponentView(object : CategoryComponentView.Listener {
                override fun onCategoryClick(workoutType: WorkoutType) {
                    presenter?.onWorkoutTypeClick(workoutType)
                }
            })))
        }

        return componentList
    }

    // The first tile is always the create-custom-workout entry, which has placeholder Any()
    // content. One card per saved workout follows, in list order.
    private fun createMyLibraryItems(data: WorkoutsData): List<Component> {
        val componentList = mutableListOf<Component>()

        componentList.add(Component(Any(), CustomWorkoutComponentView(object : CustomWorkoutComponentView.Listener {
            override fun onCustomWorkoutClick() { presenter?.onCustomWorkoutClick() }
        })))

        for (item in data.savedWorkoutsList) {
            val title = item.workout.title
            val description = workoutInfoDisplay(item.workout)
            // Every saved-workout card carries the same custom-workout tag, resolved from
            // resources once per item.
            val tag = requireContext().getString(R.string.custom_workout)

            val content = ForMeContent(title, description, R.drawable.ic_add_circle, tag)
            val component = Component(content, HForMeComponentView(object : HForMeComponentView.HForMeListener {
                // The listener passes the whole saved item, not just its workout, to the
                // presenter.
                override fun onHForMeClick() { presenter?.onSavedWorkoutClick(item) }
            }))

            componentList.add(component)
        }

        return componentList
    }

    // Rebuilds the whole screen on each call, and each titled header must come directly before the
    // row it labels. Null workoutsData or poolCourse makes !! throw before anything is shown.
    override fun showWorkoutsData(workoutsData: WorkoutsData?, poolCourse: PoolCourse?, includeDryland: Boolean) {
        val componentList = mutableListOf<Component>()

        // COACH
        componentList.add(Component(createCoachItems(workoutsData!!, poolCourse!!, includeDryland),
                HorizontalListComponentView( requireContext().getColor(R.color.msp_brand_blue) )))

        // MY LIBRARY
        componentList.add(Component(ActionInfoTitle(null, null, R.string.my_workout_library, null, null, R.drawable.ic_more_horizontal,
                object : ActionInfoTitle.ActionListener {
                    // The "more" action on the library header opens the full saved-workout list
                    // through the presenter.
                    override fun onActionClick() { presenter?.onMyLibraryClick() }
                }),
                ActionTitleComponentView()))

        // The library row always has at least the create tile, even when no workouts are saved.
        componentList.add(Component(createMyLibraryItems(workoutsData),
                HorizontalListComponentView()))

        // EXPLORE TRAINING PLANS
        componentList.add(Component(ActionInfoTitle(null, null, R.string.explore_other_plans, null, null, R.drawable.ic_more_horizontal,
                object : ActionInfoTitle.ActionListener {
                    // The header action opens the full plan library; the row below shows only
                    // data.trainingPlanList.
                    override fun onActionClick() { presenter?.onTrainingPlansClick() }
                }),
                ActionTitleComponentView()))

        componentList.add(Component(createTpItems(workoutsData),
                HorizontalListComponentView()))

        // EXPLORE SWIM WORKOUTS
        componentList.add(Component(ActionInfoTitle(getString(R.string.explore_swim_workouts), null, null, null, null, null,
                object : ActionInfoTitle.ActionListener {
                    // This title has no icon, so the listener is present only because
                    // ActionInfoTitle takes one.
                    override fun onActionClick() {
                        // this header has no action
                    }
                }),
                ActionTitleComponentView()))
        // Unlike the coach row, this row is built without a colour argument.
        componentList.add(Component(createSwimItems(), HorizontalListComponentView()))

        // EXPLORE DRYLAND WORKOUTS
        componentList.add(Component(ActionInfoTitle(getString(R.string.explore_dryland_workouts), null, null, null, null, null,
                object : ActionInfoTitle.ActionListener {
                    override fun onActionClick() {
                        // this header has no action
                    }
                }),
                ActionTitleComponentView()))
        componentList.add(Component(createDrylandItems(), HorizontalListComponentView()))

        // TECHNIQUE VIDEOS
        val techniqueVideosInfo = SliverInfo(R.drawable.swim_videos, getString(R.string.technique_videos), getString(R.string.watch_detailed_guides_to_perfect_your_form))
        // The video card is a single full-width card, not a horizontal row.
        componentList.add(Component(techniqueVideosInfo, SliverCardComponentView(object : SliverCardComponentView.SliverListener {
            override fun onSliverClick() {
                presenter?.onVideoLibraryClick()
            }
        })))

        // BIG SPACER
        componentList.add(Component(Any(), SpacerLargeComponentView()))

        // Replaces the adapter's entire list; if initializeView has not run yet, the call does
        // nothing.
        adapter?.setComponentList(componentList)
    }

    // The extra keys must match those WorkoutActivity reads; workoutId is sent under
    // "savedWorkoutId".
    override fun navigateToWod(workout: Workout?, imageUrl: String?, workoutId: String?) {
        val intent = Intent(activity, WorkoutActivity::class.java)
        intent.putExtra("workout", workout)
        intent.putExtra("imageUrl", imageUrl)
        intent.putExtra("savedWorkoutId", workoutId)
        startActivity(intent)
    }

    override fun navigateToRecommendedPlan(recommendedPlan: TrainingPlan?) {
        val intent = Intent(activity, TrainingPlanActivity::class.java)
        intent.putExtra("trainingPlan", recommendedPlan)
        // false marks the plan as browsed rather than the user's own; navigateToMyPlan sends true
        // to the same activity.
        intent.putExtra("myTrainingPlan", false)
        startActivity(intent)
    }

    override fun navigateToMyPlan(currentPlan: TrainingPlan?) {
        val intent = Intent(activity, TrainingPlanActivity::class.java)
        intent.putExtra("trainingPlan", currentPlan)
        intent.putExtra("myTrainingPlan", true)
        startActivity(intent)
    }

    override fun navigateToTrainingPlanLibrary() {
        val intent = Intent(activity, TrainingPlanListActivity::class.java)
        // The plan library always opens in swim mode here.
        intent.putExtra("dryland", false)
        startActivity(intent)
    }

    override fun navigateToMyLibrary() {
        val intent = Intent(requireActivity(), SavedWorkoutsActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToVideoLibrary() {
        startActivity(Intent(activity, VideoListActivity::class.java))
    }

    override fun navigateToSplash() {
        val intent = Intent(activity, SplashActivity::class.java)
        // Clearing the task makes the splash screen the only activity left, and finish() then
        // closes the host activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        activity?.finish()
    }

    override fun navigateToSavedWorkout(workout: Workout?) {
        val intent: Intent
        val type: String
        // workout!! throws on null; all-strength workouts open the dryland screen, and all others
        // open the pool workout screen flagged as coming from the library.
        if (workout!!.isAllStrength) {
            intent = Intent(activity, DrylandWorkoutActivity::class.java)
            intent.putExtra("workout", workout)
            intent.putExtra("savedWorkoutId", workout.workoutId)
            type = "dryland"
        } else {
            intent = Intent(activity, WorkoutActivity::class.java)
            intent.putExtra("my_library", true)
            intent.putExtra("workout", workout)
            type = "pool"
        }

        // The analytics event is logged before the activity starts; any exception is swallowed so
        // navigation still happens.
        try {
            PresenterFactory.getAnalyticsApi().logCustomWorkoutView(type, true)
        } catch (e: Exception) {
            // empty
        }

        startActivity(intent)
    }

    override fun navigateToTrainingPlan(trainingPlan: TrainingPlan?) {
        val intent = Intent(activity, TrainingPlanActivity::class.java)
        intent.putExtra("trainingPlan", trainingPlan)
        // No myTrainingPlan extra is added here, so TrainingPlanActivity falls back to its own
        // default for that key.
        startActivity(intent)
    }

    override fun showCustomWorkoutDialog() {
        dimBackground()
        cardView.visibility = View.VISIBLE
    }

    // Returns true only if the card was visible before the call, so the caller can tell whether
    // anything was closed; the overlay and card are hidden either way.
    fun hideCustomWorkoutDialog(): Boolean {
        var result = if (cardView.visibility == View.VISIBLE) true else false
        unDimBackground()
        cardView.visibility = View.GONE

        return result
    }

    override fun navigateToQuickLog() {
        val intent = Intent(activity, QuickLogActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToCreateSwimWorkout(poolCourse: PoolCourse?) {
        // A new workout starts with one empty "Warmup" group repeated once, so the editor never
        // opens with no groups.
        val workout = Workout()
        workout.poolCourse = poolCourse
        val setGroup = SetGroup()
        setGroup.title = "Warmup"
        setGroup.reps = 1
        setGroup.sets = mutableListOf()
        workout.addSetGroup(setGroup)

        // my_library=false and newWorkout=true tell WorkoutActivity that this workout is unsaved
        // and was just created.
        val intent = Intent(activity, WorkoutActivity::class.java)
        intent.putExtra("workout", workout)
        intent.putExtra("my_library", false)
        intent.putExtra("newWorkout", true)
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    override fun navigateToCreateDrylandWorkout() {
        startActivity(Intent(activity, WorkoutEditActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    override fun navigateToWorkoutList(workoutQuery: WorkoutQuery?, dryland: Boolean) {
        val intent = Intent(activity, WorkoutListActivity::class.java)

        // Enums travel as ordinals, so the receiver maps them back by position; reordering any of
        // these enum classes changes what the list screen shows.
        val workoutTypes = IntArray(workoutQuery!!.workoutTypeList.size)
        workoutQuery.workoutTypeList.forEachIndexed { i, value -> workoutTypes[i] = value.ordinal }

        intent.putExtra("workoutTypeList", workoutTypes)
        intent.putExtra("poolCourse", workoutQuery.poolCourse.ordinal)
        intent.putExtra("level", workoutQuery.level.ordinal)
        intent.putExtra("poolUnit", workoutQuery.poolUnit.ordinal)
        intent.putExtra("customDistance", workoutQuery.customDistance)
        // The dryland flag is passed separately from the query, so the list screen receives both.
        intent.putExtra("dryland", dryland)

        startActivity(intent)
    }

    override fun showName(firstName: String?) {
        // The cast throws if the host is not MainTabbedActivity. A null or empty name leaves the
        // current header unchanged.
        val mainActivity = activity as MainTabbedActivity
        if (firstName != null && firstName.isNotEmpty()) mainActivity.showName(getString(R.string.for_you) + " " + firstName)
    }

    // BACKGROUND DIM
    private fun dimBackground() {
        // The overlay is made clickable only while visible, so its tap-to-close handler works only
        // while the dialog is open.
        viewFabDim.visibility = View.VISIBLE
        viewFabDim.isClickable = true
    }

    private fun unDimBackground() {
        viewFabDim.visibility = View.GONE
        viewFabDim.isClickable = false
    }

    override fun onRefresh() {
        // The flag is set before the presenter is asked, so any showProgress(true) triggered by
        // the reload keeps the centre bar hidden.
        showingTopProgress = true
        presenter?.onRefresh()
    }
}
