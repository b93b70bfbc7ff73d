/*
 * Shows a scrolling list of technology news, fetched page by page through News_Model.getNewslist
 * with the category "TECHNOLOGY". onCreateView starts NewsTask for page 1; its result becomes
 * newslist and backs a new adapter. The load-more and item-click listeners are attached only when
 * that first page is non-empty. Each load-more runs LoadMoreDataTask, which raises the shared page
 * counter count and appends the next page to the same newslist. Pull-to-refresh only waits and
 * redraws, and tapping a row opens News_Deatil_Activity with the item's id as a string extra.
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

public class Technology_Fragment extends Fragment {

    public static final String TAG = "technologyFragment";
    PullAndLoadListView list_news;
    GoogleProgressBar google_progress;
    News_list_adapter adapter;
    /**
     * Host activity captured in onAttach and used as the Context for fetches, the adapter and the
     * task's views, so every task must be created after attachment.
     */
    Activity mcontext;

    NewsTask newsTask;
    Timer timer;
    /**
     * Replaced wholesale by the first page, then grown in place by each load-more.
     */
    ArrayList<News_Model> newslist = new ArrayList<News_Model>();
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<News_Model>();
    int currentPage = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    /**
     * Page number of the latest request: NewsTask sets it to pagecont and each LoadMoreDataTask
     * raises it by one before fetching.
     */
    int count;
    int pagecont = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, so getActivity already returns the attaching activity.
        mcontext = getActivity();
    }

    public static Technology_Fragment newInstance() {
        Technology_Fragment fragment = new Technology_Fragment();
        return fragment;
    }

    public Technology_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, null);
        list_news = (PullAndLoadListView) rootView.findViewById(R.id.list_news);
        google_progress = (GoogleProgressBar) rootView.findViewById(R.id.google_progress);
        // A new task for every inflation, because an AsyncTask instance can be executed only once;
        // this reloads page 1 and resets count.
        newsTask = new NewsTask();
        newsTask.execute();

        list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Does not fetch anything; it only redraws the current newslist after a pause.
                new PullToRefreshDataTask().execute();

            }
        });
        return rootView;
    }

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
            // With pagecont at 1, the first load-more then requests page 2.
            count = pagecont;
            return News_Model.getNewslist(mcontext, count, "TECHNOLOGY");
        }

        @Override
        protected void onPostExecute(Object[] result) {

            google_progress.setVisibility(View.GONE);
            // Expects element 0 of the returned array to hold the page's News_Model list.
            newslist = (ArrayList<News_Model>) result[0];
            // On an empty first page no adapter is set and load-more is never enabled, so
            // LoadMoreDataTask cannot reach a null adapter.
            if (newslist.size() != 0) {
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
                        // position 0 is the pull-to-refresh header
                        News_Model news_model = newslist.get(position - 1);
                        Intent intent = new Intent(getActivity(), News_Deatil_Activity.class);
                        intent.putExtra("id", String.valueOf(news_model.getNews_ID()));
                        startActivity(intent);
                        // Called right after startActivity so that the detail screen slides in
                        // from the bottom.
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            super.onPostExecute(result);
        }
    }

    private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // If cancelled before starting, the pause is skipped and AsyncTask calls onCancelled
            // instead of onPostExecute.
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

            // adapter stays null until a non-empty first page arrives, so an early refresh only
            // closes the header.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            list_news.onRefreshComplete();

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            list_news.onLoadMoreComplete();
        }
    }

    /**
     * Runs when the list reaches its end and fetches the page after count.
     */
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
            // Raised even if the page turns out empty: count 1 becomes 2, and if page 2 is empty
            // the next load-more asks for page 3.
            count = count + 1;
            return News_Model.getNewslist(mcontext, count, "TECHNOLOGY");

        }

        @Override
        protected void onPostExecute(Object[] result) {
            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            if (Loadmore_newslist.size() != 0) {
                // Appends to the same list object that NewsTask handed to the adapter, so
                // notifyDataSetChanged shows the new rows.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();
                // Both listeners are registered again and read the shared newslist, so clicks
                // index into the grown list.
                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {

                        new LoadMoreDataTask().execute();
                    }
                });
                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        News_Model news_model = newslist.get(position - 1);
                        Intent intent = new Intent(getActivity(), News_Deatil_Activity.class);
                        intent.putExtra("id", String.valueOf(news_model.getNews_ID()));
                        startActivity(intent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            // Called whether or not rows were added, so the list always leaves its loading state.
            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }

        /**
         * Ends the loading state when the task was cancelled before its fetch.
         */
        @Override
        protected void onCancelled() {
            list_news.onLoadMoreComplete();
        }
    }
}
