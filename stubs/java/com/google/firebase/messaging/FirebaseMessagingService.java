// Stand-in for Firebase Cloud Messaging's service base class (Google's push service can't be had
// here): a Service that Firebase would hand each new push token through onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
