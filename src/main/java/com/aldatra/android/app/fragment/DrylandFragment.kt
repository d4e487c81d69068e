/*
 * Shows the dryland home screen as one scrolling list of cards and sends each tap to the
 * presenter, which answers by calling one of the navigateTo methods to open another activity. The
 * MVP base class gets the layout, presenter and presentation from the provide methods, and
 * initializeView then sets up pull-to-refresh and the list adapter. The presenter pushes data
 * through showTopContent, which rebuilds the whole component list. The adapter and the
 * showingTopProgress flag are shared between calls: if showTopContent runs before initializeView,
 * the adapter is still null and the new list is dropped without error.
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
import com.aldatra.android.app.activity.LibraryActivity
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
import com.aldatra.android.app.adapter.component.HForMeComponentView.HForMeListener
import com.aldatra.android.app.adapter.component.HorizontalListComponentView
import com.aldatra.android.app.adapter.component.ImageCategoryComponentView
import com.aldatra.android.app.adapter.component.ImageCategoryComponentView.ImageCategoryListener
import com.aldatra.android.app.adapter.component.SpacerLargeComponentView
import com.aldatra.android.app.adapter.component.WSDBannerComponentView
import com.aldatra.android.app.adapter.component.WSDBannerComponentView.WSDBannerListener
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.DrylandPresentation
import com.aldatra.android.app.presentation.MVPFragment
import com.aldatra.android.app.presenter.DrylandPresenter
import com.aldatra.android.app.presenter.TopContent
import com.aldatra.android.app.view.WaveSwipeRefreshLayout
import com.aldatra.data.StringUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.workout.WorkoutQuery
import kotlinx.android.synthetic.main.fragment_dryland.*

class DrylandFragment : MVPFragment<DrylandPresentation, DrylandPresenter>(), DrylandPresentation, WaveSwipeRefreshLayout.OnRefreshListener {
    // Created in initializeView; until then it is null and the safe call in showTopContent skips
    // the list update.
    var adapter: ComponentAdapter? = null
    // Set to true by a pull-to-refresh and cleared only when the presenter calls
    // showTopProgress(false); while it is true, showProgress keeps the bottom bar hidden.
    private var showingTopProgress = false
    override fun initializeView() {
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.BLUE)
        swipeRefresh.setOnRefreshListener(this)
        swipeRefresh.setWaveColor(resources.getColor(R.color.msp_white))
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Throws if the fragment is not attached, so initializeView must run while a context
        // exists.
        adapter = ComponentAdapter(context!!)
        recyclerView.adapter = adapter
    }

    override fun provideView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater!!.inflate(R.layout.fragment_dryland, container, false)
    }

    override fun providePresenter(): DrylandPresenter {
        return PresenterFactory.createDrylandPresenter()
    }

    // The fragment is its own presentation, so presenter callbacks land on the methods of this
    // instance.
    override fun providePresentation(): DrylandPresentation {
        return this
    }

    override fun onRefresh() {
        // The flag is set before the presenter starts refreshing, so a showProgress(true) it
        // issues during the refresh leaves the bottom bar hidden.
        showingTopProgress = true
        presenter?.onRefresh()
    }

    // Visible only when show is true and no pull refresh is active; for example, show=true right
    // after onRefresh gives GONE, and show=false gives GONE every time.
    override fun showProgress(show: Boolean) {
        // The bottom progress bar stays hidden while the swipe-to-refresh indicator is in use
        if (show && !showingTopProgress) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    // Stores the flag but stops the swipe animation whatever show is; showTopProgress(false) is
    // what lets a later showProgress(true) display the bottom bar again.
    override fun showTopProgress(show: Boolean) {
        showingTopProgress = show
        swipeRefresh.isRefreshing = false
    }

    // Throws on a null collection or a null entry; each call replaces the adapter's entire list
    // rather than patching it.
    override fun showTopContent(topContent: Collection<TopContent?>?, isWorldSwimDay: Boolean) {
        val forMeComponents = ArrayList<Component>()
        for (content in topContent!!) {
            // Each entry yields at most one card, checked in the order recommended plan, current
            // plan, workout of the day; an entry with none of these adds nothing.
            if (content!!.recommendedPlan != null) {
                val forMeContent = HForMeComponentView.ForMeContent(
                        content.recommendedPlan.getTitle(), StringUtils.getWeeksString(context,
                        content.recommendedPlan.getTrainingPlanWeeks().size),
                        R.drawable.ic_calendar, getString(R.string.recommended_plan))
                // The listener captures this entry, so each card reports its own plan back to the
                // presenter instead of navigating directly.
                val listener: HForMeListener = object : HForMeListener {
                    override fun onHForMeClick() {
                        presenter?.onRecommendedPlanClick(content.recommendedPlan)
                    }
                }
                forMeComponents.add(Component(forMeContent, HForMeComponentView(listener)))
            } else if (content.currentPlan != null) {
                // A current plan gets a card only when a next uncompleted session exists for the
                // plan's user pool course, so a fully completed plan adds no card.
                val nextUncompleted = content.currentPlan.getNextUncompleted(content.currentPlan.userPoolCourse)
                if (nextUncompleted != null) {
                    val forMeContent = HForMeComponentView.ForMeContent(
                            content.currentPlan.title, StringUtils.getWeekDayString(context, nextUncompleted.week, nextUncompleted.day),
                            R.drawable.ic_calendar, getString(R.string.next_in_plan))
                    val listener: HForMeListener = object : HForMeListener {
                        override fun onHForMeClick() {
                            presenter?.onPlanClick(content.currentPlan)
                        }
                    }
                    forMeComponents.add(Component(forMeContent, HForMeComponentView(listener)))
                }
            } else if (content.wod != null) {
                // Converts the computed workout time to whole minutes and appends the localized
                // unit; if getNumMinutes yields 45, the label reads "45" followed by a space and
                // the minutes string.
                val time = (TimeUtils.getNumMinutes(TimeUtils.calculateWorkoutTime(content.wod.workout, context)).toString() + " "
                        + getString(R.string.minutes))
                val forMeContent = HForMeComponentView.ForMeContent(
                        content.wod.title, time, R.drawable.ic_calendar, getString(R.string.workout_of_the_day))
                val listener: HForMeListener = object : HForMeListener {
                    override fun onHForMeClick() {
                        presenter?.onWodClick(content.wod)
                    }
                }
                forMeComponents.add(Component(forMeContent, HForMeComponentView(listener)))
            }
        }
        // Final order: optional banner, the horizontal row of cards, a divider, the optional
        // swim-day category and its divider, then training plans, workout library and videos
        // separated by dividers, and a closing spacer.
        val components = ArrayList<Component>()
        if (isWorldSwimDay) {
            val listener: WSDBannerListener = object : WSDBannerListener {
                override fun onBannerClick() {
                    // The shared text is the localized message followed by the store listing
                    // address built from the app's package id.
                    val shareBody = (getString(R.string.wsd_share_free) +
                            " https://play.google.com/store/apps/details?id=" +
                            "com.aldatra.android.app")
                    val sharingIntent = Intent()
                    sharingIntent.action = Intent.ACTION_SEND
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    sharingIntent.type = "text/plain"
                    // A null chooser title still shows the system chooser, so the user picks the
                    // sharing app each time.
                    val share = Intent.createChooser(sharingIntent, null)
                    startActivity(share)
                }
            }
            // Components whose views need no data are given an empty string as their data.
            components.add(Component("", WSDBannerComponentView(listener)))
        }
        // The horizontal row is added even when no card was built, so it can render empty.
        components.addAll(listOf<Component>(
                Component(forMeComponents, HorizontalListComponentView()),
                Component("", DividerLargeComponentView())))
        if (isWorldSwimDay) {
            components.addAll(listOf<Component>(
                    Component(ImageCategoryComponentView.CategoryInfo(getString(R.string.world_swim_day),
                                    getString(R.string.celebrate_with_free_workout), R.drawable.wsd_world),
                            ImageCategoryComponentView(object : ImageCategoryListener {
                                override fun onImageCategoryClick() {
                                    presenter?.onWSDWorkoutsClick()
                                }
                            }
                            )),
                    Component("", DividerLargeComponentView())))
        }
        components.addAll(listOf<Component>(
                Component(ImageCategoryComponentView.CategoryInfo(
                        getString(R.string.training_plans),
                        getString(R.string.personalized_calendar_of_workouts_from_your_coach), R.drawable.dryland_training_plans),
                        ImageCategoryComponentView(object : ImageCategoryListener {
                            override fun onImageCategoryClick() {
                                presenter?.onTrainingPlanLibraryClick()
                            }
                        }
                        )),
                Component("", DividerLargeComponentView()),
                Component(ImageCategoryComponentView.CategoryInfo(
                        getString(R.string.workout_library),
                        getString(R.string.choose_a_single_workout), R.drawable.dryland_library),
                        ImageCategoryComponentView(object : ImageCategoryListener {
                            override fun onImageCategoryClick() {
                                presenter?.onWorkoutLibraryClick()
                            }
                        }
                        )),
                Component("", DividerLargeComponentView()),
                Component(ImageCategoryComponentView.CategoryInfo(
                        getString(R.string.technique_videos),
                        getString(R.string.watch_detailed_guides_to_perfect_your_form), R.drawable.dryland_videos),
                        ImageCategoryComponentView(object : ImageCategoryListener {
                            override fun onImageCategoryClick() {
                                presenter?.onVideoLibraryClick()
                            }
                        }
                        )),
                Component("", SpacerLargeComponentView())))
        adapter?.setComponentList(components)
    }

    override fun showPremiumScreen(accessLevel: Subscription.AccessLevel) {
        // The upsell screen opens with a scene transition animation built from the host activity.
        startActivity(
                Intent(activity, UpsellActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    override fun navigateToWod(workout: Workout?, imageUrl: String?, workoutId: String?) {
        val intent = Intent(activity, WorkoutActivity::class.java)
        // putExtra only compiles here if Workout is Parcelable or Serializable; the receiver gets
        // a copy, not this instance.
        intent.putExtra("workout", workout)
        intent.putExtra("imageUrl", imageUrl)
        intent.putExtra("savedWorkoutId", workoutId)
        startActivity(intent)
    }

    override fun navigateToRecommendedPlan(recommendedPlan: TrainingPlan?) {
        // Opens the same activity as navigateToMyPlan; only the myTrainingPlan flag differs, false
        // here for a plan that is recommended and not yet the user's own.
        val intent = Intent(activity, TrainingPlanActivity::class.java)
        intent.putExtra("trainingPlan", recommendedPlan)
        intent.putExtra("myTrainingPlan", false)
        startActivity(intent)
    }

    override fun navigateToMyPlan(currentPlan: TrainingPlan?) {
        // Here myTrainingPlan is true, marking the plan as the user's current one.
        val intent = Intent(activity, TrainingPlanActivity::class.java)
        intent.putExtra("trainingPlan", currentPlan)
        intent.putExtra("myTrainingPlan", true)
        startActivity(intent)
    }

    override fun navigateToTrainingPlanLibrary() {
        val intent = Intent(activity, TrainingPlanListActivity::class.java)
        // The boolean dryland extra tells the list activity which kind of request this is.
        intent.putExtra("dryland", true)
        startActivity(intent)
    }

    override fun navigateToWorkoutLibrary() {
        // Sends no extras, unlike the other library screens.
        startActivity(Intent(activity, LibraryActivity::class.java))
    }

    override fun navigateToVideoLibrary() {
        val intent = Intent(activity, VideoListActivity::class.java)
        intent.putExtra("dryland", true)
        startActivity(intent)
    }

    // Enums are sent as ordinal ints, so the receiver must map them back with the same constant
    // order; reordering any of these enums changes what the extras mean. Throws if workoutQuery is
    // null.
    override fun navigateToWsdWorkouts(workoutQuery: WorkoutQuery?) {
        val intent = Intent(activity, WorkoutListActivity::class.java)
        // Sized to the type list; for example, two types give an IntArray of length 2, filled in
        // the list's iteration order.
        val typeInts = IntArray(workoutQuery!!.workoutTypeList.size)
        var i = 0
        for (type in workoutQuery.workoutTypeList) {
            typeInts[i] = type.ordinal
            i++
        }
        intent.putExtra("workoutTypeList", typeInts)
        intent.putExtra("poolCourse", workoutQuery.poolCourse.ordinal)
        intent.putExtra("level", workoutQuery.level.ordinal)
        intent.putExtra("poolUnit", workoutQuery.poolUnit.ordinal)
        intent.putExtra("customDistance", workoutQuery.customDistance)
        intent.putExtra("dryland", true)
        // Both dryland and worldSwimDay are set, so the list is requested for the swim-day
        // workouts in the dryland context.
        intent.putExtra("worldSwimDay", true)
        startActivity(intent)
    }
}
