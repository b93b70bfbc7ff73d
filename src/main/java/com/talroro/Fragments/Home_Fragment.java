/*
 * Shows a paged news list: onCreateView binds the list and spinner and starts NewsTask, which
 * fetches page 1 of the "latestNews" feed in the background. When that page is non-empty, NewsTask
 * installs the adapter plus the load-more and item-click listeners. Each load-more then runs a
 * LoadMoreDataTask that advances the shared page counter count and appends the next page to
 * newslist. Pull-to-refresh fetches nothing; it waits one second and redraws the current items.
 * Load-more therefore cannot start until a non-empty first page has arrived.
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
import com.talroro.Adapters.LatestNews_list_Adapter;
import com.talroro.Model_class.LatestNews_Model;
import com.talroro.News_Deatil_Activity;
import com.talroro.R;

import java.util.ArrayList;
import java.util.Timer;

public class Home_Fragment extends Fragment  {

    // TAG
    public static final String TAG = "homeFragment";

    // Context
    Activity mcontext;

    // View Objects
    GoogleProgressBar google_progress;

    // ArrayList
    ArrayList<LatestNews_Model> newslist = new ArrayList<>();
    /**
     * Holds only the page most recently returned by LoadMoreDataTask; its items are appended to
     * newslist, which is what the click handlers index.
     */
    ArrayList<LatestNews_Model> Loadmore_newslist = new ArrayList<>();

    // Adapter
    LatestNews_list_Adapter adapter;

    // AsnycTask
    NewsTask newsTask;

    // ListView
    PullAndLoadListView list_news;

    // Intialisation
    int currentPage = 0;
    final long DELAY_MS = 500;

    final long PERIOD_MS = 3000;
    /**
     * count is the last page requested and is shared by every task; pagecont is the starting page,
     * 1. NewsTask resets count to 1 and each LoadMoreDataTask increments it before fetching, so
     * successive load-mores ask for pages 2, 3, 4. It advances even when a page comes back empty.
     */
    int count, pagecont = 1;
    Timer timer;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here because NewsTask builds its ProgressBar and Dialog from mcontext when it is
        // constructed in onCreateView, which runs after attach.
        mcontext = getActivity();
    }

    public static Home_Fragment newInstance() {
        Home_Fragment fragment = new Home_Fragment();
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

        // Runs on every view creation, so a recreated view refetches page 1 and restarts paging
        // from there.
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
            // Resetting count on the background thread is what makes later load-mores continue
            // from page 1.
            count = pagecont;
            return LatestNews_Model.getNewslist(mcontext,count,"latestNews");
        }

        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object[] result) {
            google_progress.setVisibility(View.GONE);
            // Replaced rather than appended, so newslist holds exactly page 1 at this point;
            // element 0 of the result is the page's list.
            newslist = (ArrayList<LatestNews_Model>) result[0];
            // For an empty first page no adapter, load-more listener or click listener is
            // installed, so only pull-to-refresh stays active.
            if (newslist.size() == 0) {

            } else {

                adapter = new LatestNews_list_Adapter(newslist, mcontext);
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
                        // Positions are shifted down by one before indexing newslist: tapping list
                        // position 1 opens newslist.get(0).
                        pos = pos - 1;

                        LatestNews_Model model = newslist.get(pos);

                        Intent intent = new Intent(getActivity(),
                                News_Deatil_Activity.class);
                        // The concatenation sends the ID as a String extra under "id".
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
                // The only work is this one-second pause; onPostExecute then redraws the existing
                // items and ends the refresh.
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

            // When cancelled, AsyncTask calls onCancelled instead of onPostExecute, so this null
            // never reaches the result[0] cast.
            if (isCancelled()) {
                return null;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            count++;

            return LatestNews_Model.getNewslist(mcontext,count,"latestNews");
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object[] result) {

            Loadmore_newslist = (ArrayList<LatestNews_Model>) result[0];
            // An empty page leaves newslist and the listeners as they were; onLoadMoreComplete
            // follows either way.
            if (Loadmore_newslist.size() == 0) {

            } else {


                // adapter is non-null here because this task is only started by the listener
                // NewsTask registers after creating it. Appending keeps earlier pages in place, so
                // click positions still match newslist indexes.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();


                // Re-registers listeners that behave the same as those set in NewsTask and read
                // the same shared newslist.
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

                        LatestNews_Model model = newslist.get(pos);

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
