/*
 * Shows one news article in full. It reads which article to show from the launching Intent, asks
 * the web service for the article's text and for related articles, and fills the screen as each
 * response arrives. onCreate binds the views and listeners first; servicecalling then sends two
 * GET requests with the same id. One callback, nextPageCallBackListener, tells the two responses
 * apart by their JSON keys. The description response fills the title, the localized category
 * header, the formatted date, the HTML body and an image pager with arrow buttons; the related
 * response adds one tappable row per article, and sharing reuses the title and URL that response
 * stored.
 */
package com.talroro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.talroro.Adapters.Details_pager;
import com.talroro.Adapters.ExpandableListGroup;
import com.talroro.Model_class.WebServiceHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News_Deatil_Activity extends AppCompatActivity {

    LinearLayout Lv_back,Lv_share,list_item_root_similear,Lv_relatednews_title;
    TextView txt_header_Title,txt_news_Title,txt_news_date_time,txt_description,title_related,time_related,date_related,txt_related;
    GoogleProgressBar progressBar;
    FrameLayout main_layout;
    public static final String EXTRA_IMAGE = "DetailActivity:image";
    Typeface custom_font_Bold;
    /**
     * newsurl, Imagelist and data are static, so each new instance of this screen, including one
     * opened from a related article, overwrites the values the previous instance left there.
     */
    static String newsurl;
    public static String[] Imagelist;
    String testurl,Title,feaImage,reaMetaTitle,id,CategorName,Descrasption;
    ViewPager viewPager;
    private int currentPage;
    PagerAdapter adapter;
    ImageView leftNav,rightNav;
    String xmlTittle,xmlStr;
    Dialog d;
    Details_pager myPagerAdapter;
    JSONObject jobj;
    /**
     * Set only when the screen is opened with a cust_id extra; otherwise it stays empty.
     */
    String cust_id = "";
    static ExpandableListGroup data;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context= this;
        // The translucent flag must be cleared and bar drawing enabled for the status bar colour
        // to take effect. Status bar colours exist from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(context, R.color.colorBottomBg));
        }
        // The layout must be inflated before findViewById below; otherwise every lookup returns
        // null and the first setVisibility or setTypeface call fails.
        setContentView(R.layout.activity_news__deatil_);

        // Order matters: the views are bound before listeners are attached to them, and before
        // servicecalling writes the provisional title into txt_news_Title.
        findViewById();
        onClick();
        servicecalling();
    }

    /**
     * Binds every view field and applies the bold asset font to the header, title, description and
     * date. It also wires the pager so the arrows follow the current page. The left arrow starts
     * hidden because the pager opens on page 0.
     */
    public void findViewById(){
        custom_font_Bold = Typeface.createFromAsset(getAssets(),"fonts/HindiBold.ttf");
        Lv_back = (LinearLayout)findViewById(R.id.Lv_back);
        Lv_share = (LinearLayout)findViewById(R.id.Lv_share);
        txt_header_Title = (TextView)findViewById(R.id.txt_header_Title);
        txt_news_Title = (TextView)findViewById(R.id.txt_news_Title);
        txt_news_date_time = (TextView)findViewById(R.id.txt_news_date_time);
        txt_description = (TextView)findViewById(R.id.txt_description);
        progressBar = (GoogleProgressBar) findViewById(R.id.progressBar);
        viewPager = (ViewPager) findViewById(R.id.pager);
        main_layout=(FrameLayout)findViewById(R.id.main_layout);
        Lv_relatednews_title=(LinearLayout)findViewById(R.id.Lv_relatednews_title);
        leftNav = (ImageView)findViewById(R.id.left_nav);
        leftNav.setVisibility(View.GONE);
        rightNav = (ImageView)findViewById(R.id.right_nav);
        txt_related=(TextView)findViewById(R.id.txt_related);
        txt_news_Title.setTypeface(custom_font_Bold);
        txt_description.setTypeface(custom_font_Bold);
        txt_header_Title.setTypeface(custom_font_Bold);
        txt_news_date_time.setTypeface(custom_font_Bold);

        // Only pages 0 to 2 are handled, which matches the three-image maximum built later. Page 0
        // hides the left arrow, page 2 hides the right one, and page 1 shows both. Any other
        // position leaves the arrows as they were.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    leftNav.setVisibility(View.GONE);
                    rightNav.setVisibility(View.VISIBLE);
                }
                if(position==1 ){
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.VISIBLE);
                }
                if(position==2){
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void onClick(){
        Lv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page. On page 0 it selects page 0 again, so nothing moves.
                int currentPosition = viewPager.getCurrentItem();
                if (currentPosition>0) {
                    currentPosition -= 1;
                    viewPager.setCurrentItem(currentPosition);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        });
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is checked here: ViewPager keeps the index within its adapter's
                // range, and the arrow is hidden on the last of three pages anyway.
                int currentPosition = viewPager.getCurrentItem()+1;
                viewPager.setCurrentItem(currentPosition);
            }
        });

        Lv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_dialog();
            }
        });
    }

    /**
     * Puts the article id into req_params, fires the description and related-news GET requests,
     * and then shows a provisional title. For the data and jsondata launches, that title is
     * replaced by news_title when the description response arrives. For id and cust_id launches,
     * the title stays blank until then. If none of the four extras is present, the requests go out
     * with no id at all.
     */
    public void servicecalling(){
        HashMap<String,String> req_params = new HashMap<>();
        HashMap<String,String> req_params1 = new HashMap<>();
        // Only the first matching extra is used, checked in this order: jsondata, data, id,
        // cust_id. A key missing from jsondata reads as empty, or 0 for the id.
        if (getIntent().getExtras().containsKey("jsondata")) {
            String jsonData = getIntent().getExtras().getString("jsondata");
            try {
                // If the JSON fails to parse, the exception is only printed: no id is added to the
                // request and testurl stays unset.
                jobj = new JSONObject(jsonData);
                testurl = jobj.optString("fasturl");
                // The article is rebuilt from the JSON keys with optInt and optString. The last
                // constructor argument is null here, whereas the related-news rows pass an empty
                // list.
                data = new ExpandableListGroup(jobj.optInt("id"), jobj.optString("title"),
                        jobj.optString("description"), jobj.optString("imageUrl"),
                        jobj.optString("date"),jobj.optString("fasturl"),
                        jobj.optString("image1"),jobj.optString("image2"),
                        jobj.optString("image3"),null);
                data.setMetaTitle(jobj.optString("news_meta_title"));
                // The numeric id is sent as text. For example, a missing id key makes optInt
                // return 0, so the request carries "0".
                req_params.put("id", data.getId() + "");
                req_params1.put("id", data.getId() + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (getIntent().getExtras().containsKey("data")) {
            // The "data" extra holds a serialized ExpandableListGroup; this is the form the
            // related-news rows use when they reopen this screen.
            data = (ExpandableListGroup) getIntent().getSerializableExtra("data");
            testurl = data.getUrl();
            req_params.put("id", data.getId() + "");
            req_params1.put("id", data.getId() + "");
        }else if (getIntent().getExtras().containsKey("id")) {
            id = getIntent().getStringExtra("id");
            Log.d("id", id);
            req_params.put("id", id);
            req_params1.put("id", id);
        }else if (getIntent().getExtras().containsKey("cust_id")) {
                cust_id = "";
                cust_id = getIntent().getStringExtra("cust_id");
                req_params.put("id", cust_id);
                req_params1.put("id", cust_id);
        }
            // Both requests use the same listener and the same req_params, so the callback decides
            // what to update by inspecting the keys of each response.
            WebServiceHandler.getInstance().init("description/", nextPageCallBackListener, WebServiceHandler.RequestType.GET, req_params);
            WebServiceHandler.getInstance().init("relatedNews/", nextPageCallBackListener, WebServiceHandler.RequestType.GET, req_params);
        // Html.fromHtml turns any markup and entities in the stored title into styled text before
        // it is shown.
        if ((getIntent().getExtras().containsKey("data"))) {
            txt_news_Title.setText(Html.fromHtml(data.getTitle()));
        }else if ((getIntent().getExtras().containsKey("jsondata"))) {
            txt_news_Title.setText(Html.fromHtml(data.getTitle()));
        }
    }

    /**
     * Handles both web responses. A response with a description key fills the article, and one
     * with relatedNews fills the related list. When a getString call below finds a key missing,
     * the JSONException jumps to the catch at the end. The rest of that response is then skipped,
     * and the progress bar stays visible.
     */
    WebServiceHandler.WebServiceCallBackListener nextPageCallBackListener = new WebServiceHandler.WebServiceCallBackListener() {
        @Override
        public void onWebRequestDone(String response) {
            try {
                JSONObject jresponse = new JSONObject(response);
                if (jresponse.has("description")) {
                    xmlStr = jresponse.getString("description");
                    // Once a description is present, news_title must be too; it replaces the
                    // provisional title set in servicecalling.
                    xmlTittle = jresponse.getString("news_title");
                    txt_news_Title.setText(xmlTittle);
                    // Keeps a plain-text copy of the body with the markup stripped; the view
                    // itself gets the styled version further down.
                    Descrasption = Html.fromHtml(xmlStr).toString();
                    // Entering this block needs only one of ndate or featured_image. Inside it,
                    // url, featured_image, news_meta_title, category, ndate, image2 and image3 are
                    // all read with getString, so any one of them missing ends the handling here.
                    if (jresponse.has("ndate")||jresponse.has("featured_image")){
                        newsurl =jresponse.getString("url");
                        feaImage=jresponse.getString("featured_image");
                        reaMetaTitle=jresponse.getString("news_meta_title");

                        // Maps the category case-insensitively to a fixed Hindi header. Each test
                        // calls getString again, so at most one branch matches. An unlisted
                        // category leaves the header text as the layout set it.
                        if (jresponse.getString("category").equalsIgnoreCase("city")) {
                            txt_header_Title.setText("शहर");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("NATIONAL")) {
                            txt_header_Title.setText("राष्ट्रीय");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("INTERNATIONAL")) {
                            txt_header_Title.setText("अंतरराष्ट्रीय");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("ENTERTAINMENT")) {
                            txt_header_Title.setText("मनोरंजन");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("SPORTS")) {
                            txt_header_Title.setText("खेल");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("offbeat")) {
                            txt_header_Title.setText("ऑफबीट");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("BUSINESS")) {
                            txt_header_Title.setText("\u092c\u093f\u091c\u093c\u0928\u0947\u0938");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("TECHNOLOGY")) {
                            txt_header_Title.setText("टेक्नोलॉजी");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("AUTO")) {
                            txt_header_Title.setText("ऑटो");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("jyotish")) {
                            txt_header_Title.setText("ज्योतिष");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("LIFESTYLE")) {
                            txt_header_Title.setText("लाइफस्टाइल");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("CAREER")) {
                            txt_header_Title.setText("करियर");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("CRIME")) {
                            txt_header_Title.setText("क्राइम");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("RECIPES")) {
                            txt_header_Title.setText("\u0930\u0947\u0938\u093f\u092a\u0940\u095b");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("TRAVEL")) {
                            txt_header_Title.setText("यात्रा");
                        }
                        if (jresponse.getString("category").equalsIgnoreCase("RELIGION")) {
                            txt_header_Title.setText("धर्म");
                        }
                        // LinkMovementMethod makes links in the HTML body tappable; without it,
                        // the spans produced by fromHtml would show but not respond to taps.
                        txt_description.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_description.setText(Html.fromHtml(xmlStr));
                        // The progress bar is hidden, and the related-news heading shown, only
                        // after a complete description has been handled.
                        progressBar.setVisibility(View.GONE);
                        Lv_relatednews_title.setVisibility(View.VISIBLE);
                        String date = "";
                        String newsTime = "";
                        String monthNumber = "";
                        String Year = "";
                        String Currunt = jresponse.getString("ndate");
                        // Only a 22-character date string is split into day, month, year and time
                        if (Currunt.length() == 22) {
                            // Worked trace for a 22-character value "25-03-2019 10:30:00 AM": date
                            // "25", monthNumber "03", Year "2019 " with its trailing space, time1
                            // "10:30" and time2 "AM". Characters 16 to 19, the seconds, are
                            // dropped.
                            date = Currunt.substring(0, 2);
                            monthNumber = Currunt.substring(3, 5);
                            Year =Currunt.substring(6,11);
                            String time1 = Currunt.substring(11, 16);
                            String time2 = Currunt.substring(20, 22);
                            newsTime = time1 + " " + time2;
                        }
                        String month = "";
                        // Only "01" to "12" map to a three-letter English month. Any other value,
                        // including the empty string left when the date was not split, gives an
                        // empty month.
                        if (monthNumber.equalsIgnoreCase("01")) {
                            month = "Jan";
                        } else if (monthNumber.equalsIgnoreCase("02")) {
                            month = "Feb";
                        } else if (monthNumber.equalsIgnoreCase("03")) {
                            month = "Mar";
                        } else if (monthNumber.equalsIgnoreCase("04")) {
                            month = "Apr";
                        } else if (monthNumber.equalsIgnoreCase("05")) {
                            month = "May";
                        } else if (monthNumber.equalsIgnoreCase("06")) {
                            month = "Jun";
                        } else if (monthNumber.equalsIgnoreCase("07")) {
                            month = "Jul";
                        } else if (monthNumber.equalsIgnoreCase("08")) {
                            month = "Aug";
                        } else if (monthNumber.equalsIgnoreCase("09")) {
                            month = "Sep";
                        } else if (monthNumber.equalsIgnoreCase("10")) {
                            month = "Oct";
                        } else if (monthNumber.equalsIgnoreCase("11")) {
                            month = "Nov";
                        } else if (monthNumber.equalsIgnoreCase("12")) {
                            month = "Dec";
                        }
                        // Continuing the trace, this shows "25 Mar 2019     10:30 AM". The year's
                        // trailing space plus the four literal spaces separate the date from the
                        // time. An unsplit date shows only spaces.
                        txt_news_date_time.setText(date + " " + month + " " + Year+ "    " + newsTime);

                        // The pager gets three images only when image2 and image3 are both
                        // non-empty. Otherwise it holds just the featured image, and both arrows
                        // are hidden so the single page shows no navigation. When image2 is empty,
                        // image3 is never read.
                        if (jresponse.getString("image2").equalsIgnoreCase("")) {
                            leftNav.setVisibility(View.GONE);
                            rightNav.setVisibility(View.GONE);
                            Imagelist = new String[]{jresponse.getString("featured_image")};
                        }else if (jresponse.getString("image3").equalsIgnoreCase("")) {
                            leftNav.setVisibility(View.GONE);
                            rightNav.setVisibility(View.GONE);
                            Imagelist = new String[]{jresponse.getString("featured_image")};
                        }else{
                            Imagelist = new String[]{jresponse.getString("featured_image"), jresponse.getString("image2"), jresponse.getString("image3")};
                        }
                        // A new adapter is built from the static Imagelist each time a description
                        // response is handled, replacing any earlier one.
                        myPagerAdapter = new Details_pager(Imagelist, News_Deatil_Activity.this);
                        viewPager.setAdapter(myPagerAdapter);
                    }
                }
                if (jresponse.has("moreimages")) {
                    JSONArray MoreImagesJsonArray = jresponse.getJSONArray("moreimages");
                }
                // The related-news response arrives through the same listener and is handed to
                // setSimilerNews; the log line repeats the array for debugging.
                if (jresponse.has("relatedNews")) {
                    setSimilerNews(jresponse.getJSONArray("relatedNews"));
                    Log.v("taggg",jresponse.getJSONArray("relatedNews").toString());
                }
            }catch (Exception ex) {
                ex.printStackTrace();
                Log.e("NewsListFragment", "Exception in nextPageCallBackListener");
            }
            }};


    /**
     * Inflates one similer_news_adapter view per related article into the similer_news container.
     * It fills each view's title, date, time and image, and makes it open that article. Every key
     * is read with getInt or getString, so a missing key stops the loop at that item. Items
     * already added stay on screen, and the exception is only logged with its message.
     */
    void setSimilerNews(JSONArray news) {
        try {


            LinearLayout myGallery = (LinearLayout) findViewById(R.id.similer_news);
            list_item_root_similear = (LinearLayout) findViewById(R.id.list_item_root_similear);
            LinearLayout v;
            if (news != null && news.length() > 0) {
                v = null;
                JSONObject json = null;
                for (int i = 0; i < news.length(); i++) {

                    json = news.getJSONObject(i);
                    ExpandableListGroup expandableListGroup = new ExpandableListGroup(json.getInt("news_id"), json.getString("news_title"),
                            json.getString("news_short_description"), json.getString("featured_image"),
                            json.getString("ndate"),json.getString("fasturl"), json.getString("image1"),
                            json.getString("image2"),json.getString("image3"),new ArrayList<>());
                    expandableListGroup.setMetaTitle(json.getString("news_meta_title"));
                    View view = getLayoutInflater().inflate(R.layout.similer_news_adapter, null);
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    title_related = (TextView) view.findViewById(R.id.news_title);
                    title_related.setTypeface(custom_font_Bold);
                    time_related = (TextView) view.findViewById(R.id.time);
                    time_related.setTypeface(custom_font_Bold);
                    date_related = (TextView) view.findViewById(R.id.date);
                    date_related.setTypeface(custom_font_Bold);
                    String date_of_news = "";
                    String newsTime = "";
                    // A related date is split by position only when it is 23 characters long. The
                    // first 12 characters become the date, characters 12 to 16 the time, and
                    // characters 21 to 22 the suffix; characters 17 to 20 are skipped. Any other
                    // length leaves both fields empty.
                    String relatedDate = expandableListGroup.getDate();
                    if (relatedDate.length() == 23) {
                        date_of_news = relatedDate.substring(0, 12);
                        String time1 = relatedDate.substring(12, 17);
                        String time2 = relatedDate.substring(21, 23);
                        newsTime =time1+" "+time2;

                    }
                    title_related.setText(Html.fromHtml(expandableListGroup.getTitle()));
                    time_related.setText(newsTime);
                    date_related.setText(date_of_news);
                    // Image paths in the feed are relative, so BASE_IMAGE_URL is prefixed. The
                    // placeholder is shown until Picasso finishes loading or if the load fails.
                    Picasso.with(context).load(WebServiceHandler.BASE_IMAGE_URL+expandableListGroup.getImageUrl())
                            .placeholder(R.drawable.placeholder_list)
                            .into(image);

                    // i % 1 is 0 for every i, so each article gets its own horizontal, centred row
                    // with weight sum 1, and v is never null by the time the item is added.
                    if (i % 1 == 0) {
                        v = new LinearLayout(this);
                        v.setGravity(Gravity.CENTER_HORIZONTAL);
                        v.setOrientation(LinearLayout.HORIZONTAL);
                        v.setWeightSum(1);
                        myGallery.addView(v);
                    }
                    if (v != null) {
                        v.addView(view);
                    }
                    // On KitKat and older, each item gets weight 1 so it fills its row, plus a
                    // 20-pixel bottom margin, and the card's own margins are zeroed. This must
                    // come after addView: the view was inflated with a null root, so it gets
                    // LinearLayout params only once it is added to v, which makes the cast valid.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                        lp.weight = 1;
                        lp.setMargins(0, 0, 0, 20);
                        view.setLayoutParams(lp);
                        CardView card = (CardView) view.findViewById(R.id.card);
                        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) card.getLayoutParams();
                        lps.setMargins(0, 0, 0, 0);
                        card.setLayoutParams(lps);
                    }

                    // The listener captures this iteration's expandableListGroup, so each row
                    // opens its own article. A new instance of this screen is started with the
                    // "data" extra, and the current one is finished, so Back does not return to
                    // the previous article.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(News_Deatil_Activity.this, News_Deatil_Activity.class);
                            i.putExtra("data",expandableListGroup);
                            startActivity(i);
                            finish();
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e("DetailActivity", "" + e.getMessage());
        }
    }

    /**
     * Builds the text to share: the title with markup stripped, the article URL, a fixed Hindi
     * invitation line and the app's store link. Each Html.fromHtml("<br/>") yields a line break
     * between the parts. It relies on xmlTittle and newsurl, which only the description response
     * sets; until then they are null.
     */
    public void share_dialog(){
        String share_txt1="";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        share_txt1 = android.text.Html.fromHtml(xmlTittle + "<br/>")
                + newsurl + android.text.Html.fromHtml("<br/>")+"समाचार जगत एंड्राइड ऍप डाउनलोड करने के लिए यहाँ क्लिक करे ।"+android.text.Html.fromHtml("<br/>")+"https://play.google.com/store/apps/details?id=com.talroro";

        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Samachar Jagat");
        shareIntent.putExtra(Intent.EXTRA_TEXT,share_txt1);
        // createChooser lets the user pick the target app each time rather than using a remembered
        // default.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed finishes the activity, so the slide animation applies
        // to this screen closing.
        overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
    }
}
