/*
 * Lists "INTERNATIONAL" news page by page. onCreateView hooks up the list and spinner and starts
 * NewsTask, which loads page 1 off the main thread and, if anything came back, attaches the
 * adapter and the load-more and click listeners. Every load-more request starts a LoadMoreDataTask
 * that bumps the shared counter count, fetches that page and adds it to the end of newslist. A
 * pull-to-refresh only pauses for a second and redraws what is already there. Paging is only
 * possible once a non-empty first page has been shown.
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

public class International_Fragment extends Fragment  {

    // TAG
    public static final String TAG = "internationalFragment";

    // Context
   Activity mcontext;

    // View Objects
    GoogleProgressBar google_progress;

    // ArrayList
    ArrayList<News_Model> newslist = new ArrayList<>();
    /**
     * Keeps just the latest page from LoadMoreDataTask; newslist, which accumulates every page, is
     * the list that item clicks read from.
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
     * All tasks share count, the number of the page last asked for; pagecont is the first page, 1.
     * NewsTask sets count back to 1, and LoadMoreDataTask adds one before each fetch, giving pages
     * 2, 3, 4 on successive load-mores, even if an earlier page was empty.
     */
    int count, pagecont = 1;
    Timer timer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // NewsTask's ProgressBar and Dialog are created from mcontext as soon as NewsTask is
        // constructed in onCreateView, so it has to be assigned here first.
        mcontext = getActivity();
    }

    public static International_Fragment newInstance() {
        International_Fragment fragment = new International_Fragment();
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

        // Each time the view is created this reloads page 1, which also restarts paging from page
        // 1.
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
            // Because count is reset here, the next load-more after a fresh load asks for page 2.
            count = pagecont;
            return News_Model.getNewslist(mcontext,count,"INTERNATIONAL");
        }

        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object[] result) {
            google_progress.setVisibility(View.GONE);

            // newslist is overwritten with page 1, taken from element 0 of the result, dropping
            // anything it held before.
            newslist = (ArrayList<News_Model>) result[0];
            // With no items nothing is wired up: no adapter, no load-more, no clicks, leaving
            // pull-to-refresh as the only active gesture.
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
                        // The list position is reduced by one before it indexes newslist, so
                        // position 1 maps to newslist.get(0).
                        pos = pos - 1;

                        News_Model model = newslist.get(pos);

                        Intent intent = new Intent(getActivity(),
                                News_Deatil_Activity.class);
                        // The ID is turned into a String by concatenation and passed under "id".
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
                // Nothing is loaded here; after this one-second wait onPostExecute just redraws
                // the existing list and closes the refresh.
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

            // A cancelled task gets onCancelled rather than onPostExecute, so returning null here
            // never hits the result[0] cast.
            if (isCancelled()) {
                return null;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            count++;
            return News_Model.getNewslist(mcontext,count, "INTERNATIONAL");
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object[] result) {

            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            // An empty page changes nothing here; onLoadMoreComplete follows either way.
            if (Loadmore_newslist.size() == 0) {

            } else {


                // adapter always exists at this point because only the listener that NewsTask sets
                // after building the adapter can start this task. Earlier pages keep their
                // positions, so tapped positions still line up with newslist indexes.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();


                // These replacement listeners act exactly like the ones NewsTask installed and use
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
