/*
 * Shows a paged news list for the "SPORTS" category in a list that supports pull-to-refresh and
 * load-more. onCreateView starts NewsTask, which fetches page one in the background and installs
 * the adapter. Only when that page has items does it also register the load-more and item-click
 * listeners. Each load-more request runs a LoadMoreDataTask, which fetches the next page (numbered
 * by the shared count field) and appends it to newslist. A pull-to-refresh runs
 * PullToRefreshDataTask, which waits a second and redraws the current list without fetching, and
 * tapping an item opens News_Deatil_Activity with that item's id.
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

public class Others_Fragments extends Fragment{
    Activity mcontext;
    public static final String TAG = "sportFragment";
    PullAndLoadListView list_news;
    ArrayList<News_Model> newslist = new ArrayList<News_Model>();
    News_list_adapter adapter;
    GoogleProgressBar google_progress;
    int currentPage = 0;
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<News_Model>();
    NewsTask newsTask;
    /**
     * Number of the last page requested. NewsTask sets it to pagecont and each LoadMoreDataTask
     * adds one before fetching, so requests go 1, 2, 3 and so on.
     */
    int count;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    Timer timer;
    /**
     * Page number that NewsTask asks for first.
     */
    int pagecont = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Held for the tasks, which pass it to News_Model.getNewslist and the adapter and use it
        // for the item-open transition.
        mcontext = getActivity();
    }

    public Others_Fragments() {
        // Required empty public constructor
    }
    public static Others_Fragments newInstance() {
        Others_Fragments fragment = new Others_Fragments();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        list_news       =   (PullAndLoadListView)view.findViewById(R.id.list_news);
        google_progress =   (GoogleProgressBar)view.findViewById(R.id.google_progress);

        // Runs on every onCreateView, so a recreated view fetches page one again and replaces
        // newslist.
        newsTask = new NewsTask();
        newsTask.execute();
        list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            public void onRefresh() {
                new PullToRefreshDataTask().execute();
            }
        });
        return view;
    }

    /**
     * Only sleeps for one second in the background, then redraws whatever newslist holds and
     * closes the refresh indicator; no data is fetched.
     */
    private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }

            // Simulates a background job.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // adapter is the one NewsTask installed after a non-empty first page; until then it is null.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Call onRefreshComplete when the list has been refreshed.
            list_news.onRefreshComplete();

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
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

            // Simulates a background job.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            // Raised on the background thread before the call, so the first load-more after page 1
            // asks for page 2.
            count++;
            return News_Model.getNewslist(mcontext, count, "SPORTS");

        }

        @Override
        protected void onPostExecute(Object[] result) {
            // getNewslist returns an Object array whose first element is taken as the page's list
            // of News_Model items.
            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            // An empty page appends nothing and leaves the earlier listeners in place; the
            // load-more indicator is still closed below.
            if (Loadmore_newslist.size() != 0) {
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();

                // Registers the same two listeners NewsTask set, replacing them with equal ones on
                // each non-empty page.
                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        new LoadMoreDataTask().execute();
                    }
                });
                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The offset of one skips the row the pull list places ahead of the items,
                        // so tapping position 1 opens newslist index 0.
                        News_Model news = newslist.get(position - 1);
                        Intent cartIntent = new Intent(getActivity(), News_Deatil_Activity.class);
                        cartIntent.putExtra("id", String.valueOf(news.getNews_ID()));
                        startActivity(cartIntent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            // Call onLoadMoreComplete when the LoadMore task, has finished
            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Notify the loading more operation has finished
            list_news.onLoadMoreComplete();
        }
    }
    /**
     * Fetches the first page and sets up the list from it; its onPostExecute is the only place the
     * adapter is created.
     */
    class NewsTask extends AsyncTask<Object[], Integer, Object[]>
    {
        ProgressBar pbar = new ProgressBar(mcontext);
        Dialog progress = new Dialog(mcontext);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Object[] doInBackground(Object[]... params) {
            Log.e("doInBackground", "Started");
            // Resets the shared page counter so later load-more tasks continue from the first
            // page.
            count = pagecont;
            return News_Model.getNewslist(mcontext,count, "SPORTS");
        }
        @Override
        protected void onPostExecute(Object[] result) {
            google_progress.setVisibility(View.GONE);
            newslist = (ArrayList<News_Model>) result[0];
            // With an empty first page no adapter is set and no load-more or click listener is
            // registered, so only the progress bar goes away.
            if(newslist.size() != 0)
            {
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
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        News_Model news = newslist.get(position - 1);
                        Intent cartIntent = new Intent(getActivity(), News_Deatil_Activity.class);
                        cartIntent.putExtra("id",String.valueOf(news.getNews_ID()));
                        startActivity(cartIntent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });

            }
            super.onPostExecute(result);
        }
    }
}
