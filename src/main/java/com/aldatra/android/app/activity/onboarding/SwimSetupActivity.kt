/*
 * Drives the onboarding step where the user picks one of five swim levels and can expand an
 * example workout. Input from SwimLevelSelectionView and the buttons goes to
 * OnboardingSwimLevelPresenter, which answers through the SwimLevelPresentation methods.
 * updateSwimLevelView reloads the image and description for the chosen Level,
 * navigateToNextContent opens PoolSetupActivity, and onBackPress finishes the activity. The novice
 * level is applied at start so the screen opens with content.
 */
package com.aldatra.android.app.activity.onboarding

import android.content.Intent
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import com.bumptech.glide.Glide
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivitySwimSetupBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.SwimLevelPresentation
import com.aldatra.android.app.presenter.OnboardingSwimLevelPresenter
import com.aldatra.android.app.view.SwimLevelSelectionView
import com.aldatra.data.StringUtils
import com.aldatra.data.entity.Level

class SwimSetupActivity :
  MVPBindingActivity<SwimLevelPresentation, ActivitySwimSetupBinding>(),
  SwimLevelPresentation,
  View.OnClickListener,
  SwimLevelSelectionView.SwimLevelSelectionListener {

  /**
   * Stays null until initializeView runs. Every call uses ?., so any call made earlier does
   * nothing.
   */
  private var onboardingSwimLevelPresenter: OnboardingSwimLevelPresenter? = null

  private var isExampleWorkoutVisible = false

  override fun provideViewResource() = R.layout.activity_swim_setup

  override fun initializeView() {
    onboardingSwimLevelPresenter = PresenterFactory.createSwimSetupPresenter()
    onboardingSwimLevelPresenter?.onCreateView(this)

    binding?.cvNextButton?.setOnClickListener(this)
    binding?.clExampleWorkout?.setOnClickListener(this)
    binding?.ivExpandWorkout?.setOnClickListener(this)
    binding?.toolbar?.binding?.ivBackButton?.setOnClickListener(this)
    binding?.slsView?.setListener(this)
    binding?.toolbar?.setTitle(getString(R.string.swim_setup_level))

    // Selects novice up front so the description and image are filled in before the user touches
    // the selector.
    onboardingSwimLevelPresenter?.onNoviceClick()
  }

  override fun providePresentation(): SwimLevelPresentation {
    return this
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.clExampleWorkout, R.id.ivExpandWorkout -> onboardingSwimLevelPresenter?.workoutExpand()
      R.id.cvNextButton -> onboardingSwimLevelPresenter?.updateUser()
      // The back arrow is routed to the presenter instead of finishing the activity here.
      binding?.toolbar?.binding?.ivBackButton?.id -> onboardingSwimLevelPresenter?.onBackPress()
    }
  }

  override fun onBackPress() {
    finish()
  }

  // Selection index: 0 = novice, 1 = beginner, 2 = intermediate, 3 = advanced, 4 = pro
  override fun onSwimLevelSelected(value: Int) {
    // Values outside 0 to 4 match no branch and are ignored.
    when (value) {
      0 -> onboardingSwimLevelPresenter?.onNoviceClick()
      1 -> onboardingSwimLevelPresenter?.onBeginnerClick()
      2 -> onboardingSwimLevelPresenter?.onIntermediateClick()
      3 -> onboardingSwimLevelPresenter?.onAdvancedClick()
      4 -> onboardingSwimLevelPresenter?.onProClick()
    }
  }

  override fun showProgress(show: Boolean) {
    binding?.cpv?.visibility = if (show) View.VISIBLE else View.GONE
  }

  override fun navigateToNextContent() {
    startActivity(Intent(this, PoolSetupActivity::class.java))
  }

  override fun workoutExpand() {
    // The flag is true when the last call hid the workout card. It starts false, so the first tap
    // hides cvWorkout and turns the arrow to 270 degrees, and the next tap shows the card and
    // turns the arrow to 90.
    if (isExampleWorkoutVisible) {
      binding?.ivExpandWorkout?.animate()?.rotation(90f)?.start()
      // beginDelayedTransition has to come before the visibility change so that AutoTransition
      // animates the resulting layout change in clSwimLevel.
      TransitionManager.beginDelayedTransition(binding?.clSwimLevel, AutoTransition())
      binding?.cvWorkout?.visibility = View.VISIBLE
      isExampleWorkoutVisible = false
    } else {
      binding?.ivExpandWorkout?.animate()?.rotation(270f)?.start()
      TransitionManager.beginDelayedTransition(binding?.clSwimLevel, AutoTransition())
      binding?.cvWorkout?.visibility = View.GONE
      isExampleWorkoutVisible = true
    }
  }

  override fun updateSwimLevelView(swimLevel: Level) {
    binding?.ivSwimLevelDes?.let {
      // Both lookups use the Level's ordinal, so reordering the enum changes which image and
      // description are shown.
      Glide.with(this).load(StringUtils.getExampleWorkoutUrlString(swimLevel.ordinal)).into(it)
    }
    binding?.tvLevelDescription?.text = StringUtils.getSwimLevelDescription(this, swimLevel.ordinal)
  }
}
