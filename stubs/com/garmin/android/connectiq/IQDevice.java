// Stand-in for Garmin's Connect IQ companion SDK (com.garmin.android.connectiq.IQDevice): a paired
// watch, its id and its name (see ConnectIQ for where the paired watches come from).
package com.garmin.android.connectiq;

public class IQDevice {

    private final long deviceIdentifier;
    private final String friendlyName;

    public IQDevice(long deviceIdentifier, String friendlyName) {
        this.deviceIdentifier = deviceIdentifier;
        this.friendlyName = friendlyName;
    }

    public long getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
