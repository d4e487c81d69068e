/*
 * Records finished swim workouts into Google Fit through one GoogleApiClient held in a field.
 * connect must finish before logSwim does anything, because logSwim returns silently when no
 * context is stored or the client is not connected. logSwim builds three data sets over the same
 * time interval: an activity segment, a distance and a calorie count. It wraps them in a session
 * and inserts it on a new thread, waiting up to five seconds. disconnect can first disable Fit for
 * the account before disconnecting, and both connect and disconnect report through listener
 * interfaces.
 */
package com.aldatra.data.repository;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.aldatra.data.HealthUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Workout;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GoogleFitRepository {

    /**
     * Callback for connect; onConnectError receives the library's failure result, or null when an
     * established connection is suspended.
     */
    public interface ConnectListener {
        void onConnectSuccess();
        void onConnectError(ConnectionResult connectionResult);
    }

    /**
     * Callback for disconnect; the error path is reached only when disabling Fit fails.
     */
    public interface DisconnectListener {
        void onDisconnectSuccess();
        void onDisconnectError();
    }

    /**
     * Shared by connect, disconnect and logSwim; a new client replaces it whenever connect finds
     * no connected client.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Set on every connect call, including one that returns early; logSwim treats null here as not
     * yet connected.
     */
    private Context context;

    public void connect(Context context, ConnectListener listener) {
        this.context = context;
        // Reuses an already connected client so repeated connect calls do not build a second one;
        // the listener still gets success synchronously.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            listener.onConnectSuccess();
            return;
        }

        // Registers the sessions, history and config APIs plus two write scopes; connection
        // failures go straight to the listener with the library's ConnectionResult.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Fitness.SESSIONS_API)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.CONFIG_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addOnConnectionFailedListener(listener::onConnectError)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {@Override
                    public void onConnected(Bundle bundle) {
                        listener.onConnectSuccess();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        // A suspension is reported as an error with a null result, so listeners
                        // must accept null here.
                        listener.onConnectError(null);
                    }
                })
                .build();

        // Connecting is asynchronous; the listener is called later from the callbacks above, not
        // before this method returns.
        googleApiClient.connect();
    }

    /**
     * With no live client this reports success immediately. Without revocation the client is
     * disconnected and success is reported.
     */
    public void disconnect(boolean shouldRevokeAccess, DisconnectListener disconnectListener) {
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            disconnectListener.onDisconnectSuccess();
            return;
        }

        // Revoking first disables Fit for this app and disconnects only if that succeeds; on
        // failure the client stays connected and the error callback fires.
        if (shouldRevokeAccess) {
            Fitness.ConfigApi.disableFit(googleApiClient).setResultCallback(status -> {
                if (status.isSuccess()) {
                    googleApiClient.disconnect();
                    disconnectListener.onDisconnectSuccess();
                } else {
                    disconnectListener.onDisconnectError();
                }
            });
        } else {
            googleApiClient.disconnect();
            disconnectListener.onDisconnectSuccess();
        }
    }

    public void logSwim(Workout workout, Date endTime, boolean isMLSW) {
        if (context == null) {
            return;
        }

        if (googleApiClient == null || !googleApiClient.isConnected()) {
            return;
        }

        // The workout time is multiplied by 1000 to get milliseconds, and the start is derived
        // backwards from the end: a time of 1800 becomes 1,800,000 ms, so an end of 10,000,000 ms
        // gives a start of 8,200,000 ms.
        long durationMs = TimeUtils.calculateWorkoutTime(workout) * 1000L;
        long endTimeMs = endTime.getTime();
        long startTimeMs = endTimeMs - durationMs;

        // Create a data source
        DataSource segmentDataSource = new DataSource.Builder()
                .setAppPackageName("com.aldatra.android.app")
                .setDataType(DataType.TYPE_ACTIVITY_SEGMENT)
                .setType(DataSource.TYPE_DERIVED)
                .build();

        // Create a data point with the activity info.
        DataPoint segmentDataPoint = DataPoint.create(segmentDataSource)
                .setTimeInterval(startTimeMs, endTimeMs, TimeUnit.MILLISECONDS);

        // The segment point marks the whole interval as pool swimming, matching the activity set
        // on the session below.
        segmentDataPoint.getValue(Field.FIELD_ACTIVITY).setActivity("swimming.pool");
        DataSet segmentDataSet = DataSet.create(segmentDataSource);
        segmentDataSet.add(segmentDataPoint);

        // Distance and calories each get their own raw data source and a single point spanning the
        // same interval as the segment.
        DataSource distanceDataSource = new DataSource.Builder()
                .setAppPackageName("com.aldatra.android.app")
                .setDataType(DataType.TYPE_DISTANCE_DELTA)
                .setType(DataSource.TYPE_RAW)
                .build();

        // Create a data point with the distance.
        DataPoint distanceDataPoint = DataPoint.create(distanceDataSource)
                .setTimeInterval(startTimeMs, endTimeMs, TimeUnit.MILLISECONDS);

        // The total distance is narrowed to a float because the distance field is set with
        // setFloat.
        distanceDataPoint.getValue(Field.FIELD_DISTANCE).setFloat((float) workout.getTotalDistance());
        DataSet distanceDataSet = DataSet.create(distanceDataSource);
        distanceDataSet.add(distanceDataPoint);

        DataSource calorieDataSource = new DataSource.Builder()
                .setAppPackageName("com.aldatra.android.app")
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setType(DataSource.TYPE_RAW)
                .build();

        // Create a data point with the calories burned.
        DataPoint calorieDataPoint = DataPoint.create(calorieDataSource)
                .setTimeInterval(startTimeMs, endTimeMs, TimeUnit.MILLISECONDS);

        // Calories come from HealthUtils for the whole workout and are stored as one point over
        // the interval.
        calorieDataPoint.getValue(Field.FIELD_CALORIES).setFloat(HealthUtils.calculateStrengthCalories(workout));
        DataSet calorieDataSet = DataSet.create(calorieDataSource);
        calorieDataSet.add(calorieDataPoint);

        // With no workout id, the session identifier falls back to the end time in milliseconds,
        // so an end of 10,000,000 ms gives the identifier "10000000".
        String uniqueIdentifier = workout.getWorkoutId();
        if (uniqueIdentifier == null || uniqueIdentifier.isEmpty()) {
            uniqueIdentifier = String.valueOf(endTime.getTime());
        }

        // Create a session with metadata about the activity.
        Session session = new Session.Builder()
                .setName("AldaTra Workout")
                .setActivity("swimming.pool")
                .setIdentifier(uniqueIdentifier)
                .setStartTime(startTimeMs, TimeUnit.MILLISECONDS)
                .setEndTime(endTimeMs, TimeUnit.MILLISECONDS)
                .build();

        // Build a session insert request
        SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                .setSession(session)
                .addDataSet(segmentDataSet)
                .addDataSet(calorieDataSet)
                .addDataSet(distanceDataSet)
                .build();

        // The blocking await runs on a new thread and gives up after 5000 ms; the outcome is
        // delivered on the main thread.
        Single.fromCallable(() -> Fitness.SessionsApi
                .insertSession(googleApiClient, insertRequest)
                .await(5000, TimeUnit.MILLISECONDS))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Status>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Status status) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Holds a ConnectionResult in a single final public field.
     */
    public static class FitConnectionResult {
        public final ConnectionResult connectionResult;

        public FitConnectionResult(ConnectionResult connectionResult) {
            this.connectionResult = connectionResult;
        }
    }
}
