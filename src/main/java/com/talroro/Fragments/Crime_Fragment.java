/*
 * Shows a pull-to-refresh, load-more list of CRIME news items fetched page by page through
 * News_Model.getNewslist. onCreateView starts NewsTask, which fetches page 1 and, only if that
 * page has items, builds the adapter and registers the load-more and item-click listeners. Each
 * load-more then runs LoadMoreDataTask, which fetches the next page and appends it to newslist.
 * The tasks share count as the page number and newslist as the adapter's data. Pull-to-refresh
 * only waits, redraws and closes its header; it requests no new data.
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

public class Crime_Fragment extends Fragment {
    PullAndLoadListView list_news;
    News_list_adapter adapter;
    /**
     * Backing data for the list: NewsTask replaces it with page 1, LoadMoreDataTask appends later
     * pages, and item clicks index into it.
     */
    ArrayList<News_Model> newslist = new ArrayList<>();
    Activity mcontext;
    Timer timer;
    GoogleProgressBar google_progress;

    /**
     * Page number of the latest request, shared by both fetch tasks: NewsTask sets it to pagecont
     * and each LoadMoreDataTask raises it by one, so requests go 1, 2, 3 and so on.
     */
    int count;
    public static final String TAG = "crimeFragment";
    public Crime_Fragment(){}
    public static Crime_Fragment newInstance()
    {
        return new Crime_Fragment();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the tasks, which pass it to getNewslist from the background thread and use it
        // to build NewsTask's progress views.
        mcontext = getActivity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, null);
        list_news = (PullAndLoadListView) v.findViewById(R.id.list_news);
        google_progress = (GoogleProgressBar) v.findViewById(R.id.google_progress);
        // Each new view fetches page 1 again, which also resets count.
        newsTask = new NewsTask();
        newsTask.execute();
        list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                new PullToRefreshDataTask().execute();
            }
        });


        return v;
    }
    /**
     * Waits one second in the background, then redraws the adapter and closes the refresh header;
     * newslist is not reloaded.
     */
    private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) { return null; }
            try { Thread.sleep(1000); } catch (InterruptedException e) {}
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The adapter only exists once the first page returned items.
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
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<>();
    int currentPage = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;

    private class LoadMoreDataTask extends AsyncTask<Object[],Integer,Object[]>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... params) {
            if (isCancelled()) { return null; }
            // The one-second wait happens before the fetch; an interrupt just ends it early.
            try { Thread.sleep(1000); } catch (InterruptedException e) {}
            // Incremented before the request, so after NewsTask has loaded page 1 the first
            // load-more asks for page 2.
            ++count;
            return News_Model.getNewslist(mcontext, count, "CRIME");
        }

        @Override
        protected void onPostExecute(final Object[] result) {
            // Element 0 of the returned array holds the page's items. An empty page leaves
            // newslist untouched, and the load-more listener set earlier stays registered.
            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            if(Loadmore_newslist.size() != 0) {
                // adapter is non-null here because this task is only started from a listener
                // registered after a non-empty first page.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();
                    list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                        public void onLoadMore() {
                            // Do the work to load more items at the end of list
                            new LoadMoreDataTask().execute();
                        }
                    });
                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // List positions run one ahead of newslist indexes, so the row at position
                        // 1 opens newslist.get(0). The detail screen gets the item's ID as the
                        // string extra "id".
                        News_Model n = newslist.get(position - 1);
                        Intent i = new Intent(getActivity(), News_Deatil_Activity.class);
                        i.putExtra("id", String.valueOf(n.getNews_ID()));
                        startActivity(i);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            // Call onLoadMoreComplete when the LoadMore task has completed.
            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }
        @Override
        protected void onCancelled() {
            list_news.onLoadMoreComplete();
        }
    }
    NewsTask newsTask;
    int pagecont = 1;

    /**
     * Loads page 1 and is the only place the adapter is created and the first listeners are set.
     */
    class NewsTask extends AsyncTask<Object[], Integer, Object[]> {
        ProgressBar pbar;
        Dialog progress;

        NewsTask() {
            pbar = new ProgressBar(mcontext);
            progress = new Dialog(mcontext);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... params) {
            Log.e("doInBackground", "Started");
            // Resetting to pagecont (1) makes later load-more requests continue from page 2.
            count = pagecont;
            return News_Model.getNewslist(mcontext, count, "CRIME");
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The spinner is hidden whatever the result, so an empty first page leaves a blank
            // list with no load-more or click handling.
            google_progress.setVisibility(View.GONE);
            newslist = (ArrayList<News_Model>) result[0];
            if (newslist.size() != 0) {
                // The adapter is built over the newly assigned newslist, which later pages are
                // appended to.
                adapter = new News_list_adapter(newslist, mcontext);
                list_news.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                    public void onLoadMore() {
                        // Do the work to load more items at the end of list
                        new LoadMoreDataTask().execute();
                    }
                });
                    list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            News_Model n = newslist.get(position - 1);
                            Intent i = new Intent(getActivity(), News_Deatil_Activity.class);
                            i.putExtra("id", String.valueOf(n.getNews_ID()));
                            startActivity(i);
                            mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);



                        }
                    });

            }
            super.onPostExecute(result);
        }
    }
}
