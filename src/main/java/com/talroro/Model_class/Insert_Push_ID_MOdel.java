/*
 * Registers the device's stored Firebase token with the portal's insert_push_id endpoint through a
 * blocking GET. The token is read from the app preferences and sent with DEVICE_TYPE fixed to
 * ANDROID. The response is parsed only to check that it is a JSON object, and none of its fields
 * are read. Result_list is assigned a new list on each call and returned as element 0 of an Object
 * array. Failures are logged and not rethrown.
 */
package com.talroro.Model_class;

import android.content.Context;
import android.util.Log;

import com.talroro.Utils.AppUtils;
import com.talroro.Utils.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Insert_Push_ID_MOdel {

    public static ArrayList<Insert_Push_ID_MOdel> Result_list;

    public String Result;

    public static ArrayList<Insert_Push_ID_MOdel> getResult_list() {
        return Result_list;
    }

    public static void setResult_list(ArrayList<Insert_Push_ID_MOdel> result_list) {
        Result_list = result_list;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }


    public static Object[] getResLIst(final Context context) {

        Result_list = new ArrayList<>();

        try {
            HttpClient httpClient = new DefaultHttpClient();
            // One preference lookup fills both DEVICE_ID and mob_id, so the two query parameters
            // always carry the same value.
            HttpGet httpGet = new HttpGet("https://www.news-portal.example/api/insert_push_id?DEVICE_ID="+Constants.getPrefs(context).getString(Constants.firebaseToken,"")+"&mob_id="+ Constants.getPrefs(context).getString(Constants.firebaseToken,"") +"&DEVICE_TYPE=ANDROID");
            // The query carries the push token, so only the path is logged
            Log.e("request", httpGet.getURI().getPath());
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-type", "application/json; charset=utf-8");

            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream _is = entity.getContent();

            String jsonData = AppUtils.inputSteamToString(_is);
            httpClient.getConnectionManager().shutdown();
            // A body that is not a JSON object throws JSONException here, and the catch below only
            // logs it.
            new JSONObject(jsonData);
            Log.e("obj", httpGet.getURI().getPath());

        } catch (Exception e) {
            Log.e("error", "" + e.getMessage());

            e.printStackTrace();
        }

        return new Object[]{Result_list};
    }
}
