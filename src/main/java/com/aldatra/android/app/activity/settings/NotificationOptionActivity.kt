/*
 * Shows three notification switches and keeps them in step with a presenter. Each switch row is
 * labelled, made a switch and given a listener that reports its new state to its own presenter
 * call. The presenter answers through the show methods, which set the matching switch or the
 * progress view. The presenter must be created and attached with onCreateView before any listener
 * can fire, because every listener calls it.
 */
package com.aldatra.android.app.activity.settings

import android.view.View
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivityNotificationOptionBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.NotificationOptionPresentation
import com.aldatra.android.app.presenter.NotificationOptionPresenter
import com.aldatra.android.app.view.AccountSettingTextView

class NotificationOptionActivity :
    MVPBindingActivity<NotificationOptionPresentation, ActivityNotificationOptionBinding>(),
    NotificationOptionPresentation{

    private lateinit var presenter: NotificationOptionPresenter

    override fun initializeView() {
        // presenter is lateinit and every listener below reads it, so this assignment has to come
        // before any switch can be toggled.
        presenter = PresenterFactory.createNotificationOptionPresenter()
        presenter.onCreateView(this)
        // Each row is set up only when both the binding and the view exist; with a null binding,
        // all three rows and their listeners are skipped without error.
        binding?.tvInactivityReminder?.let { textView ->
            textView.setText(getString(R.string.enable_notifications))
            textView.isSwitch(true)
            textView.setToggleListener(object :
                AccountSettingTextView.OnSwitchChangeListener {

                override fun onSwitchChange(isChecked: Boolean) {
                    presenter.onNotificationToggle(isChecked)
                }
            })
        }
        binding?.tvWorkoutReminder?.let { textView ->
            textView.setText(getString(R.string.enable_notifications_for_workouts))
            textView.isSwitch(true)
            textView.setToggleListener(object :
                AccountSettingTextView.OnSwitchChangeListener {

                override fun onSwitchChange(isChecked: Boolean) {
                    presenter.onWorkoutNotificationToggle(isChecked)
                }
            })
        }
        binding?.tvTrainingPlanReminder?.let { textView ->
            textView.setText(getString(R.string.enable_notifications_for_challenges))
            textView.isSwitch(true)
            textView.setToggleListener(object :
                AccountSettingTextView.OnSwitchChangeListener {

                override fun onSwitchChange(isChecked: Boolean) {
                    presenter.onChallengeNotificationToggle(isChecked)
                }
            })
        }
        initActionBar()
    }

    private fun initActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.push_settings)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

    override fun providePresentation(): NotificationOptionPresentation {
        return this
    }

    override fun showProgress(show: Boolean) {
        // GONE also frees the space the progress view takes in the layout, which INVISIBLE would
        // not.
        binding?.cpv?.visibility = if(show) View.VISIBLE else View.GONE
    }

    override fun showNotificationsOn(notificationsOn: Boolean) {
        // Sets the switch to the state pushed from the presenter; the inactivity row reflects the
        // general notification setting.
        binding?.tvInactivityReminder?.setToggle(notificationsOn)
    }

    override fun showWorkoutNotifications(workoutsNotificationsOn: Boolean) {
        binding?.tvWorkoutReminder?.setToggle(workoutsNotificationsOn)
    }

    override fun showChallengeNotifications(challengeNotificationsOn: Boolean) {
        binding?.tvTrainingPlanReminder?.setToggle(challengeNotificationsOn)
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_notification_option
    }
}
