// Stand-in for Firebase Cloud Messaging (a push service, not served): the base class of the app's messaging service, with the two callbacks it overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /** Called when the push service issues a new registration token. */
    public void onNewToken(String token) {
    }

    /** Called when a push message arrives. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
