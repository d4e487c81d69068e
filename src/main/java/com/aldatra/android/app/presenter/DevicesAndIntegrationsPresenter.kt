/*
 * Backs a settings screen that turns Google Fit, Garmin and Strava links on and off and picks a
 * Garmin watch. On start it shows Google Fit from fitApi.isEnabled, shows Garmin and Strava as
 * off, and then loads the Garmin token to decide the Garmin switch. Each toggle calls the auth or
 * fit API, and its receiver sets the switch to the outcome, so a failed request moves the switch
 * back. A Google Fit failure that carries a result is handed to the view, which reports back
 * through onGoogleFitResolutionAvailable.
 */
package com.aldatra.android.app.presenter

import android.app.Activity
import android.content.Context

import com.garmin.android.connectiq.IQDevice
import com.aldatra.android.app.presentation.DevicesAndIntegrationsPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.repository.GoogleFitRepository
import com.aldatra.data.repository.fit.GoogleFitQuery
import com.parse.ParseUser
import com.wuman.android.auth.AuthorizationUIController

class DevicesAndIntegrationsPresenter(var api: Api) : LifecyclePresenter<DevicesAndIntegrationsPresentation>() {

    override fun afterCreateView() {
        view?.showGoogleFit(api.fitApi.isEnabled)
        // Strava starts off, and nothing here loads its actual state.
        view?.showGarminSync(false)
        view?.showStravaSync(false)

        view?.showProgress(true)
        api.authApi.loadGarminToken(garminReceiver)
    }

    /**
     * Both callbacks re-read fitApi.isEnabled instead of trusting the requested toggle value.
     */
    private val fitToggleReceiver = object : Receiver<Void, GoogleFitRepository.FitConnectionResult> {
        override fun onSuccess(success: Void?) {
            view?.showGoogleFit(api.fitApi.isEnabled)
        }

        override fun onError(error: GoogleFitRepository.FitConnectionResult?) {
            view?.showGoogleFit(api.fitApi.isEnabled)
            // With a null error, the switch is only refreshed.
            error?.let {
                view?.attemptFitResolve(it)
            }

        }
    }

    private val garminReceiver = object : Receiver<String, Void> {
        override fun onSuccess(success: String?) {
            view?.showProgress(false)
            // A null or empty token leaves Garmin sync shown as off.
            view?.showGarminSync(success != null && success.length > 0)
        }

        override fun onError(error: Void?) {
            view?.showProgress(false)
            view?.showGarminSync(false)
        }
    }

    fun onGoogleFitToggle(context: Context?, toggle: Boolean) {
        if (toggle) {
            api.fitApi.connect(GoogleFitQuery(context), fitToggleReceiver)
        }
        else {
            api.fitApi.disconnect(true, fitToggleReceiver)
        }
    }

    /**
     * On failure the switch is set to the opposite of the requested value, which restores its
     * previous position.
     */
    fun onGarminSyncToggle(authorizationUIController: AuthorizationUIController?, toggle: Boolean) {
        if (toggle) {
            api.authApi.authorizeGarmin(authorizationUIController, object : Receiver<Void, Void> {
                override fun onSuccess(success: Void?) {
                    view?.showGarminSync(true)
                }

                override fun onError(error: Void?) {
                    view?.showGarminSync(false)
                }
            })
        } else {
            api.authApi.unauthorizeGarmin(object : Receiver<Void, Void> {
                override fun onSuccess(success: Void?) {
                    view?.showGarminSync(false)
                }

                override fun onError(error: Void?) {
                    view?.showGarminSync(true)
                }
            })
        }
    }

    fun onStravaSyncToggle(authorizationUIController: AuthorizationUIController?, toggle: Boolean) {
       if (toggle) {
           api.authApi.authorizeStrava(authorizationUIController, object : Receiver<Void, Void> {
               override fun onSuccess(success: Void?) {
                   view?.showStravaSync(true)
               }

               override fun onError(error: Void?) {
                   view?.showStravaSync(false)
               }
           })
       }
        else {
           api.authApi.unauthorizeStrava(object : Receiver<Void, Void> {
               override fun onSuccess(success: Void?) {
                   view?.showStravaSync(false)
               }

               override fun onError(error: Void?) {
                   view?.showStravaSync(true)
               }
           })
       }
    }

    /**
     * Forwards a connection result from the view back to the fit API along with the caller's
     * request code.
     */
    fun onGoogleFitResolutionAvailable(activity: Activity?, requestCode: Int, result: GoogleFitRepository.FitConnectionResult?) {
        api.fitApi.resolve(activity, requestCode, result)
    }

    fun onGarminDeviceEditClick() {
        val devices = api.wearableApi.garminDevices
        // No dialog is shown when the device list is null or empty.
        if (devices != null && !devices.isEmpty()) {
            view?.showDeviceDialog(devices)
        }
    }

    fun onDeviceSelected(iqDevice: IQDevice?) {
        api.wearableApi.setGarminDevice(iqDevice)

        // The device is stored in every case, but the session token is sent to the watch only when
        // a Parse user is logged in.
        val user = ParseUser.getCurrentUser()
        if (user != null) {
            api.wearableApi.sendSessionToWatch(user.sessionToken)
        }
    }
}
