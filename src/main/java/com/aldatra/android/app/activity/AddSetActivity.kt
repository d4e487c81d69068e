/*
 * Screen for creating or editing one swim set, returning it to the caller as an activity result.
 * onCreate reads the intent extras and fills the private fields either from the passed Set or from
 * defaults derived from pool length. It then wires the reps and distance increment views, interval
 * fields, interval mode selector, effort seek bar and stroke grid, and each listener writes back
 * into those same fields. Variation and equipment live in the presenter and are edited in child
 * activities through the two result launchers. Done copies the fields into a new Set for premium
 * users and opens the upsell screen otherwise; in Personalized mode, changes to distance, zone or
 * stroke ask remote APIs to recompute the interval.
 */
package com.aldatra.android.app.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.aldatra.android.app.CommonUtils.isInteger
import com.aldatra.android.app.R
import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.adapter.SetStrokeListAdapter
import com.aldatra.android.app.adapter.StrokeAdapterListener
import com.aldatra.android.app.databinding.ActivityAddWorkoutSetBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.AddWorkoutSetPresentation
import com.aldatra.android.app.presenter.AddWorkoutSetPresenter
import com.aldatra.android.app.view.EditIncrementView2
import com.aldatra.data.Receiver
import com.aldatra.data.StringUtils.getEquipmentDisplayText
import com.aldatra.data.StringUtils.getShortStrokeDisplayText
import com.aldatra.data.StringUtils.getVariationDisplayText
import com.aldatra.data.StringUtils.getZoneDescription
import com.aldatra.data.StringUtils.getZoneDisplay
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.Zone
import com.aldatra.data.entity.set.StrokeModel
import com.aldatra.data.entity.workout.WorkoutModifier
import com.aldatra.data.repository.subscription.SubscriptionQuery
import com.rtugeek.android.colorseekbar.thumb.DefaultThumbDrawer
import java.util.UUID.randomUUID

class AddSetActivity : TrackedAppCompatActivity(), AddWorkoutSetPresentation, StrokeAdapterListener {
    internal lateinit var binding: ActivityAddWorkoutSetBinding

    /**
     * Declaration order matters: the ordinals 0, 1 and 2 are the positions used by
     * layoutInterval.updateView in initUi and by the selector listener in initIntervals.
     */
    enum class IntervalSelection {
        Personalized, Custom, NoInterval
    }

    /**
     * The group passed in through the "SetGroup" extra is copied here only when non-null, and it
     * is sent back unchanged in the result intent.
     */
    private var setGroup: SetGroup? = null
    private var selectedSetGroup: SetGroup? = null
    /**
     * minutes and seconds are the two halves of interval shown in etMinutes and etSeconds, so 1:30
     * gives interval 90.
     */
    internal var minutes = 1
    internal var seconds = 1
    private var notes = ""
    private var distance = 1.0
    private var reps = 1
    private var poolLength = 1.0
    private var originalSet: Set? = null
    private var poolUnit = PoolUnit.METERS
    /**
     * Total interval in seconds; null means the NoInterval mode, and a null interval is then saved
     * with the set.
     */
    private var interval: Int? = null
    private var mediaLink: String? = null

    private lateinit var setId: String
    private val strokeList = ArrayList<StrokeModel>()
    /**
     * Index into strokeList of the currently selected row, so that onStrokeSelection knows which
     * row to clear.
     */
    private var oldStrokeModelSelectedPosition = 0
    private lateinit var strokeAdapter: SetStrokeListAdapter
    private var isAddOperation = false
    private var isPremium = false
    private lateinit var zone: Zone

    private var intervalSelection = IntervalSelection.Custom
    private lateinit var stroke: Stroke
    private lateinit var presenter: AddWorkoutSetPresenter
    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires; a missing "VARIATION" extra falls back to ordinal 0.
     */
    private val variationActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val selectedVariationOrdinal =
                        data.getIntExtra("VARIATION", 0)
                    presenter.setVariation(selectedVariationOrdinal)
                    binding.tvVariationValue.text = getVariationDisplayText(
                        this@AddSetActivity,
                        presenter.currentVariation
                    )
                }
            }
        }

    /**
     * Same pattern as the variation launcher: the returned "EQUIPMENT" ordinal goes into the
     * presenter and the label is refreshed from the presenter's value.
     */
    private val equipmentActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val selectedEquipmentOrdinal =
                        data.getIntExtra("EQUIPMENT", 0)
                    presenter.setEquipment(selectedEquipmentOrdinal)
                    binding.tvEquipmentValue.text = getEquipmentDisplayText(
                        this@AddSetActivity,
                        presenter.currentEquipment
                    )
                }
            }
        }


    /**
     * The increment view reports a Double; reps keeps only its integer part, and initReps limits
     * the range to whole numbers from 1 to 500.
     */
    private val repValueChangeListener = EditIncrementView2.ValueChangeListener { value -> reps = value.toInt() }

    /**
     * A distance change only matters for the interval when Personalized mode is active, and
     * updateIntervals checks for that.
     */
    private val distanceValueChangeListener = EditIncrementView2.ValueChangeListener { value ->
        distance = value
        updateIntervals()
    }

    /**
     * Extra key for the set being edited; its presence in the bundle is what turns the screen into
     * edit mode.
     */
    private val keySet = "Set"

    private val minutesTextWatcher = object : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Text that does not parse, such as an empty field, throws NumberFormatException, so
            // minutes and interval keep their last values until a number is typed again.
            try {
                minutes = charSequence.toString().toInt()
                interval = minutes * 60 + seconds
            } catch (ignored: NumberFormatException) {

            }

        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable) {

        }
    }

    private val secondsTextWatcher = object : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Values above 59 are clamped. The watcher is detached while "59" is written back,
            // because setText would otherwise call this method again from inside itself; typing 75
            // leaves seconds at 59 and interval at minutes * 60 + 59.
            try {
                seconds = charSequence.toString().toInt()
                if (seconds > 59) {
                    seconds = 59
                    findViewById<EditText>(R.id.etSeconds).removeTextChangedListener(this)
                    findViewById<EditText>(R.id.etSeconds).setText("59")
                    findViewById<EditText>(R.id.etSeconds).addTextChangedListener(this)
                }

                interval = minutes * 60 + seconds
            } catch (ignored: NumberFormatException) {

            }

        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable) {

        }
    }

    private val notesTextWatcher = object : TextWatcher {
        // Keeps notes in step with the note field, because the save button reads this field and
        // never reads the view.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            notes = charSequence.toString()
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters. initIntent must run first because it fills originalSet, which the
        // presenter is built from, and stroke and zone, which setupRv and setupColorSeekbar read.
        // setupColorSeekbar needs the presenter because changeEffortLevelUI pushes the zone into
        // it.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_workout_set)
        initIntent()
        presenter = PresenterFactory.createAddWorkoutSetPresenter(originalSet ?: Set())
        initUi()
        initClickListeners()
        setupRv()
        setupColorSeekbar()
    }

    private fun initUi() {
        // Shows the interval mode chosen in initIntent: Personalized when the passed set says so,
        // Custom otherwise.
        binding.layoutInterval.setIsPremium(isPremium)
        binding.layoutInterval.updateView(intervalSelection.ordinal)
    }

    private fun initIntent() {
        // stroke, zone and setId are only assigned through initAddSetDataUI, so the screen needs
        // an extras bundle; Bundle getters return 0 or false for missing keys, so a missing
        // "poolUnit" selects YARDS.
        this.intent?.let {
            it.extras?.let { bundle ->
                selectedSetGroup = bundle.getParcelable("SetGroup")
                // The pool length is stored as an Int in the extras and widened to Double here for
                // the distance math.
                poolLength = bundle.getInt("PoolLength").toDouble()
                isAddOperation = bundle.getBoolean("IsAddOperation")
                isPremium = bundle.getBoolean("isPremium")
                poolUnit = if (bundle.getInt("poolUnit") == 0) {
                    PoolUnit.YARDS
                } else {
                    PoolUnit.METERS
                }
                if (bundle.containsKey(keySet)) {
                    originalSet = bundle.getParcelable(keySet)
                    if (originalSet?.isPersonalized() == true) {
                        intervalSelection = IntervalSelection.Personalized
                    }
                }

                initAddSetDataUI(selectedSetGroup, poolLength)
            }
        }
    }

    /**
     * An existing set supplies every value, including its setId, so saving replaces it. A new set
     * starts as two pool lengths of freestyle in the recovery zone with a fresh random id; with
     * poolLength 25 that gives distance 50.0 and interval 50, shown as 0:50.
     */
    private fun initAddSetDataUI(selectedSetGroup: SetGroup?, poolLength: Double) {
        if (selectedSetGroup != null) {
            setGroup = selectedSetGroup
        }
        originalSet?.let {
            this.poolLength = poolLength
            distance = it.distance
            reps = it.repetitions
            stroke = it.stroke
            oldStrokeModelSelectedPosition = stroke.ordinal
            zone = it.zone
            interval = it.interval
            notes = it.notes
            mediaLink = it.mediaLink
            setId = it.setId
        } ?: run {
            distance = 2 * poolLength
            this.poolLength = poolLength
            reps = 1
            stroke = Stroke.FREE
            zone = Zone.RECOVERY
            interval = distance.toInt()
            notes = ""
            mediaLink = ""
            setId = randomUUID().toString()
        }
        // These init calls push the values just chosen into the views, so they must follow the
        // branch above.
        initReps()
        initDistance()
        initIntervals()
        initNotes()
        initSaveButtons()
    }

    private fun initSaveButtons() {
        // The Set is built from the screen's own fields rather than from the presenter, except for
        // variation and equipment. A new set gets index 0, and the caller receives the set, the
        // add flag and the group under "set", "isAdd" and "setGroup".
        binding.toolbar.findViewById<TextView>(R.id.tvDone).setOnClickListener {
            if(isPremium) {
                val set = Set()
                set.mediaLink = mediaLink
                set.setZone(zone.ordinal)
                set.notes = notes
                set.interval = interval
                set.distance = distance
                set.setVariation(presenter.currentVariation.ordinal)
                set.setEquipment(presenter.currentEquipment.ordinal)
                set.index = originalSet?.index ?: 0
                set.repetitions = reps
                set.setStroke(stroke.ordinal)
                set.setId = setId
                set.isPersonalized = (intervalSelection == IntervalSelection.Personalized)
                val intent = Intent()
                intent.putExtra("set", set)
                intent.putExtra("isAdd", isAddOperation)
                intent.putExtra("setGroup", setGroup)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                val intent = Intent(this@AddSetActivity, UpsellProvider.provideUpsell())
                startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(this@AddSetActivity).toBundle()
                )
            }
        }
        binding.toolbar.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // Cancel leaves through the normal back path without calling setResult.
            onBackPressed()
        }
    }

    private fun initReps() {
        binding.eivReps.setUseIntegers(true)
        binding.eivReps.setMaxValue(500.0)
        binding.eivReps.setMinValue(1.0)
        binding.eivReps.setValue(reps.toDouble())
        binding.eivReps.setListener(repValueChangeListener)
    }

    private fun initDistance() {
        // The distance stepper moves by one pool length. A pool length of 25 gives whole-number
        // steps of 25, while a fractional length switches the view off integer mode.
        binding.eivDistance.setUseIntegers(isInteger(poolLength))
        binding.eivDistance.setIncrement(poolLength)
        binding.eivDistance.setMaxValue(30000.0)
        binding.eivDistance.setMinValue(0.0)
        binding.eivDistance.setValue(distance)
        binding.eivDistance.setListener(distanceValueChangeListener)
    }

    private fun updateIntervals() {
        if (intervalSelection == IntervalSelection.Personalized) {
            personalize()
        }
    }

    /**
     * First checks the subscription status. With any access, a copy of the current fields is sent
     * to WorkoutModifier, and the adjusted interval is split back into minutes and seconds; 125
     * seconds becomes "2" and "05". Without access, the upsell screen opens instead.
     */
    private fun personalize() {
        val subscriptionApi = PresenterFactory.getSubscriptionApi()
        val query = SubscriptionQuery.status()
        subscriptionApi.loadSubscription(query, object : Receiver<Subscription, Void> {
            override fun onSuccess(success: Subscription?) {
                if (success != null && success.hasAnyAccess()) {
                    val set = Set()
                    set.mediaLink = mediaLink
                    set.setZone(zone.ordinal)
                    set.notes = notes
                    set.interval = interval
                    set.distance = distance
                    set.setVariation(presenter.currentVariation.ordinal)
                    set.index = oldStrokeModelSelectedPosition
                    set.repetitions = reps
                    set.setStroke(stroke.ordinal)
                    set.setId = setId
                    val poolLengthUnit = poolUnit
                    val workoutApi = PresenterFactory.getWorkoutApi()
                    WorkoutModifier.adjustSetForIntervalsAsync(set, poolLengthUnit, workoutApi,
                        object : Receiver<Set, Void> {
                            override fun onSuccess(success: Set?) {
                                success?.let {
                                    it.interval?.let {
                                        minutes = it / 60
                                        seconds = it % 60
                                        // setText fires the minute and second watchers, which
                                        // rebuild interval from the new minutes and seconds, so
                                        // the field follows the adjusted value.
                                        binding.etMinutes.setText(minutes.toString())
                                        binding.etSeconds.setText(getSecondsDisplay(seconds))
                                    }
                                }
                            }

                            // On error nothing on screen changes.
                            override fun onError(error: Void?) {

                            }

                        })
                } else {
                    val intent = Intent(this@AddSetActivity, UpsellProvider.provideUpsell())
                    startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(this@AddSetActivity).toBundle()
                    )
                }
            }

            // A failed subscription query also leaves the screen unchanged.
            override fun onError(error: Void?) {

            }
        })
    }

    private fun initIntervals() {
        // Requires a non-null interval; both branches of initAddSetDataUI assign one, and an
        // existing set supplies its own. An interval of 100 shows as 1 and "40".
        minutes = interval!! / 60
        seconds = interval!! % 60
        binding.etMinutes.setText(minutes.toString())
        binding.etSeconds.setText(getSecondsDisplay(seconds))
        // The watchers are attached after the first setText calls, so the initial values do not
        // pass through them.
        binding.etMinutes.addTextChangedListener(minutesTextWatcher)
        binding.etSeconds.addTextChangedListener(secondsTextWatcher)
        // Position 0 only recomputes through personalize. Custom rebuilds interval from the
        // visible fields, which restores a value that NoInterval had cleared, and NoInterval hides
        // the entry fields and nulls interval.
        binding.layoutInterval.setListener { position ->
            if (position == 0) {
                intervalSelection = IntervalSelection.Personalized
                personalize()
            } else if (position == 1) {
                intervalSelection = IntervalSelection.Custom
                interval = minutes * 60 + seconds
                binding.tvIntervalLabel.text = getString(R.string.combined_swim_and_rest)
                binding.clCustomInterval.visibility = View.VISIBLE
            } else if (position == 2) {
                interval = null
                intervalSelection = IntervalSelection.NoInterval
                binding.tvIntervalLabel.text = getString(R.string.swim_at_your_own_pace)
                binding.clCustomInterval.visibility = View.INVISIBLE
            }
        }
    }

    private fun initNotes() {
        binding.etSetNote.setText(notes)
        binding.etSetNote.addTextChangedListener(notesTextWatcher)
    }

    /**
     * Pads single-digit seconds with a zero, so 5 gives "05" and 42 gives "42".
     */
    internal fun getSecondsDisplay(seconds: Int): String {
        return if (seconds < 10) {
            "0$seconds"
        } else seconds.toString()
    }

    private fun initClickListeners() {
        // The current presenter value is sent so the child screen can preselect it; the result
        // comes back through variationActivityLauncher.
        binding.tvVariationValue.setOnClickListener {
            val intent = Intent(this, WorkoutVariationActivity::class.java)
            intent.putExtra("VARIATION", presenter.currentVariation.ordinal)
            variationActivityLauncher.launch(intent)
        }
        binding.cvEquipment.setOnClickListener {
            val intent = Intent(this, WorkoutEquipmentActivity::class.java)
            intent.putExtra("EQUIPMENT", presenter.currentEquipment.ordinal)
            equipmentActivityLauncher.launch(intent)
        }
    }

    private fun setupColorSeekbar() {
        // The first call syncs the labels and the presenter with the loaded zone before the thumb
        // is placed at that zone's preset.
        changeEffortLevelUI(zone)
        binding.sbEffortLevel.setThumbDrawer(DefaultThumbDrawer(80, Color.WHITE, Color.BLACK))
        binding.sbEffortLevel.setProgress(progressForZone(zone))
        // Snaps the thumb to the preset progress of the zone the progress falls into;
        // the ranges share their bounds, so a later range wins on a bound.
        binding.sbEffortLevel.setOnColorChangeListener { progress, color ->
            var position: Int
            // A progress value outside every range below, for example above 140, keeps position at
            // 1. zone is resolved from position only after all the checks, and the interval is
            // then recomputed if Personalized mode is active.
            if (progress in 0..10) {
                binding.sbEffortLevel.setProgress(progressForZone(Zone.RECOVERY))
                changeEffortLevelUI(Zone.RECOVERY)
                position = Zone.RECOVERY.ordinal
            } else {
                position = 1
            }
            if (progress in 10..30) {
                binding.sbEffortLevel.setProgress(progressForZone(Zone.EN1))
                changeEffortLevelUI(Zone.EN1)
                position = Zone.EN1.ordinal
            }
            if (progress in 30..55) {
                binding.sbEffortLevel.setProgress(progressForZone(Zone.EN2))
                changeEffortLevelUI(Zone.EN2)
                position = Zone.EN2.ordinal
            }
            if (progress in 55..80) {
                binding.sbEffortLevel.setProgress(progressForZone(Zone.EN3))
                changeEffortLevelUI(Zone.EN3)
                position = Zone.EN3.ordinal
            }
            if (progress in 80..100) {
                binding.sbEffortLevel.setProgress(progressForZone(Zone.SP1))
                changeEffortLevelUI(Zone.SP1)
                position = Zone.SP1.ordinal
            }
            if (progress in 100..120) {
                binding.sbEffortLevel.setProgress(progressForZone(Zone.SP2))
                changeEffortLevelUI(Zone.SP2)
                position = Zone.SP2.ordinal
            }
            if (progress in 120..140) {
                binding.sbEffortLevel.setProgress(progressForZone(Zone.SP3))
                changeEffortLevelUI(Zone.SP3)
                position = Zone.SP3.ordinal
            }
            zone = Zone.values()[position]
            updateIntervals()
        }
    }

    /**
     * Each preset lies inside the range the seek bar listener uses for its zone, for example EN2
     * at 45 in 30..55, so snapping to a preset keeps the same zone. NONE shares RECOVERY's 0.
     */
    private fun progressForZone(zone: Zone): Int {
        val progress: Int
        when (zone) {
            Zone.NONE, Zone.RECOVERY -> progress = 0
            Zone.EN1 -> progress = 20
            Zone.EN2 -> progress = 45
            Zone.EN3 -> progress = 68
            Zone.SP1 -> progress = 90
            Zone.SP2 -> progress = 110
            Zone.SP3 -> progress = 140
            else -> throw NoWhenBranchMatchedException()
        }
        return progress
    }

    private fun changeEffortLevelUI(effortLevelZone: Zone) {
        // Updates the title and description text and tells the presenter the zone, but leaves the
        // zone field for the caller to set.
        binding.tvEffortTitle.setText(getZoneDisplay(this, effortLevelZone))
        binding.tvEffortDesc.setText(getZoneDescription(this, effortLevelZone))
        presenter.setZone(effortLevelZone.ordinal)
    }

    private fun setupRv() {
        // Ten strokes in a fixed order. onStrokeSelection uses the row position both as a
        // strokeList index and as a Stroke ordinal, so this order must match the enum's.
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.FREE), stroke == Stroke.FREE))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.BACK), stroke == Stroke.BACK))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.BREAST), stroke == Stroke.BREAST))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.FLY), stroke == Stroke.FLY))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.IM), stroke == Stroke.IM))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.KICK), stroke == Stroke.KICK))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.PULL), stroke == Stroke.PULL))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.DRILL), stroke == Stroke.DRILL))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.STROKE), stroke == Stroke.STROKE))
        strokeList.add(StrokeModel(getShortStrokeDisplayText(this, Stroke.FRIM), stroke == Stroke.FRIM))
        // Five columns lay the ten strokes out in two rows.
        binding.rvStrokes.layoutManager = GridLayoutManager(this, 5)
        strokeAdapter = SetStrokeListAdapter(this, stroke, this)
        binding.rvStrokes.adapter = strokeAdapter
    }

    /**
     * The old row is cleared and the new row marked before both are redrawn. For example, with row
     * 0 selected, a tap on row 3 redraws rows 0 and 3 and stores 3 as the new old position.
     */
    override fun onStrokeSelection(position: Int) {
        addSetStrokeOperation(position)
        strokeList[oldStrokeModelSelectedPosition].isSelected = false
        strokeList[position].isSelected = true
        strokeAdapter.notifyItemChanged(oldStrokeModelSelectedPosition)
        oldStrokeModelSelectedPosition = position
        strokeAdapter.notifyItemChanged(position)
        updateIntervals()
    }

    /**
     * Keeps the presenter and the local stroke field in step, and the save button reads the local
     * field; strokeOrdinal must be a valid Stroke ordinal.
     */
    private fun addSetStrokeOperation(strokeOrdinal: Int) {
        presenter.setStroke(strokeOrdinal)
        stroke = Stroke.values()[strokeOrdinal]
    }

    // AddWorkoutSetPresentation methods: they show what the presenter hands over in this screen's
    // fields and keep the values the save button reads in step.

    override fun updateIntervalView(minutesText: String, secondsText: String) {
        // The watchers on both fields run on these calls, so interval, minutes and seconds follow
        // the presenter's text when it parses.
        binding.etMinutes.setText(minutesText)
        binding.etSeconds.setText(secondsText)
    }

    override fun configurePoolLength(poolLength: Double) {
        // Re-runs initDistance so the stepper increment and integer mode match the new pool
        // length.
        this.poolLength = poolLength
        initDistance()
    }

    override fun premiumRequired() {
        startActivity(Intent(this, UpsellProvider.provideUpsell()))
    }

    override fun showSetDetails(repetitions: Int, distance: Double, stroke: Stroke) {
        // The reps and distance views are set directly, and the stroke grid is rebuilt with a new
        // adapter centred on the given stroke.
        binding.eivReps.setValue(repetitions.toDouble())
        binding.eivDistance.setValue(distance)
        addSetStrokeOperation(stroke.ordinal)
        strokeAdapter = SetStrokeListAdapter(this, stroke, this)
        binding.rvStrokes.adapter = strokeAdapter
    }

    /**
     * A null zone changes nothing. Otherwise the field, thumb and labels are updated, but unlike
     * changeEffortLevelUI this does not call presenter.setZone.
     */
    override fun showZone(zone: Zone?) {
        zone?.let {
            this.zone = it
            binding.sbEffortLevel.setProgress(progressForZone(it))
            binding.tvEffortTitle.text = getZoneDisplay(this, it)
            binding.tvEffortDesc.text = getZoneDescription(this, it)
        }
    }

    override fun showVariation(variation: Set.Variation?) {
        binding.tvVariationValue.text = getVariationDisplayText(this, variation)
    }

    override fun showEquipment(equipment: Set.Equipment?) {
        binding.tvEquipmentValue.text = getEquipmentDisplayText(this, equipment)
    }

    override fun showVariationChangeView(variation: Set.Variation?) {
        val intent = Intent(this, WorkoutVariationActivity::class.java)
        // KEY_VARIATION has the same value as the literal "VARIATION" used in initClickListeners
        // and in the launcher callback, so both paths send and read the same extra.
        intent.putExtra(KEY_VARIATION, variation?.ordinal ?: 0)
        variationActivityLauncher.launch(intent)
    }

    override fun showEquipmentChangeView(equipment: Set.Equipment?) {
        val intent = Intent(this, WorkoutEquipmentActivity::class.java)
        intent.putExtra(KEY_EQUIPMENT, equipment?.ordinal ?: 0)
        equipmentActivityLauncher.launch(intent)
    }

    override fun showNotes(notes: String?) {
        binding.etSetNote.setText(notes ?: "")
    }

    override fun showSaveButton(doneVisibility: Int, doneLockVisibility: Int) {
        // Only the done view's visibility is applied.
        binding.tvDone.visibility = doneVisibility
    }

    override fun setSaved(setGroupIndex: Int, setIndex: Int, set: Set?) {
        // Returns the same extras as the Done path in initSaveButtons, using the set handed over
        // by the presenter.
        val intent = Intent()
        intent.putExtra("set", set)
        intent.putExtra("isAdd", isAddOperation)
        intent.putExtra("setGroup", setGroup)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

/**
 * Top-level extra keys shared with the variation and equipment screens.
 */
const val KEY_VARIATION: String = "VARIATION"
const val KEY_EQUIPMENT: String = "EQUIPMENT"
