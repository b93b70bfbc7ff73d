/*
 * Loads the bulletin list each time the view is created and shows it in a vertical RecyclerView.
 * onCreateView starts NewsTask, which calls Bullrtin_Model.getBulletinlist off the main thread.
 * Back on the main thread, it hides the spinner and, only for a non-empty list, sets a
 * LinearLayoutManager and a Bulition_adapter.
 */
package com.talroro.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.talroro.Adapters.Bulition_adapter;
import com.talroro.Model_class.Bullrtin_Model;
import com.talroro.R;

import java.util.ArrayList;

public class Bulletin_Fragment extends Fragment {
    public static final String TAG = "bulletinFragment";
    Activity mcontext;
    Bulition_adapter adapter;
    ArrayList<Bullrtin_Model> newslist = new ArrayList<>();
    RecyclerView recyclerView;
    NewsTask newsTask;
    GoogleProgressBar google_progress;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = getActivity();
    }

    public static Bulletin_Fragment newInstance() {
        Bulletin_Fragment fragment_card = new Bulletin_Fragment();
        return fragment_card;
    }

    public Bulletin_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout's root attributes are not applied against the container.
        View rootView = inflater.inflate(R.layout.bulliten_fragment, null);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        google_progress = (GoogleProgressBar) rootView.findViewById(R.id.google_progress);

        // A new task runs each time the view is created, so returning to this fragment fetches the
        // list again.
        newsTask = new NewsTask();
        newsTask.execute();

        return rootView;

    }
    class NewsTask extends AsyncTask<Object[], Integer, Object[]> {

        /**
         * These are created with the task, so mcontext must already be set by onAttach; that holds
         * when the task is built in onCreateView.
         */
        ProgressBar pbar = new ProgressBar(mcontext);
        Dialog progress = new Dialog(mcontext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... params) {
            Log.e("doInBackground", "Started");
            // result[0] is expected to hold an ArrayList of Bullrtin_Model.
            return Bullrtin_Model.getBulletinlist(mcontext);

        }

        @Override
        protected void onPostExecute(Object[] result) {

            google_progress.setVisibility(View.GONE);
            newslist = (ArrayList<Bullrtin_Model>) result[0];
            // On an empty list the RecyclerView never gets a layout manager or adapter, and shows
            // nothing.
            if (newslist.size() != 0) {

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new Bulition_adapter(newslist,getActivity());
                recyclerView.setAdapter(adapter);
            }

            super.onPostExecute(result);
        }
    }
}
