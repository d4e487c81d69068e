/*
 * Builds the swim home screen as a vertical list of components and turns taps on that list into
 * calls on a presenter. The fragment is its own SwimPresentation, so the display and navigateTo
 * methods below are how it renders data and moves to other screens. initializeView sets up the
 * pull-to-refresh layout and creates the ComponentAdapter, and showTopContent later fills that
 * adapter. showTopContent therefore needs initializeView to have run first. The showingTopProgress
 * flag is shared between onRefresh, showTopProgress and showProgress, so that a pull-to-refresh
 * does not also show the central progress bar.
 */
package com.aldatra.android.app.fragment

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.LibraryActivity
import com.aldatra.android.app.activity.SplashActivity
import com.aldatra.android.app.activity.TrainingPlanActivity
import com.aldatra.android.app.activity.TrainingPlanListActivity
import com.aldatra.android.app.activity.UpsellActivity
import com.aldatra.android.app.activity.VideoListActivity
import com.aldatra.android.app.workout.WorkoutActivity
import com.aldatra.android.app.activity.WorkoutListActivity
import com.aldatra.android.app.adapter.Component
import com.aldatra.android.app.adapter.ComponentAdapter
import com.aldatra.android.app.adapter.component.DividerLargeComponentView
import com.aldatra.android.app.adapter.component.HForMeComponentView
import com.aldatra.android.app.adapter.component.HorizontalListComponentView
import com.aldatra.android.app.adapter.component.ImageCategoryComponentView
import com.aldatra.android.app.adapter.component.SpacerLargeComponentView
import com.aldatra.android.app.adapter.component.WSDBannerComponentView
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPFragment
import com.aldatra.android.app.presentation.SwimPresentation
import com.aldatra.android.app.presenter.SwimPresenter
import com.aldatra.android.app.presenter.TopContent
import com.aldatra.android.app.view.MSPWaveSwipeRefreshLayout
import com.aldatra.android.app.view.WaveSwipeRefreshLayout
import com.aldatra.data.StringUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.workout.WorkoutQuery

class SwimFragment : MVPFragment<SwimPresentation, SwimPresenter>(),
    SwimPresentation,
    WaveSwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initializeView. It stays null until then, so any content pushed before that point
     * is dropped by the safe call in showTopContent.
     */
    private var adapter: ComponentAdapter? = null
    /**
     * Set to true when the user pulls to refresh, and updated by showTopProgress. While it is
     * true, showProgress keeps the central progress bar hidden even when asked to show it.
     */
    private var showingTopProgress: Boolean = false

    /*********************************************************
     * Fragment Lifecycle
     *********************************************************/

    override fun initializeView() {
        // The same swipe-refresh view is looked up three times: to set its spinner colours, its
        // wave colour, and this fragment as the refresh listener.
        view!!.findViewById<MSPWaveSwipeRefreshLayout>(R.id.swipeRefresh).setColorSchemeColors(Color.BLUE, Color.BLUE)
        view!!.findViewById<MSPWaveSwipeRefreshLayout>(R.id.swipeRefresh).setWaveColor(resources.getColor(R.color.msp_white))
        view!!.findViewById<MSPWaveSwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(this)

        // A LinearLayoutManager with default settings lays the components out top to bottom. It is
        // set before the adapter is attached.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        adapter = ComponentAdapter(context!!)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to the container
     * itself.
     */
    override fun provideView(inflater: LayoutInflater?, container: ViewGroup?): View =
        inflater!!.inflate(R.layout.fragment_swim, container, false)

    override fun providePresenter(): SwimPresenter = PresenterFactory.createSwimPresenter()

    /**
     * The fragment returns itself, so every SwimPresentation call is handled by the overrides in
     * this class.
     */
    override fun providePresentation(): SwimPresentation = this

    /*********************************************************
     * Interface Implementations
     *********************************************************/

    override fun onRefresh() {
        // The flag is raised before the presenter is told, so a showProgress(true) that follows
        // the refresh leaves the central bar hidden.
        showingTopProgress = true
        presenter?.onRefresh()
    }

    /*********************************************************
     * Presentation Implementations
     *********************************************************/

    override fun showProgress(show: Boolean) {
        // The central bar is shown only when progress is requested and no pull-to-refresh is
        // active. Every other case hides it.
        if (show && !showingTopProgress) {
            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    override fun showTopProgress(show: Boolean) {
        // Stores the state that showProgress consults. The refresh layout's spinner is then
        // stopped.
        showingTopProgress = show
        view!!.findViewById<MSPWaveSwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    /**
     * Each TopContent item adds at most one card to the horizontal "for me" row. recommendedPlan
     * wins over currentPlan, and currentPlan wins over wod. An item with none of the three adds
     * nothing. A null collection throws at the !! below.
     */
    override fun showTopContent(topContent: Collection<TopContent>?, isWorldSwimDay: Boolean) {
        val forMeComponentList = mutableListOf<Component>()
        for (item in topContent!!) {
            if (item.recommendedPlan != null) {
                // Need to display the recommended plan
                val title = item.recommendedPlan.getTitle()
                val duration = StringUtils.getWeeksString(context, item.recommendedPlan.trainingPlanWeeks.size)
                val icon = R.drawable.ic_calendar
                // Capitalises each space-separated word and rejoins them, so a label such as
                // "recommended plan" becomes "Recommended Plan". The same pattern is used for the
                // other two card labels.
                val label = getString(R.string.recommended_plan).split(" ").joinToString(" ") { it.capitalize() }.trimEnd()
                val forMeContent = HForMeComponentView.ForMeContent(title, duration, icon, label)

                val hForMeListener = object : HForMeComponentView.HForMeListener {
                    override fun onHForMeClick() {
                        presenter?.onRecommendedPlanClick(item.recommendedPlan)
                    }
                }
                val forMeComponentView = HForMeComponentView(hForMeListener)

                forMeComponentList.add(Component(forMeContent, forMeComponentView))
            } else if (item.currentPlan != null) {
                // Need to display a training plan workout
                val nextWorkout = item.currentPlan.getNextUncompleted(item.currentPlan.userPoolCourse)
                // A current plan with no uncompleted workout left for the user's pool course
                // produces no card at all.
                if (nextWorkout != null) {
                    val title = item.currentPlan.getTitle()
                    // The subtitle names the week and day of the next uncompleted workout rather
                    // than the plan length.
                    val duration = StringUtils.getWeekDayString(context, nextWorkout.week, nextWorkout.day)
                    val icon = R.drawable.ic_calendar
                    val label = getString(R.string.next_in_plan).split(" ").joinToString(" ") { it.capitalize() }.trimEnd()
                    val forMeContent = HForMeComponentView.ForMeContent(title, duration, icon, label)

                    val hForMeListener = object : HForMeComponentView.HForMeListener {
                        override fun onHForMeClick() {
                            presenter?.onPlanClick(item.currentPlan)
                        }
                    }
                    val forMeComponentView = HForMeComponentView(hForMeListener)

                    forMeComponentList.add(Component(forMeContent, forMeComponentView))
                }
            } else if (item.wod != null) {
                // Need to display the workout of the day
                PresenterFactory.getPreferenceApi().loadRestBetweenStrengthSets()
                val duration = TimeUtils.calculateWorkoutTime(item.wod.workout, context)

                // Minutes and distance are joined into one subtitle. For example, 45 minutes and
                // 2000 on a short-course-yards pool gives "45 <minutes> | 2000 <yards>", using the
                // localized unit strings.
                val time = TimeUtils.getNumMinutes(duration).toString() + " " + getString(R.string.minutes)
                val workoutDistance = item.wod.workout.calculateTotalDistance()
                // Only PoolCourse.SCY is labelled in yards. Every other pool course is shown in
                // meters. Identity comparison is enough because enum constants are singletons.
                val poolUnit = if (item.wod.workout!!.poolCourse === PoolCourse.SCY) {
                    getString(R.string.yards)
                } else {
                    getString(R.string.meters)
                }
                val distance = "$workoutDistance $poolUnit"
                val durationString = "$time | $distance"

                val title = item.wod.title
                val icon = R.drawable.ic_calendar
                val label = getString(R.string.workout_of_the_day).split(" ").joinToString(" ") { it.capitalize() }.trimEnd()
                val forMeContent = HForMeComponentView.ForMeContent(title, durationString, icon, label)

                val hForMeListener = object : HForMeComponentView.HForMeListener {
                    override fun onHForMeClick() {
                        presenter?.onWodClick(item.wod)
                    }
                }
                val forMeComponentView = HForMeComponentView(hForMeListener)

                forMeComponentList.add(Component(forMeContent, forMeComponentView))
            }
        }

        val componentList = mutableListOf<Component>()

        // On World Swim Day a banner goes at the very top, above the "for me" row.
        if (isWorldSwimDay) {
            val wsdBannerListener = object : WSDBannerComponentView.WSDBannerListener {
                override fun onBannerClick() {
                    // Share intent for World Swim Day
                    val shareBody = getString(R.string.wsd_share_free) + " https://play.google.com/store/apps/details?id=com.aldatra.android.app"
                    // Builds a plain-text ACTION_SEND intent and wraps it in a system chooser with
                    // no title, so the user picks the app to share with.
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    sendIntent.type = "text/plain"
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }
            }
            componentList.add(Component("", WSDBannerComponentView(wsdBannerListener)))
        }

        // The horizontal "for me" row is always added, even when the list built above is empty,
        // and a large divider follows it.
        componentList.addAll(listOf(
                Component(forMeComponentList, HorizontalListComponentView()),
                Component("", DividerLargeComponentView())
        ))

        // On World Swim Day an extra category tile and divider are inserted between the "for me"
        // row and the regular categories. On that day the list has 11 components instead of 8.
        if (isWorldSwimDay) {
            componentList.addAll(listOf(
                    Component(ImageCategoryComponentView.CategoryInfo(getString(R.string.world_swim_day), getString(R.string.celebrate_with_free_workout), R.drawable.wsd_world), ImageCategoryComponentView(object : ImageCategoryComponentView.ImageCategoryListener {
                        override fun onImageCategoryClick() {
                            presenter?.onWSDWorkoutsClick()
                        }})),
                    Component("", DividerLargeComponentView())
            ))
        }

        // The three fixed categories are training plans, workout library and technique videos,
        // separated by dividers and ending with a spacer. Each tile forwards its click to a
        // different presenter method.
        componentList.addAll(listOf(
                Component(ImageCategoryComponentView.CategoryInfo(getString(R.string.training_plans), getString(R.string.personalized_calendar_of_workouts_from_your_coach), R.drawable.swim_training_plans), ImageCategoryComponentView(object : ImageCategoryComponentView.ImageCategoryListener {
                    override fun onImageCategoryClick() {
                        presenter?.onTrainingPlanLibraryClick()
                    }})),
                Component("", DividerLargeComponentView()),
                Component(ImageCategoryComponentView.CategoryInfo(getString(R.string.workout_library), getString(R.string.choose_a_single_workout), R.drawable.swim_library), ImageCategoryComponentView(object : ImageCategoryComponentView.ImageCategoryListener {
                    override fun onImageCategoryClick() {
                        presenter?.onWorkoutLibraryClick()
                    }})),
                Component("", DividerLargeComponentView()),
                Component(ImageCategoryComponentView.CategoryInfo(getString(R.string.technique_videos), getString(R.string.watch_detailed_guides_to_perfect_your_form), R.drawable.swim_videos), ImageCategoryComponentView(object : ImageCategoryComponentView.ImageCategoryListener {
                    override fun onImageCategoryClick() {
                        presenter?.onVideoLibraryClick()
                    }})),
                Component("", SpacerLargeComponentView())
        ))

        // Replaces the whole list on every call, so a refresh rebuilds the screen rather than
        // appending to it.
        adapter?.setComponentList(componentList)
    }

    override fun showPremiumScreen(accessLevel: Subscription.AccessLevel?) {
        val intent = Intent(activity, UpsellActivity::class.java)
        // Passes a scene-transition bundle so the upsell screen opens with an activity transition
        // animation.
        val b = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        startActivity(intent, b)
    }

    /**
     * The workout, its image URL and a saved workout id are passed as extras under the keys
     * "workout", "imageUrl" and "savedWorkoutId".
     */
    override fun navigateToWod(workout: Workout?, imageUrl: String?, workoutId: String?) {
        val intent = Intent(activity, WorkoutActivity::class.java)
        intent.putExtra("workout", workout)
        intent.putExtra("imageUrl", imageUrl)
        intent.putExtra("savedWorkoutId", workoutId)
        startActivity(intent)
    }

    /**
     * Opens the same TrainingPlanActivity as navigateToMyPlan. The only difference is
     * "myTrainingPlan" set to false, which marks the plan as a recommendation rather than the
     * user's own.
     */
    override fun navigateToRecommendedPlan(recommendedPlan: TrainingPlan?) {
        val intent = Intent(activity, TrainingPlanActivity::class.java)
        intent.putExtra("trainingPlan", recommendedPlan)
        intent.putExtra("myTrainingPlan", false)
        startActivity(intent)
    }

    override fun navigateToMyPlan(currentPlan: TrainingPlan?) {
        val intent = Intent(activity, TrainingPlanActivity::class.java)
        intent.putExtra("trainingPlan", currentPlan)
        intent.putExtra("myTrainingPlan", true)
        startActivity(intent)
    }

    /**
     * "dryland" false selects the swim side of the shared plan list screen. navigateToVideoLibrary
     * passes the same flag.
     */
    override fun navigateToTrainingPlanLibrary() {
        val intent = Intent(activity, TrainingPlanListActivity::class.java)
        intent.putExtra("dryland", false)
        startActivity(intent)
    }

    override fun navigateToWorkoutLibrary() {
        val intent = Intent(activity, LibraryActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToVideoLibrary() {
        val intent = Intent(activity, VideoListActivity::class.java)
        intent.putExtra("dryland", false)
        startActivity(intent)
    }

    override fun navigateToSplash() {
        // Starts over from the splash screen in a fresh task, so back cannot return here.
        val intent = Intent(activity, SplashActivity::class.java)
        // CLEAR_TASK removes the existing task's activities, and NEW_TASK is needed for that flag
        // to take effect.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // The hosting activity is finished too, in case it is still alive after the new task
        // starts.
        activity?.finish()
    }

    /**
     * Flattens the query into primitive extras. A null query throws at the !! below.
     */
    override fun navigateToWsdWorkouts(workoutQuery: WorkoutQuery?) {
        val intent = Intent(activity, WorkoutListActivity::class.java)

        // Each workout type is stored as its enum ordinal, in list order. Ordinals follow enum
        // declaration order, so reordering any of these enums changes the meaning of the extras.
        val workoutTypes = IntArray(workoutQuery!!.workoutTypeList.size)
        var i = 0

        for (workoutType in workoutQuery.workoutTypeList) {
            workoutTypes[i] = workoutType.ordinal
            i++
        }

        intent.putExtra("workoutTypeList", workoutTypes)
        intent.putExtra("poolCourse", workoutQuery.poolCourse.ordinal)
        intent.putExtra("level", workoutQuery.level.ordinal)
        intent.putExtra("poolUnit", workoutQuery.poolUnit.ordinal)
        intent.putExtra("customDistance", workoutQuery.customDistance)
        intent.putExtra("dryland", false)
        // "worldSwimDay" true, together with "dryland" false, tells WorkoutListActivity that the
        // list comes from the World Swim Day tile.
        intent.putExtra("worldSwimDay", true)

        startActivity(intent)
    }

}
