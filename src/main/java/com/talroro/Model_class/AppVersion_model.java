/*
 * Fetches the current Android app version from the portal's appVersion endpoint and keeps it in a
 * static list shared by all callers. getversionlist runs a blocking GET, reads "VERSION" from the
 * response's "data" object and stores it as the list's single entry. The list is also returned as
 * element 0 of an Object array, so callers can cast that element or call getVersion_list
 * afterwards. Network or parsing failures are logged and leave the list empty.
 */
package com.talroro.Model_class;

import android.content.Context;
import android.util.Log;

import com.talroro.Utils.AppUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class AppVersion_model {
    public String Version;
    /**
     * Each getversionlist call assigns a new list here, so a reference taken earlier keeps the
     * previous result.
     */
    public static ArrayList<AppVersion_model> version_list;

    public AppVersion_model() {
    }
    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public static ArrayList<AppVersion_model> getVersion_list() {
        return version_list;
    }

    public static void setVersion_list(ArrayList<AppVersion_model> version_list) {
        AppVersion_model.version_list = version_list;
    }
    public static Object[] getversionlist(final Context context) {
        version_list = new ArrayList<>();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("http://www.news-portal.example/api/appVersion?key=YOUR_API_KEY&type=ANDROID");
            // The query carries the API key, so only the path is logged
            Log.e("request", httpGet.getURI().getPath());
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-type", "application/json; charset=utf-8");

            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream _is = entity.getContent();

            String jsonData = AppUtils.inputSteamToString(_is);
            // The body must already be read into jsonData at this point, because shutdown releases
            // the connection the stream reads from.
            httpClient.getConnectionManager().shutdown();
            JSONObject jsonObject = new JSONObject(jsonData);
            Log.e("obj", httpGet.getURI().getPath());
            // Expects a body shaped like {"data": {"VERSION": ...}}; a missing key throws
            // JSONException and the list stays empty.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            version_list.clear();
            AppVersion_model  model = new AppVersion_model();
            model.setVersion(jsonObject1.getString("VERSION"));
            version_list.add(model);

        } catch (Exception e) {
            // Concatenating with "" turns a null exception message into the text "null", since
            // Log.e does not accept a null message.
            Log.e("error", "" + e.getMessage());

            e.printStackTrace();
        }

        return new Object[]{version_list};
    }
}
