/*
 * Two static helpers: a connectivity check and a reader that turns a response stream into a
 * string.
 */
package com.talroro.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both give false.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String inputSteamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }
        // The bytes are decoded once at the end, not per buffer, so a multibyte UTF-8 character
        // split across two 4096-byte reads still comes out whole.
        return out.toString("UTF-8");
    }
}
