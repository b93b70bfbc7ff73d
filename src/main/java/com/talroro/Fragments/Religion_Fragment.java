/*
 * Shows a paged list of "RELIGION" items in a list that supports pull to refresh and load more.
 * Building the view starts NewsTask, which fetches page 1 off the main thread. Only if that page
 * has items does it create the adapter and then attach the load-more and item-click listeners.
 * Each load-more starts LoadMoreDataTask, which raises the shared page counter count, fetches that
 * page and appends it to newslist. Pull to refresh only sleeps one second and redraws the existing
 * rows. A tapped row opens News_Deatil_Activity with the item's id.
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

public class Religion_Fragment extends Fragment {

    public static final String TAG = "religionFragment";

    PullAndLoadListView list_news;
    GoogleProgressBar google_progress;
    News_list_adapter adapter;
    /**
     * All rows on screen. Page 1 replaces it and each later page is appended, and click handlers
     * read the field when a row is tapped.
     */
    ArrayList<News_Model> newslist = new ArrayList<News_Model>();
    /**
     * The last page fetched by LoadMoreDataTask, kept only until it is appended to newslist.
     */
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<News_Model>();
    /**
     * Assigned in onAttach. It serves as the Context for fetches, the adapter and NewsTask's
     * initialised widgets, so it must exist before onCreateView constructs a NewsTask.
     */
    Activity mcontext;
    NewsTask newsTask;
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500, PERIOD_MS = 3000;
    /**
     * count is the page number most recently requested and is shared across both fetch tasks;
     * pagecont, 1, is where the first load starts. After the first load and two load-mores, count
     * is 3.
     */
    int count, pagecont = 1;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = getActivity();
    }

    public static Religion_Fragment newInstance() {
        Religion_Fragment fragment = new Religion_Fragment();
        return fragment;
    }

    public Religion_Fragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent, the inflated view is returned unattached and layout params on its
        // root are ignored.
        View myView = inflater.inflate(R.layout.fragment_home, null);
        list_news = (PullAndLoadListView) myView.findViewById(R.id.list_news);
        google_progress = (GoogleProgressBar) myView.findViewById(R.id.google_progress);

        /*Fetching the news list using newstask.*/

        newsTask = new NewsTask();
        // Each onCreateView starts this again, so a recreated view refetches page 1 and count
        // falls back to 1.
        newsTask.execute();

        /*On Refresh Listener for handling pull to refresh actions*/

        list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No data is requested here; the task only delays and then completes the refresh.
                new PullToRefreshDataTask().execute();
            }
        });

        return myView;
    }

    //Fetching the first page of the news list.
    class NewsTask extends AsyncTask<Object[], Integer, Object[]> {
        ProgressBar pbar = new ProgressBar(mcontext);
        Dialog progress = new Dialog(mcontext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object[] doInBackground(Object[]... params) {

            Log.e("doInBackground", "Started");

            // Starting count at pagecont means the first load-more asks for page 2.
            count = pagecont;
            // onPostExecute treats element 0 of this array as the list of items; "RELIGION" is
            // passed with the page number.
            return News_Model.getNewslist(mcontext, count, "RELIGION");
        }

        @Override
        protected void onPostExecute(Object[] result) {

            // Hidden before the result is checked, so it disappears even when nothing came back.
            google_progress.setVisibility(View.GONE);
            // Unchecked cast; any other element type fails with ClassCastException on the main
            // thread.
            newslist = (ArrayList<News_Model>) result[0];

            // An empty first page leaves the list without an adapter, load-more listener or click
            // listener.
            if (newslist.size() == 0) {
            } else {
                // The adapter wraps newslist itself, the list LoadMoreDataTask extends before
                // notifying.
                adapter = new News_list_adapter(newslist, mcontext);
                list_news.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                /*Load more news when the end of the list is reached*/

                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        new LoadMoreDataTask().execute();
                    }
                });


                /*Listview click listener for locating the detailed news view*/

                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                        // Positions reported by the list run one ahead of newslist, so position 1
                        // maps to index 0.
                        News_Model model = newslist.get(position - 1);
                        Intent mIntent = new Intent(getActivity(), News_Deatil_Activity.class);
                        // The item id goes as a String extra named "id".
                        mIntent.putExtra("id", String.valueOf(model.getNews_ID()));
                        startActivity(mIntent);
                        // Must follow startActivity, since it sets the animation for that
                        // just-started activity.
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            super.onPostExecute(result);
        }
    }

    /*
       * AsyncTask to handle pull to refresh
       */
    private class PullToRefreshDataTask extends
            AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // A task cancelled before doing work returns immediately, and onCancelled runs instead
            // of onPostExecute.
            if (isCancelled()) {
                return null;
            }

            try {
                // The refresh consists only of this one-second wait; an interrupt cuts it short.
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

            // Returns the list from its refreshing state.
            list_news.onRefreshComplete();

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            list_news.onLoadMoreComplete();
        }
    }

    /*
       * AsyncTask to handle the load more data from the network.
       */
    private class LoadMoreDataTask extends
            AsyncTask<Object[], Integer, Object[]> {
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
                // If the one-second wait is interrupted, it ends early and the fetch proceeds
                // anyway.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // The counter is incremented before fetching. From page 1 the first load-more requests
            // page 2, and an empty page still moves it on, so the next request is for the page
            // after that.
            count = count + 1;
            return News_Model.getNewslist(mcontext, count, "RELIGION");
        }

        @Override
        protected void onPostExecute(Object[] result) {

            Loadmore_newslist = (ArrayList<News_Model>) result[0];

            if (Loadmore_newslist.size() == 0) {
            } else {
                newslist.addAll(Loadmore_newslist);
                // The adapter exists at this point because only the load-more listener starts this
                // task, and NewsTask sets that listener after building the adapter.
                adapter.notifyDataSetChanged();


                // Both listeners are installed again with the same behaviour as before.
                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        new LoadMoreDataTask().execute();
                    }
                });

                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                        News_Model model = newslist.get(position - 1);
                        Intent mIntent = new Intent(getActivity(), News_Deatil_Activity.class);
                        mIntent.putExtra("id", String.valueOf(model.getNews_ID()));
                        startActivity(mIntent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            // Runs whether or not the page had items, ending the load-more state either way.
            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            list_news.onLoadMoreComplete();
        }

    }
}
