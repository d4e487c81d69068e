/*
 * Lists workout settings as eleven RecyclerView rows, two headings plus nine editable items, and
 * lets each item be changed. initRv builds a WorkoutSettingItemModel per row whose listener calls
 * a presenter click method, and the adapter reports taps through onClickItem. The presenter
 * answers by calling a navigateTo method, which either starts another activity or, for the four
 * rest-time rows, shows a picker dialog. A picked option is turned into seconds, written into the
 * row's model, redrawn and reported to the presenter, while the presenter pushes stored values in
 * through the update methods. Row positions must stay in step with WorkoutSettingItems ordinals.
 */
package com.aldatra.android.app.activity.settings

import android.app.AlertDialog
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.DIActivity
import com.aldatra.android.app.activity.onboarding.SwimSetupGoalsActivity
import com.aldatra.android.app.databinding.ViewRestSetGroupTimeBinding
import com.aldatra.android.app.databinding.ViewRestSetTimeBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.WorkoutSettingPresentation
import com.aldatra.android.app.presenter.WorkoutSettingPresenter
import com.aldatra.android.app.settings.GeneralListListener
import com.aldatra.android.app.settings.WorkoutSettingItemModel
import com.aldatra.android.app.settings.WorkoutSettingsAdapter
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.android.app.databinding.ActivityWorkoutSettingsBinding

/**
 * Extra key naming a redirect from settings; navigateToEditSwimGoals sends the same literal with
 * the value true.
 */
const val FROM_SETTINGS = "REDIRECTED_FROM_SETTINGS"

class WorkoutSettingActivity : MVPBindingActivity<WorkoutSettingPresentation, ActivityWorkoutSettingsBinding>(), WorkoutSettingPresentation, GeneralListListener {
    private lateinit var workoutSettingAdapter: WorkoutSettingsAdapter
    private lateinit var presenter: WorkoutSettingPresenter

    override fun provideViewResource(): Int {
        return R.layout.activity_workout_settings
    }

    /**
     * Backing list shared with the adapter; its order is the row order, which onClickItem and the
     * notifyItemChanged calls rely on.
     */
    private val settingTitles = ArrayList<WorkoutSettingItemModel>()

    /**
     * Row models are kept as fields so later callbacks can change a row's value in place without
     * searching settingTitles.
     */
    private var skillLevelItem: WorkoutSettingItemModel? = null
    private var intervalItem: WorkoutSettingItemModel? = null
    private var goalsItem: WorkoutSettingItemModel? = null
    private var swimDaysItem: WorkoutSettingItemModel? = null
    private var preferredPoolItem: WorkoutSettingItemModel? = null

    override fun initializeView() {
        presenter = PresenterFactory.createWorkoutSettingPresenter()
        // initRv runs before presenter.onCreateView so the row models and adapter already exist if
        // the presenter pushes values while attaching; workoutSettingAdapter is lateinit and would
        // throw if touched earlier.
        initRv()
        presenter.onCreateView(this)
        initActionBar()
    }

    private var swimRestSetItem: WorkoutSettingItemModel? = null
    private var swimRestGroupItem: WorkoutSettingItemModel? = null
    private var strengthRestSetItem: WorkoutSettingItemModel? = null
    private var strengthRestGroupItem: WorkoutSettingItemModel? = null

    /**
     * These hold the last shown group dialog and set dialog; the handlers cancel through them, so
     * showing a new dialog of the same kind replaces the reference.
     */
    private var setGroupDialogBuilder: AlertDialog? = null
    private var setDialogBuilder: AlertDialog? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home triggers onBackPressed, and the item is still passed to super, whose result is
        // returned.
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun updateCurrentSkillLevel(skillLevelOrdinal: Int) {
        // Only the model field changes here; notifyDataSetChanged rebinds every row to show it.
        skillLevelItem?.skillLevelOrdinal = skillLevelOrdinal
        workoutSettingAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun providePresentation(): WorkoutSettingPresentation {
        return this
    }

    private fun initActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.workout_settings)
    }

    private fun initRv() {
        // Swim and dryland rest rows share the same titles; only their listeners and positions
        // tell them apart.
        skillLevelItem = WorkoutSettingItemModel(resources.getString(R.string.skill_level), listener = { presenter.onSkillLevelClick() })
        intervalItem = WorkoutSettingItemModel(resources.getString(R.string.personalized_interval), listener = { presenter.onPersonalizedIntervalClick() })
        preferredPoolItem = WorkoutSettingItemModel(resources.getString(R.string.preferred_pool_length), listener = { presenter.onPreferredPoolClick() })
        swimRestSetItem = WorkoutSettingItemModel(resources.getString(R.string.rest_time_between_sets), listener = { presenter.onSwimSetRestClick() })
        swimRestGroupItem = WorkoutSettingItemModel(resources.getString(R.string.rest_time_between_set_group), listener = { presenter.onSwimGroupRestClick() })
        goalsItem = WorkoutSettingItemModel(resources.getString(R.string.swimming_goals), listener = { presenter.onGoalsClick() })
        swimDaysItem = WorkoutSettingItemModel(resources.getString(R.string.swim_days), listener = { presenter.onSwimDaysClick() })
        strengthRestSetItem = WorkoutSettingItemModel(resources.getString(R.string.rest_time_between_sets), listener = { presenter.onStrengthRestSetClick() })
        strengthRestGroupItem = WorkoutSettingItemModel(resources.getString(R.string.rest_time_between_set_group), listener = { presenter.onStrengthRestGroupClick() })

        // Heading rows are built with a title and the HEADING type but no listener argument.
        settingTitles.add(WorkoutSettingItemModel(resources.getString(R.string.swim_workouts), itemType = WorkoutSettingsAdapter.ItemType.HEADING))
        settingTitles.add(skillLevelItem!!)
        settingTitles.add(intervalItem!!)
        settingTitles.add(preferredPoolItem!!)
        settingTitles.add(swimRestSetItem!!)
        settingTitles.add(swimRestGroupItem!!)
        settingTitles.add(goalsItem!!)
        settingTitles.add(swimDaysItem!!)

        settingTitles.add(WorkoutSettingItemModel(resources.getString(R.string.dryland_workouts), itemType = WorkoutSettingsAdapter.ItemType.HEADING))
        settingTitles.add(strengthRestSetItem!!)
        settingTitles.add(strengthRestGroupItem!!)

        binding?.rvSettingsList?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        workoutSettingAdapter = WorkoutSettingsAdapter(settingTitles, this)
        binding?.rvSettingsList?.adapter = workoutSettingAdapter
    }

    /**
     * Out-of-range positions such as -1 are ignored; a valid one runs that row's listener, e.g.
     * position 1 is skillLevelItem and calls presenter.onSkillLevelClick.
     */
    override fun onClickItem(position: Int) {
        if (position >= 0 && position < settingTitles.size) {
            settingTitles[position].listener()
        }
    }

    override fun showStrengthRest(seconds: Int) {

    }

    override fun navigateToEditSkillLevelSettings() {
        val intent = Intent(this, SkillLevelActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToEditPersonalizedIntervals() {
        val intent = Intent(this, DIActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToEditPoolLength() {
        val intent = Intent(this, MyPoolWorkoutSettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shows a rest-time picker. Group types inflate view_rest_set_group_time and set types
     * view_rest_set_time; the matching binding attaches one shared listener to the seven options
     * and the cancel view, and the dialog is stored in the field its handler cancels. Example:
     * STRENGTH_SET inflates view_rest_set_time, wires dialogStrengthSetClickListener and is kept
     * in setDialogBuilder.
     */
    private fun showAlertDialogForRestTime(type: WorkoutSettingDialogs) {
        val layoutResId: Int = if (type == WorkoutSettingDialogs.STRENGTH_SET_GROUP || type == WorkoutSettingDialogs.SWIM_SET_GROUP) R.layout.view_rest_set_group_time
        else R.layout.view_rest_set_time

        val viewDialog: View = layoutInflater.inflate(layoutResId, null, false)
        // Cancelable, so the dialog can be dismissed without a choice; the wrapper applies
        // TransparentDrawableDialogTheme to it.
        val builder = AlertDialog.Builder(ContextThemeWrapper(this,
                R.style.TransparentDrawableDialogTheme)).setView(viewDialog).setCancelable(true)

        if (type == WorkoutSettingDialogs.SWIM_SET_GROUP) {
            // Binding the inflated view makes the cancel view and the seven options reachable by
            // id.
            val dialogBinding = DataBindingUtil.bind<ViewRestSetGroupTimeBinding>(viewDialog)
            dialogBinding?.tvSet1?.setOnClickListener(dialogSwimSetGroupClickListener)
            dialogBinding?.tvSet2?.setOnClickListener(dialogSwimSetGroupClickListener)
            dialogBinding?.tvSet3?.setOnClickListener(dialogSwimSetGroupClickListener)
            dialogBinding?.tvSet4?.setOnClickListener(dialogSwimSetGroupClickListener)
            dialogBinding?.tvSet5?.setOnClickListener(dialogSwimSetGroupClickListener)
            dialogBinding?.tvSet6?.setOnClickListener(dialogSwimSetGroupClickListener)
            dialogBinding?.tvSet7?.setOnClickListener(dialogSwimSetGroupClickListener)
            dialogBinding?.tvCancelSetGroup?.setOnClickListener(dialogSwimSetGroupClickListener)
        }

        if (type == WorkoutSettingDialogs.STRENGTH_SET_GROUP) {
            val dialogBinding = DataBindingUtil.bind<ViewRestSetGroupTimeBinding>(viewDialog)
            dialogBinding?.tvSet1?.setOnClickListener(dialogStrengthSetGroupClickListener)
            dialogBinding?.tvSet2?.setOnClickListener(dialogStrengthSetGroupClickListener)
            dialogBinding?.tvSet3?.setOnClickListener(dialogStrengthSetGroupClickListener)
            dialogBinding?.tvSet4?.setOnClickListener(dialogStrengthSetGroupClickListener)
            dialogBinding?.tvSet5?.setOnClickListener(dialogStrengthSetGroupClickListener)
            dialogBinding?.tvSet6?.setOnClickListener(dialogStrengthSetGroupClickListener)
            dialogBinding?.tvSet7?.setOnClickListener(dialogStrengthSetGroupClickListener)
            dialogBinding?.tvCancelSetGroup?.setOnClickListener(dialogStrengthSetGroupClickListener)
        }

        if (type == WorkoutSettingDialogs.SWIM_SET) {
            val dialogBinding = DataBindingUtil.bind<ViewRestSetTimeBinding>(viewDialog)
            dialogBinding?.tvSet1?.setOnClickListener(dialogSwimSetClickListener)
            dialogBinding?.tvSet2?.setOnClickListener(dialogSwimSetClickListener)
            dialogBinding?.tvSet3?.setOnClickListener(dialogSwimSetClickListener)
            dialogBinding?.tvSet4?.setOnClickListener(dialogSwimSetClickListener)
            dialogBinding?.tvSet5?.setOnClickListener(dialogSwimSetClickListener)
            dialogBinding?.tvSet6?.setOnClickListener(dialogSwimSetClickListener)
            dialogBinding?.tvSet7?.setOnClickListener(dialogSwimSetClickListener)
            dialogBinding?.tvCancelSet?.setOnClickListener(dialogSwimSetClickListener)
        }

        if (type == WorkoutSettingDialogs.STRENGTH_SET) {
            val dialogBinding = DataBindingUtil.bind<ViewRestSetTimeBinding>(viewDialog)
            dialogBinding?.tvSet1?.setOnClickListener(dialogStrengthSetClickListener)
            dialogBinding?.tvSet2?.setOnClickListener(dialogStrengthSetClickListener)
            dialogBinding?.tvSet7?.setOnClickListener(dialogStrengthSetClickListener)
            dialogBinding?.tvSet3?.setOnClickListener(dialogStrengthSetClickListener)
            dialogBinding?.tvSet4?.setOnClickListener(dialogStrengthSetClickListener)
            dialogBinding?.tvSet5?.setOnClickListener(dialogStrengthSetClickListener)
            dialogBinding?.tvSet6?.setOnClickListener(dialogStrengthSetClickListener)
            dialogBinding?.tvCancelSet?.setOnClickListener(dialogStrengthSetClickListener)
        }
        // Group and set dialogs are held in separate fields so each handler cancels the dialog it
        // belongs to.
        if (type == WorkoutSettingDialogs.SWIM_SET_GROUP || type == WorkoutSettingDialogs.STRENGTH_SET_GROUP) {
            setGroupDialogBuilder = builder.create()
            setGroupDialogBuilder?.show()
        } else {
            setDialogBuilder = builder.create()
            setDialogBuilder?.show()
        }
    }

    /**
     * One listener per dialog type, so the same option views route to different handlers depending
     * on which dialog wired them.
     */
    private val dialogSwimSetClickListener = View.OnClickListener {
        onSwimSetDialogClick(it)
    }

    private val dialogSwimSetGroupClickListener = View.OnClickListener {
        onSwimSetGroupDialogClick(it)
    }

    private val dialogStrengthSetClickListener = View.OnClickListener {
        onStrengthSetDialogClick(it)
    }

    private val dialogStrengthSetGroupClickListener = View.OnClickListener {
        onStrengthSetGroupDialogClick(it)
    }

    /**
     * Cancel only closes the dialog. Any other tap turns the option's tag into seconds, closes the
     * dialog, updates swimRestSetItem, redraws row REST_TIME_SWIM_SET (position 4) and passes the
     * value to the presenter. Example: tag "5" is ONE_M and gives 60 seconds.
     */
    private fun onSwimSetDialogClick(view: View?) {
        when {
            view != null && view.id == R.id.tvCancelSet -> {
                setDialogBuilder?.cancel()
            }
            else -> {
                // A null view or a non-TextView makes this cast throw, and a missing or
                // non-numeric tag makes toInt throw NumberFormatException.
                val tvTimeBetweenSetInterval = view as TextView
                // the tag of each option holds the RestTimeInterval ordinal
                val timeBetweenSetSelection = tvTimeBetweenSetInterval.tag.toString().toInt()
                val actualTimeBetweenSetInterval = getValueFromView(timeBetweenSetSelection)
                setDialogBuilder?.cancel()
                swimRestSetItem?.restTimeBetweenSwimSet = actualTimeBetweenSetInterval
                // Only this row is rebound, relying on position 4 holding swimRestSetItem.
                workoutSettingAdapter.notifyItemChanged(WorkoutSettingItems.REST_TIME_SWIM_SET.ordinal)

                presenter.onSwimRestSetUpdated(actualTimeBetweenSetInterval)
            }
        }
    }

    /**
     * Same flow as onSwimSetDialogClick for the group dialog: cancel id tvCancelSetGroup,
     * setGroupDialogBuilder, swimRestGroupItem and position 5.
     */
    private fun onSwimSetGroupDialogClick(view: View?) {
        when {
            view != null && view.id == R.id.tvCancelSetGroup -> {
                setGroupDialogBuilder?.cancel()
            }
            else -> {
                val tvTimeBetweenSetIntervalGroup = view as TextView
                val timeBetweenSetGroupSelection = tvTimeBetweenSetIntervalGroup.tag.toString().toInt()
                val actualTimeBetweenSetGroupInterval = getValueFromView(timeBetweenSetGroupSelection)
                setGroupDialogBuilder?.cancel()
                swimRestGroupItem?.restTimeBetweenSwimSetGroup = actualTimeBetweenSetGroupInterval
                workoutSettingAdapter.notifyItemChanged(WorkoutSettingItems.REST_TIME_SWIM_SET_GROUP.ordinal)

                presenter.onSwimRestSetGroupUpdated(actualTimeBetweenSetGroupInterval)
            }
        }
    }

    /**
     * Strength counterpart of onSwimSetDialogClick: it updates strengthRestSetItem, redraws
     * position 9 and reports through onStrengthRestSetUpdated.
     */
    private fun onStrengthSetDialogClick(view: View?) {
        when {
            view != null && view.id == R.id.tvCancelSet -> {
                setDialogBuilder?.cancel()
            }
            else -> {
                val tvTimeBetweenSetInterval = view as TextView
                val timeBetweenSetSelection = tvTimeBetweenSetInterval.tag.toString().toInt()
                val actualTimeBetweenSetInterval = getValueFromView(timeBetweenSetSelection)
                setDialogBuilder?.cancel()
                strengthRestSetItem?.restTimeBetweenStrengthSet = actualTimeBetweenSetInterval
                workoutSettingAdapter.notifyItemChanged(WorkoutSettingItems.REST_TIME_STRENGTH_SET.ordinal)

                presenter.onStrengthRestSetUpdated(actualTimeBetweenSetInterval)
            }
        }
    }

    /**
     * Strength group counterpart: it cancels setGroupDialogBuilder, updates strengthRestGroupItem
     * and redraws position 10.
     */
    private fun onStrengthSetGroupDialogClick(view: View?) {
        when {
            view != null && view.id == R.id.tvCancelSetGroup -> {
                setGroupDialogBuilder?.cancel()
            }
            else -> {
                val tvTimeBetweenSetIntervalGroup = view as TextView

                val timeBetweenSetGroupSelection = tvTimeBetweenSetIntervalGroup.tag.toString().toInt()
                val actualTimeBetweenSetGroupInterval = getValueFromView(timeBetweenSetGroupSelection)
                setGroupDialogBuilder?.cancel()
                strengthRestGroupItem?.restTimeBetweenStrengthSetGroup = actualTimeBetweenSetGroupInterval
                workoutSettingAdapter.notifyItemChanged(WorkoutSettingItems.REST_TIME_STRENGTH_SET_GROUP.ordinal)

                presenter.onStrengthRestSetGroupUpdated(actualTimeBetweenSetGroupInterval)
            }
        }
    }

    /**
     * Maps an option index to seconds through RestTimeInterval; any index outside 0..6 falls back
     * to ZERO_S, so 9 gives 0 seconds, the same as 0.
     */
    private fun getValueFromView(positionView: Int): Int {
        return when (positionView) {
            RestTimeInterval.ZERO_S.ordinal -> RestTimeInterval.getValueFromOrdinal(RestTimeInterval.ZERO_S.ordinal)
            RestTimeInterval.FIVE_S.ordinal -> RestTimeInterval.getValueFromOrdinal(RestTimeInterval.FIVE_S.ordinal)
            RestTimeInterval.TEN_S.ordinal -> RestTimeInterval.getValueFromOrdinal(RestTimeInterval.TEN_S.ordinal)
            RestTimeInterval.FIFTEEN_S.ordinal -> RestTimeInterval.getValueFromOrdinal(RestTimeInterval.FIFTEEN_S.ordinal)
            RestTimeInterval.THIRTY_S.ordinal -> RestTimeInterval.getValueFromOrdinal(RestTimeInterval.THIRTY_S.ordinal)
            RestTimeInterval.ONE_M.ordinal -> RestTimeInterval.getValueFromOrdinal(RestTimeInterval.ONE_M.ordinal)
            RestTimeInterval.ONE_N_HALF_M.ordinal -> RestTimeInterval.getValueFromOrdinal(RestTimeInterval.ONE_N_HALF_M.ordinal)
            else -> RestTimeInterval.getValueFromOrdinal(RestTimeInterval.ZERO_S.ordinal)
        }
    }

    override fun navigateToEditSwimGoals() {
        val intent = Intent(this, SwimSetupGoalsActivity::class.java)
        // The key is the literal value of FROM_SETTINGS.
        intent.putExtra("REDIRECTED_FROM_SETTINGS", true)
        startActivity(intent)
    }

    override fun navigateToEditSwimDays() {
        val intent = Intent(this, SwimDaysSettingActivity::class.java)
        startActivity(intent)
    }

    override fun showError(s: String?) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * Opens the swim per-set picker and records through isDryLand that a swim row, not a dryland
     * row, was chosen.
     */
    override fun navigateToRestTimeBetweenSwimSets(restTime: Int) {
        showAlertDialogForRestTime(WorkoutSettingDialogs.SWIM_SET)
        isDryLand = false
    }

    override fun navigateToRestTimeBetweenSwimSetGroups(restTime: Int) {
        showAlertDialogForRestTime(WorkoutSettingDialogs.SWIM_SET_GROUP)
        isDryLand = false
    }

    /**
     * Strength rows set isDryLand to true.
     */
    override fun navigateToRestTimeBetweenStrengthSets(restTime: Int) {
        showAlertDialogForRestTime(WorkoutSettingDialogs.STRENGTH_SET)
        isDryLand = true
    }

    override fun navigateToRestTimeBetweenStrengthSetGroups(restTime: Int) {
        showAlertDialogForRestTime(WorkoutSettingDialogs.STRENGTH_SET_GROUP)
        isDryLand = true
    }

    /**
     * Ordinals double as adapter positions: each value's ordinal is the index of the matching row
     * in settingTitles, e.g. REST_TIME_STRENGTH_SET is 9. Reordering either this enum or initRv's
     * adds breaks the notifyItemChanged calls.
     */
    enum class WorkoutSettingItems {
        TITLE_SWIM_WORKOUT,
        SWIM_LEVEL,
        PERSONALIZED_INTERVAL,
        PREFERRED_POOL,
        REST_TIME_SWIM_SET,
        REST_TIME_SWIM_SET_GROUP,
        SWIM_GOALS,
        SWIM_DAYS,
        TITLE_DRYLAND_WORKOUTS,
        REST_TIME_STRENGTH_SET,
        REST_TIME_STRENGTH_SET_GROUP
    }

    /**
     * Selects the layout, binding, click listener and stored dialog field used by
     * showAlertDialogForRestTime.
     */
    enum class WorkoutSettingDialogs {
        SWIM_SET,
        SWIM_SET_GROUP,
        STRENGTH_SET,
        STRENGTH_SET_GROUP
    }

    /**
     * Declaration order fixes each option's index, from ZERO_S at 0 to ONE_N_HALF_M at 6;
     * getValueFromOrdinal gives its seconds.
     */
    enum class RestTimeInterval {
        ZERO_S,
        FIVE_S,
        TEN_S,
        FIFTEEN_S,
        THIRTY_S,
        ONE_M,
        ONE_N_HALF_M;

        companion object {
            /**
             * Converts an ordinal to seconds. ZERO_S and any unmatched value, negative or above 6,
             * keep the initial 0. Example: 4 is THIRTY_S and returns 30.
             */
            fun getValueFromOrdinal(ordinal: Int): Int {
                var restTimeValue: Int = 0
                when (ordinal) {
                    ONE_M.ordinal -> restTimeValue = 60
                    ONE_N_HALF_M.ordinal -> restTimeValue = 90
                    THIRTY_S.ordinal -> restTimeValue = 30
                    FIFTEEN_S.ordinal -> restTimeValue = 15
                    TEN_S.ordinal -> restTimeValue = 10
                    FIVE_S.ordinal -> restTimeValue = 5
                }
                return restTimeValue
            }
        }
    }


    /**
     * Set by the four rest-time navigate methods: false for swim rows, true for strength rows.
     */
    private var isDryLand = false


    /**
     * Presenter-driven refresh: it stores the seconds in the row model and rebinds all rows, and
     * unlike the dialog handlers it does not report back to the presenter.
     */
    override fun updateStrengthSets(seconds: Int) {
        strengthRestSetItem?.restTimeBetweenStrengthSet = seconds
        workoutSettingAdapter.notifyDataSetChanged()
    }

    override fun updateStrengthSetGroups(seconds: Int) {
        strengthRestGroupItem?.restTimeBetweenStrengthSetGroup = seconds
        workoutSettingAdapter.notifyDataSetChanged()
    }

    override fun updateSwimSets(seconds: Int) {
        swimRestSetItem?.restTimeBetweenSwimSet = seconds
        workoutSettingAdapter.notifyDataSetChanged()
    }

    override fun updateSwimSetGroups(seconds: Int) {
        swimRestGroupItem?.restTimeBetweenSwimSetGroup = seconds
        workoutSettingAdapter.notifyDataSetChanged()
    }

    /**
     * A null pool is stored as given; the adapter decides how that row shows it.
     */
    override fun updatePreferredPool(poolPreferred: PoolPreferred?) {
        preferredPoolItem?.preferredPool = poolPreferred
        workoutSettingAdapter.notifyDataSetChanged()
    }

}
