/*
 * Searches the news portal by keyword and maps each hit to a Search_Model with id, title, featured
 * image, date, short description and category. getNewslist encodes the keyword into the request
 * path, runs a blocking GET, reads the "searchData" array and fills the static news_list in result
 * order. The list is shared, replaced on each call, and returned as element 0 of an Object array.
 * Errors are logged and not rethrown.
 */
package com.talroro.Model_class;

import android.content.Context;
import android.net.Uri;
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

public class Search_Model {
    String News_ID;
    String News_Title;
    String News_Featured_Image;
    String News_Date;
    String News_Short_Descraption;
    String News_Category;
    String News_Url;
    /**
     * Static and shared. Each search assigns a new list, so references taken earlier keep the
     * earlier results.
     */
    public static ArrayList<Search_Model> news_list;

    public Search_Model() {
    }
    public String getNews_Featured_Image() {
        return News_Featured_Image;
    }

    public void setNews_Featured_Image(String news_Featured_Image) {
        News_Featured_Image = news_Featured_Image;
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

    public static ArrayList<Search_Model> getNews_list() {
        return news_list;
    }

    public static void setNews_list(ArrayList<Search_Model> news_list) {
        Search_Model.news_list = news_list;
    }


    /**
     * Blocks on network I/O, so callers should run it off the main thread.
     */
    public static Object[] getNewslist(final Context context, String keyword) {

        news_list = new ArrayList<>();

        try {
            HttpClient httpClient = new DefaultHttpClient();
            // The keyword is user input and is encoded as a single path segment
            HttpGet httpGet = new HttpGet("http://www.news-portal.example/api/search/"+Uri.encode(keyword));
            // The logged URI shows the encoded keyword. For example, "a b/c" becomes a%20b%2Fc, so
            // a slash in the keyword stays inside one segment.
            Log.e("request", httpGet.getURI().toString());
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-type", "application/json; charset=utf-8");

            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream _is = entity.getContent();

            String jsonData = AppUtils.inputSteamToString(_is);
            // Shutdown comes only after the body has been read into jsonData, since it releases
            // the connection the stream uses.
            httpClient.getConnectionManager().shutdown();
            JSONObject jsonObject = new JSONObject(jsonData);
            Log.e("obj", httpGet.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("searchData");
            news_list.clear();
            // From here each hit is kept as soon as it is parsed, so an exception mid-loop returns
            // the earlier hits.
            news_list = new ArrayList<Search_Model>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                Search_Model model = new Search_Model();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // Each hit must carry all six keys read below, or getString throws. For example,
                // if the third of 3 hits lacks "category", 2 hits are returned.
                model.setNews_ID(jsonObject1.getString("news_id"));
                model.setNews_Title(jsonObject1.getString("news_title"));
                model.setNews_Featured_Image(jsonObject1.getString("featured_image"));
                // Dates arrive under "ndate", as in the category feed.
                model.setNews_Date(jsonObject1.getString("ndate"));
                model.setNews_Short_Descraption(jsonObject1.getString("news_short_description"));
                model.setNews_Category(jsonObject1.getString("category"));
                news_list.add(model);
            }


        } catch (Exception e) {
            Log.e("error", "" + e.getMessage());

            e.printStackTrace();
        }

        return new Object[]{news_list};
    }
}
