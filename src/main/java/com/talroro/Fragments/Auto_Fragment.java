/*
 * Shows a paged news list, requested from News_Model.getNewslist with the "AUTO" key, in a list
 * that supports pull to refresh and load more. NewsTask fetches the first page when the view is
 * built and, only if that page is not empty, creates the adapter and installs the load-more and
 * click listeners. LoadMoreDataTask then fetches the next page each time the list reaches its end
 * and appends it to newslist, which the adapter shares. A pull runs PullToRefreshDataTask, which
 * fetches nothing.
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

public class Auto_Fragment extends Fragment {
    public static final String TAG = "autoFragment";
    Activity mcontext;
    News_list_adapter adapter;
    ArrayList<News_Model> newslist = new ArrayList<>();
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<>();
    PullAndLoadListView list_news;
    NewsTask newsTask;
    int currentPage = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    GoogleProgressBar google_progress;
    Timer timer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = getActivity();
    }

    public static Auto_Fragment newInstance() {
        Auto_Fragment fragment_card = new Auto_Fragment();
        return fragment_card;
    }

    public Auto_Fragment() {
    }
    /**
     * count holds the last page requested and pagecont holds the first. Example: the first load
     * sets count to 1, and each load-more then raises it to 2, 3 and so on, even when a page comes
     * back empty.
     */
    int count, pagecont = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, null);

        list_news = (PullAndLoadListView) rootView.findViewById(R.id.list_news);
        google_progress = (GoogleProgressBar) rootView.findViewById(R.id.google_progress);
        // The first page is requested as soon as the view exists; google_progress spins until it
        // returns.
        newsTask = new NewsTask();
        newsTask.execute();

        // Pulling only re-displays the rows already held; it does not query News_Model again.
        list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new PullToRefreshDataTask().execute();
            }
        });
        return rootView;

    }

    private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Simulates a background job.
            if (isCancelled()) {
                return null;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No adapter exists yet when the first load returned nothing
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            list_news.onRefreshComplete();

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Stop the list's loading indicator when the task is cancelled
            list_news.onLoadMoreComplete();
        }
    }

    private class LoadMoreDataTask extends AsyncTask<Object[], Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... params) {

            if (isCancelled()) {
                return null;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            // count is raised on the background thread before the request, so each run asks for
            // the page after the last one; result[0] must hold the ArrayList of News_Model.
            count = count + 1;
            return News_Model.getNewslist(mcontext, count, "AUTO");

        }

        @Override
        protected void onPostExecute(Object[] result) {

            // Appending to newslist updates the adapter's own list, so the new page appears below
            // the existing rows. The adapter exists here because the load-more listener is only
            // installed after a non-empty first page.
            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            if (Loadmore_newslist.size() != 0) {
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();

                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Do the work to load more items at the end of list
                        // here
                        new LoadMoreDataTask().execute();

                    }
                });
                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, final int position, long id) {
                        // The click position is one ahead of the newslist index: position 1 opens
                        // item 0.
                        News_Model obj = newslist.get(position-1);

                        Intent i = new Intent(getActivity(), News_Deatil_Activity.class);

                        // The detail screen gets the news id as a String extra under "id".
                        i.putExtra("id", String.valueOf(obj.getNews_ID()));
                        startActivity(i);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });

            }

            // This runs whether or not the page had items, so the loading footer stops. After an
            // empty page the listener stays, and the next scroll to the end asks for the following
            // page.
            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Stop the list's loading indicator when the task is cancelled
            list_news.onLoadMoreComplete();
        }
    }

    class NewsTask extends AsyncTask<Object[], Integer, Object[]> {

        /**
         * These are built when the task object is constructed, so mcontext must already be set by
         * onAttach; creating the task in onCreateView satisfies that.
         */
        ProgressBar pbar = new ProgressBar(mcontext);
        Dialog progress = new Dialog(mcontext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... params) {
            Log.e("doInBackground", "Started");
            // Resetting count to pagecont makes a fresh first load start at page 1, and later
            // load-more calls continue from 2.
            count = pagecont;
            return News_Model.getNewslist(mcontext, count, "AUTO");

        }

        @Override
        protected void onPostExecute(Object[] result) {
            google_progress.setVisibility(View.GONE);
            // newslist becomes the returned list and then the adapter's list. On an empty result
            // no adapter or listeners are set, so the list stays empty and a later pull only ends
            // its indicator.
            newslist = (ArrayList<News_Model>) result[0];

            if (newslist.size() != 0) {
                adapter = new News_list_adapter(newslist, mcontext);
                list_news.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Do the work to load more items at the end of list
                        // here
                        new LoadMoreDataTask().execute();

                    }
                });

                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, final int position, long id) {
                        News_Model obj = newslist.get(position-1);

                        Intent i = new Intent(getActivity(), News_Deatil_Activity.class);

                        i.putExtra("id", String.valueOf(obj.getNews_ID()));
                        startActivity(i);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });

            }

            super.onPostExecute(result);
        }
    }

}
