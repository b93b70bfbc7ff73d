/*
 * Shows a paged list of news items fetched with the tag "offbeat" in a list that supports
 * pull-to-refresh and load-more. onCreateView inflates the layout and starts NewsTask, which
 * fetches page 1 in the background and then, on the UI thread, attaches the adapter and the
 * load-more and item-click listeners. Each load-more gesture starts LoadMoreDataTask, which
 * advances the shared page counter count, fetches that page and appends it to newslist, the list
 * the adapter was built from. Pull-to-refresh fetches nothing: it pauses a second and redraws what
 * is already shown. Tapping a row opens News_Deatil_Activity with that item's id.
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

public class Offbeat_Fragment extends Fragment {
    public static final String TAG = "offbeatFragment";
    Activity mcontext;
    /**
     * Rows behind the adapter. NewsTask replaces this list with the first page, and load-more
     * pages are appended to it in place.
     */
    ArrayList<News_Model> newslist = new ArrayList<News_Model>();
    News_list_adapter adapter;
    /**
     * Holds only the newest load-more page until it is appended to newslist.
     */
    ArrayList<News_Model> Loadmore_newslist = new ArrayList<News_Model>();
    Timer timer;
    int currentPage = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    PullAndLoadListView list_news;
    /**
     * count is the page most recently requested and is shared by both fetch tasks. pagecont is the
     * first page, 1, that NewsTask resets count to.
     */
    int count, pagecont = 1;
    NewsTask newsTask;
    GoogleProgressBar google_progress;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assigned after super.onAttach, so getActivity returns the host. NewsTask builds its
        // ProgressBar and Dialog from mcontext, so NewsTask has to be created after this, as
        // onCreateView does.
        mcontext = getActivity();
    }

    public static Offbeat_Fragment newInstance() {
        Offbeat_Fragment fragment = new Offbeat_Fragment();
        return fragment;
    }

    public Offbeat_Fragment() {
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
         // Runs whenever the view is created, so a recreated view loads from page 1 again and
         // replaces newslist.
         newsTask = new NewsTask();
        newsTask.execute();
        // A refresh does not fetch; see PullToRefreshDataTask.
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
            // Resets the shared counter, so the following load-more asks for page 2.
            count = pagecont;
            // Off the UI thread. onPostExecute takes the rows from element 0 of the returned
            // array.
            return News_Model.getNewslist(mcontext, count, "offbeat");
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The spinner goes away even when the page is empty.
            google_progress.setVisibility(View.GONE);
            newslist = (ArrayList<News_Model>) result[0];
            // If the first page is empty, the adapter and listeners are never set. Load-more and
            // taps are then unhandled, and refresh skips its redraw while adapter is null.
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
                        // The id is sent as a String extra under the key "id".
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
            // When cancelled, AsyncTask calls onCancelled instead of onPostExecute, and
            // onCancelled ends the loading state.
            if (isCancelled())
            {
                return null;
            }
            try
            {
                // Fixed one-second wait before the request. An interrupt merely shortens the wait.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            }
            // Incremented before the fetch: after NewsTask's page 1, the first load-more requests
            // page 2 and the next page 3. An empty page still uses up its number.
            count++;
            return News_Model.getNewslist(mcontext, count, "offbeat");
        }

        @Override
        protected void onPostExecute(Object[] result)
        {
            // Kept apart from newslist, so an empty page changes nothing on screen.
            Loadmore_newslist = (ArrayList<News_Model>) result[0];
            if (Loadmore_newslist.size() != 0)
            {
                // Appends to newslist, the list passed to the adapter in NewsTask, then asks the
                // adapter to redraw.
                newslist.addAll(Loadmore_newslist);
                adapter.notifyDataSetChanged();
                // Registers the same load-more and click handling that NewsTask installed.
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
                        // Same header offset as the NewsTask listener: a tap at position 3 opens
                        // newslist index 2.
                        News_Model news = newslist.get(position - 1);
                        Intent intent = new Intent(getActivity(), News_Deatil_Activity.class);
                        intent.putExtra("id", String.valueOf(news.getNews_ID()));
                        startActivity(intent);
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            // Called whether or not rows were added, so the loading state ends after every
            // attempt.
            list_news.onLoadMoreComplete();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled()
        {
            // onPostExecute is skipped when cancelled, so the loading state is ended here.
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
            // adapter is null until NewsTask has received a non-empty first page.
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }

            // Ends the refresh gesture. newslist is untouched by a refresh.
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
