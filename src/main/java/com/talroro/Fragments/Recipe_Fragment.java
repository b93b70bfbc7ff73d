/*
 * Shows a paged list of "RECIPES" items in a list that supports pull to refresh and load more.
 * Creating the view starts NewsTask, which fetches page 1 in the background. Only when that page
 * is non-empty does it build the adapter and install the load-more and item-click listeners. Each
 * load-more runs LoadMoreDataTask, which advances the shared page counter count, fetches that page
 * and appends it to newslist. Pull to refresh waits one second and then redraws the current rows.
 * Tapping a row opens News_Deatil_Activity with that item's id.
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

public class Recipe_Fragment extends Fragment {

    public static final String TAG = "recipeFragment";

    PullAndLoadListView list_news;
    GoogleProgressBar google_progress;
    News_list_adapter adapter;
    /**
     * Every row shown. NewsTask replaces it with page 1 and LoadMoreDataTask appends later pages
     * to it. The click handlers read this field at the moment a row is tapped.
     */
    ArrayList<News_Model> newslist = new ArrayList<News_Model>();
    /**
     * Holds only the latest page from LoadMoreDataTask before it is appended to newslist.
     */
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<News_Model>();
    /**
     * Set in onAttach and used as the Context for fetches, the adapter and the widgets NewsTask
     * builds in its field initialisers, so it must be set before onCreateView creates a NewsTask.
     */
    Activity mcontext;
    NewsTask newsTask;
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500, PERIOD_MS = 3000;
    /**
     * count is the last page requested and is shared by NewsTask and LoadMoreDataTask; pagecont is
     * the first page, 1. Example: the first load sets count to 1, then two load-mores request
     * pages 2 and 3.
     */
    int count, pagecont = 1;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = getActivity();
    }

    public static Recipe_Fragment newInstance() {
        Recipe_Fragment fragment = new Recipe_Fragment();
        return fragment;
    }

    public Recipe_Fragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating with a null parent returns a detached view, and any layout params on the
        // layout's root are ignored.
        View myView = inflater.inflate(R.layout.fragment_home, null);
        list_news = (PullAndLoadListView) myView.findViewById(R.id.list_news);
        google_progress = (GoogleProgressBar) myView.findViewById(R.id.google_progress);

        /*Fetching the news list using newstask.*/

        newsTask = new NewsTask();
        // The fetch runs on every onCreateView, so recreating the view fetches page 1 again and
        // resets count to 1.
        newsTask.execute();

        /*On Refresh Listener for handling pull to refresh actions*/

        list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh task makes no call to News_Model; it only ends the refresh after a
                // delay.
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

            // Resetting count here lets later load-mores continue from page 2.
            count = pagecont;
            // Element 0 of the returned array is read as the item list in onPostExecute; the
            // category string is passed along with the page number.
            return News_Model.getNewslist(mcontext, count, "RECIPES");
        }

        @Override
        protected void onPostExecute(Object[] result) {

            // The spinner is hidden whatever comes back, including an empty page.
            google_progress.setVisibility(View.GONE);
            // Unchecked cast: if element 0 holds another type, a ClassCastException is thrown here
            // on the main thread.
            newslist = (ArrayList<News_Model>) result[0];

            // For an empty first page, no adapter is set and no load-more or click listener is
            // installed.
            if (newslist.size() == 0) {
            } else {
                // The adapter is built on newslist itself, which is the same list that
                // LoadMoreDataTask appends to before calling notifyDataSetChanged.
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

                        // Row positions are one ahead of newslist indices, so position 1 opens
                        // newslist.get(0).
                        News_Model model = newslist.get(position - 1);
                        Intent mIntent = new Intent(getActivity(), News_Deatil_Activity.class);
                        // The id is sent as a String extra under the key "id".
                        mIntent.putExtra("id", String.valueOf(model.getNews_ID()));
                        startActivity(mIntent);
                        // The transition applies to the activity just started, so it must come
                        // after startActivity.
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

            // If the task is cancelled before work starts, it returns at once, and AsyncTask then
            // calls onCancelled instead of onPostExecute.
            if (isCancelled()) {
                return null;
            }

            try {
                // This one-second sleep is the whole of the refresh work; an interrupt only ends
                // it early.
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

            // Ends the list's refresh state so the pull header resets.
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
                // An interrupt ends the wait early, and the fetch still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // The counter advances before the request, so the first load-more asks for page 2. It
            // also advances when a page comes back empty, so the next attempt asks for the page
            // after.
            count = count + 1;
            return News_Model.getNewslist(mcontext, count, "RECIPES");
        }

        @Override
        protected void onPostExecute(Object[] result) {

            Loadmore_newslist = (ArrayList<News_Model>) result[0];

            if (Loadmore_newslist.size() == 0) {
            } else {
                // The adapter is non-null here because this task is only started by the load-more
                // listener, and NewsTask installs that listener after creating the adapter.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();


                // Both listeners are set again with the same behaviour.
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
            // This runs for empty and non-empty pages alike, so the list always leaves its loading
            // state.
            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            list_news.onLoadMoreComplete();
        }

    }
}
