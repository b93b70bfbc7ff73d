/*
 * Walks MainActivity's sections under Robolectric. Helpers select a bottom-navigation or drawer
 * item and return page 0 of the pager it shows. The tests check the URL each web view loaded, the
 * toasts shown offline, the bulletin list and its speech, the outgoing share, rate and logo
 * intents, and back-button handling. goOffline clears the active network for the rest of a test,
 * so it must come before the selection whose offline behaviour is checked.
 */
package com.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        StubServer.get();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Selects a bottom tab, then shows and returns page 0 of the pager it reveals.
     */
    private Fragment bottom(int item, int pager) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        return StubServer.page(main.findViewById(pager), 0);
    }

    /**
     * Runs the activity's drawer handler with the item. Pass 0 for items that open no pager, such
     * as share or rate, and null comes back.
     */
    private Fragment drawer(int item, int pager) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return pager == 0 ? null : StubServer.page(main.findViewById(pager), 0);
    }

    /**
     * The last URL given to the page's web view, or null when nothing was loaded.
     */
    private static String loadedUrl(Fragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Clearing the active network info makes the app see no connection.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void epaperOpensInAWebView() {
        assertEquals("http://www.newsportal.example/epaper", loadedUrl(bottom(R.id.navigation_paper, R.id.viewpager_epaper)));
        // Showing the epaper pager hides the main pager.
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewpager_epaper).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void webPagesOfflineShowAToastAndLoadNothing() {
        goOffline();
        // Offline, the page loads nothing and shows a toast instead.
        assertNull(loadedUrl(bottom(R.id.navigation_paper, R.id.viewpager_epaper)));
        assertEquals("No Internet Connection !", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the next assertion sees only the toast from the drawer
        // page.
        ShadowToast.reset();
        assertNull(loadedUrl(drawer(R.id.nav_aboutus, R.id.viewpager_aboutus)));
        assertEquals("No Internet Connection !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bulletinListsTimesReadsTitleAloudAndOpensDetail() throws Exception {
        RecyclerView list = bottom(R.id.navigation_Bulletin, R.id.viewpager_bulletin).getView().findViewById(R.id.recyclerView);
        // The bulletin list fills from a background request. Waiting for laid-out children as well
        // as an adapter makes getChildAt(0) usable.
        StubServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("संसद का शीतकालीन सत्र आज से शुरू", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        // The time cell shows the time above the date, with a newline between them.
        assertEquals("11:40AM\n2026-12-17", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());

        // binding the rows again opens no second speech engine
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        list.getAdapter().notifyDataSetChanged();
        StubServer.waitFor(() -> !list.isLayoutRequested());
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());

        row = list.getChildAt(0);
        // The speaker icon speaks the row's title through that same engine, set to Hindi.
        row.findViewById(R.id.img_speaker_off).performClick();
        assertEquals("संसद का शीतकालीन सत्र आज से शुरू", shadowOf(engine).getLastSpokenText());
        assertEquals("hi", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage().getLanguage());

        // A tap on the title opens the detail screen with the item's id.
        row.findViewById(R.id.txt_title).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(News_Deatil_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("id"));
    }

    @Test
    public void aboutPrivacyAndContactPages() {
        assertEquals("https://www.newsdaily.example/about_us", loadedUrl(drawer(R.id.nav_aboutus, R.id.viewpager_aboutus)));
        assertEquals("https://www.newsportal.example/privacy_policy", loadedUrl(drawer(R.id.nav_privacypolicy, R.id.viewpager_privacypolicy)));
        // Showing the privacy policy hides the about-us pager again.
        assertEquals(View.GONE, main.findViewById(R.id.viewpager_aboutus).getVisibility());
        Fragment contact = drawer(R.id.nav_contactus, R.id.viewpager_contactus);
        // The contact page puts its text in the view with id txt_privacypolicy.
        assertTrue(((TextView) contact.getView().findViewById(R.id.txt_privacypolicy)).getText().toString().startsWith("Contact us"));
    }

    @Test
    public void shareAppRateAppAndLogoOpenTheirPages() {
        drawer(R.id.nav_shareapp, 0);
        // The started intent carries the share intent as its EXTRA_INTENT, and the shared text
        // ends with the store link.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.talroro"));
        drawer(R.id.nav_rateapp, 0);
        assertEquals("market://details?id=com.talroro", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.img_logo_header).performClick();
        assertEquals("http://www.newsportal.example", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenTwoPressesWithinTwoSecondsGoHome() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // A second of looper time lets the drawer's close animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // a drawn frame settles the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closed the drawer and did not count toward exit, so no toast
        // appeared.
        assertNull(ShadowToast.getLatestToast());

        main.onBackPressed();
        // With the drawer closed, the first press only warns.
        assertEquals("Click again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms later the warning has lapsed, so this press only warns again and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        // 1500 ms later falls within two seconds of the last press, so this press starts the home
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
