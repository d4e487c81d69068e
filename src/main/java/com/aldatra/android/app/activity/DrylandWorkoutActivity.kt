/*
 * Shows a dryland workout as a list of items under a toolbar. Its DrylandWorkoutPresenter is built
 * from the workout and training-plan ids in the launching intent. The activity is the presenter's
 * view: it passes on the start, edit and save-to-library clicks and shows the items, title, save
 * results and navigation the presenter asks for. When the workout starts, the workout and both ids
 * are sent on to the active strength screen.
 */
package com.aldatra.android.app.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.DrylandWorkoutAdapter
import com.aldatra.android.app.entity.WorkoutItem
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.DrylandWorkoutPresentation
import com.aldatra.android.app.presentation.MVPActivity
import com.aldatra.android.app.presenter.DrylandWorkoutPresenter
import com.aldatra.data.entity.Workout

class DrylandWorkoutActivity : MVPActivity<DrylandWorkoutPresentation, DrylandWorkoutPresenter>(), DrylandWorkoutPresentation {

    private var adapter : DrylandWorkoutAdapter ?= null

    override fun providePresenter(): DrylandWorkoutPresenter {
        val intent = intent
        // The workout extra is cast to a nullable Workout, so a missing extra reaches the factory
        // as null. The two plan ids are also null when they are absent.
        return PresenterFactory.createDrylandWorkoutPresenter(intent.getParcelableExtra<Parcelable>("workout") as Workout?,
                intent.getStringExtra("trainingPlanId"), intent.getStringExtra("trainingPlanEntryId"))

    }

    override fun initializeView() {
        // The adapter is created before it is attached. showWorkoutItems does nothing until this
        // method has run.
        adapter = DrylandWorkoutAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter;
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("")
        // The whole start row is clickable, and the presenter decides what starting means.
        findViewById<RelativeLayout>(R.id.rlStartWorkout).setOnClickListener { presenter?.onStartWorkoutClick() }
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_dryland_workout
    }

    override fun providePresentation(): DrylandWorkoutPresentation {
        return this
    }

    override fun showWorkoutItems(items: List<WorkoutItem>) {
        // Replaces the adapter's whole list and redraws every row, with no per-item diffing.
        adapter?.workoutItemList = items
        adapter?.notifyDataSetChanged()
    }

    override fun showTitle(title: String) {
        findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    }

    override fun navigateToStrengthWorkout(workout: Workout, trainingPlanId: String?, tpEntryId: String?) {
        val intent: Intent = Intent(this, StrengthWorkoutActiveActivity::class.java)
        // Uses the same extra keys that providePresenter reads, so the workout and the
        // training-plan ids carry over unchanged to the active strength screen.
        intent.putExtra("workout", workout as Parcelable)
        intent.putExtra("trainingPlanId", trainingPlanId)
        intent.putExtra("trainingPlanEntryId", tpEntryId)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dryland_options, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_edit -> {
                presenter?.onEditClick()
            }
            R.id.action_save_to_my_library -> {
                presenter?.onSaveToLibraryClick()
            }
        }
        // Super is called after every branch, including the ones handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun showSaveSuccess() {
        Toast.makeText(this, getString(R.string.workout_saved), Toast.LENGTH_LONG).show()
    }

    override fun showSaveError() {
        Toast.makeText(this, getString(R.string.error_saving_workout), Toast.LENGTH_LONG).show()
    }

    override fun navigateToEditWorkout() {
        // Opens the editor with no extras, so the workout to edit is not passed in this intent.
        startActivity(Intent(this, WorkoutEditActivity::class.java), ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }
}
