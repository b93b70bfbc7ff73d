/*
 * Presents the "jyotish" news feed as a paged list. onCreateView sets up the list and spinner and
 * launches NewsTask to fetch page 1 in the background; a non-empty result gets an adapter, a
 * load-more listener and a click listener. Scrolling for more launches LoadMoreDataTask, which
 * advances the shared page counter count, fetches that page and appends it to newslist.
 * Pull-to-refresh just waits one second and redraws the current items without fetching. No paging
 * happens until a non-empty first page has loaded.
 */
package com.talroro.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.talroro.Adapters.News_list_adapter;
import com.talroro.Model_class.News_Model;
import com.talroro.News_Deatil_Activity;
import com.talroro.R;

import java.util.ArrayList;
import java.util.Timer;

public class Jyotish_Fragment extends Fragment{

    // TAG
    public static final String TAG = "jyotishFragment";

    // Context
   Activity mcontext;

    // View Objects
    GoogleProgressBar google_progress;

    // ArrayList
    ArrayList<News_Model> newslist = new ArrayList<>();
    /**
     * Only the most recent load-more page lives here; its items go onto the end of newslist, the
     * list the click handlers look items up in.
     */
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<>();

    // Adapter
    News_list_adapter adapter;

    // AsnycTask
    NewsTask newsTask;

    // ListView
    PullAndLoadListView list_news;

    // Intialisation
    int currentPage = 0;
    final long DELAY_MS = 500;

    final long PERIOD_MS = 3000;
    /**
     * count is the page last requested, read and written by all three tasks; pagecont is page 1.
     * NewsTask resets count to 1 and each LoadMoreDataTask increments it first, so load-mores
     * request pages 2, 3, 4 in turn, whether or not the previous page had items.
     */
    int count, pagecont = 1;
    Timer timer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must be set before onCreateView constructs NewsTask, since that task creates its
        // ProgressBar and Dialog from mcontext in its field initializers.
        mcontext = getActivity();
    }

    public static Jyotish_Fragment newInstance() {
        Jyotish_Fragment fragment = new Jyotish_Fragment();
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, null);

        // init list
        list_news = (PullAndLoadListView) rootView.findViewById(R.id.list_news);
        google_progress = (GoogleProgressBar) rootView.findViewById(R.id.google_progress);

        // A new view always triggers a fresh page-1 load, which also puts paging back to page 1.
        newsTask = new NewsTask();
        newsTask.execute();


        list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                new PullToRefreshDataTask().execute();
            }
        });

        return rootView;
    }

    // News AsyncTask
    class NewsTask extends AsyncTask<Object[], Integer, Object[]> {

        ProgressBar pbar = new ProgressBar(mcontext);
        Dialog progress = new Dialog(mcontext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Object[] doInBackground(Object[]... params) {
            Log.e("doInBackground", "Started");
            // Putting count back to 1 here means the first load-more after this load requests page
            // 2.
            count = pagecont;
            return News_Model.getNewslist(mcontext,count,"jyotish");
        }

        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object[] result) {
            google_progress.setVisibility(View.GONE);

            // The result's element 0 becomes the whole of newslist, replacing earlier contents
            // with page 1 only.
            newslist = (ArrayList<News_Model>) result[0];
            // If page 1 is empty the adapter and the load-more and click listeners are never set,
            // and only pull-to-refresh remains.
            if (newslist.size() == 0) {

            } else {

                adapter = new News_list_adapter(newslist, mcontext);
                list_news.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        new LoadMoreDataTask().execute();
                    }
                });


                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int pos, long arg3) {
                        // One is subtracted from the tapped position before indexing newslist, so
                        // position 1 reads newslist.get(0).
                        pos = pos - 1;

                        News_Model model = newslist.get(pos);

                        Intent intent = new Intent(getActivity(),
                                News_Deatil_Activity.class);
                        // Concatenation converts the ID to a String, which is sent under the "id"
                        // key.
                        intent.putExtra("id", "" + model.getNews_ID());
                        startActivity(intent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });

            }
            super.onPostExecute(result);
        }
    }

    // Pull to refresh
    private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            if (isCancelled()) {
                return null;
            }

            try {
                // No data is requested; after one second onPostExecute redraws the items already
                // held and finishes the refresh.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // No adapter exists yet when the first load returned nothing
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            list_news.onRefreshComplete();
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onCancelled() {
            list_news.onLoadMoreComplete();
        }
    }

    // Load More
    private class LoadMoreDataTask extends AsyncTask<Object[], Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... params) {

            // If cancelled, AsyncTask invokes onCancelled instead of onPostExecute, so this null
            // result is never cast.
            if (isCancelled()) {
                return null;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            count++;

            return News_Model.getNewslist(mcontext,count, "jyotish");
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object[] result) {

            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            // For an empty page, newslist and the listeners stay unchanged; onLoadMoreComplete
            // follows either way.
            if (Loadmore_newslist.size() == 0) {

            } else {


                // adapter cannot be null here: this task is only started by the load-more
                // listener, which NewsTask registers after creating the adapter. Appending leaves
                // earlier items at their positions, so taps still map to the right newslist
                // entries.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();


                // The listeners set here behave the same as NewsTask's and work on the same shared
                // newslist.
                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        new LoadMoreDataTask().execute();
                    }
                });

                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int pos, long arg3) {
                        pos = pos - 1;

                        News_Model model = newslist.get(pos);

                        Intent intent = new Intent(getActivity(),
                                News_Deatil_Activity.class);
                        intent.putExtra("id", "" + model.getNews_ID());
                        startActivity(intent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }

            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            list_news.onLoadMoreComplete();
        }
    }

}
