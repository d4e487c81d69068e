/*
 * Lets the user add a new workout set or edit an existing one: repetitions, distance, interval
 * time, notes, stroke, equipment, variation and effort zone. The mode is chosen by whether a "set"
 * extra is present, and the matching WorkoutSetPresenter is built from the group index, set index,
 * premium flag and pool settings in the intent. Every input is passed to the presenter as it
 * changes, and the presenter writes back through the AddWorkoutSetPresentation methods. Equipment
 * and variation are picked in separate activities whose results come back through launchers. A
 * save either returns the indexes and set to the caller or opens the upsell screen.
 */
package com.aldatra.android.app.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.CommonUtils
import com.aldatra.android.app.R
import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.adapter.SetStrokeListAdapter
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.AddWorkoutSetPresentation
import com.aldatra.android.app.presenter.set.WorkoutSetPresenter
import com.aldatra.android.app.view.EditIncrementView2
import com.aldatra.android.app.view.EffortLevelSeekBar
import com.aldatra.android.app.view.IntervalPersonalizationToggle
import com.aldatra.android.app.view.withMinutesFilter
import com.aldatra.android.app.view.withSecondsFilter
import com.aldatra.android.app.view.OnEffortLevelChangeListener
import com.aldatra.data.StringUtils
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.Zone
import com.rtugeek.android.colorseekbar.thumb.DefaultThumbDrawer

class EditWorkoutSetActivity : TrackedAppCompatActivity(), AddWorkoutSetPresentation {

    /**
     * Assigned in onCreate before any listener can fire. The watchers and launchers below all
     * assume it is initialized.
     */
    private lateinit var presenter: WorkoutSetPresenter

    private lateinit var tvCancel: TextView
    private lateinit var tvDone: TextView
    private lateinit var tvVariationValue: TextView
    private lateinit var eivReps: EditIncrementView2
    private lateinit var eivDistance: EditIncrementView2
    private lateinit var ivDoneLock: ImageView
    private lateinit var intervalPersonalizationToggle: IntervalPersonalizationToggle
    private lateinit var tvEquipmentValue: TextView
    private lateinit var etMinutes: EditText
    private lateinit var etSeconds: EditText
    private lateinit var tvIntervalLabel: TextView
    private lateinit var etSetNote: EditText
    private lateinit var clCustomInterval: ConstraintLayout
    private lateinit var cvEquipment: CardView
    private lateinit var sbEffortLevel: EffortLevelSeekBar
    private lateinit var tvEffortTitle: TextView
    private lateinit var tvEffortDesc: TextView
    private lateinit var rvStrokes: RecyclerView

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires. A cancelled result, or one with no data, leaves the
     * equipment unchanged.
     */
    private val equipmentActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    // A result without the EQUIPMENT extra is reported as 0.
                    val newEquipment = data.getIntExtra("EQUIPMENT", 0)
                    presenter.onEquipmentChanged(newEquipment)
                }
            }
        }

    /**
     * Follows the same pattern as the equipment launcher: only RESULT_OK with data reaches the
     * presenter, and a missing VARIATION extra becomes 0.
     */
    private val variationActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val newVariation = data.getIntExtra("VARIATION", 0)
                    presenter.onVariationChanged(newVariation)
                }
            }
        }

    private val repValueChangeListener = EditIncrementView2.ValueChangeListener {
        // The reps view works with doubles, and toInt truncates, so a value of 3.0 is reported as
        // 3.
        presenter.onRepetitionsChanged(it.toInt())
    }

    private val distanceValueChangeListener = EditIncrementView2.ValueChangeListener {
        // Distance is passed through as a double, because the pool length can make the step
        // fractional.
        presenter.onDistanceChanged(it)
    }

    private val minutesTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Required by TextWatcher method
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Fires on every edit, including setText calls made by updateIntervalView and by the
            // focus-loss reformatting. The presenter therefore also receives echoes of text it set
            // itself.
            presenter.onMinutesChanged(s)
        }

        override fun afterTextChanged(s: Editable) {
            // Required by TextWatcher method
        }
    }

    private val secondsTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Required by TextWatcher method
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onSecondsChanges(s)
        }

        override fun afterTextChanged(s: Editable) {
            // Required by TextWatcher method
        }
    }

    private val notesTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Required by TextWatcher method
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Also fires when showNotes fills the field, so loading notes reports them back to the
            // presenter.
            presenter.onNotesChanged(s)
        }

        override fun afterTextChanged(s: Editable) {
            // Required by TextWatcher method
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_add_workout_set)
        // Views are bound before the presenter is created, and the listeners are attached only
        // after the presenter exists.
        bindViews()

        // Whether a set was passed decides the mode: with one the screen edits that set, without
        // one it adds a new set.
        val set: Set? = intent.extras?.getParcelable("set")

        if (set != null) {
            createEditPresenter(set)
        } else {
            createAddPresenter()
        }

        initRepetitions()
        initDistance()
        initIntervals()
        initNotes()
        initSaveButtons()
        initClickListeners()
        setupColorSeekbar()

        // Runs last, after every view is bound and every listener attached, so any callback the
        // presenter makes into this activity finds its lateinit views ready.
        presenter.setPresentation(this)
    }

    private fun bindViews() {
        tvCancel = findViewById(R.id.tvCancel)
        tvDone = findViewById(R.id.tvDone)
        tvVariationValue = findViewById(R.id.tvVariationValue)
        eivReps = findViewById(R.id.eiv_reps)
        eivDistance = findViewById(R.id.eiv_distance)
        ivDoneLock = findViewById(R.id.ivDoneLock)
        intervalPersonalizationToggle = findViewById(R.id.layoutInterval)
        tvEquipmentValue = findViewById(R.id.tvEquipmentValue)
        // The minutes and seconds fields get their input filters while they are being bound,
        // before any text can be set.
        etMinutes = findViewById<EditText>(R.id.etMinutes).withMinutesFilter()
        etSeconds = findViewById<EditText>(R.id.etSeconds).withSecondsFilter()
        tvIntervalLabel = findViewById(R.id.tvIntervalLabel)
        etSetNote = findViewById(R.id.etSetNote)
        clCustomInterval = findViewById(R.id.clCustomInterval)
        cvEquipment = findViewById(R.id.cvEquipment)
        sbEffortLevel = findViewById(R.id.sbEffortLevel)
        tvEffortTitle = findViewById(R.id.tvEffortTitle)
        tvEffortDesc = findViewById(R.id.tvEffortDesc)
        rvStrokes = findViewById(R.id.rvStrokes)
    }

    private fun initDistance() {
        // Distance is limited to the range 0 to 30000. The step size is set later by
        // configurePoolLength.
        eivDistance.setMaxValue(30000.0)
        eivDistance.setMinValue(0.0)
        eivDistance.setListener(distanceValueChangeListener)
    }

    private fun initRepetitions() {
        eivReps.setUseIntegers(true)
        // At least one repetition is enforced, and whole numbers only.
        eivReps.setMinValue(1.0)
        eivReps.setListener(repValueChangeListener)
    }

    private fun initIntervals() {
        etMinutes.addTextChangedListener(minutesTextWatcher)
        etSeconds.addTextChangedListener(secondsTextWatcher)
        intervalPersonalizationToggle.setListener {
            // The presenter hears about the toggle first. The label and the visibility of the
            // custom-interval block are then read from the toggle's new state.
            presenter.onPersonalizedChanged(it.isPersonalized())
            tvIntervalLabel.text = getString(it.intervalLabelId())
            clCustomInterval.visibility = it.intervalVisibility()
        }
        etSeconds.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (!hasFocus) {
                // When a field loses focus, its text is reformatted with
                // StringUtils.formatWithLeadingZerosLength2. The setText also fires that field's
                // text watcher.
                val newValue = StringUtils.formatWithLeadingZerosLength2(etSeconds.text)
                etSeconds.setText(SpannableStringBuilder(newValue))
            }
        }
        etMinutes.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (!hasFocus) {
                val newValue = StringUtils.formatWithLeadingZerosLength2(etMinutes.text)
                etMinutes.setText(SpannableStringBuilder(newValue))
            }
        }
    }

    private fun initNotes() {
        etSetNote.addTextChangedListener(notesTextWatcher)
    }

    private fun navigateToUpsell() {
        startActivity(
            Intent(
                this,
                UpsellProvider.provideUpsell()
            ),
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

    private fun initClickListeners() {
        tvVariationValue.setOnClickListener { presenter.onVariationChangeStarted() }
        cvEquipment.setOnClickListener { presenter.onEquipmentChangeStarted() }
    }

    private fun initSaveButtons() {
        // Done and the locked-done icon share one handler. The presenter decides whether to save
        // or to call premiumRequired.
        val doOnClick = { _: View ->
            presenter.onSave()
        }

        tvDone.setOnClickListener(doOnClick)
        ivDoneLock.setOnClickListener(doOnClick)
        tvCancel.setOnClickListener { onBackPressed() }
    }

    private fun createEditPresenter(set: Set) {
        // Bundle.getInt and getBoolean return 0 or false for missing keys, so the !! only fails
        // when the intent has no extras at all.
        val setGroupIndex: Int? = intent?.extras?.getInt("setGroupIndex")
        val setIndex: Int? = intent?.extras?.getInt("setIndex")
        val isPremium: Boolean? = intent?.extras?.getBoolean("isPremium")
        // Both the pool unit and the pool length are read as ints from the intent, and the length
        // becomes a double for the presenter.
        val poolUnit: PoolUnit = PoolUnit.fromOrdinal(intent?.extras?.getInt("poolUnit"))
        val poolLength = intent?.extras?.getInt("poolLength")?.toDouble()

        // In edit mode the set index is also needed, so the result can be put back at the same
        // position.
        presenter = PresenterFactory.createEditWorkoutSetPresenter(setGroupIndex!!, setIndex!!, set, isPremium, poolUnit, poolLength!!)
    }

    private fun createAddPresenter() {
        val setGroupIndex: Int? = intent?.extras?.getInt("setGroupIndex")
        val isPremium: Boolean? = intent?.extras?.getBoolean("isPremium")
        val poolUnit: PoolUnit = PoolUnit.fromOrdinal(intent?.extras?.getInt("poolUnit"))
        val poolLength = intent?.extras?.getInt("poolLength")?.toDouble()

        // In add mode only the group index is known. The presenter supplies the set index when it
        // calls setSaved.
        presenter = PresenterFactory.createAddWorkoutSetPresenter(setGroupIndex!!, isPremium, poolUnit, poolLength!!)
    }

    private fun setupColorSeekbar() {
        sbEffortLevel.setThumbDrawer(DefaultThumbDrawer(65, Color.BLACK, Color.WHITE))
        sbEffortLevel.setOnEffortLevelChangeListener(object : OnEffortLevelChangeListener {
            override fun effortLevelChanged(selectedZone: Zone) {
                presenter.onZoneChanged(selectedZone)
            }
        })
    }

    // AddWorkoutSetPresentation methods

    override fun setSaved(setGroupIndex: Int, setIndex: Int, set: Set?) {
        // The caller receives the group index, the set index and the set itself, then this screen
        // closes with RESULT_OK.
        val returnIntent = Intent().apply {
            putExtra("setGroupIndex", setGroupIndex)
            putExtra("setIndex", setIndex)
            putExtra("set", set)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun premiumRequired() {
        navigateToUpsell()
    }

    override fun configurePoolLength(poolLength: Double) {
        // The step becomes the pool length, and integer mode is on only when CommonUtils.isInteger
        // accepts that length. For example, a 25.0 pool gives whole-number steps of 25.
        eivDistance.setUseIntegers(CommonUtils.isInteger(poolLength))
        eivDistance.setIncrement(poolLength)
    }

    override fun showVariationChangeView(variation: Set.Variation?) {
        val intent = Intent(this, WorkoutVariationActivity::class.java)
        // Requires a non-null variation. Its ordinal preselects the choice in the picker, and the
        // picker's result comes back through variationActivityLauncher.
        intent.putExtra("VARIATION", variation!!.ordinal)
        variationActivityLauncher.launch(intent)
    }

    override fun showEquipmentChangeView(equipment: Set.Equipment?) {
        val intent = Intent(this, WorkoutEquipmentActivity::class.java)
        // Requires a non-null equipment, whose ordinal is sent to the picker. The picker's result
        // is handled by equipmentActivityLauncher.
        intent.putExtra("EQUIPMENT", equipment!!.ordinal)
        equipmentActivityLauncher.launch(intent)
    }

    override fun showEquipment(equipment: Set.Equipment?) {
        tvEquipmentValue.text = StringUtils.getEquipmentDisplayText(this, equipment)
    }

    override fun showVariation(variation: Set.Variation?) {
        tvVariationValue.text = StringUtils.getVariationDisplayText(this, variation)
    }

    override fun showSetDetails(repetitions: Int, distance: Double, stroke: Stroke) {
        eivReps.setValue(repetitions.toDouble())
        eivDistance.setValue(distance)
        // A new five-column grid and adapter are built on each call. The presenter is handed to
        // the adapter along with the current stroke.
        rvStrokes.layoutManager = GridLayoutManager(this, 5)
        rvStrokes.adapter = SetStrokeListAdapter(this, stroke, presenter)
    }

    override fun updateIntervalView(minutesText: String, secondsText: String) {
        etMinutes.setText(minutesText)
        etSeconds.setText(secondsText)
    }

    override fun showNotes(notes: String?) {
        etSetNote.setText(notes)
    }

    override fun showZone(zone: Zone?) {
        // Requires a non-null zone. The seek bar, title and description are all updated from that
        // same zone.
        sbEffortLevel.setZone(zone!!)
        tvEffortTitle.text = StringUtils.getZoneDisplay(this, zone)
        tvEffortDesc.text = StringUtils.getZoneDescription(this, zone)
    }

    override fun showSaveButton(doneVisibility: Int, doneLockVisibility: Int) {
        // The presenter passes View visibility constants, so it can show either the plain Done
        // text or the locked icon.
        tvDone.visibility = doneVisibility
        ivDoneLock.visibility = doneLockVisibility
    }
}
