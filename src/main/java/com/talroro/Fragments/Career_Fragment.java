/*
 * Shows a paged list of career news, fetched through News_Model.getNewslist with the category
 * "CAREER". Creating the view starts NewsTask for page 1, and a non-empty result sets the adapter,
 * the load-more listener and the item-click listener. Scrolling to the end starts
 * LoadMoreDataTask, which requests the next page and appends it to newslist. The tasks share
 * count, newslist and adapter. Tapping a row opens News_Deatil_Activity with that item's id, while
 * pull-to-refresh only redraws the rows already present.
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

public class Career_Fragment extends Fragment {

	public static final String TAG = "careerFragment";
	
	Activity mcontext;
	ArrayList<News_Model> newslist = new ArrayList<News_Model>();
	ArrayList<News_Model> Loadmore_newslist = new ArrayList<News_Model>();

	News_list_adapter adapter;
	/**
	 * Last requested page: set to pagecont on the initial load, then raised by one before each
	 * load-more request.
	 */
	int count;
	final long DELAY_MS = 500;
	final long PERIOD_MS = 3000;
	int pagecont = 1;

	Timer timer;
	int currentPage = 0;

	GoogleProgressBar google_progress;

	PullAndLoadListView list_news;
	NewsTask newsTask;

	/**
	 * Stores the host activity in mcontext, which NewsTask's field initializers and every fetch
	 * use. onAttach runs before onCreateView creates NewsTask, so the value is ready in time.
	 */
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		mcontext = getActivity();
	}

	public static Career_Fragment newInstance() {
		Career_Fragment myFragment = new Career_Fragment();

		return myFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_home, null);

		list_news = (PullAndLoadListView) view.findViewById(R.id.list_news);
		google_progress = (GoogleProgressBar) view.findViewById(R.id.google_progress);

		// A page-1 load starts each time the view is created, and the spinner stays until it
		// finishes.
		newsTask = new NewsTask();
		newsTask.execute();

		list_news.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new PullToRefreshDataTask().execute();
			}
		});

		return view;
	}

	class NewsTask extends AsyncTask<Object[], Integer, Object[]> {
		ProgressBar pbar = new ProgressBar(mcontext);
		Dialog progress = new Dialog(mcontext);

		public NewsTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object[] doInBackground(final Object[]... params) {
			Log.e("doInBackground", "Started");
			// Returns the counter to page 1, so the next load-more requests page 2.
			count = pagecont;
			return News_Model.getNewslist(mcontext, count,"CAREER");
		}

		@Override
		protected void onPostExecute(final Object[] result) {
			google_progress.setVisibility(View.GONE);
			// The list of articles sits at index 0 of the result and takes the place of newslist.
			newslist = (ArrayList<News_Model>) result[0];
			// An empty first page only hides the spinner, so no adapter or listeners are attached.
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
					public void onItemClick(final AdapterView<?> parent, final View view, final int position,
							final long id) {
						// Positions from the list run one higher than newslist indices, so
						// position 1 is newslist.get(0).
						News_Model news_model = newslist.get(position - 1);

						Intent intent = new Intent(getActivity(), News_Deatil_Activity.class);
						intent.putExtra("id", String.valueOf(news_model.getNews_ID()));
						startActivity(intent);
						mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
					}
				});
			}
			super.onPostExecute(result);
		}

	}

	// ******************Pull To Refresh List view work

	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(final Void... params) {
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
		protected void onPostExecute(final Void result) {
			// No adapter exists yet when the first load returned nothing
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

	// ************* Load more list view
	private class LoadMoreDataTask extends AsyncTask<Object[], Integer,
			Object[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object[] doInBackground(final Object[]... arg0) {
			// If cancelled before running, the task returns at once, and AsyncTask calls
			// onCancelled rather than onPostExecute.
			if (isCancelled()) {
				return null;
			}
			try {

				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}

			// Runs off the main thread. With count at 1, successive load-mores request pages 2, 3,
			// 4, and the counter advances even when a page has no rows.
			count++;
			return News_Model.getNewslist(mcontext, count,"CAREER");
		}

		@Override
		protected void onPostExecute(final Object[] result) {
			Loadmore_newslist = (ArrayList<News_Model>) result[0];
			// When the page is empty, nothing is appended and the current listeners stay.
			if (Loadmore_newslist.size() != 0) {
				// Appends after existing rows in newslist, which the click listener reads, so
				// earlier positions keep the same items.
				newslist.addAll(Loadmore_newslist);
				adapter.notifyDataSetChanged();

				// Installs fresh equivalent listeners, so the next scroll to the end requests the
				// page after count.
				list_news.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						new LoadMoreDataTask().execute();

					}
				});

				list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent, final View view, final int position,
							final long id) {
						News_Model news_model = newslist.get(position - 1);

						Intent intent = new Intent(getActivity(), News_Deatil_Activity.class);
						intent.putExtra("id", String.valueOf(news_model.getNews_ID()));
						startActivity(intent);
						mcontext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
					}
				});
			}
			// Closes the footer in both branches, so a later load-more can run.
			list_news.onLoadMoreComplete();
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			list_news.onLoadMoreComplete();
		}
	}
}
