/*
 * Shows ENTERTAINMENT news in a list that supports pull-to-refresh and loading more at the end,
 * paged through News_Model.getNewslist. onCreateView launches NewsTask for page 1. Only when that
 * page is non-empty does it create the adapter and attach the load-more and click listeners. Each
 * load-more then launches LoadMoreDataTask, which raises the shared count and appends the next
 * page to newslist. A pull-to-refresh waits a second and redraws without fetching anything.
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

public class Entertainment_Fragment extends Fragment {
    PullAndLoadListView list_news;
    News_list_adapter adapter;
    /**
     * The items shown: replaced by page 1 in NewsTask, grown by LoadMoreDataTask, and read by
     * position on item click.
     */
    ArrayList<News_Model> newslist = new ArrayList<>();
    Activity mcontext;
    Timer timer;
    GoogleProgressBar google_progress;

    /**
     * Shared page counter, written from the background threads of both fetch tasks. Starting at
     * pagecont (1), each load-more bumps it, giving pages 2, 3, ….
     */
    int count;
    public static final String TAG = "entertainmentFragment";
    public Entertainment_Fragment(){}
    public static Entertainment_Fragment newInstance()
    {
        return new Entertainment_Fragment();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached for use inside the tasks: getNewslist receives it off the UI thread, and
        // NewsTask's constructor builds its views from it.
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
        // Creating the view restarts from page 1, since NewsTask sets count back to pagecont.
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
     * Does no fetching: after a one-second background pause it redraws any adapter and closes the
     * refresh header.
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
            try { Thread.sleep(1000); } catch (InterruptedException e) {}
            // Raised before the request: with page 1 already loaded, the first load-more fetches
            // page 2, the next page 3.
            ++count;
            return News_Model.getNewslist(mcontext, count, "ENTERTAINMENT");
        }
        @Override
        protected void onPostExecute(Object[] result) {
            // The first array element is the page's item list. When it is empty nothing is
            // appended, but the previously registered load-more listener remains in place.
            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            if(Loadmore_newslist.size() != 0) {
                // Reaching this point implies adapter exists: this task only starts from a
                // listener set after page 1 returned items.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();

                // The listener is registered again after every non-empty page.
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
                            // Positions are offset by one from newslist, so tapping position 1
                            // opens newslist.get(0). The item's ID travels to the detail screen as
                            // the string extra "id".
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
     * Fetches page 1; the adapter and the first load-more and click listeners are created only
     * here.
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
            // Setting count to pagecont (1) lets load-more requests pick up at page 2.
            count = pagecont;
            return News_Model.getNewslist(mcontext, count, "ENTERTAINMENT");
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Hidden before the result is checked, so an empty first page shows an empty list
            // without load-more or click handling.
            google_progress.setVisibility(View.GONE);
            newslist = (ArrayList<News_Model>) result[0];
            if (newslist.size() != 0) {
                // Built over the list just assigned to newslist, which later pages extend.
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
