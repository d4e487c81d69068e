// Stand-in for Google Analytics (com.google.android.gms.analytics.Tracker): hits go to the log
// (tag "GoogleAnalytics"), with the current screen name, not to Google.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Tracker {

    private String screenName;
    /**
     * These flags are only stored and nothing here reads them, while the real Tracker acts on
     * each.
     */
    private boolean autoActivityTracking;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;

    Tracker() {
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.i("GoogleAnalytics", "hit " + hit);
    }
}
