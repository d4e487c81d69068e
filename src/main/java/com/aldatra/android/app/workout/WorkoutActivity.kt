/*
 * Shows one workout passed in the launching intent, with a list of set groups, a control panel, a
 * toolbar and a progress bar. WorkoutScreenLoader builds the screen and calls back with the list
 * adapter and the presenter. From then on, menu picks, dialog buttons and edit or add results go
 * to the presenter, which answers through the WorkoutView methods. The presenter field stays null
 * until that callback, so calls made before it use a null-safe call or skip the work. Views must
 * be bound before loading starts, because the loader's callbacks write to them.
 */
package com.aldatra.android.app.workout

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.aldatra.android.app.R
import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.activity.EditWorkoutSetActivity
import com.aldatra.android.app.activity.GarminAuthorizationDialogController
import com.aldatra.android.app.activity.LogWorkoutActivity
import com.aldatra.android.app.activity.MediaPlayerActivity
import com.aldatra.android.app.activity.PdfActivity
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.fragment.bottomsheet.PoolSelectBottomSheet
import com.aldatra.android.app.fragment.dialog.EditSetGroupDialog
import com.aldatra.android.app.fragment.dialog.EffortLevelPopupDialog
import com.aldatra.android.app.fragment.dialog.WorkoutInfoDialog
import com.aldatra.android.app.presentation.WorkoutScalingParameters
import com.aldatra.android.app.view.WorkoutControlView
import com.aldatra.android.app.workout.presenter.WorkoutPresenter
import com.aldatra.android.app.workout.presenter.WorkoutScreenLoader
import com.aldatra.android.app.workout.presenter.WorkoutScreenLoaderListener
import com.aldatra.android.app.workout.presenter.WorkoutView
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import com.aldatra.data.watch.garmin.GarminEndpoint
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkoutActivity : Hilt_WorkoutActivity(), WorkoutView,
    PoolSelectBottomSheet.PoolSelectListener, WorkoutScreenLoaderListener {

    @Inject
    lateinit var garminEndpoint: GarminEndpoint

    /**
     * Handles the edit-set screen's result. It does nothing unless the result is OK, has data and
     * the presenter exists. A missing index extra reads as -1, and a missing "set" extra throws.
     * It is registered as a field initializer so that registration happens before the activity
     * starts, as the result API requires.
     */
    private val editSetActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.run {
                workoutPresenter?.let {
                    val setGroupIndex: Int = getIntExtra("setGroupIndex", -1)
                    val setIndex: Int = getIntExtra("setIndex", -1)
                    val set: Set = getParcelableExtra("set")!!
                    workoutPresenter!!.onSetEdit(setGroupIndex, setIndex, set)
                }
            }
        }
    }

    /**
     * Handles the add-set screen's result, like the edit handler but with no set index, so the
     * presenter gets only the group index and the new set.
     */
    private val addSetActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.run {
                workoutPresenter?.let {
                    val setGroupIndex: Int = getIntExtra("setGroupIndex", -1)
                    val set: Set = getParcelableExtra("set")!!
                    workoutPresenter!!.onSetAdd(setGroupIndex, set)
                }
            }
        }
    }
    /**
     * Null until onWorkoutPresenterCreated runs; every later use either checks it or uses a
     * null-safe call.
     */
    private var workoutPresenter: WorkoutPresenter? = null
    private lateinit var rvSetGroups: RecyclerView
    private lateinit var workoutControlView: WorkoutControlView
    private lateinit var toolbar: Toolbar
    private lateinit var progressBar: ProgressBar
    /**
     * bindViews must run before loading, because the loader may call onSetGroupListAdapterCreated
     * or onWorkoutPresenterCreated, which touch lateinit views. An intent without the WORKOUT
     * extra throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout)
        bindViews()
        loadWorkoutScreen(intent.getParcelableExtra<Workout>(WORKOUT)!!)
    }

    private fun loadWorkoutScreen(workout: Workout) {
        setupToolbar(workout.title)
        loadWorkout(workout)
    }


    /**
     * The activity is passed as both the loader listener and the WorkoutView. The training plan
     * ids are null when the intent lacks them, and they are passed to the loader unchanged.
     */
    private fun loadWorkout(workout: Workout) {
        val factory : AbstractFactory = AldaTraFactory()
        val listener = this
        val generator = MSPPdfGenerator(this)
        val workoutView : WorkoutView = this
        val workoutApi = PresenterFactory.getWorkoutApi()

        WorkoutScreenLoader(
            factory,
            garminEndpoint,
            listener,
            generator,
            workoutView,
            workoutApi,
            GarminAuthorizationDialogController(supportFragmentManager))
            .load(workout, TrainingPlanWorkoutMetadata(
                intent.getStringExtra(TRAINING_PLAN_ID),
                intent.getStringExtra(TRAINING_PLAN_ENTRY_ID))
            )
    }

    /**
     * Clearing the item animator makes adapter updates appear without animation.
     */
    override fun onSetGroupListAdapterCreated(setGroupListAdapter: SetGroupListAdapter) {
        rvSetGroups.adapter = setGroupListAdapter
        rvSetGroups.itemAnimator = null
    }

    /**
     * The presenter also becomes the control view's listener, so control panel events go to it
     * directly and not through this activity.
     */
    override fun onWorkoutPresenterCreated(workoutPresenter: WorkoutPresenter) {
        this.workoutPresenter = workoutPresenter
        workoutControlView.listener = workoutPresenter
    }

    private fun bindViews() {
        rvSetGroups = findViewById(R.id.recyclerView)
        workoutControlView = findViewById(R.id.workoutControlView)
        toolbar = findViewById(R.id.toolbar)
        progressBar = findViewById(R.id.progressBar)
    }

    private fun setupToolbar(title: String) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showWorkoutTitle(title)
    }

    override fun showWorkoutTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun updateWorkoutModificationView(
        scalingWorkout: Workout?,
        workoutScalingParameters: WorkoutScalingParameters?
    ) {
        // Both arguments are declared nullable but are asserted non-null, so a caller passing null
        // makes this throw.
        workoutControlView.updateWorkoutInfo(scalingWorkout!!, workoutScalingParameters!!)
    }

    override fun showWorkoutInfo() {
        WorkoutInfoDialog().show(supportFragmentManager, "")
    }

    override fun showEditSetView(
        setGroupIndex: Int,
        setIndex: Int,
        set: Set,
        poolLength: Int,
        poolUnit: PoolUnit,
        isPremium: Boolean
    ) {
        // The pool unit is sent as its enum ordinal, so the receiving screen must map it back
        // using the same enum order.
        val intent = Intent(this, EditWorkoutSetActivity::class.java).apply {
            putExtra("setGroupIndex", setGroupIndex)
            putExtra("setIndex", setIndex)
            putExtra("set", set)
            putExtra("poolLength", poolLength)
            putExtra("poolUnit", poolUnit.ordinal)
            putExtra("isPremium", isPremium)
        }
        editSetActivityLauncher.launch(intent)
    }

    override fun showAddSetView(
        setGroupIndex: Int,
        poolLength: Int,
        poolUnit: PoolUnit,
        isPremium: Boolean
    ) {
        // Unlike the edit intent, this one carries no set index and no set.
        val intent = Intent(this, EditWorkoutSetActivity::class.java).apply {
            putExtra("setGroupIndex", setGroupIndex)
            putExtra("poolLength", poolLength)
            putExtra("poolUnit", poolUnit.ordinal)
            putExtra("isPremium", isPremium)
        }
        addSetActivityLauncher.launch(intent)
    }

    override fun showZoneInfo(set: Set?) {
        // The set must be non-null. The listener is attached after show() and may be null if the
        // presenter has not been created yet.
        val dialog = EffortLevelPopupDialog.newInstance(set!!.zone, set)
        dialog.show(supportFragmentManager, "")
        dialog.setListener(workoutPresenter)
    }

    override fun showVideo(videoLink: String) {
        val intent = Intent(this, MediaPlayerActivity::class.java).apply {
            putExtra("url", videoLink)
        }
        startActivity(intent)
    }

    override fun showGroupAddDialog(index: Int) {
        // Add mode passes a null group and the same index twice; edit mode passes the existing
        // group and -1.
        EditSetGroupDialog(this, null, index, true, index, workoutPresenter).show()
    }

    override fun showGroupEditDialog(setGroup: SetGroup, index: Int) {
        EditSetGroupDialog(
            this, setGroup, index, false, -1, workoutPresenter
        ).show()
    }

    override fun showPreferredPools(preferredPools: List<PoolPreferred>) {
        workoutControlView.setPreferredPools(preferredPools)
    }

    /**
     * The dialog view is inflated with no parent because the AlertDialog hosts it.
     */
    override fun showWorkoutSaveDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_view_add_workout_title, null)
        val dialog = AlertDialog.Builder(
            ContextThemeWrapper(
                this,
                R.style.DialogLightTheme
            )
        ).setView(view).create()

        // The typed title is trimmed before it reaches the presenter. The dialog closes even when
        // there is no presenter to receive the title.
        view.findViewById<View>(R.id.tv_ok).setOnClickListener {
            workoutPresenter?.onSaveWorkout(
                view.findViewById<EditText>(R.id.et_workOut_title).text.toString().trim()
            )
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun showLogWorkout(workout: Workout, trainingPlanId: String?, trainingPlanEntryId: String?) {
        val intent = Intent(this, LogWorkoutActivity::class.java).apply {
            putExtra("workout", workout)
            putExtra(TRAINING_PLAN_ID, trainingPlanId)
            putExtra(TRAINING_PLAN_ENTRY_ID, trainingPlanEntryId)
        }
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workout_options, menu)
        if (garminConnectFeatureFlagEnabled()) {
            // Reveals the item at position 3 of the inflated menu, so reordering workout_options
            // changes which item this affects. When the flag is off, the item keeps the visibility
            // set in the resource.
            menu.getItem(3).isVisible = true
        }
        return true
    }

    private fun garminConnectFeatureFlagEnabled(): Boolean {
        // The flag is read each time the menu is created, so it uses the remote config values
        // current at that moment; an unknown key reads as false.
        return FirebaseRemoteConfig.getInstance()
            .getBoolean("android_garmin_connect_enabled")
    }

    /**
     * Every branch still falls through to super, and its result is returned even for items handled
     * here. Menu actions other than home do nothing until the presenter exists.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_log_this_activity -> workoutPresenter?.onLogWorkout()
            R.id.action_save_to_my_library -> workoutPresenter?.onSaveWorkout()
            R.id.action_open_pdf -> workoutPresenter?.onGenerateWorkoutPdf()
            R.id.action_reset_to_original -> workoutPresenter?.onResetToOriginal()
            R.id.action_send_to_garmin_connect -> workoutPresenter?.onSendToGarminConnect()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        workoutPresenter?.onResume()
        // The progress bar is hidden on every resume, whatever progress callback came last.
        progressBar.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        workoutPresenter?.onStop()
    }

    fun navigateBack() {
        finish()
    }

    override fun showPremiumRequired() {
        // The upsell screen's class comes from UpsellProvider and opens with a scene transition.
        startActivity(
            Intent(this, UpsellProvider.provideUpsell()),
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

    override fun showSuccessSendingToGarminConnect() {
        // Uses the application context, so the toast does not hold on to this activity.
        Toast.makeText(
            applicationContext,
            applicationContext.getString(R.string.send_to_garmin_connect_success),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showErrorSendingToGarminConnect() {
        Toast.makeText(
            applicationContext,
            applicationContext.getString(R.string.send_to_garmin_connect_error),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showSendWorkoutWithoutRestDialog() {
        // Only the positive button reaches the presenter, asking it to send the workout without
        // rest. Cancel just closes the dialog.
        MaterialDialog.Builder(this)
            .title(R.string.send_failed)
            .content(R.string.send_failed_gc_message)
            .theme(Theme.LIGHT)
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                workoutPresenter?.onSendGarminConnectWorkoutWithoutRestAccepted()
            }
            .positiveText(R.string.send_failed_retry_button)
            .show()
    }

    override fun showWorkoutPdf() {
        startActivity(Intent(this@WorkoutActivity, PdfActivity::class.java))
    }

    /**
     * Intent extra keys read in onCreate and loadWorkout; the training plan keys are also reused
     * when starting LogWorkoutActivity.
     */
    companion object {
        const val WORKOUT = "workout"
        const val TRAINING_PLAN_ID = "trainingPlanId"
        const val TRAINING_PLAN_ENTRY_ID = "trainingPlanEntryId"
    }

    override fun onProgressStarted() {
        progressBar.visibility = View.VISIBLE
    }

    override fun onProgressFinished() {
        progressBar.visibility = View.GONE
    }

    /**
     * Wraps the chosen pool in a PoolPreferred with its flag set to true before giving it to the
     * presenter.
     */
    override fun onPoolDone(poolLength: Double, poolType: Int) {
        workoutPresenter?.onUserPool(PoolPreferred(poolLength, poolType, true))
    }
}
