/*
 * Implements the wearable API by handing work to three repositories: a Parse-backed session
 * lookup, phone workout sync and Garmin Connect IQ messaging. Two Parse Cloud functions handle
 * auth codes. Results come back asynchronously through Receiver callbacks. The Garmin repository
 * starts setup in the constructor, and callers learn when the watch is ready through
 * addGarminReadyListener. A workout sent out goes to both the watch and the phone repository.
 */
package com.aldatra.data.api;

import android.content.Context;

import com.garmin.android.connectiq.IQDevice;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.AppConnectionError;
import com.aldatra.data.entity.AuthCode;
import com.aldatra.data.entity.ParseSession;
import com.aldatra.data.entity.ParseSessionQuery;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.AppMessageRepository;
import com.aldatra.data.repository.GarminMessageRepository;
import com.aldatra.data.repository.ParseSessionRepository;
import com.aldatra.data.repository.PhoneWorkoutRepository;
import com.aldatra.data.repository.workout.WatchListener;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WearableApiDefault implements Api.WearableApi, Receiver<GarminMessageRepository.InitializeResult, Void> {

    private final ParseSessionRepository parseSessionRepository;
    private final PhoneWorkoutRepository phoneWorkoutRepository;
    private final GarminMessageRepository garminMessageRepository;

    public WearableApiDefault(Context applicationContext, Api.PreferenceApi preferenceApi) {
        parseSessionRepository = new ParseSessionRepository(applicationContext);
        this.phoneWorkoutRepository = new PhoneWorkoutRepository(applicationContext, preferenceApi);
        garminMessageRepository = new GarminMessageRepository(applicationContext, preferenceApi);
        // Garmin setup starts as soon as the object is built, and its result arrives in this
        // object's onSuccess and onError below.
        garminMessageRepository.initialize(this);
    }

    @Override
    public void loadSessionForWearable(final String authCode, final Receiver<Api.WearableApi.SessionResult, Void> receiver) {
        // The raw code is wrapped in AuthCode and ParseSessionQuery, and that query object is what
        // comes back to onError.
        parseSessionRepository.query(new ParseSessionQuery(new AuthCode(authCode)), new AppMessageRepository.MessageReceiver<ParseSession, AppConnectionError, ParseSessionQuery>() {
            @Override
            public void onSuccess(ParseSession result) {
                // Only the session token is passed on, and error and code stay null to mark
                // success.
                receiver.onSuccess(new SessionResult(result.token, null, null));
            }

            @Override
            public void onError(ParseSessionQuery message, AppConnectionError error) {
                // Failure is also reported through onSuccess, with the error and the original
                // authCode and no token, so the receiver must inspect the SessionResult instead of
                // waiting for onError.
                receiver.onSuccess(new SessionResult(null, error, authCode));
            }
        });
    }

    @Override
    public void loadAuthCode(Receiver<String, Void> authReceiver) {
        final Receiver<String, Void> receiver = authReceiver;
        // Asks the cloud function for a fresh code, sending no parameters, and the callback runs
        // when the call completes.
        ParseCloud.callFunctionInBackground("getAuthCode_v4", new HashMap<String, String>(), new FunctionCallback<String>() {
            @Override
            public void done(String authCode, ParseException e) {
                if(e==null) {
                    receiver.onSuccess(authCode);
                } else {
                    // The ParseException is not forwarded, so the receiver only learns that the
                    // call failed.
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void setAuthCode(String authCode, Receiver<String, Void> preferencesApi) {
        final Receiver<String, Void> receiver = preferencesApi;
        Map<String, String> params = new HashMap<>();
        // The cloud function reads the code under the key "code".
        params.put("code", authCode);
        ParseCloud.callFunctionInBackground("setUserForAuthCode_v4", params, new FunctionCallback<String>(){
            @Override
            public void done(String object, ParseException e) {
                if(e==null) {
                    // Whatever string the cloud function returns is forwarded unchanged.
                    receiver.onSuccess(object);
                } else {
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void syncPhoneWorkout(Receiver<Workout, Void> phoneWorkoutReceiver) {
        phoneWorkoutRepository.query(phoneWorkoutReceiver);
    }

    @Override
    public void sendWorkoutToWatch(Workout workout, String sessionId, String url) {
        // The workout goes to the watch first, with its session id and url, and then to the phone
        // repository.
        garminMessageRepository.sendWorkout(workout, sessionId, url);
        phoneWorkoutRepository.send(workout);
    }

    @Override
    public void sendSessionToWatch(String sessionId) {
        garminMessageRepository.sendToken(sessionId);
    }

    @Override
    public void stopPhoneSync() {
        phoneWorkoutRepository.stop();
    }

    @Override
    public void addGarminReadyListener(final GarminReadyListener listener) {
        // Adapts the repository's WatchReadyListener to the API's GarminReadyListener, and each
        // call registers a new wrapper.
        garminMessageRepository.addInitializeListener(new GarminMessageRepository.WatchReadyListener() {
            @Override
            public void onInitialized() {
                listener.onGarminReady();
            }
        });
    }

    @Override
    public void registerForGarminEvents(Receiver<GarminMessageRepository.WatchMessage, Void> receiver) {
        garminMessageRepository.registerForAppEvents(receiver);
    }

    @Override
    public void registerForWorkoutRequests(WatchListener receiver) {
        garminMessageRepository.registerForWorkoutRequests(receiver);
    }

    @Override
    public void unregisterForGarminEvents(Receiver<GarminMessageRepository.WatchMessage, Void> receiver) {
        garminMessageRepository.unregisterForAppEvents(receiver);
    }

    @Override
    public List<IQDevice> getGarminDevices() {
        return garminMessageRepository.getAvailableDevices();
    }

    @Override
    public void setGarminDevice(IQDevice device) {
        garminMessageRepository.setDevice(device);
    }

    @Override
    public void onError(Void message) {

    }

    @Override
    public void onSuccess(GarminMessageRepository.InitializeResult result) {

    }
}
