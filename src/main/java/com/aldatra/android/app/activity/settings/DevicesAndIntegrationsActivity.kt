/*
 * Drives the Devices & Integrations settings screen, with switches for Strava, Garmin and Google
 * Fit and a row for choosing a Garmin device. Each user action is passed to the presenter along
 * with what it needs: an authorization dialog controller, or the activity itself for Google Fit.
 * The presenter then calls back through the presentation methods to set the switches, show
 * progress, open the device chooser or start a Google Fit resolution. A resolved Google Fit
 * connection comes back through onActivityResult and is retried as if the user had switched it on.
 */
package com.aldatra.android.app.activity.settings

import android.content.Intent
import android.view.View
import com.garmin.android.connectiq.IQDevice
import com.aldatra.android.app.AuthDialogFragmentController
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.SettingsActivity
import com.aldatra.android.app.databinding.ActivityDevicesAndIntegrationsBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.fragment.dialog.GarminDeviceChooseDialog
import com.aldatra.android.app.presentation.DevicesAndIntegrationsPresentation
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presenter.DevicesAndIntegrationsPresenter
import com.aldatra.android.app.view.AccountSettingTextView
import com.aldatra.data.repository.GoogleFitRepository
import com.wuman.android.auth.AuthorizationDialogController
import com.wuman.android.auth.DialogFragmentController

/**
 *  This class responsible for regarding Google Fit, Strava and Garmin.
 */
class DevicesAndIntegrationsActivity :
        MVPBindingActivity<DevicesAndIntegrationsPresentation, ActivityDevicesAndIntegrationsBinding>(),
        DevicesAndIntegrationsPresentation,
        GarminDeviceChooseDialog.DeviceSelectedListener {

    /**
     * Created in initializeView; every switch, click, dialog and activity-result callback on this
     * screen forwards to it.
     */
    private lateinit var presenter: DevicesAndIntegrationsPresenter

    /**
     * Both controllers are assigned in initializeView before any switch can fire, and the
     * listeners read them only when a toggle happens.
     */
    private lateinit var stravaAuthorizationDialogController: AuthorizationDialogController
    private lateinit var garminAuthorizationDialogController: AuthorizationDialogController

    override fun initializeView() {

        presenter = PresenterFactory.createDevicesAndIntegrationsPresenter()
        presenter.onCreateView(this)

        // The Garmin dialog enables JavaScript in its web view, keeps earlier cookies and the web
        // view cache, and uses a fixed redirect URI.
        garminAuthorizationDialogController = object : DialogFragmentController(fragmentManager, false, true) {
            override fun isJavascriptEnabledForWebView(): Boolean {
                return true
            }

            override fun removePreviousCookie(): Boolean {
                return false
            }

            override fun disableWebViewCache(): Boolean {
                return false
            }

            override fun getRedirectUri(): String = "https://swimapp.example"
        }

        // Strava uses the app's own AuthDialogFragmentController, with an app-link URI as its
        // redirect.
        stravaAuthorizationDialogController = AuthDialogFragmentController(
                fragmentManager,
                "https://swimapp.example/applink"
        )

        binding?.tvStravaSync?.setText(getString(R.string.strava_sync))
        binding?.tvStravaSync?.isSwitch(true)
        binding?.tvStravaSync?.setToggleListener(object : AccountSettingTextView.OnSwitchChangeListener {
            override fun onSwitchChange(isChecked: Boolean) {

                // The same controller instance is passed on every toggle, whether the switch
                // turned on or off.
                presenter.onStravaSyncToggle(stravaAuthorizationDialogController, isChecked)

            }

        })

        binding?.tvGarminSync?.setText(getString(R.string.garmin_sync))
        binding?.tvGarminSync?.isSwitch(true)
        binding?.tvGarminSync?.setToggleListener(object : AccountSettingTextView.OnSwitchChangeListener {
            override fun onSwitchChange(isChecked: Boolean) {

                presenter.onGarminSyncToggle(garminAuthorizationDialogController, isChecked)

            }

        })

        binding?.tvGoogleFit?.setText(getString(R.string.google_fit))
        binding?.tvGoogleFit?.isSwitch(true)
        binding?.tvGoogleFit?.setToggleListener(object : AccountSettingTextView.OnSwitchChangeListener {
            override fun onSwitchChange(isChecked: Boolean) {

                // The activity itself is passed, so the presenter has an activity to work with;
                // the same call is repeated from onActivityResult.
                presenter.onGoogleFitToggle(this@DevicesAndIntegrationsActivity, isChecked)

            }

        })

        binding?.tvChooseGarminDevice?.setText(getString(R.string.choose_garmin_device))
        // The presenter answers this tap through showDeviceDialog when it has a device list to
        // offer.
        binding?.tvChooseGarminDevice?.setOnClickListener { presenter.onGarminDeviceEditClick() }

        initActionBar()

    }

    //region ActionBar
    private fun initActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        supportActionBar?.title = resources.getString(R.string.devices_and_integrations)
    }

    /**
     * Navigating up behaves exactly like the back button; returning false tells the framework the
     * up event was not handled here.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }
    //endregion

    override fun provideViewResource(): Int = R.layout.activity_devices_and_integrations

    /**
     * The activity is its own presentation, so the presenter's view calls land on the show methods
     * below.
     */
    override fun providePresentation(): DevicesAndIntegrationsPresentation = this

    override fun showGoogleFit(googleFitEnabled: Boolean) {
        binding?.tvGoogleFit?.setToggle(googleFitEnabled)
    }

    override fun showGarminSync(enabled: Boolean) {
        // Unlike the Google Fit switch, Garmin and Strava pass a second false argument to
        // setToggle: showing a link's state does not link or unlink again.
        binding?.tvGarminSync?.setToggle(enabled, false)
    }

    override fun showStravaSync(enabled: Boolean) {
        binding?.tvStravaSync?.setToggle(enabled, false)
    }

    override fun attemptFitResolve(error: GoogleFitRepository.FitConnectionResult?) {
        // A null result means nothing to resolve; the request code comes back in onActivityResult.
        error?.let { presenter.onGoogleFitResolutionAvailable(this, SettingsActivity.GOOGLE_FIT_CONNECTION_REQUEST, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A resolved Google Fit connection is tried again.
        if (requestCode == SettingsActivity.GOOGLE_FIT_CONNECTION_REQUEST && resultCode == RESULT_OK) presenter.onGoogleFitToggle(this, true)
    }

    /**
     * The list may hold null entries. The activity is passed twice, once as the
     * DeviceSelectedListener, so the user's choice returns through onDeviceSelected.
     */
    override fun showDeviceDialog(iqDeviceList: List<IQDevice?>) {
        GarminDeviceChooseDialog(this, this, iqDeviceList).show()
    }

    override fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        binding?.cpv?.visibility = if (show) View.VISIBLE else View.GONE
    }


    override fun onDeviceSelected(iqDevice: IQDevice) {
        presenter.onDeviceSelected(iqDevice)
    }
}
