/*
 * Searches items by text and lists the matches. Submitting a non-empty query while online stores
 * it in SearchText and starts NewsTask. NewsTask reads that field in the background and fetches
 * results through Search_Model. If any results come back, it builds a new adapter and click
 * listener. Tapping a result opens News_Deatil_Activity with that item's id. An empty query or no
 * connection only shows a toast.
 */
package com.talroro.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.talroro.Adapters.Search_Adapter;
import com.talroro.Model_class.Search_Model;
import com.talroro.News_Deatil_Activity;
import com.talroro.R;
import com.talroro.Utils.AppUtils;

import java.util.ArrayList;

public class Search_Fragment extends Fragment {

    public static final String TAG = "searchFragment";
    ListView list_news;
    Search_Adapter adapter;
    FloatingSearchView floating_search_view;
    /**
     * Replaced by each search's results; the click handler reads this field when a row is tapped.
     */
    ArrayList<Search_Model> newslist = new ArrayList<Search_Model>();
    /**
     * Set in onAttach and used as the Context for the connectivity check, the search call and the
     * adapter.
     */
    Activity mcontext;
    NewsTask newsTask;
    /**
     * The last submitted query. NewsTask reads it from this field in doInBackground instead of
     * taking it as a task parameter.
     */
    String SearchText;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = getActivity();
    }

    public static Search_Fragment newInstance() {
        Search_Fragment fragment = new Search_Fragment();
        return fragment;
    }

    public Search_Fragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A null parent gives back a detached view whose root layout params are ignored.
        View myView = inflater.inflate(R.layout.search_fragment, null);
        list_news = (ListView) myView.findViewById(R.id.listView);
        floating_search_view = (FloatingSearchView) myView.findViewById(R.id.floating_search_view);

        // Typing alone triggers nothing; only a submitted search starts a fetch.
        floating_search_view.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {

            }
        });

        floating_search_view.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String currentQuery) {
                SearchText = currentQuery;
                // An empty query shows a toast and starts no task.
                if (SearchText.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please enter search text !", Toast.LENGTH_SHORT).show();
                } else {
                    // Connectivity is checked on every submit, and when offline no task is
                    // created.
                    if (AppUtils.isConnectingToInternet(mcontext)) {
                        newsTask = new NewsTask();
                        newsTask.execute();
                    } else
                        Toast.makeText(getActivity(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

            }
        });

        return myView;
    }

    //Fetching the search results for the entered text.
    class NewsTask extends AsyncTask<Object[], Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object[] doInBackground(Object[]... params) {

            Log.e("doInBackground", "Started");
            // onPostExecute reads element 0 of the returned array as the list of results.
            return Search_Model.getNewslist(mcontext, SearchText);
        }

        @Override
        protected void onPostExecute(Object[] result) {

            // Unchecked cast; element 0 of any other type throws ClassCastException on the main
            // thread.
            newslist = (ArrayList<Search_Model>) result[0];

            // A new adapter and click listener are created only for a non-empty result.
            if (newslist.size() == 0) {
            } else {
                adapter = new Search_Adapter(newslist, mcontext);
                list_news.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                /*Listview click listener for locating the detailed news view*/

                list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                        // Position indexes newslist directly, so position 0 opens the first
                        // result.
                        Search_Model model = newslist.get(position);
                        Intent mIntent = new Intent(getActivity(), News_Deatil_Activity.class);
                        // The item id is sent as a String extra under the key "id".
                        mIntent.putExtra("id", String.valueOf(model.getNews_ID()));
                        startActivity(mIntent);
                        // This comes after startActivity so the slide animation applies to the
                        // activity just launched.
                        mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                });
            }
            super.onPostExecute(result);
        }
    }
}
