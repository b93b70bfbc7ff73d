/*
 * Fetches the bulletin feed from the news API on the calling thread and turns each entry of its
 * "bulletin" array into a model holding id, title and date. getBulletinlist fills the static
 * bulletin_list and returns it as the only element of an Object array. Any network or parsing
 * error is logged and swallowed, so the caller gets whatever items were added before the failure,
 * possibly none.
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
import org.json.JSONArray;
import org.json.JSONObject;

public class Bullrtin_Model {
    String Id;
    String Title;
    /**
     * In the form yyyy-MM-dd hh:mm:ss AM.
     */
    String Date;
    /**
     * Shared by all callers, and each call of getBulletinlist points it at a new list, so a
     * reference taken earlier keeps the old items.
     */
    public static ArrayList<Bullrtin_Model> bulletin_list;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDate() {
        return Date;
    }

    public static Object[] getBulletinlist(final Context context) {
        bulletin_list = new ArrayList<>();

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("http://www.news-portal.example/api/bulletin");
            Log.e("request", httpGet.getURI().toString());
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-type", "application/json; charset=utf-8");

            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream _is = entity.getContent();

            String jsonData = AppUtils.inputSteamToString(_is);
            httpClient.getConnectionManager().shutdown();
            // The response must be an object with a "bulletin" array, and each entry needs
            // news_id, news_title and date; a missing key throws and ends the loop with the items
            // added so far.
            JSONArray jsonArray = new JSONObject(jsonData).getJSONArray("bulletin");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                Bullrtin_Model model = new Bullrtin_Model();
                model.Id = jsonObject1.getString("news_id");
                model.Title = jsonObject1.getString("news_title");
                model.Date = jsonObject1.getString("date");
                bulletin_list.add(model);
            }

        } catch (Exception e) {
            Log.e("error", "" + e.getMessage());

            e.printStackTrace();
        }

        return new Object[]{bulletin_list};
    }
}
