/*
 * Handles Firebase Messaging callbacks: it saves each new push token to preferences, and it writes
 * the title and body of incoming notification messages to the local database through
 * DatabaseHandler.
 */
package com.welsarix.dscpublicschool;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welsarix.dscpublicschool.databasesql.Contact;
import com.welsarix.dscpublicschool.databasesql.DatabaseHandler;

// Keeps the push token for Home_Page.FCMUpdate() and stores each push message as an unread notification
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // commit writes synchronously, so the token is on disk when the method returns.
        getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).commit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages carry no notification payload and are not stored.
        if (notification != null)
            new DatabaseHandler(this).addContact(new Contact(null, notification.getBody(), notification.getTitle(), "0"));
    }
}
