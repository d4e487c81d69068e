/*
 * Shows a finished workout as a swipeable pager of data cards, with a dot indicator, above a list
 * of the workout's items. It acts as the view for a CompletedWorkoutPresenter built from the
 * workout the workout API has transferred. Clicks and app-bar collapse state go to the presenter,
 * which calls back with show and navigate methods. The edit, PDF, share and delete actions can be
 * reached from both the toolbar menu and a popup on the lower icons. Card callbacks open an
 * effort-level dialog, a media player or the upsell screen.
 */
package com.aldatra.android.app.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator
import com.aldatra.android.app.R
import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.adapter.CompletedWorkoutAdapter
import com.aldatra.android.app.adapter.CompletedWorkoutItem
import com.aldatra.android.app.adapter.WorkoutDataAdapter
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.fragment.dialog.EffortLevelPopupDialog
import com.aldatra.android.app.presentation.CompletedWorkoutPresentation
import com.aldatra.android.app.presentation.MVPActivity
import com.aldatra.android.app.presenter.CompletedWorkoutPresenter
import com.aldatra.android.app.view.AppBarChangeListener
import com.aldatra.android.app.view.listener.WorkoutListener
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.Zone

/**
 * The presenter type argument is nullable, so every presenter call is written with ?. and does
 * nothing while no presenter is attached.
 */
class CompletedWorkoutActivity : MVPActivity<CompletedWorkoutPresentation, CompletedWorkoutPresenter?>(),
        CompletedWorkoutPresentation, WorkoutListener, EffortLevelPopupDialog.EffortLevelDialogListener, WorkoutDataAdapter.Listener {


    /**
     * Created with the activity as both its context and its listener, and attached to the
     * RecyclerView in initializeView. Only its contents change after that.
     */
    private val completedWorkoutAdapter = CompletedWorkoutAdapter(this, this)
    /**
     * Replaced with a new instance on each showWorkoutData call. It is null until the presenter
     * first delivers data.
     */
    private var workoutDataAdapter: WorkoutDataAdapter? = null
    /**
     * Set only in onCreateOptionsMenu. Until then hideOption and showOption do nothing.
     */
    private var menu: Menu? = null

    override fun providePresenter(): CompletedWorkoutPresenter {
        // The presenter starts from the workout handed over through the workout API, or from
        // CompletedWorkout.EMPTY when nothing was transferred.
        return PresenterFactory.createCompletedWorkoutPresenter(completedWorkoutOrEmpty())
    }

    override fun initializeView() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("")
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(completedWorkoutAdapter)
       // Any app-bar state other than collapsed or expanded is reported to the presenter as idle.
       findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object : AppBarChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (State.COLLAPSED == state) {
                    presenter?.onAppBarCollapsed()
                } else if (State.EXPANDED == state) {
                    presenter?.onAppBarExpanded()
                } else {
                    presenter?.onAppBarIdle()
                }
            }
        })
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the dot indicator in step with the page that is shown.
            override fun onPageSelected(position: Int) {
                findViewById<DotIndicator>(R.id.dotIndicator).setSelectedItem(position, true)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // These lower icons give a second route to the same actions as the toolbar menu.
        // showLowerOptions switches them on and off.
        findViewById<ImageView>(R.id.ivMoreVert).setOnClickListener { v: View? -> showOptions() }
        findViewById<ImageView>(R.id.ivEdit).setOnClickListener { v: View? -> presenter?.onEditClick() }
    }

    private fun showOptions() {
        val popupMenu = PopupMenu(this, findViewById(R.id.ivMoreVert))
        // Inflates the same menu resource as the toolbar, so the popup's item ids match the
        // branches in onOptionsItemSelected and go to the same presenter calls.
        popupMenu.menuInflater.inflate(R.menu.workout, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item: MenuItem? ->
            when (item!!.itemId) {
                R.id.action_edit -> {
                    presenter?.onEditClick()
                }
                R.id.action_export_pdf -> {
                    presenter?.onGeneratePdfClick(this)
                }
                R.id.action_share_workout -> {
                    presenter?.onShareClick()
                }
                R.id.action_delete -> {
                    presenter?.onDeleteClick()
                }
            }
            // Reports each click as handled, even for ids that no branch matches.
            true
        })
        popupMenu.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.workout, menu)
        // Called after inflation so that, when the presenter reacts with showToolbarOptions, the
        // items it toggles already exist in the stored menu.
        presenter?.onOptionsCreated()
        return true
    }

    private fun hideOption(id: Int) {
        // Quietly ignores visibility requests made before the toolbar menu has been created.
        if (menu == null) return
        menu!!.findItem(id).isVisible = false
    }

    private fun showOption(id: Int) {
        if (menu == null) return
        menu!!.findItem(id).isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation behaves like the back button. The call to super below is made for every
        // item, whether or not it was handled here.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.action_edit) {
            presenter?.onEditClick()
        } else if (item.itemId == R.id.action_export_pdf) {
            presenter?.onGeneratePdfClick(this)
        } else if (item.itemId == R.id.action_share_workout) {
            presenter?.onShareClick()
        }else if (item.itemId == R.id.action_delete) {
            presenter?.onDeleteClick()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_completed_workout
    }

    override fun providePresentation(): CompletedWorkoutPresentation {
        return this
    }

    override fun showTitle(title: String) {
        findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    }

    override fun showWorkoutData(data: List<WorkoutDataAdapter.WorkoutData>, locked: Boolean) {
        // With no data pages the app bar height is reset to the app_bar_height dimension. With one
        // or more pages the layout's own height is kept.
        if (data.isEmpty()) findViewById<AppBarLayout>(R.id.app_bar).layoutParams.height = resources.getDimensionPixelSize(R.dimen.app_bar_height)
        workoutDataAdapter = WorkoutDataAdapter(this, data)
        workoutDataAdapter!!.setRestrictPremium(locked)
        workoutDataAdapter?.setListener(this)
        findViewById<DotIndicator>(R.id.dotIndicator).setNumberOfItems(data.size)
        // The dots only show when there is something to swipe between. For example, three pages
        // give three visible dots, while one page hides the indicator.
        findViewById<DotIndicator>(R.id.dotIndicator).setVisibility(data.size > 1)
        findViewById<ViewPager>(R.id.viewPager).setAdapter(workoutDataAdapter)
        findViewById<ViewPager>(R.id.viewPager).invalidate()
    }

    override fun showWorkoutItems(items: List<CompletedWorkoutItem>, poolLength: Double, strength: Boolean) {
        // The pool length travels with the items, and the strength flag is set before the refresh,
        // so every row is redrawn with both values in place.
        completedWorkoutAdapter.setItems(items, poolLength)
        completedWorkoutAdapter.strength = strength
        completedWorkoutAdapter.notifyDataSetChanged()
    }

    override fun showGeneratingPDF() {
        Toast.makeText(this, "generating PDF...", Toast.LENGTH_SHORT).show()
    }

    override fun navigateToPdf() {
        val intent = Intent(this, PdfActivity::class.java)
        startActivity(intent)
    }

    override fun showPdfError() {
        Toast.makeText(this, "Error generating PDF", Toast.LENGTH_SHORT).show()
    }

    override fun showLowerOptions(show: Boolean) {
        findViewById<View>(R.id.ivEdit).setVisibility(if (show) View.VISIBLE else View.GONE)
        findViewById<View>(R.id.ivMoreVert).setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Toggles all four toolbar actions together. When the menu has not yet been created this has
     * no effect.
     */
    override fun showToolbarOptions(show: Boolean) {
        if (show) {
            showOption(R.id.action_edit)
            showOption(R.id.action_export_pdf)
            showOption(R.id.action_share_workout)
            showOption(R.id.action_delete)
        } else {
            hideOption(R.id.action_edit)
            hideOption(R.id.action_export_pdf)
            hideOption(R.id.action_share_workout)
            hideOption(R.id.action_delete)
        }
    }

    override fun navigateToEditWorkout(completedWorkout: CompletedWorkout) {
        val intent = Intent(this, WorkoutEditActivity::class.java)
        intent.putExtra("workout", completedWorkout.workout as Parcelable?)
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        // The screen is finished once the editor is launched, so backing out of the editor does
        // not come back to this completed workout.
        finish()
    }

    override fun navigateToShareScreen(workout: Workout) {
        val intent = Intent(this, SocialShareActivity::class.java)
        intent.putExtra("workout", workout as Parcelable)
        startActivity(intent)
    }

    override fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun navigateToMain() {
        val intent = Intent(this, MainTabbedActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so the main screen opens on its
        // profile tab as the only task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("tab", MainTabbedActivity.NavSelection.PROFILE)
        startActivity(intent)
    }

    override fun showError() {
        Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
    }

    override fun onZoneClick(zone: Zone, set: Set) {
        val dialog = EffortLevelPopupDialog.newInstance(zone, set)
        dialog.show(supportFragmentManager, "")
        // The dialog gets this activity as its listener so effort-level results come back here.
        dialog.setListener(this)
    }

    override fun onVideoPlay(set: Set, mediaLink: String) {
        val intent = Intent(this, MediaPlayerActivity::class.java)
        // Only the link is passed on. The set argument plays no part in the playback intent.
        intent.putExtra("url", mediaLink)
        startActivity(intent)
    }

    override fun onPremiumClick() {
        startActivity(Intent(this, UpsellProvider.provideUpsell()), ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }

    /**
     * The set-editing callbacks from the adapter listener interfaces are left empty, so those
     * actions have no effect on this screen.
     */
    override fun onEditSetClicked(setGroup: SetGroup, set: Set) {}

    override fun onAddSetClicked(setGroup: SetGroup) {}

    override fun onDeleteSet() {}

    override fun onAddGroupSetClicked(isAdd: Boolean, setGroup: SetGroup, index: Int) {}

    override fun onVideoClick(set: Set, videoLink: String) {}

    override fun onDeleteGroupSetClicked(index: Int) {}

    private fun completedWorkoutOrEmpty(): CompletedWorkout {
        // Reads whatever workout the workout API is holding for transfer, and turns a null into
        // the EMPTY constant so the presenter always gets an object.
        val completedWorkout = PresenterFactory.getWorkoutApi().getTransferedWorkout()
        return if(completedWorkout==null) CompletedWorkout.EMPTY else completedWorkout
    }
}
