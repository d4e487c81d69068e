/*
 * Contract for the devices screen: it shows Strava, Garmin and Google Fit sync states, lists
 * Connect IQ devices, and passes a Fit connection error to be resolved.
 */
package com.aldatra.android.app.presentation

import com.garmin.android.connectiq.IQDevice
import com.aldatra.data.repository.GoogleFitRepository

interface DevicesAndIntegrationsPresentation {
    fun showStravaSync(enabled: Boolean)
    fun showProgress(show: Boolean)
    fun showGarminSync(enabled: Boolean)
    fun showDeviceDialog(iqDeviceList: List<IQDevice?>)
    fun showGoogleFit(googleFitEnabled: Boolean)
    fun attemptFitResolve(error: GoogleFitRepository.FitConnectionResult?)
}
