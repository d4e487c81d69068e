/*
 * Implements the fit interface without any fitness service. connect and disconnect only write true
 * or false under the "dummyFit" preference key, isEnabled reads that key back, and resolve and
 * logSwim do nothing. All reads and writes go through the blocking preference calls on the
 * caller's thread.
 */
package com.aldatra.data.api;

import android.app.Activity;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.SharedPrefDataStore;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.GoogleFitRepository;
import com.aldatra.data.repository.fit.GoogleFitQuery;

import java.util.Date;

public class FitApiDummy implements Api.FitApi {

    private Api.PreferenceApi preferenceApi;

    public FitApiDummy(Api.PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
    }

    @Override
    public void connect(GoogleFitQuery query, Receiver<Void, GoogleFitRepository.FitConnectionResult> receiver) {
        // Writes synchronously through the preference store and returns; the receiver is not
        // notified by this method.
        preferenceApi.storeDataBlocking(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, "dummyFit"),
                                        new SharedPrefDataStore.StoredData<>(SharedPrefDataStore.Type.BOOLEAN, true));
    }

    @Override
    public void disconnect(boolean delete, Receiver<Void, GoogleFitRepository.FitConnectionResult> receiver) {
        // Stores false under the same "dummyFit" key that connect sets and isEnabled reads.
        preferenceApi.storeDataBlocking(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, "dummyFit"),
                                        new SharedPrefDataStore.StoredData<>(SharedPrefDataStore.Type.BOOLEAN, false));
    }

    @Override
    public void resolve(Activity activity, int requestCode, GoogleFitRepository.FitConnectionResult connectionResult) {

    }

    @Override
    public boolean isEnabled() {
        // The cast unboxes the stored value directly and no exception is caught here, so any
        // failure from the query or the cast reaches the caller.
        return (boolean) preferenceApi.loadStoredDataLocalBlocking(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, "dummyFit")).value;
    }

    @Override
    public void logSwim(Workout workout, Date dateCompleted) {

    }
}
