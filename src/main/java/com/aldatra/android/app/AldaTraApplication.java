/*
 * Application entry point that, at process start, lets Hilt inject the app and then sets up
 * several services: the presenter factory, Firebase, Intercom, push-token registration with Parse,
 * Crashlytics, a notification manager, remote configuration and RevenueCat purchases. All of this
 * runs synchronously inside onCreate except the push token, which reaches Parse later, once the
 * Firebase token task succeeds.
 */
package com.aldatra.android.app;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.aldatra.android.app.factory.PresenterFactory;
import com.parse.ParseInstallation;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import dagger.hilt.android.HiltAndroidApp;

import io.intercom.android.sdk.Intercom;

@HiltAndroidApp
public class AldaTraApplication extends Hilt_AldaTraApplication {
    private static final String INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID";
    private static final String INTERCOM_API_KEY = "YOUR_INTERCOM_API_KEY";
    private static final String REVENUECAT_API_KEY = "YOUR_REVENUECAT_API_KEY";

    @Override
    public void onCreate() {
        // Keep this call first, because the Hilt base class injects this application here, before
        // the rest of the setup runs.
        super.onCreate();
        PresenterFactory.initialize(this, 3);

        // Firebase initialization
        FirebaseApp.initializeApp(this);

        // Init Intercom
        Intercom.initialize(this, INTERCOM_API_KEY, INTERCOM_APP_ID);

        // Init Firebase Messaging
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            // Runs only if the token task succeeds, so a failed fetch leaves the Parse
            // installation unchanged.
            @Override
            public void onSuccess(String token) {
                // no token, nothing to register
                if (token == null) {
                    return;
                }

                ParseInstallation.getCurrentInstallation().setDeviceToken(token);
                ParseInstallation.getCurrentInstallation().saveInBackground();
            }
        });

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        PresenterFactory.getMspNotificationManager().register();
        MSPRemoteConfiguration.INSTANCE.activate();

        // observerMode(true) makes RevenueCat only record purchases and leaves the purchase flow
        // itself to other code.
        Purchases.configure(
                new PurchasesConfiguration.Builder(this, REVENUECAT_API_KEY)
                        .observerMode(true)
                        .build());

    }
}
