/*
 * Builds a GET or a multipart POST against the news API's base URL and runs it on an AsyncTask,
 * passing the response body to a listener on the main thread. The three init overloads differ only
 * in how they build the request, and each hands it to send. send does the network call in the
 * background, while the dialog and the callback run on the main thread. The shared instance shows
 * no dialog. getInstanceWithProgress makes a new handler whose activity shows a progress dialog
 * for the length of each request.
 */
package com.talroro.Model_class;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.talroro.Utils.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends one request to the news API off the main thread and hands the response body to its
 * listener on the main thread.
 */
public class WebServiceHandler {

    public static final String BASE_URL = "http://www.news-portal.example/api/";
    /**
     * Related-news image paths are relative to this.
     */
    public static final String BASE_IMAGE_URL = "http://www.news-portal.example/";

    public enum RequestType {GET, MULTIPART}

    public interface WebServiceCallBackListener {
        void onWebRequestDone(String response);
    }

    /**
     * Holds no activity, so requests sent through it show no dialog.
     */
    private static final WebServiceHandler instance = new WebServiceHandler(null);
    private final Activity progressActivity;

    private WebServiceHandler(Activity progressActivity) {
        this.progressActivity = progressActivity;
    }

    public static WebServiceHandler getInstance() {
        return instance;
    }

    /**
     * A progress dialog shows on the activity while the request runs.
     */
    public static WebServiceHandler getInstanceWithProgress(Activity activity) {
        return new WebServiceHandler(activity);
    }

    /**
     * A GET of path with params as its query.
     */
    public void init(String path, WebServiceCallBackListener listener, RequestType type, HashMap<String, String> params) {
        Uri.Builder url = Uri.parse(BASE_URL + path).buildUpon();
        // HashMap iteration order is unspecified, so the order of the query parameters is
        // unspecified too; appendQueryParameter encodes each key and value.
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        send(new HttpGet(url.build().toString()), listener);
    }

    /**
     * A GET of path, which already holds its query, followed by query.
     */
    public void init(String path, WebServiceCallBackListener listener, RequestType type, String query) {
        // Joined as given, with no encoding, so path and query must already be URL-safe; for
        // example, path "news?id=" and query "5" request BASE_URL + "news?id=5".
        send(new HttpGet(BASE_URL + path + query), listener);
    }

    /**
     * A multipart POST of the text fields and the files, each file under its key.
     */
    public void init(String path, WebServiceCallBackListener listener, RequestType type, HashMap<String, String> fields, HashMap<String, File> files) {
        MultipartEntityBuilder body = MultipartEntityBuilder.create();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.addTextBody(field.getKey(), field.getValue(), ContentType.create("text/plain", "UTF-8"));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            body.addBinaryBody(file.getKey(), file.getValue());
        }
        HttpPost post = new HttpPost(BASE_URL + path);
        post.setEntity(body.build());
        send(post, listener);
    }

    private void send(final HttpUriRequest request, final WebServiceCallBackListener listener) {
        new AsyncTask<Void, Void, String>() {
            ProgressDialog progress;

            @Override
            protected void onPreExecute() {
                if (progressActivity != null) {
                    progress = ProgressDialog.show(progressActivity, null, "Please wait...", true);
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                Log.e("request", request.getURI().getPath());
                try {
                    DefaultHttpClient client = new DefaultHttpClient();
                    HttpResponse response = client.execute(request);
                    String body = AppUtils.inputSteamToString(response.getEntity().getContent());
                    client.getConnectionManager().shutdown();
                    return body;
                } catch (Exception e) {
                    Log.e("error", "" + e.getMessage());
                    // Any failure, network or otherwise, yields an empty string instead of an
                    // exception, so listeners must treat "" as no data.
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String response) {
                // progress stays null when the handler has no activity, hence the check.
                if (progress != null) {
                    progress.dismiss();
                }
                // Runs on the main thread, so the listener may touch views directly.
                listener.onWebRequestDone(response);
            }
        }.execute();
    }
}
