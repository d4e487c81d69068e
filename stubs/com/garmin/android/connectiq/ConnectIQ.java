// Stand-in for Garmin's Connect IQ companion SDK (com.garmin.android.connectiq.ConnectIQ), which reaches
// the user's watches through the Garmin Connect Mobile app. Neither is here. The paired watches are the
// ones the system property "connectiq.devices" names, as "id:name" pairs separated by commas (none by
// default). initialize() reports the SDK ready; sendMessage() records each message in sent and answers
// SUCCESS; receive() is the watch's side: it hands a message to the app's listeners for that watch.
// Listeners are called on the main thread.
package com.garmin.android.connectiq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConnectIQ {

    public enum IQConnectType { TETHERED, WIRELESS }

    public enum IQSdkErrorStatus { GCM_NOT_INSTALLED, GCM_UPGRADE_NEEDED, SERVICE_ERROR }

    public enum IQMessageStatus { SUCCESS }

    public interface ConnectIQListener {
        void onSdkReady();

        void onInitializeError(IQSdkErrorStatus status);

        void onSdkShutDown();
    }

    public interface IQSendMessageListener {
        void onMessageStatus(IQDevice device, IQApp app, IQMessageStatus status);
    }

    public interface IQApplicationEventListener {
        void onMessageReceived(IQDevice device, IQApp app, List<Object> message, IQMessageStatus status);
    }

    /** A message the app sent: the watch, the watch app and the message. */
    public static final class SentMessage {
        public final IQDevice device;
        public final IQApp app;
        public final Object message;

        SentMessage(IQDevice device, IQApp app, Object message) {
            this.device = device;
            this.app = app;
            this.message = message;
        }
    }

    private static ConnectIQ instance;

    /** Messages sent to watches, oldest first: what the watches received. */
    public final List<SentMessage> sent = new ArrayList<>();
    /** The app's listener for each watch and watch app ("deviceId/appId"); a new one replaces the last. */
    private final Map<String, Object[]> appListeners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The connection type is not kept, so TETHERED and WIRELESS behave alike here, while the SDK
     * uses it to choose between the simulator and Garmin Connect Mobile.
     */
    public static synchronized ConnectIQ getInstance(Context context, IQConnectType type) {
        if (instance == null) {
            instance = new ConnectIQ();
        }
        return instance;
    }

    /**
     * This stub always answers onSdkReady and never calls onInitializeError or onSdkShutDown,
     * whereas the SDK reports problems such as Garmin Connect Mobile being missing through
     * onInitializeError.
     */
    public void initialize(Context context, boolean autoUI, final ConnectIQListener listener) {
        main.post(listener::onSdkReady);
    }

    public List<IQDevice> getKnownDevices() {
        List<IQDevice> devices = new ArrayList<>();
        String named = System.getProperty("connectiq.devices", "");
        for (String pair : named.split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                devices.add(new IQDevice(Long.parseLong(pair.substring(0, colon).trim()), pair.substring(colon + 1).trim()));
            }
        }
        return devices;
    }

    public void sendMessage(final IQDevice device, final IQApp app, Object message, final IQSendMessageListener listener) {
        synchronized (this) {
            sent.add(new SentMessage(device, app, message));
        }
        main.post(() -> listener.onMessageStatus(device, app, IQMessageStatus.SUCCESS));
    }

    public synchronized void registerForAppEvents(IQDevice device, IQApp app, IQApplicationEventListener listener) {
        appListeners.put(device.getDeviceIdentifier() + "/" + app.getApplicationId(), new Object[] {device, app, listener});
    }

    /** A message from the watch with this id: each app listener registered for that watch gets it. */
    public void receive(long deviceId, final List<Object> message) {
        final List<Object[]> current = new ArrayList<>();
        synchronized (this) {
            for (Object[] entry : appListeners.values()) {
                if (((IQDevice) entry[0]).getDeviceIdentifier() == deviceId) current.add(entry);
            }
        }
        main.post(() -> {
            for (Object[] entry : current) {
                ((IQApplicationEventListener) entry[2]).onMessageReceived((IQDevice) entry[0], (IQApp) entry[1], message,
                        IQMessageStatus.SUCCESS);
            }
        });
    }
}
