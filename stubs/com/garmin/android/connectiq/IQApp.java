// Stand-in for Garmin's Connect IQ companion SDK (com.garmin.android.connectiq.IQApp): a watch app,
// named by its Connect IQ store id.
package com.garmin.android.connectiq;

public class IQApp {

    private final String applicationId;

    public IQApp(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
