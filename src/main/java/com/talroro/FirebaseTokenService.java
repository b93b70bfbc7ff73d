package com.talroro;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.talroro.Utils.Constants;

/**
 * Stores the push token that Firebase hands the app, for MainActivity to register.
 */
public class FirebaseTokenService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        Constants.getPrefs(this).edit().putString(Constants.firebaseToken, token).apply();
    }
}
