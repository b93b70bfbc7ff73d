/*
 * Loads one page of news for a given category and maps each entry to a News_Model with id, title,
 * images, date, description, category and url. getNewslist puts Category and pageno into the
 * request path, runs a blocking GET, reads the "catnews" array and fills the static news_list in
 * the same order. The list is shared by all callers, replaced on each call, and returned as
 * element 0 of an Object array. Failures are logged, not thrown, and the caller receives the
 * entries parsed before the failure.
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

public class News_Model {
    String News_ID;
    String News_Title;
    String News_Featured_Image;
    String News_Date;
    String News_Short_Descraption;
    String News_Category;
    String News_Url;
    String News_Image_1;
    String News_Image_2;
    String News_Image_3;
    /**
     * Each getNewslist call replaces this, so references taken earlier keep the previous page.
     */
    public static ArrayList<News_Model> news_list;

    public News_Model() {
    }
    public String getNews_Featured_Image() {
        return News_Featured_Image;
    }

    public void setNews_Featured_Image(String news_Featured_Image) {
        News_Featured_Image = news_Featured_Image;
    }

    public String getNews_Image_1() {
        return News_Image_1;
    }

    public void setNews_Image_1(String news_Image_1) {
        News_Image_1 = news_Image_1;
    }

    public String getNews_Image_2() {
        return News_Image_2;
    }

    public void setNews_Image_2(String news_Image_2) {
        News_Image_2 = news_Image_2;
    }

    public String getNews_Image_3() {
        return News_Image_3;
    }

    public void setNews_Image_3(String news_Image_3) {
        News_Image_3 = news_Image_3;
    }

    public String getNews_ID() {
        return News_ID;
    }

    public void setNews_ID(String news_ID) {
        News_ID = news_ID;
    }

    public String getNews_Title() {
        return News_Title;
    }

    public void setNews_Title(String news_Title) {
        News_Title = news_Title;
    }

    public String getNews_Date() {
        return News_Date;
    }

    public void setNews_Date(String news_Date) {
        News_Date = news_Date;
    }

    public String getNews_Short_Descraption() {
        return News_Short_Descraption;
    }

    public void setNews_Short_Descraption(String news_Short_Descraption) {
        News_Short_Descraption = news_Short_Descraption;
    }

    public String getNews_Category() {
        return News_Category;
    }

    public void setNews_Category(String news_Category) {
        News_Category = news_Category;
    }

    public String getNews_Url() {
        return News_Url;
    }

    public void setNews_Url(String news_Url) {
        News_Url = news_Url;
    }

    public static ArrayList<News_Model> getNews_list() {
        return news_list;
    }

    public static void setNews_list(ArrayList<News_Model> news_list) {
        News_Model.news_list = news_list;
    }


    /**
     * Runs blocking network I/O and must be called off the main thread; a failure there only
     * reaches the log.
     */
    public static Object[] getNewslist(final Context context, int pageno, String Category) {
        news_list = new ArrayList<>();

        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Category and pageno become the last two path segments, so Category "sports" with
            // pageno 2 gives .../api/category/sports/2. Category is inserted as given.
            HttpGet httpGet = new HttpGet("http://www.news-portal.example/api/category/"+Category+"/"+pageno);
            Log.e("request", httpGet.getURI().toString());
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-type", "application/json; charset=utf-8");

            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream _is = entity.getContent();

            String jsonData = AppUtils.inputSteamToString(_is);
            // The stream was fully read into jsonData above, which must happen before shutdown
            // releases the connection.
            httpClient.getConnectionManager().shutdown();
            JSONObject jsonObject = new JSONObject(jsonData);
            Log.e("obj", httpGet.toString());
            // The page must arrive as a "catnews" array. An empty array yields an empty list, and
            // a missing key leaves the list empty.
            JSONArray jsonArray = jsonObject.getJSONArray("catnews");
            news_list.clear();
            // After this point each parsed entry stays in the list, so an exception in the loop
            // returns only the entries before it.
            news_list = new ArrayList<News_Model>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                News_Model model = new News_Model();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // getString throws on a missing key; if entry 1 of 4 lacks "url", only entry 0 is
                // returned.
                model.setNews_ID(jsonObject1.getString("news_id"));
                model.setNews_Title(jsonObject1.getString("news_title"));
                model.setNews_Featured_Image(jsonObject1.getString("featured_image"));
                // This feed supplies the date under "ndate".
                model.setNews_Date(jsonObject1.getString("ndate"));
                model.setNews_Short_Descraption(jsonObject1.getString("news_short_description"));
                model.setNews_Category(jsonObject1.getString("category"));
                model.setNews_Url(jsonObject1.getString("url"));
                model.setNews_Image_1(jsonObject1.getString("image1"));
                model.setNews_Image_2(jsonObject1.getString("image2"));
                model.setNews_Image_3(jsonObject1.getString("image3"));
                news_list.add(model);
            }


        } catch (Exception e) {
            Log.e("error", "" + e.getMessage());

            e.printStackTrace();
        }

        return new Object[]{news_list};
    }
}
