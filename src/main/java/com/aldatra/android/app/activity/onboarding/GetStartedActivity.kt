/*
 * Shows the entry screen of onboarding. Clicks on its two buttons go to the presenter, which calls
 * back navigateToNewAccount or navigateToSignin here to start the matching screen. initializeView
 * must run before any click, because it creates the presenter that onClick uses.
 */
package com.aldatra.android.app.activity.onboarding

import android.content.Intent
import android.view.View

import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivityGetStartedBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.GetStartedPresentation
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presenter.GetStartedPresenter

class GetStartedActivity : MVPBindingActivity<GetStartedPresentation, ActivityGetStartedBinding>(),
  View.OnClickListener, GetStartedPresentation {

  private lateinit var presenter: GetStartedPresenter

  override fun initializeView() {
    // The factory's result is cast to the concrete presenter type, so any other type would throw
    // ClassCastException here.
    presenter = PresenterFactory.createGetStartedPresenter() as GetStartedPresenter
    presenter.onCreateView(this)

    binding?.tvGetStarted?.setOnClickListener(this)
    binding?.tvSingin?.setOnClickListener(this)
  }

  override fun providePresentation(): GetStartedPresentation = this

  override fun onClick(p0: View?) {
    // The clicked view's id is compared with each button's id, and ids that match neither button
    // do nothing.
    when(p0?.id) {
      binding?.tvGetStarted?.id -> presenter.navigateToNewAccount()
      binding?.tvSingin?.id -> presenter.navigateToSignin()
    }
  }

  override fun navigateToNewAccount() {
    startActivity(Intent(this, NewAccountActivity::class.java))
  }

  override fun navigateToSignin() {
    startActivity(Intent(this, SignInActivity::class.java))
  }

  override fun provideViewResource(): Int = R.layout.activity_get_started
}
