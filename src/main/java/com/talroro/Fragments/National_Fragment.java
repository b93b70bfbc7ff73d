/*
 * Shows a paged list of news items fetched with the tag "NATIONAL" in a list that supports
 * pull-to-refresh and load-more. onCreateView inflates the layout and starts NewsTask, which loads
 * page 1 in the background and then, on the UI thread, sets up the adapter along with the
 * load-more and item-click listeners. Every load-more gesture runs LoadMoreDataTask, which
 * advances the shared counter count, fetches that page and appends it to newslist, the list the
 * adapter was built from. Pull-to-refresh does no network work: it waits a second and redraws the
 * existing rows. Tapping a row opens News_Deatil_Activity with that item's id.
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

public class National_Fragment extends Fragment {
    public static final String TAG = "nationalFragment";
    Activity mcontext;
    /**
     * Backing rows for the adapter. NewsTask swaps in the first page, and later pages are appended
     * to it in place.
     */
    ArrayList<News_Model> newslist = new ArrayList<News_Model>();
    News_list_adapter adapter;
    /**
     * Holds only the most recent load-more page until it is merged into newslist.
     */
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<News_Model>();
    Timer timer;
    int currentPage = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    PullAndLoadListView list_news;
    /**
     * count is the page last requested and is shared between NewsTask and LoadMoreDataTask.
     * pagecont is the starting page, 1.
     */
    int count, pagecont = 1;
    GoogleProgressBar google_progress;
    NewsTask newsTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set after super.onAttach, so getActivity returns the host. NewsTask creates its
        // ProgressBar and Dialog from mcontext when it is built, so it must be built after this
        // point, as onCreateView does.
        mcontext = getActivity();
    }

    public static National_Fragment newInstance() {
        National_Fragment fragment = new National_Fragment();
        return fragment;
    }

    public National_Fragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        list_news = (PullAndLoadListView) view.findViewById(R.id.list_news);
        google_progress = (GoogleProgressBar) view.findViewById(R.id.google_progress);
        // Runs on each view creation, so a recreated view reloads from page 1 and replaces
        // newslist.
        newsTask = new NewsTask();
        newsTask.execute();
        // A refresh only redraws; see PullToRefreshDataTask.
        list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new PullToRefreshDataTask().execute();
            }
        });
        return  view;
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
            // Resets the shared counter, so the next load-more requests page 2.
            count = pagecont;
            // Background thread. The rows come back as element 0 of the array, which onPostExecute
            // casts.
            return News_Model.getNewslist(mcontext, count, "NATIONAL");
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Hidden whether or not any rows arrived.
            google_progress.setVisibility(View.GONE);
            newslist = (ArrayList<News_Model>) result[0];
            // With an empty first page, no adapter or listeners are set up. Load-more and taps are
            // then unhandled, and refresh skips its redraw because adapter remains null.
            if (newslist.size() != 0) {
                adapter = new News_list_adapter(newslist, mcontext);
                list_news.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMore() {
                                                        new LoadMoreDataTask().execute();
                                                    }
                                                }
                );

                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
                    {
                        // the list's header view takes position 0
                        News_Model news = newslist.get(position - 1);
                        // The item id is passed as a String extra keyed "id".
                        Intent intent = new Intent(getActivity(), News_Deatil_Activity.class);
                        intent.putExtra("id", String.valueOf(news.getNews_ID()));
                        startActivity(intent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            super.onPostExecute(result);
        }
    }

    private class LoadMoreDataTask extends AsyncTask<Object[], Integer, Object[]>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... params)
        {
            // After a cancel, AsyncTask calls onCancelled rather than onPostExecute, and
            // onCancelled ends the loading state.
            if (isCancelled())
            {
                return null;
            }
            try
            {
                // One-second pause before fetching. An interrupt just ends the pause early.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            }
            // Increments before fetching: NewsTask loaded page 1, so the first load-more asks for
            // page 2 and the second for page 3. An empty result still consumes its page number.
            count++;
            return News_Model.getNewslist(mcontext, count, "NATIONAL");
        }

        @Override
        protected void onPostExecute(Object[] result)
        {
            // A separate holder, so an empty page leaves the visible rows untouched.
            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            if (Loadmore_newslist.size() != 0)
            {
                // Adds the page to newslist, the list handed to the adapter by NewsTask, then asks
                // the adapter to redraw.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();
                // Registers the same load-more and tap handling that NewsTask installed.
                list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMore() {
                                                        new LoadMoreDataTask().execute();
                                                    }
                                                }
                );

                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
                    {
                        // Uses the same header offset as the NewsTask listener: position 3 maps to
                        // newslist index 2.
                        News_Model news = newslist.get(position - 1);
                        Intent intent = new Intent(getActivity(), News_Deatil_Activity.class);
                        intent.putExtra("id", String.valueOf(news.getNews_ID()));
                        startActivity(intent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            // Runs whether or not rows were appended, so every attempt ends the list's loading
            // state.
            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled()
        {
            // onPostExecute does not run after a cancel, so the loading state is closed here.
            list_news.onLoadMoreComplete();
        }
    }

    private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            if (isCancelled())
            {
                return null;
            }

            // Simulates a background job.
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // adapter is null until a non-empty first page has arrived in NewsTask.
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }

            // Ends the refresh gesture. A refresh does not change newslist.
            list_news.onRefreshComplete();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled()
        {
            list_news.onLoadMoreComplete();
        }
    }
}
