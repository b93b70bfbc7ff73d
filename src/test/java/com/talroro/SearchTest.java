/*
 * Tests the search tab. Setup opens it from the bottom navigation and takes the page at position 9
 * of its pager, and a helper types a query and presses Enter to submit it. One test checks the
 * stub server's matches and the detail launch. The other checks that an empty query or a lost
 * network shows a toast and leaves the result list without an adapter.
 */
package com.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talroro.Model_class.Search_Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity main;
    private View page;

    @Before
    public void openSearchTab() throws Exception {
        StubServer.get();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_other);
        // The search page is taken from position 9 of that pager.
        page = StubServer.page(main.findViewById(R.id.viewpager_other), 9).getView();
    }

    private void search(String query) {
        // The text box inside the floating search view's bar; pressing Enter on it submits the
        // query.
        EditText input = page.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text);
        input.setText(query);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void queryListsMatchesAndTapOpensDetail() throws Exception {
        ListView results = page.findViewById(R.id.listView);
        search("बाजार");
        // Results arrive from a background request, and the list gets its adapter only then.
        StubServer.waitFor(() -> results.getAdapter() != null);
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("शेयर बाजार नई ऊंचाई पर बंद", ((Search_Model) results.getAdapter().getItem(0)).getNews_Title());
        assertEquals("एशिया के बाजारों में तेजी", ((Search_Model) results.getAdapter().getItem(1)).getNews_Title());
        // A tap on the second row (position 1) starts the detail screen with that item's id as a
        // string extra.
        results.performItemClick(results, 1, 1);
        assertEquals("106", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void emptyQueryAndOfflineShowToastsAndSearchNothing() throws Exception {
        ListView results = page.findViewById(R.id.listView);
        // An empty query is refused at once with a toast, before any request is made.
        search("");
        assertEquals("Please enter search text !", ShadowToast.getTextOfLatestToast());
        // With no active network the search is refused with a different toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search("बाजार");
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        // A fixed wait shows that no late reply ever set an adapter.
        Thread.sleep(500);
        StubServer.waitFor(() -> true);
        assertNull(results.getAdapter());
    }
}
