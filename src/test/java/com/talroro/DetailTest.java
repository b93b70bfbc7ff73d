/*
 * Robolectric tests of the news detail screen, run against StubServer. Each test opens the screen
 * by an id, by a whole item or by a JSON string, and waits for the load. It then checks the texts,
 * the picture pager and its arrows, the related-news cards, sharing and going back. open treats a
 * hidden progress bar together with a non-empty related-news container as a finished load. A
 * screen that never loads is checked with a bounded idle loop instead.
 */
package com.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroro.Adapters.ExpandableListGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * StubServer.get() is called before the activity is built and sends its request.
     */
    private static News_Deatil_Activity open(Intent intent) throws Exception {
        StubServer.get();
        News_Deatil_Activity detail = Robolectric.buildActivity(News_Deatil_Activity.class, intent).setup().get();
        StubServer.waitFor(() -> detail.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && ((LinearLayout) detail.findViewById(R.id.similer_news)).getChildCount() > 0);
        return detail;
    }

    private static Intent byId(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), News_Deatil_Activity.class).putExtra("id", id);
    }

    private static String text(News_Deatil_Activity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void byIdShowsTheItemItsPicturesAndRelatedNewsThatOpenTheirOwnDetail() throws Exception {
        News_Deatil_Activity detail = open(byId("101"));
        assertEquals("जयपुर में नई मेट्रो लाइन का काम शुरू", text(detail, R.id.txt_news_Title));
        assertEquals("शहर", text(detail, R.id.txt_header_Title));
        // The date and the time are shown with five spaces between them.
        assertEquals("01 Nov 2026     01:00 AM", text(detail, R.id.txt_news_date_time));
        TextView body = detail.findViewById(R.id.txt_description);
        assertTrue(body.getText().toString().contains("शहर के पूर्वी हिस्से को जोड़ेगी नई लाइन"));
        // The first link span in the description must point at the item's page.
        assertEquals("http://www.newsportal.example/news/101", ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class)[0].getURL());

        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // At picture 0 of 3 only the right arrow shows; one tap right moves to picture 1 and
        // reveals the left arrow.
        assertEquals(View.GONE, detail.findViewById(R.id.left_nav).getVisibility());
        detail.findViewById(R.id.right_nav).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.left_nav).getVisibility());
        detail.findViewById(R.id.left_nav).performClick();
        assertEquals(0, pager.getCurrentItem());

        LinearLayout related = detail.findViewById(R.id.similer_news);
        assertEquals(1, related.getChildCount());
        // Each child of the related container is a row layout, and the row's first child is the
        // card for one related item.
        View card = ((LinearLayout) related.getChildAt(0)).getChildAt(0);
        assertEquals("शहर की सड़कों पर चलेगा सफाई अभियान", ((TextView) card.findViewById(R.id.news_title)).getText().toString());
        assertEquals("02:07 PM", ((TextView) card.findViewById(R.id.time)).getText().toString());
        // The card's date keeps a trailing space, and its time is shown apart from the date.
        assertEquals("02 Nov 2026 ", ((TextView) card.findViewById(R.id.date)).getText().toString());
        card.performClick();
        // Tapping a card finishes this screen and starts a new detail screen that carries the
        // whole related item, id 102, under "data".
        assertTrue(detail.isFinishing());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(102, ((ExpandableListGroup) next.getSerializableExtra("data")).getId());

        // the whole item handed on under "data" shows its title at once and loads by its id
        News_Deatil_Activity second = Robolectric.buildActivity(News_Deatil_Activity.class, next).setup().get();
        assertEquals("शहर की सड़कों पर चलेगा सफाई अभियान", text(second, R.id.txt_news_Title));
        // The header category only appears after the load by id, so waiting for it shows that the
        // item under "data" was also fetched by its id.
        StubServer.waitFor(() -> text(second, R.id.txt_header_Title).length() > 0);
        assertEquals("02 Nov 2026     02:07 PM", text(second, R.id.txt_news_date_time));
    }

    @Test
    public void itemUnderJsondataWithOnlyIdAndTitleLoadsByItsId() throws Exception {
        // A JSON string with only id and title is enough: the title shows from it, and the
        // category comes from the load by id.
        News_Deatil_Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), News_Deatil_Activity.class)
                .putExtra("jsondata", "{\"id\":104,\"title\":\"देश में मानसून के बाद बढ़ी ठंड\"}"));
        assertEquals("देश में मानसून के बाद बढ़ी ठंड", text(detail, R.id.txt_news_Title));
        assertEquals("राष्ट्रीय", text(detail, R.id.txt_header_Title));
    }

    @Test
    public void itemWithOnePictureShowsNoArrowsAndBackSlidesOut() throws Exception {
        News_Deatil_Activity detail = open(byId("105"));
        assertEquals("अंतरराष्ट्रीय", text(detail, R.id.txt_header_Title));
        // With a single picture, both arrows stay hidden.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.left_nav).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.right_nav).getVisibility());
        detail.findViewById(R.id.Lv_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unknownIdLeavesTheScreenEmpty() throws Exception {
        StubServer.get();
        News_Deatil_Activity detail = Robolectric.buildActivity(News_Deatil_Activity.class, byId("999")).setup().get();
        // Idles for about a second instead of waiting on a condition, because for an unknown id
        // the load never finishes and the progress bar stays visible.
        for (int i = 0; i < 20; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("", text(detail, R.id.txt_news_Title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.similer_news)).getChildCount());
    }

    @Test
    public void shareSendsTitleAndLink() throws Exception {
        News_Deatil_Activity detail = open(byId("103"));
        detail.findViewById(R.id.Lv_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Sharing goes through a chooser that wraps a plain-text send; its text starts with the
        // title and carries the item's link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("संसद का शीतकालीन सत्र आज से शुरू"));
        assertTrue(text, text.contains("http://www.newsportal.example/news/103"));
    }
}
