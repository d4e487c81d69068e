// Stand-in for ParseFirebaseMessagingService (com.parse.fcm, the Parse SDK's FCM module, which no
// registry here serves): a service that takes the push token handed to it and registers it on
// the current Parse installation, as an FCM push target. No push service delivers messages here.
package com.parse.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.parse.ParseInstallation;

/**
 * This extends plain Service, while the real class extends FirebaseMessagingService, which calls
 * onNewToken itself.
 */
public class ParseFirebaseMessagingService extends Service {

    public void onNewToken(String token) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.setDeviceToken(token);
        installation.setPushType("gcm");
        installation.saveInBackground();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
