/*
 * Runs the app's main screen: a toolbar with a side drawer, a bottom navigation bar, and eight
 * tab-and-pager pairs stacked in one layout. Each bottom or drawer handler hides every other pair,
 * shows its own, links its tabs to its pager and gives that pager a newly built adapter with new
 * fragment instances. Only the main news pair is filled in onCreate; the other seven stay empty
 * until first chosen. At start, when a push token is stored, a background task runs and its first
 * result element is kept in the static resList. The back key pops platform fragments, closes an
 * open drawer, or needs a second press within two seconds to leave.
 */
package com.talroro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.talroro.Adapters.AboutUs_ViewPager_Adapter;
import com.talroro.Adapters.Bulletin_Viespager;
import com.talroro.Adapters.ContactUs_ViewPager_Adapter;
import com.talroro.Adapters.Epaper_ViewPagerAdapter;
import com.talroro.Adapters.Other_viewpager_Adapter;
import com.talroro.Adapters.PrivacyPolicy_ViewPager_Adapter;
import com.talroro.Adapters.PublicEye_ViewPager_Adapter;
import com.talroro.Fragments.AboutUs_Fragment;
import com.talroro.Fragments.Auto_Fragment;
import com.talroro.Fragments.Bulletin_Fragment;
import com.talroro.Fragments.Bussiness_Fragment;
import com.talroro.Fragments.Career_Fragment;
import com.talroro.Fragments.City_Fragment;
import com.talroro.Fragments.ContactUs_Fragment;
import com.talroro.Fragments.Crime_Fragment;
import com.talroro.Fragments.Entertainment_Fragment;
import com.talroro.Fragments.Epaper_Fragment;
import com.talroro.Fragments.Home_Fragment;
import com.talroro.Fragments.International_Fragment;
import com.talroro.Fragments.Jyotish_Fragment;
import com.talroro.Fragments.Lifestyle_Fragment;
import com.talroro.Fragments.National_Fragment;
import com.talroro.Fragments.Offbeat_Fragment;
import com.talroro.Fragments.PrivacyPolicy_Fragment;
import com.talroro.Fragments.PublicEye_Fragment;
import com.talroro.Fragments.Recipe_Fragment;
import com.talroro.Fragments.Religion_Fragment;
import com.talroro.Fragments.Search_Fragment;
import com.talroro.Fragments.Sport_Fragment;
import com.talroro.Fragments.Technology_Fragment;
import com.talroro.Fragments.Travel_Fragment;
import com.talroro.Model_class.Insert_Push_ID_MOdel;
import com.talroro.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the drawer's NavigationView listener, while the bottom bar uses the
 * separate anonymous listener held in mOnNavigationItemSelectedListener.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ImageView img_logo_header;
    Context context;
    BottomNavigationView navigation;
    private int currentPosition;
    /**
     * Static, so the list outlives this activity instance and can be read by other classes; it
     * stays null until InsertIDTask finishes, and is not set at all on a launch with no stored
     * token.
     */
    public static ArrayList<Insert_Push_ID_MOdel> resList;
    InsertIDTask insertIDTask;
    FirebaseAuth mAuth;
    /**
     * Each TabLayout here is paired with the ViewPager of the same section below; showing or
     * hiding a section always changes both views of its pair.
     */
    private TabLayout tabLayout,tabs_epaper,tabs_bulletin,tabs_other,tabs_publiceye,tabs_aboutus,tabs_privacypolicy,tabs_contactus;
    private ViewPager viewPager,viewPagerEpaper,viewpager_epaper,viewpager_bulletin,viewpager_other,viewpager_publiceye,viewpager_aboutus,viewpager_privacypolicy,viewpager_contactus;
    DrawerLayout drawer;
    /**
     * Holds the main news pager's adapter; setupViewPager replaces it with a new one on every
     * call.
     */
    ViewPagerAdapter adapter;
    /**
     * Set by the first back press that has nothing left to close, and cleared by a delayed
     * runnable 2000 ms later; a press while it is true leaves for the home screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The thread policy applies to the calling thread, here the main thread; permitAll lets
        // disk and network calls made on it run without StrictMode penalties on SDK levels above
        // 14.
        if (Build.VERSION.SDK_INT > 14) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        context = this;
        setContentView(R.layout.main_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; syncState runs after the listener is
        // added so the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //tabLayout
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Only the main pair is filled here, and its adapter is set before the tabs are linked, so
        // the tabs can read the page titles as soon as they are linked.
        viewPager.setVisibility(View.VISIBLE);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(viewPager);

        //ePaper Layout
        viewpager_epaper = (ViewPager) findViewById(R.id.viewpager_epaper);
        tabs_epaper = (TabLayout) findViewById(R.id.tabs_epaper);

        //Bulletin Layout
        viewpager_bulletin = (ViewPager) findViewById(R.id.viewpager_bulletin);
        tabs_bulletin = (TabLayout) findViewById(R.id.tabs_bulletin);

        //Other Layout
        viewpager_other = (ViewPager) findViewById(R.id.viewpager_other);
        tabs_other = (TabLayout) findViewById(R.id.tabs_other);


        //Public Eye Layout
        tabs_publiceye = (TabLayout) findViewById(R.id.tabs_publiceye);
        viewpager_publiceye = (ViewPager) findViewById(R.id.viewpager_publiceye);

        //About Us
        tabs_aboutus = (TabLayout) findViewById(R.id.tabs_aboutus);
        viewpager_aboutus = (ViewPager) findViewById(R.id.viewpager_aboutus);

        //Privacy Policy
        tabs_privacypolicy = (TabLayout) findViewById(R.id.tabs_privacypolicy);
        viewpager_privacypolicy = (ViewPager) findViewById(R.id.viewpager_privacypolicy);

        //Contact Us
        tabs_contactus = (TabLayout) findViewById(R.id.tabs_contactus);
        viewpager_contactus = (ViewPager) findViewById(R.id.viewpager_contactus);

        // The bottom bar's four cases cover the main news, e-paper, bulletin and extra-sections
        // pairs; the drawer covers the remaining four.
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Register the push id only once a Firebase token has been stored
        String firebaseToken = Constants.getPrefs(context).getString(Constants.firebaseToken, "");
        // The default "" makes a missing token look the same as an empty one, so both skip the
        // task.
        if (firebaseToken.length() > 0) {
            insertIDTask = new InsertIDTask();
            insertIDTask.execute();
        }
        img_logo_header = (ImageView) findViewById(R.id.img_logo_header);
        // Tapping the header logo hands a web address to whichever app handles ACTION_VIEW for it.
        img_logo_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.newsportal.example"));
                startActivity(browserIntent);
            }
        });
    }

    // Bottom navigation
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Each case hides the other seven pairs (fourteen views), shows its own pair, links the
        // tabs and sets a new adapter. Returning true lets the bar show the tapped item as
        // selected; an unknown id returns false and leaves the selection unchanged.
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Makes the tapped item checkable again, since the drawer handler turns
                    // checking off on the bar's first item.
                    item.setCheckable(true);
                    tabs_epaper.setVisibility(View.GONE);
                    viewpager_epaper.setVisibility(View.GONE);
                    tabs_bulletin.setVisibility(View.GONE);
                    viewpager_bulletin.setVisibility(View.GONE);
                    tabs_other.setVisibility(View.GONE);
                    viewpager_other.setVisibility(View.GONE);
                    viewpager_publiceye.setVisibility(View.GONE);
                    tabs_publiceye.setVisibility(View.GONE);
                    tabs_aboutus.setVisibility(View.GONE);
                    viewpager_aboutus.setVisibility(View.GONE);
                    tabs_privacypolicy.setVisibility(View.GONE);
                    viewpager_privacypolicy.setVisibility(View.GONE);
                    tabs_contactus.setVisibility(View.GONE);
                    viewpager_contactus.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    // Here the tabs are linked first and the new adapter is set after;
                    // setupViewPager also replaces the adapter field and creates new fragments on
                    // every visit.
                    tabLayout.setupWithViewPager(viewPager);
                    setupViewPager(viewPager);
                    return true;
                case R.id.navigation_paper:
                    item.setCheckable(true);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    tabs_bulletin.setVisibility(View.GONE);
                    viewpager_bulletin.setVisibility(View.GONE);
                    tabs_other.setVisibility(View.GONE);
                    viewpager_other.setVisibility(View.GONE);
                    viewpager_publiceye.setVisibility(View.GONE);
                    tabs_publiceye.setVisibility(View.GONE);
                    tabs_aboutus.setVisibility(View.GONE);
                    viewpager_aboutus.setVisibility(View.GONE);
                    tabs_privacypolicy.setVisibility(View.GONE);
                    viewpager_privacypolicy.setVisibility(View.GONE);
                    tabs_contactus.setVisibility(View.GONE);
                    viewpager_contactus.setVisibility(View.GONE);
                    tabs_epaper.setVisibility(View.VISIBLE);
                    viewpager_epaper.setVisibility(View.VISIBLE);
                    tabs_epaper.setupWithViewPager(viewpager_epaper);
                    // Builds a one-page pager, so the e-paper tab row holds a single tab.
                    setupViewPagerRpaper(viewpager_epaper);
                    return true;
                case R.id.navigation_Bulletin:
                    item.setCheckable(true);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    tabs_epaper.setVisibility(View.GONE);
                    viewpager_epaper.setVisibility(View.GONE);
                    tabs_other.setVisibility(View.GONE);
                    viewpager_other.setVisibility(View.GONE);
                    viewpager_publiceye.setVisibility(View.GONE);
                    tabs_publiceye.setVisibility(View.GONE);
                    tabs_aboutus.setVisibility(View.GONE);
                    viewpager_aboutus.setVisibility(View.GONE);
                    tabs_privacypolicy.setVisibility(View.GONE);
                    viewpager_privacypolicy.setVisibility(View.GONE);
                    tabs_contactus.setVisibility(View.GONE);
                    viewpager_contactus.setVisibility(View.GONE);
                    tabs_bulletin.setVisibility(View.VISIBLE);
                    viewpager_bulletin.setVisibility(View.VISIBLE);
                    tabs_bulletin.setupWithViewPager(viewpager_bulletin);
                    // Builds a one-page pager for the bulletin section.
                    setupViewbulletin(viewpager_bulletin);
                    return true;
                case R.id.navigation_other:
                    item.setCheckable(true);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    tabs_epaper.setVisibility(View.GONE);
                    viewpager_epaper.setVisibility(View.GONE);
                    tabs_bulletin.setVisibility(View.GONE);
                    viewpager_bulletin.setVisibility(View.GONE);
                    viewpager_publiceye.setVisibility(View.GONE);
                    tabs_publiceye.setVisibility(View.GONE);
                    tabs_aboutus.setVisibility(View.GONE);
                    viewpager_aboutus.setVisibility(View.GONE);
                    tabs_privacypolicy.setVisibility(View.GONE);
                    viewpager_privacypolicy.setVisibility(View.GONE);
                    tabs_contactus.setVisibility(View.GONE);
                    viewpager_contactus.setVisibility(View.GONE);
                    tabs_other.setVisibility(View.VISIBLE);
                    viewpager_other.setVisibility(View.VISIBLE);
                    tabs_other.setupWithViewPager(viewpager_other);
                    // Builds the ten-tab pager for the extra news sections.
                    setupViewpagerother(viewpager_other);
                    return true;
            }
            return false;
        }
    };


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_publiceye) {
            // Marks item 0 of the bottom menu non-checkable while a drawer page is on screen; the
            // bottom listener sets checkable back on whichever item is tapped next.
            navigation.getMenu().getItem(0).setCheckable(false);
            tabs_epaper.setVisibility(View.GONE);
            viewpager_epaper.setVisibility(View.GONE);
            tabs_bulletin.setVisibility(View.GONE);
            viewpager_bulletin.setVisibility(View.GONE);
            tabs_other.setVisibility(View.GONE);
            viewpager_other.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tabs_aboutus.setVisibility(View.GONE);
            viewpager_aboutus.setVisibility(View.GONE);
            tabs_privacypolicy.setVisibility(View.GONE);
            viewpager_privacypolicy.setVisibility(View.GONE);
            tabs_contactus.setVisibility(View.GONE);
            viewpager_contactus.setVisibility(View.GONE);
            viewpager_publiceye.setVisibility(View.VISIBLE);
            tabs_publiceye.setVisibility(View.VISIBLE);
            tabs_publiceye.setupWithViewPager(viewpager_publiceye);
            // Each drawer page builds a one-page pager on every selection, so reopening it creates
            // a new fragment and adapter.
            setupViewPager_PublicEye(viewpager_publiceye);
        } else if (id == R.id.nav_aboutus) {
            navigation.getMenu().getItem(0).setCheckable(false);
            tabs_epaper.setVisibility(View.GONE);
            viewpager_epaper.setVisibility(View.GONE);
            tabs_bulletin.setVisibility(View.GONE);
            viewpager_bulletin.setVisibility(View.GONE);
            tabs_other.setVisibility(View.GONE);
            viewpager_other.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            viewpager_publiceye.setVisibility(View.GONE);
            tabs_publiceye.setVisibility(View.GONE);
            tabs_privacypolicy.setVisibility(View.GONE);
            viewpager_privacypolicy.setVisibility(View.GONE);
            tabs_contactus.setVisibility(View.GONE);
            viewpager_contactus.setVisibility(View.GONE);
            tabs_aboutus.setVisibility(View.VISIBLE);
            viewpager_aboutus.setVisibility(View.VISIBLE);
            tabs_aboutus.setupWithViewPager(viewpager_aboutus);
            // Same pattern as the public-eye branch, with the about-us pair left visible.
            setupViewPager_AboutUs(viewpager_aboutus);
        } else if (id == R.id.nav_privacypolicy) {
            navigation.getMenu().getItem(0).setCheckable(false);
            tabs_epaper.setVisibility(View.GONE);
            viewpager_epaper.setVisibility(View.GONE);
            tabs_bulletin.setVisibility(View.GONE);
            viewpager_bulletin.setVisibility(View.GONE);
            tabs_other.setVisibility(View.GONE);
            viewpager_other.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            viewpager_publiceye.setVisibility(View.GONE);
            tabs_publiceye.setVisibility(View.GONE);
            tabs_aboutus.setVisibility(View.GONE);
            viewpager_aboutus.setVisibility(View.GONE);
            tabs_contactus.setVisibility(View.GONE);
            viewpager_contactus.setVisibility(View.GONE);
            tabs_privacypolicy.setVisibility(View.VISIBLE);
            viewpager_privacypolicy.setVisibility(View.VISIBLE);
            tabs_privacypolicy.setupWithViewPager(viewpager_privacypolicy);
            // Same pattern, with the privacy-policy pair left visible.
            setupViewPager_PrivacyPolicy(viewpager_privacypolicy);
        } else if (id == R.id.nav_contactus) {
            navigation.getMenu().getItem(0).setCheckable(false);
            tabs_epaper.setVisibility(View.GONE);
            viewpager_epaper.setVisibility(View.GONE);
            tabs_bulletin.setVisibility(View.GONE);
            viewpager_bulletin.setVisibility(View.GONE);
            tabs_other.setVisibility(View.GONE);
            viewpager_other.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            viewpager_publiceye.setVisibility(View.GONE);
            tabs_publiceye.setVisibility(View.GONE);
            tabs_aboutus.setVisibility(View.GONE);
            viewpager_aboutus.setVisibility(View.GONE);
            tabs_privacypolicy.setVisibility(View.GONE);
            viewpager_privacypolicy.setVisibility(View.GONE);
            tabs_contactus.setVisibility(View.VISIBLE);
            viewpager_contactus.setVisibility(View.VISIBLE);
            tabs_contactus.setupWithViewPager(viewpager_contactus);
            // Same pattern, with the contact pair left visible.
            setupViewPager_ContactUs(viewpager_contactus);
        } else if (id == R.id.nav_shareapp) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Samachar Jagat");
                // Html.fromHtml returns a Spanned; prefixing "" turns it into a plain String for
                // EXTRA_TEXT.
                String shareMessage = "" + Html.fromHtml("</br>\u0938\u092e\u093e\u091a\u093e\u0930 \u091c\u0917\u0924 \u090f\u0902\u0921\u094d\u0930\u093e\u0907\u0921 \u090d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u092f\u0939\u093e\u0901 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947 \u0964</br>https://play.google.com/store/apps/details?id=com.talroro");
                share.putExtra(Intent.EXTRA_TEXT, "" + shareMessage);
                // The chooser lets the user pick a target app each time; any exception here is
                // caught, so control still reaches the drawer close below.
                startActivity(Intent.createChooser(share, "choose one"));
            } catch (Exception e) {
            }

        } else if (id == R.id.nav_rateapp) {
            // The package name fills both store addresses below, so the store opens on this app's
            // own listing.
            final String appPackageName = this.getPackageName(); // getPackageName() from Context or Activity object
            try {
                // The market scheme opens the store app directly; when no app handles it,
                // ActivityNotFoundException sends the same package id to the store's web page
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
        // Looks the drawer up again instead of using the field; both refer to the same
        // R.id.drawer_layout view.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closing the start drawer after every entry, including the share and rate entries,
        // returns the user to the content that is now shown.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Adds eight tabs; the order of addFrag calls is the tab order, so Home_Fragment is tab 0 and
     * Bussiness_Fragment is tab 7. Each call makes new fragment instances and replaces the adapter
     * field.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new Home_Fragment(), "\u0924\u093e\u095b\u093e \u0916\u092c\u0930");
        adapter.addFrag(new City_Fragment(), "शहर");

        adapter.addFrag(new National_Fragment(), "राष्ट्रीय");
        adapter.addFrag(new International_Fragment(), "अंतरराष्ट्रीय");
        adapter.addFrag(new Entertainment_Fragment(), "मनोरंजन");
        adapter.addFrag(new Sport_Fragment(), "खेल");
        adapter.addFrag(new Lifestyle_Fragment(), "लाइफस्टाइल");
        adapter.addFrag(new Bussiness_Fragment(), "\u092c\u093f\u091c\u093c\u0928\u0947\u0938");

        // Setting an adapter on the pager replaces whatever adapter it held before.
        viewPager.setAdapter(adapter);
    }

    //for Epaper
    private void setupViewPagerRpaper(ViewPager viewPager) {
        // This local adapter hides the field of the same name, so the main pager's adapter field
        // is left untouched; the same holds in the setup methods below.
        Epaper_ViewPagerAdapter adapter = new Epaper_ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new Epaper_Fragment(), "ई-पेपर");
        viewPager.setAdapter(adapter);

    }

    private void setupViewbulletin(ViewPager viewPager) {
        // One-tab adapter; its fragment fills the whole bulletin pager.
        Bulletin_Viespager adapter = new Bulletin_Viespager(getSupportFragmentManager());
        adapter.addFrag(new Bulletin_Fragment(), "24 Hrs News Bulletin");
        viewPager.setAdapter(adapter);
    }

    //For Public Eye
    private void setupViewPager_PublicEye(ViewPager viewPager) {
        // One-tab adapter for the public-eye page.
        PublicEye_ViewPager_Adapter adapter = new PublicEye_ViewPager_Adapter(getSupportFragmentManager());
        adapter.addFrag(new PublicEye_Fragment(), "Public Eye");
        viewPager.setAdapter(adapter);
    }

    //For Contact Us
    private void setupViewPager_ContactUs(ViewPager viewPager) {
        // One-tab adapter for the contact page.
        ContactUs_ViewPager_Adapter adapter = new ContactUs_ViewPager_Adapter(getSupportFragmentManager());
        adapter.addFrag(new ContactUs_Fragment(), "Contact Us");
        viewPager.setAdapter(adapter);
    }

    //For About Us
    private void setupViewPager_AboutUs(ViewPager viewPager) {
        // One-tab adapter for the about-us page.
        AboutUs_ViewPager_Adapter adapter = new AboutUs_ViewPager_Adapter(getSupportFragmentManager());
        adapter.addFrag(new AboutUs_Fragment(), "About Us");
        viewPager.setAdapter(adapter);
    }

    //For Privacy Policy
    private void setupViewPager_PrivacyPolicy(ViewPager viewPager) {
        // One-tab adapter for the privacy-policy page.
        PrivacyPolicy_ViewPager_Adapter adapter = new PrivacyPolicy_ViewPager_Adapter(getSupportFragmentManager());
        adapter.addFrag(new PrivacyPolicy_Fragment(), "Privacy Policy");
        viewPager.setAdapter(adapter);
    }

    /**
     * Ten tabs in insertion order, Technology_Fragment first and Search_Fragment last.
     */
    private void setupViewpagerother(ViewPager viewPager) {
        // Positions follow the addFrag order, so Search_Fragment ends up at index 9.
        Other_viewpager_Adapter adapter = new Other_viewpager_Adapter(getSupportFragmentManager());
        adapter.addFrag(new Technology_Fragment(), "टेक्नोलॉजी");
        adapter.addFrag(new Auto_Fragment(), "ऑटो");
        adapter.addFrag(new Travel_Fragment(), "यात्रा");
        adapter.addFrag(new Offbeat_Fragment(), "ऑफबीट");
        adapter.addFrag(new Jyotish_Fragment(), "ज्योतिष");
        adapter.addFrag(new Religion_Fragment(), "धर्म");
        adapter.addFrag(new Recipe_Fragment(), "\u0930\u0947\u0938\u093f\u092a\u0940\u095b");
        adapter.addFrag(new Career_Fragment(), "करियर");
        adapter.addFrag(new Crime_Fragment(), "क्राइम");
        adapter.addFrag(new Search_Fragment(), "खोज");
        viewPager.setAdapter(adapter);
    }


    /**
     * Keeps fragments and titles in two lists that addFrag appends to together, so index i of one
     * always matches index i of the other. As a FragmentPagerAdapter, it calls getItem only when
     * the FragmentManager holds no fragment for that pager and position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Valid positions run from 0 to getCount() - 1; any other value throws
            // IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count is the number of addFrag calls made so far; before any call it is 0 and
            // the pager shows no pages.
            return mFragmentList.size();
        }

        /**
         * Appends to both lists in one step; the order of calls decides both the tab order and
         * each tab's title.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title given in the same addFrag call as the fragment; position 1 of the
            // main pager returns the City_Fragment title.
            return mFragmentTitleList.get(position);
        }
    }
    @Override
    public void onBackPressed() {
        // getFragmentManager is the platform manager, separate from the support manager used by
        // the pager adapters, so pager fragments are not counted here.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                if (doubleBackToExitPressedOnce) {
                    // Send the user to the home screen instead of finishing
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    // ACTION_MAIN with CATEGORY_HOME resolves to the launcher; the return below
                    // keeps this press from setting the flag again or showing the toast.
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                    return;
                }
                // Example: a press at 0 ms sets the flag and shows the toast; a second press at
                // 1500 ms finds it true and goes home; a press at 2500 ms finds it already reset
                // and starts over.
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Click again to exit", Toast.LENGTH_SHORT).show();
                // The Handler is created on the main thread, so the reset runs on the same thread
                // that reads the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }

        }
    }

    /**
     * Calls Insert_Push_ID_MOdel.getResLIst on a worker thread, then stores element 0 of the
     * returned array in the static resList on the main thread. onCreate starts a new one only when
     * a token is stored.
     */
    class InsertIDTask extends AsyncTask<Object[], Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... params) {
            Log.e("doInBackground", "Started");
            // Passes the activity as the context; this call runs on the AsyncTask worker thread,
            // not the main thread.
            return Insert_Push_ID_MOdel.getResLIst(MainActivity.this);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Needs a non-null result whose element 0 is an ArrayList; a null or empty array
            // throws here on the main thread, and the cast does not check the element type at
            // runtime.
            resList = (ArrayList<Insert_Push_ID_MOdel>) result[0];
            resList.size();

            super.onPostExecute(result);
        }

        private void setContentView(LinearLayout layout) {
        }
    }
}
