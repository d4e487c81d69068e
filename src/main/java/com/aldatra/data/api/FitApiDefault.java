/*
 * Bridges a fitness connection repository to the app. Each connect or disconnect result is first
 * mirrored into a stored boolean under G_FIT_ENABLED, and only then is the caller's receiver
 * notified. isEnabled reads that flag back, and logSwim checks it, so swims are forwarded only
 * while the last outcome stored true. resolve hands a failed connection result to the Play
 * services resolution flow, whose outcome comes back to the activity under the given request code.
 */
package com.aldatra.data.api;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.GoogleFitRepository;
import com.aldatra.data.repository.fit.GoogleFitQuery;

import java.util.Date;

public class FitApiDefault implements Api.FitApi {

    /**
     * Preference key recording whether the last connect or disconnect left the fit link active;
     * isEnabled and logSwim depend on it.
     */
    public static final String G_FIT_ENABLED = "google_fit_enabled";

    private final GoogleFitRepository googleFitRepository;
    private final Api.PreferenceApi preferenceApi;

    public FitApiDefault(GoogleFitRepository googleFitRepository, Api.PreferenceApi preferenceApi) {
        this.googleFitRepository = googleFitRepository;
        this.preferenceApi = preferenceApi;
    }

    public void connect(GoogleFitQuery query, final Receiver<Void, GoogleFitRepository.FitConnectionResult> receiver) {
        googleFitRepository.connect(query.context, new GoogleFitRepository.ConnectListener() {
            @Override
            public void onConnectSuccess() {
                // The flag is written before the receiver is told, so a receiver that calls
                // isEnabled already sees true.
                preferenceApi.storeBool(G_FIT_ENABLED, true);
                receiver.onSuccess(null);
            }

            @Override
            public void onConnectError(ConnectionResult connectionResult) {
                preferenceApi.storeBool(G_FIT_ENABLED, false);
                // The raw ConnectionResult is wrapped so the caller can pass it back into resolve
                // to start the user-facing recovery flow.
                receiver.onError(new GoogleFitRepository.FitConnectionResult(connectionResult));
            }
        });
    }

    public void disconnect(boolean delete, final Receiver<Void, GoogleFitRepository.FitConnectionResult> receiver) {
        googleFitRepository.disconnect(delete, new GoogleFitRepository.DisconnectListener() {
            @Override
            public void onDisconnectSuccess() {
                preferenceApi.storeBool(G_FIT_ENABLED, false);
                receiver.onSuccess(null);
            }

            @Override
            public void onDisconnectError() {
                // A failed disconnect leaves the link treated as active, so the flag goes back to
                // true; the receiver gets a null error because the listener supplies no detail.
                preferenceApi.storeBool(G_FIT_ENABLED, true);
                receiver.onError(null);
            }
        });
    }

    public void resolve(Activity activity, int requestCode, GoogleFitRepository.FitConnectionResult connectionResult) {
        try {
            // The result of the resolution arrives in the activity's result callback tagged with
            // requestCode; a send failure is only printed, so the caller receives no signal of it.
            connectionResult.connectionResult.startResolutionForResult(activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isEnabled() {
        return preferenceApi.loadStoredBool(G_FIT_ENABLED);
    }

    @Override
    public void logSwim(Workout workout, Date dateCompleted) {
        // Returns silently when the stored flag is false or unreadable, so nothing is logged
        // before a successful connect.
        if (!isEnabled()) return;
        googleFitRepository.logSwim(workout, dateCompleted, true);
    }
}
