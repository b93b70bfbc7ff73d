package com.talroro.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Constants {
    /**
     * Key of the Firebase push token in getPrefs.
     */
    public static final String firebaseToken = "firebaseToken";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("talroro", Context.MODE_PRIVATE);
    }
}
