/*
 * Parse Firebase messaging service; onNewToken only delegates to the Parse superclass.
 */
package com.aldatra.android.app;

import com.parse.fcm.ParseFirebaseMessagingService;

public class MSPMessagingService extends ParseFirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
