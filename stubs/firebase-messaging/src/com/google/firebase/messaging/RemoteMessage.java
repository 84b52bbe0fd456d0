// Stand-in for Firebase Cloud Messaging (a push service, not served): a received message and its notification part (title, body).
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    /** The message as the push service delivers it: "gcm.notification.title" and "gcm.notification.body" extras. */
    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The notification part; null for a message that has none. */
    public Notification getNotification() {
        return bundle.containsKey("gcm.notification.body") ? new Notification(bundle) : null;
    }

    public static class Notification {
        private final String title, body;

        Notification(Bundle bundle) {
            title = bundle.getString("gcm.notification.title");
            body = bundle.getString("gcm.notification.body");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
