// Stand-in for the Intercom SDK (io.intercom.android.sdk.Intercom). No Intercom workspace is
// reached: initialize keeps the app id, and present logs that the support messenger was opened.
// As with the real SDK, client() before initialize throws.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

public final class Intercom {

    private static Intercom client;

    private final String appId;

    private Intercom(String appId) {
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(appId);
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize has not been called");
        }
        return client;
    }

    /**
     * Only logs here, unlike the Intercom SDK, whose present opens its messenger screen.
     */
    public void present() {
        Log.i("Intercom", "messenger presented for app " + appId);
    }
}
