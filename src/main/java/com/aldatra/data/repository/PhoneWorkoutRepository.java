/*
 * Passes the current workout over the app message channel, with a workout stored in the cloud as
 * fallback. send turns the workout into JSON, messages it and also saves it to the cloud. query
 * listens for an incoming workout message, then asks the other side for one. It falls back to the
 * cloud copy when the message is not valid JSON, does not yield a workout, or the request cannot
 * be sent. Both message repositories are created once and shared, so stop tears down the same
 * instances that query started.
 */
package com.aldatra.data.repository;

import android.content.Context;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.AppConnectionError;
import com.aldatra.data.entity.AppMessageQuery;
import com.aldatra.data.entity.AppMessageResponse;
import com.aldatra.data.entity.ReceiveAppMessageResponse;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.workout.CloudWorkoutTransformer;
import com.aldatra.data.entity.workout.JsonWorkoutDataTransformer;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;
import com.aldatra.data.entity.workout.WorkoutJsonDataTransformer;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneWorkoutRepository {

    private static final String CAPABILITY_MSP_APP = "aldatra_app";
    private static final String CAPABILITY_MSP_WEAR = "aldatra_wear";

    private final Context context;
    /**
     * Held as fields so that stop reaches the same instances that send and query use.
     */
    private final ReceiveAppMessageRepository receiveAppMessageRepository;
    private final AppMessageRepository appMessageRepository;
    private final Api.PreferenceApi preferenceApi;

    public PhoneWorkoutRepository(Context context, Api.PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
        this.context = context;
        receiveAppMessageRepository = new ReceiveAppMessageRepository(this.context);
        appMessageRepository = new AppMessageRepository(this.context);
    }

    public void send(Workout workout) {
        // Only workouts with at least one set group are sent; null or empty ones are dropped
        // without any callback.
        if (workout != null && workout.getSetGroups() != null && !workout.getSetGroups().isEmpty()) {
            JsonWorkoutDataTransformer jsonWorkoutDataTransformer = new JsonWorkoutDataTransformer(context);
            JSONObject workoutJson = jsonWorkoutDataTransformer.transformFrom(workout);
            // If the transformer returns null, the message body becomes the empty string rather
            // than failing.
            String messageJson = workoutJson != null ? workoutJson.toString() : "";
            appMessageRepository.query(new AppMessageQuery(CAPABILITY_MSP_WEAR, messageJson), new AppMessageRepository.MessageReceiver<AppMessageResponse, AppConnectionError, AppMessageQuery>() {
                @Override
                public void onSuccess(AppMessageResponse result) {
                    // Do nothing.
                }

                @Override
                public void onError(AppMessageQuery old, AppConnectionError error) {
                    // Do nothing.
                }
            });
            // The cloud copy is written whatever the message outcome, which gives query a fallback
            // source.
            setTemporaryWorkout(workout, new Receiver<Void, Void>() {
                @Override
                public void onSuccess(Void result) {

                }

                @Override
                public void onError(Void error) {

                }
            });
        }
    }

    public void query(Receiver<Workout, Void> receiver) {
        // Listening starts before the request is sent, so an immediate reply is not missed.
        receiveAppMessageRepository.query(new AppMessageRepository.MessageReceiver<ReceiveAppMessageResponse, Void, Void>() {
            @Override
            public void onSuccess(ReceiveAppMessageResponse result) {
                try {
                    JSONObject workoutJsonData = new JSONObject(result.message);
                    WorkoutJsonDataTransformer jsonWorkoutDataTransformer = new WorkoutJsonDataTransformer(new WorkoutCloudTransformer(preferenceApi));
                    Workout workout = jsonWorkoutDataTransformer.transformFrom(workoutJsonData);
                    // A message that parses as JSON but does not turn into a workout falls back to
                    // the cloud copy.
                    if (workout != null) {
                        receiver.onSuccess(workout);
                    } else {
                        getTemporaryWorkout(receiver);
                    }
                } catch (JSONException e) {
                    getTemporaryWorkout(receiver);
                }
            }

            @Override
            public void onError(Void old, Void error) {
                getTemporaryWorkout(receiver);
            }
        });
        // If the request cannot be sent, the cloud copy is fetched instead.
        appMessageRepository.query(new AppMessageQuery(CAPABILITY_MSP_APP, "request_workout"), new AppMessageRepository.MessageReceiver<AppMessageResponse, AppConnectionError, AppMessageQuery>() {
            @Override
            public void onSuccess(AppMessageResponse result) {
                // Do nothing.
            }

            @Override
            public void onError(AppMessageQuery old, AppConnectionError error) {
                getTemporaryWorkout(receiver);
            }
        });
    }

    private void getTemporaryWorkout(Receiver<Workout, Void> receiver) {
        Map<String, String> params = new HashMap<>();
        // Called with no parameters; a missing result, an exception, or a map the transformer
        // returns null for all report onError(null).
        ParseCloud.callFunctionInBackground("getTemporaryWorkout_v4", params, new FunctionCallback<Map<String, Object>>() {
            @Override
            public void done(Map<String, Object> map, ParseException e) {
                if (e == null && map != null) {
                    WorkoutCloudTransformer workoutCloudTransformer = new WorkoutCloudTransformer(preferenceApi);
                    Workout workout = workoutCloudTransformer.transformFrom(map);
                    if (workout != null) {
                        receiver.onSuccess(workout);
                    } else {
                        receiver.onError(null);
                    }
                } else {
                    receiver.onError(null);
                }
            }
        });
    }

    private void setTemporaryWorkout(Workout workout, Receiver<Void, Void> receiver) {
        Map<String, Object> params = new HashMap<>();
        CloudWorkoutTransformer cloudWorkoutTransformer = new CloudWorkoutTransformer();
        // The workout goes to the cloud through CloudWorkoutTransformer, while reading it back
        // uses WorkoutCloudTransformer on a map.
        params.put("workout", cloudWorkoutTransformer.transformFrom(workout));
        ParseCloud.callFunctionInBackground("setTemporaryWorkout_v4", params, (o, e) -> {
            if (e == null) {
                receiver.onSuccess(null);
            } else {
                receiver.onError(null);
            }
        });
    }

    /**
     * Stops the two shared repositories that send and query use.
     */
    public void stop() {
        receiveAppMessageRepository.stop();
        appMessageRepository.stop();
    }
}
