/*
 * Checks how a news item rewrites its date and how it converts to JSON and back, calling
 * ExpandableListGroup's static helpers and accessors directly with no screen involved.
 */
package com.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.talroro.Adapters.ExpandableListGroup;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsItemJsonTest {

    @Test
    public void dateFormatRewritesOnlyTwentyTwoCharacterDates() {
        // Only a 22-character day-month-year date is rewritten, and its month number becomes a
        // short name. "05-11-2026 10:30:00 AM" is 22 characters and month 11 gives Nov.
        // "05-11-2026" is too short and comes back unchanged. Month 13 has no name, which leaves
        // nothing between the two spaces.
        assertEquals("05 Nov 2026 10:30:00 AM", ExpandableListGroup.formatDate("05-11-2026 10:30:00 AM"));
        assertEquals("05-11-2026", ExpandableListGroup.formatDate("05-11-2026"));
        assertEquals("05  2026 10:30:00 AM", ExpandableListGroup.formatDate("05-13-2026 10:30:00 AM"));
        // Months map 1 to Jan through 12 to Dec, and 0 gives an empty string.
        assertEquals("", ExpandableListGroup.getMonthString(0));
        assertEquals("Dec", ExpandableListGroup.getMonthString(12));
        ExpandableListGroup item = new ExpandableListGroup("t");
        // A date never set stays null, and an empty one is stored as given.
        assertNull(item.getDate());
        item.setDate("");
        assertEquals("", item.getDate());
        item.setDate("17-12-2026 09:15:00 PM");
        assertEquals("17 Dec 2026 09:15:00 PM", item.getDate());
        // getDate returns the display form while getNewsDate keeps the raw string.
        assertEquals("17-12-2026 09:15:00 PM", item.getNewsDate());
    }

    @Test
    public void jsonRoundTripKeepsTheItemInItsDisplayForm() throws Exception {
        ExpandableListGroup item = new ExpandableListGroup(7, "<p>Title</p>", "Body", "thumb.png", "05-11-2026 10:30:00 AM",
                "http://x/7", "a.png", "b.png", "c.png", new ArrayList<>());
        item.setMetaTitle("Meta title/one");
        // getJson strips the markup from the title and rewrites the meta title: the space becomes
        // a hyphen and the slash is dropped, so "Meta title/one" becomes "Meta-titleone". No
        // category key is written.
        JSONObject json = item.getJson();
        assertEquals("Title", json.getString("title"));
        assertEquals("Meta-titleone", json.getString("news_meta_title"));
        assertFalse(json.has("category"));

        // The date comes back in the display form that getJson wrote, and the 23-character display
        // string is not rewritten again.
        ExpandableListGroup back = ExpandableListGroup.getInstanceFromJson(json);
        assertEquals(7, back.getId());
        assertEquals("thumb.png", back.getImageUrl());
        assertEquals("05 Nov 2026 10:30:00 AM", back.getDate());
        assertEquals("c.png", back.getImg3());
        assertEquals("http://x/7", back.getUrl());

        // without a title, the news_ names are read and missing keys become empty
        ExpandableListGroup news = ExpandableListGroup.getInstanceFromJson(new JSONObject()
                .put("news_id", 9).put("news_title", "N").put("news_date", "d").put("category", "CRIME"));
        assertEquals(9, news.getId());
        assertEquals("N", news.getTitle());
        assertEquals("d", news.getDate());
        assertEquals("CRIME", news.getCategory());
        assertEquals("", news.getImg1());

        // a meta title that is never set stops getJson at that key
        JSONObject partial = new ExpandableListGroup(1, "T", "D", "i", "d", "u", "1", "2", "3", null).getJson();
        // Built with null as the last argument and no meta title: the date key is present while
        // fasturl is not.
        assertEquals("d", partial.getString("date"));
        assertFalse(partial.has("fasturl"));
    }
}
