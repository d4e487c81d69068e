/*
 * Bridges the app and its watch app through the Connect IQ SDK. initialize sets the SDK up; when
 * the SDK reports ready, it restores the saved watch, starts listening to it and releases any
 * waiting listeners. The ready flag and the chosen device gate every send and listen, so calls
 * made before readiness or before a watch is chosen do nothing. Outgoing workouts and tokens go as
 * key/value maps. An incoming message containing the workout request string reaches the single
 * workout listener first, then every registered receiver.
 */
package com.aldatra.data.repository;

import android.content.Context;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.workout.JsonWorkoutDataTransformer;
import com.aldatra.data.repository.workout.WatchListener;
import com.garmin.android.connectiq.ConnectIQ;
import com.garmin.android.connectiq.IQApp;
import com.garmin.android.connectiq.IQDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to the app's Connect IQ watch app through Garmin Connect Mobile: sends workouts and the
 * session token to the chosen watch and hands the watch's messages to registered receivers.
 */
public class GarminMessageRepository {

    /**
     * Delivered once the Connect IQ SDK is ready.
     */
    public static class InitializeResult {
    }

    /**
     * The only incoming message kind recognised; other watch messages are ignored.
     */
    public enum MessageType {
        REQUEST_WORKOUT
    }

    public static class WatchMessage {
        public final MessageType messageType;

        public WatchMessage(MessageType messageType) {
            this.messageType = messageType;
        }
    }

    /**
     * Held until the SDK becomes ready, then called once and dropped.
     */
    public interface WatchReadyListener {
        void onInitialized();
    }

    /**
     * Id of the app's watch app in the Connect IQ store.
     */
    private static final String WATCH_APP_ID = "YOUR_CONNECT_IQ_APP_ID";
    /**
     * Preference key for the chosen watch, stored as its identifier's decimal string.
     */
    private static final String PREF_DEVICE_ID = "garmin_device_id";
    /**
     * Matched against whole elements of the incoming message list, not as a substring.
     */
    private static final String MESSAGE_REQUEST_WORKOUT = "request_workout";

    private final Context context;
    private final Api.PreferenceApi preferenceApi;
    /**
     * Every send and every event registration targets this one app.
     */
    private final IQApp watchApp = new IQApp(WATCH_APP_ID);
    private final List<WatchReadyListener> readyListeners = new ArrayList<>();
    /**
     * Receivers of each recognised watch message; duplicates are allowed, so a receiver added
     * twice is called twice.
     */
    private final List<Receiver<WatchMessage, Void>> appEventReceivers = new ArrayList<>();
    private ConnectIQ connectIQ;
    /**
     * Changed only by the SDK callbacks: true on ready, false again on shutdown.
     */
    private boolean ready;
    /**
     * Stays null until onSdkReady finds the stored watch or setDevice is called.
     */
    private IQDevice device;
    private WatchListener watchListener;

    public GarminMessageRepository(Context context, Api.PreferenceApi preferenceApi) {
        this.context = context;
        this.preferenceApi = preferenceApi;
    }

    public void initialize(final Receiver<InitializeResult, Void> receiver) {
        try {
            connectIQ = ConnectIQ.getInstance(context, ConnectIQ.IQConnectType.WIRELESS);
            connectIQ.initialize(context, false, new ConnectIQ.ConnectIQListener() {
                @Override
                public void onSdkReady() {
                    // ready must be set before the next two calls, because findStoredDevice sees
                    // no devices and listenToDevice returns early while it is false.
                    ready = true;
                    device = findStoredDevice();
                    listenToDevice();
                    // Iterates over a copy so a listener may add or remove listeners while it is
                    // being called.
                    for (WatchReadyListener listener : new ArrayList<>(readyListeners)) {
                        listener.onInitialized();
                    }
                    // Cleared so each waiting listener runs once; listeners added after this point
                    // are called directly, because ready is now true.
                    readyListeners.clear();
                    receiver.onSuccess(new InitializeResult());
                }

                @Override
                public void onInitializeError(ConnectIQ.IQSdkErrorStatus status) {
                    // ready stays false, so sends, device lists and listening keep doing nothing.
                    receiver.onError(null);
                }

                @Override
                public void onSdkShutDown() {
                    // From here on, sends and device lists do nothing until onSdkReady runs again.
                    ready = false;
                }
            });
        } catch (RuntimeException e) {
            // No Garmin Connect Mobile to talk to: the watch features stay off.
            receiver.onError(null);
        }
    }

    /**
     * Called at once when the SDK is already ready, else when it becomes ready.
     */
    public void addInitializeListener(WatchReadyListener listener) {
        if (ready) {
            listener.onInitialized();
        } else {
            readyListeners.add(listener);
        }
    }

    public List<IQDevice> getAvailableDevices() {
        // An empty list covers both "not ready yet" and an SDK error, so callers cannot tell the
        // two apart.
        if (!ready) return new ArrayList<>();
        try {
            return connectIQ.getKnownDevices();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * The choice is kept in preferences, so it holds across launches.
     */
    public void setDevice(IQDevice device) {
        this.device = device;
        // device must not be null. Example: identifier 12345 is stored as "12345", and
        // findStoredDevice compares known devices through the same String.valueOf conversion.
        preferenceApi.storeString(PREF_DEVICE_ID, String.valueOf(device.getDeviceIdentifier()));
        // Before the SDK is ready this returns early; onSdkReady later restores the stored choice
        // and listens then.
        listenToDevice();
    }

    public void registerForAppEvents(Receiver<WatchMessage, Void> receiver) {
        appEventReceivers.add(receiver);
    }

    public void unregisterForAppEvents(Receiver<WatchMessage, Void> receiver) {
        // Removes one occurrence, matched by equals.
        appEventReceivers.remove(receiver);
    }

    /**
     * One listener at a time: a new one replaces the previous.
     */
    public void registerForWorkoutRequests(WatchListener watchListener) {
        this.watchListener = watchListener;
    }

    public void sendWorkout(Workout workout, String sessionId, String url) {
        // A new transformer is made per send; a null result goes to the watch as an empty string
        // under "workout".
        JSONObject workoutJson = new JsonWorkoutDataTransformer(context).transformFrom(workout);
        Map<String, Object> message = new HashMap<>();
        message.put("type", "workout");
        message.put("workout", workoutJson != null ? workoutJson.toString() : "");
        message.put("session", sessionId);
        message.put("url", url);
        send(message);
    }

    public void sendToken(String sessionId) {
        Map<String, Object> message = new HashMap<>();
        message.put("type", "session");
        message.put("session", sessionId);
        send(message);
    }

    /**
     * Nothing is sent before the SDK is ready or a watch is chosen; the send status is not
     * reported.
     */
    private void send(Object message) {
        // The two checks match those in listenToDevice, so sending and listening become possible
        // at the same moment.
        if (!ready || device == null) return;
        try {
            // The status listener is empty, so delivery results are discarded, and exceptions from
            // the SDK are caught, so a failed send simply drops the message.
            connectIQ.sendMessage(device, watchApp, message, new ConnectIQ.IQSendMessageListener() {
                @Override
                public void onMessageStatus(IQDevice device, IQApp app, ConnectIQ.IQMessageStatus status) {
                }
            });
        } catch (Exception e) {
        }
    }

    private IQDevice findStoredDevice() {
        // With no stored id, or none matching a known watch, this returns null, and the repository
        // has no device until setDevice is called.
        String storedId = preferenceApi.loadStoredString(PREF_DEVICE_ID);
        for (IQDevice known : getAvailableDevices()) {
            if (String.valueOf(known.getDeviceIdentifier()).equals(storedId)) {
                return known;
            }
        }
        return null;
    }

    private void listenToDevice() {
        if (!ready || device == null) return;
        try {
            connectIQ.registerForAppEvents(device, watchApp, new ConnectIQ.IQApplicationEventListener() {
                @Override
                public void onMessageReceived(IQDevice device, IQApp app, List<Object> message, ConnectIQ.IQMessageStatus status) {
                    // Only a message list holding exactly "request_workout" as one of its elements
                    // is acted on; everything else received is ignored.
                    if (message != null && message.contains(MESSAGE_REQUEST_WORKOUT)) {
                        onWatchMessage(new WatchMessage(MessageType.REQUEST_WORKOUT));
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void onWatchMessage(WatchMessage watchMessage) {
        // The workout listener is served before the general receivers, so a workout request is
        // handled before observers see the message.
        if (watchMessage.messageType == MessageType.REQUEST_WORKOUT && watchListener != null) {
            watchListener.onWorkoutRequested();
        }
        // Iterates over a copy so a receiver may unregister itself during the call.
        for (Receiver<WatchMessage, Void> receiver : new ArrayList<>(appEventReceivers)) {
            receiver.onSuccess(watchMessage);
        }
    }
}
