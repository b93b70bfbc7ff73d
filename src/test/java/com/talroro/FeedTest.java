/*
 * Robolectric tests of the main screen's paged news feeds, run against StubServer. Each test
 * starts from a new MainActivity. Helpers find a tab's ListView, wait for a given row count,
 * simulate a pull-down, and scroll to the end to load the next page. The adapter counts a refresh
 * header at position 0 and a loading footer at the last position, so data rows run from 1 to count
 * - 2. The tests cover the titles of both tab bars, paging until an empty page, opening an item,
 * refreshing, and refreshing while the server is stopped.
 */
package com.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talroro.Model_class.LatestNews_Model;
import com.talroro.Model_class.News_Model;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        StubServer.get();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ListView feedList(android.support.v4.app.Fragment fragment) throws Exception {
        // The fragment's view exists only once the pager has created the page, so the lookup waits
        // for it first.
        StubServer.waitFor(() -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.list_news);
    }

    /** A pull down from the top of the list. */
    private static void pullDown(ListView list) {
        long now = SystemClock.uptimeMillis();
        // The press goes down at y 10 and comes up at y 600, 300 ms later, with no move events in
        // between; both events carry the same down time.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /**
     * Returns once the adapter holds exactly rows items plus the header and the footer, for
     * example a count of 12 for ten items.
     */
    private static ListView loadedList(android.support.v4.app.Fragment fragment, int rows) throws Exception {
        ListView list = feedList(fragment);
        // the list counts its refresh header and loading footer too
        StubServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
        return list;
    }

    /** Scrolls to the end, which asks for the next page, and waits for the loading to end. */
    private static void loadNextPage(ListView list) throws Exception {
        // The footer is taken from the adapter's last position so that its visibility can be
        // watched.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Selecting position count - 2, the last data row, brings the end of the list into view.
        // The footer must then turn visible and go back to gone, which marks one load starting and
        // finishing.
        list.setSelection(list.getAdapter().getCount() - 2);
        StubServer.waitFor(() -> footer.getVisibility() == View.VISIBLE);
        StubServer.waitFor(() -> footer.getVisibility() == View.GONE);
    }

    private static ArrayList<String> titles(ListView list) {
        ArrayList<String> titles = new ArrayList<>();
        // Positions 0 and count - 1 are the header and the footer, so only data rows are read; a
        // row may be of either model type.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            Object row = list.getAdapter().getItem(i);
            titles.add(row instanceof News_Model ? ((News_Model) row).getNews_Title() : ((LatestNews_Model) row).getNews_Title());
        }
        return titles;
    }

    @Test
    public void mainScreenStartsWithItsEightHomeTabs() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] expected = {"\u0924\u093e\u095b\u093e \u0916\u092c\u0930", "शहर", "राष्ट्रीय", "अंतरराष्ट्रीय", "मनोरंजन", "खेल", "लाइफस्टाइल", "\u092c\u093f\u091c\u093c\u0928\u0947\u0938"};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void latestNewsLoadsPageOneThenAppendsPageTwoAndTapOpensDetail() throws Exception {
        ListView list = loadedList(StubServer.page(main.findViewById(R.id.viewpager), 0), 10);
        ArrayList<String> pageOne = titles(list);
        // Page two is fetched straight from the model, on the test thread, to learn which items
        // the list should append.
        ArrayList<LatestNews_Model> pageTwo = (ArrayList<LatestNews_Model>) LatestNews_Model.getNewslist(main, 2, "latestNews")[0];

        list.setSelection(list.getAdapter().getCount() - 2);
        // Twenty rows plus the header and footer: page one stays in front and page two follows it.
        loadedList(StubServer.page(main.findViewById(R.id.viewpager), 0), 20);
        assertEquals(pageOne, titles(list).subList(0, 10));
        assertEquals(pageTwo.get(0).getNews_Title(), titles(list).get(10));

        // Position 11 is data row 10, the first item of page two, since position 0 is the header.
        list.performItemClick(list, 11, 11);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(News_Deatil_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pageTwo.get(0).getNews_ID(), detail.getStringExtra("id"));

        // the store holds 31 items: pages 3 and 4, then an empty page 5 that ends the loading
        loadNextPage(list);
        loadNextPage(list);
        loadNextPage(list);
        // 31 items plus the header and footer make 33; the last call loads the empty page and
        // leaves the count unchanged.
        assertEquals(33, list.getAdapter().getCount());
    }

    @Test
    public void pullDownOnFeedsLeftEmptyByAServerOutage() throws Exception {
        // The test has no assertions: it passes as long as no refresh against the stopped server
        // throws.
        StubServer.get().stop();
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            pullEachTab(main.findViewById(R.id.viewpager), 8);
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_other);
            pullEachTab(main.findViewById(R.id.viewpager_other), 9);
            // the app's tasks run one after another, so this one ends after every refresh
            AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }
            }.execute();
            // The main looper is idled while waiting so that each task's onPostExecute gets to
            // run.
            while (last.getStatus() != AsyncTask.Status.FINISHED) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        } finally {
            // The server is restarted on port 80 whatever the outcome, so later tests find it
            // running.
            StubServer.get().start(80);
        }
    }

    private static void pullEachTab(ViewPager pager, int feeds) throws Exception {
        for (int i = 0; i < feeds; i++) {
            pullDown(feedList(StubServer.page(pager, i)));
        }
    }

    @Test
    public void pullDownRefreshRedrawsTheList() throws Exception {
        ListView list = loadedList(StubServer.page(main.findViewById(R.id.viewpager), 0), 10);
        // A one-element array, so the anonymous observer can set the flag from inside.
        final boolean[] redrawn = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        pullDown(list);
        // The condition holds once the adapter reports a change after the refresh.
        StubServer.waitFor(() -> redrawn[0]);
    }

    @Test
    public void categoryTabShowsOnlyItsCategoryAndAnEmptyNextPageLeavesIt() throws Exception {
        // The city feed has two items, so its end shows at once and the empty page 2 is asked for.
        ListView list = loadedList(StubServer.page(main.findViewById(R.id.viewpager), 1), 2);
        // Three seconds of idling let the request for the empty page 2 finish. The count must then
        // still be 4: two rows, the header and the footer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 1; i <= 2; i++) {
            assertEquals("city", ((News_Model) list.getAdapter().getItem(i)).getNews_Category());
        }
        // Position 2 is the second city item.
        list.performItemClick(list, 2, 2);
        assertEquals(((News_Model) list.getAdapter().getItem(2)).getNews_ID(), shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void everyCategoryTabLoadsItsOwnFeedAndOpensItsItems() throws Exception {
        openEachTab(main.findViewById(R.id.viewpager), 1, "city", "NATIONAL", "INTERNATIONAL", "ENTERTAINMENT", "SPORTS", "LIFESTYLE", "BUSINESS");

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_other);
        // Idling lets the navigation switch take effect before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager other = main.findViewById(R.id.viewpager_other);
        TabLayout tabs = main.findViewById(R.id.tabs_other);
        assertEquals(View.VISIBLE, other.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.viewpager).getVisibility());
        String[] expected = {"टेक्नोलॉजी", "ऑटो", "यात्रा", "ऑफबीट", "ज्योतिष", "धर्म", "\u0930\u0947\u0938\u093f\u092a\u0940\u095b", "करियर", "क्राइम", "खोज"};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tabs.getTabAt(i).getText().toString());
        }
        // Category strings are compared exactly as the feeds give them, including their case.
        openEachTab(other, 0, "TECHNOLOGY", "AUTO", "TRAVEL", "offbeat", "jyotish", "RELIGION", "RECIPES", "CAREER", "CRIME");
    }

    /**
     * first is the pager index of the first category feed; on the home pager index 0 is the
     * latest-news feed, so the call there passes 1.
     */
    private void openEachTab(ViewPager pager, int first, String... categories) throws Exception {
        for (int i = 0; i < categories.length; i++) {
            ListView list = feedList(StubServer.page(pager, first + i));
            StubServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
            // Position 1 is the first data row after the header.
            News_Model row = (News_Model) list.getAdapter().getItem(1);
            assertEquals(categories[i], row.getNews_Category());
            list.performItemClick(list, 1, 1);
            assertEquals(row.getNews_ID(), shadowOf(main).getNextStartedActivity().getStringExtra("id"));
            // each feed holds at most two items, so page 2 is empty
            int rows = list.getAdapter().getCount();
            loadNextPage(list);
            assertEquals(rows, list.getAdapter().getCount());
        }
    }
}
