/*
 * Shows the user's swim goals in a list where they can be selected, deselected and reordered by
 * vertical drag, then saves them and moves on. onCreate wires everything in a fixed order. Adapter
 * callbacks and drag moves go straight to SwimGoalsViewModel. The Next button asks the view model
 * to save, and the save listener decides where to go afterwards. The view model's progress state
 * is observed to show or hide a progress view while work runs.
 */
package com.aldatra.android.app.activity.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.adapter.SetupSwimGoalListeners
import com.aldatra.android.app.adapter.UserGoalListAdapter
import com.aldatra.android.app.view.CustomProgressView
import com.aldatra.android.app.view.ToolbarOnboardingView
import com.aldatra.data.common.ObservableState
import com.aldatra.data.user.SwimGoalsSaveListener
import com.aldatra.data.user.SwimGoalsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

const val ACTIVITY_NAME = "SwimSetupGoalsActivity"

@AndroidEntryPoint
class SwimSetupGoalsActivity : Hilt_SwimSetupGoalsActivity(), SetupSwimGoalListeners, View.OnClickListener {

    /**
     * Stays false unless the launching intent carries REDIRECTED_FROM_SETTINGS. It decides the
     * Next label and where a successful save leads.
     */
    private var fromSettings: Boolean = false
    private lateinit var tvNext: TextView
    private lateinit var toolbar: ToolbarOnboardingView
    private lateinit var rvSwimGoalsSelected: RecyclerView
    private lateinit var cvNextButton: CardView
    private lateinit var cpv: CustomProgressView

    @Inject
    lateinit var swimGoalsViewModel: SwimGoalsViewModel
    private lateinit var goalsAdapter: UserGoalListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_swim_setup_goals)

        // Order matters here: the extra must be read before changeNextButtonText uses
        // fromSettings, and views must be bound before the toolbar, button text, listeners or list
        // touch them.
        initIntent()
        bindViews()
        initToolbar()
        changeNextButtonText(fromSettings = fromSettings)
        initClickListeners()
        initRv()
        setupProgressStateListener()
        setupSwimGoalsSaveListener()
    }

    /**
     * On success, navigation happens only from here, not from the click. On error, a toast is
     * shown and the screen stays open so the user can retry.
     */
    private fun setupSwimGoalsSaveListener() {
        swimGoalsViewModel.setSaveListener(object : SwimGoalsSaveListener {
            override fun successfullySaved() {
                navigateToNextPage()
            }

            override fun saveError() {
                Toast.makeText(applicationContext, "Setting Ranked Goals Failed", Toast.LENGTH_LONG)
                    .show()
            }

        })
    }

    private fun setupProgressStateListener() {
        swimGoalsViewModel.isProgressState
            .addStateListener(object : ObservableState.StateListener<Any?> {
                override fun stateChanged(previousState: Any?, currentState: Any?) {
                    // Both states are cast to Boolean, so a non-Boolean value would throw
                    // ClassCastException. True shows the progress view and false hides it.
                    stateChanged(previousState as Boolean, currentState as Boolean)
                }

                private fun stateChanged(previousState: Boolean, currentState: Boolean) {
                    if (currentState) showProgress() else hideProgress()
                }
            })
    }

    private fun bindViews(){
        toolbar = findViewById(io.intercom.android.R.id.toolbar)
        tvNext = findViewById(R.id.tvNext)
        rvSwimGoalsSelected = findViewById(R.id.rvSwimGoalsSelected)
        cvNextButton = findViewById(R.id.cvNextButton)
        cpv = findViewById(R.id.cpv)
    }

    /**
     * When the extra is absent, fromSettings keeps its false default; when present, its value is
     * used as given.
     */
    private fun initIntent() {
        if (intent.hasExtra("REDIRECTED_FROM_SETTINGS"))
            fromSettings = intent.getBooleanExtra("REDIRECTED_FROM_SETTINGS", false)
    }

    /**
     * Only ever replaces the label; when false, the text from the layout stays.
     */
    private fun changeNextButtonText(fromSettings: Boolean) {
        if (fromSettings) tvNext.text = getString(R.string.done)
    }

    private fun initToolbar() {
        val title = getString(R.string.swim_setup_goals)
        toolbar.setTitle(title)
    }

    // Vertical drag reorders the selected goals; swiping is disabled
    private var simpleCallback: ItemTouchHelper.SimpleCallback =
        object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Passes the dragged and target rows' absolute positions to the view model; for
                // example, dragging row 2 onto row 1 calls swap(2, 1). Any exception makes onMove
                // return false, so ItemTouchHelper treats the move as not performed.
                return try {
                    swimGoalsViewModel.swap(
                        viewHolder.absoluteAdapterPosition,
                        target.absoluteAdapterPosition
                    )
                    true
                } catch (e: Exception) {
                    false
                }
            }

            // Left empty because the swipe directions passed above are 0.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        }

    private fun initRv() {
        val itemTouchHelper = ItemTouchHelper(simpleCallback)
        itemTouchHelper.attachToRecyclerView(rvSwimGoalsSelected)
        // The activity is passed as the SetupSwimGoalListeners, so the adapter's add and remove
        // events arrive in onGoalAdded and onGoalRemoved below.
        goalsAdapter = UserGoalListAdapter(swimGoalsViewModel, this@SwimSetupGoalsActivity)
        rvSwimGoalsSelected.adapter = goalsAdapter
    }

    private fun initClickListeners() {
        cvNextButton.setOnClickListener(this)
        toolbar.binding.ivBackButton.setOnClickListener(this)
    }

    /**
     * Goals are selected by id through the view model, which owns the selection state the adapter
     * reads.
     */
    override fun onGoalAdded(id: String) {
        swimGoalsViewModel.select(id)
    }

    override fun onGoalRemoved(id: String) {
        swimGoalsViewModel.unselect(id)
    }

    private fun showProgress() {
        cpv.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        cpv.visibility = View.GONE
    }

    private fun navigateToNextPage() {
        if (fromSettings)
            // From settings, this just returns to the previous screen. Otherwise
            // MainTabbedActivity starts with NEW_TASK and CLEAR_TASK, so the current task is
            // cleared and Back cannot return to this onboarding screen.
            onBackPressed()
        else{
            val intent = Intent(this, MainTabbedActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            Intent()
        }
    }

    /**
     * Next only starts the save, with navigation waiting for the save listener. The toolbar back
     * button finishes the screen without saving.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            cvNextButton.id -> swimGoalsViewModel.save()
            toolbar.binding.ivBackButton.id -> finish()
        }
    }
}
