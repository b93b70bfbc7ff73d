/*
 * A serializable news item with title, description, images, links, date, category and meta title,
 * plus an optional child list of any type. getInstanceFromJson reads either of two key sets and
 * getJson writes one of them. Both return the title and date in display form, not as stored. The
 * static formatDate and getMonthString turn a 22-character day-first stamp into a form with a
 * three-letter month name.
 */
package com.talroro.Adapters;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExpandableListGroup<T> implements Serializable {

    //title of the row or list
    private String title;
    //the url to the image
    private String imageUrl;
    //the urls to the extra images
    private String img1;

    private String img2;

    private String img3;

    private String url;

    //the description of the item
    private String description;
    //id of the specific item
    int id;
    /**
     * date is kept as received; only getDate and formatDate reformat it, and getNewsDate returns
     * it untouched. No constructor sets metaTitle, so getMetaTitle throws NullPointerException
     * until setMetaTitle has been called.
     */
    private  String date,metaTitle;
    private String category;
    /**
     * Leaves every other field null or zero, children included.
     */
    public ExpandableListGroup(String title) {
        this.title = title;
    }

    private List<T> children;

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ExpandableListGroup(int id, String title, String description, String imageUrl , String date,String url, String img1, String img2,String img3, List<T> children) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.children = children;
        this.date=date;
        this.url=url;
        this.img1=img1;
        this.img2=img2;
        this.img3=img3;
    }

    /**
     * Same as the constructor above plus category; getInstanceFromJson uses this one.
     */
    public ExpandableListGroup(int id, String title, String description, String imageUrl , String date,String category,String url, String img1, String img2,String img3, List<T> children) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.children = children;
        this.date=date;
        this.category=category;
        this.url=url;
        this.img1=img1;
        this.img2=img2;
        this.img3=img3;
    }

    public String getTitle() {

        // Strips only literal <p> and </p> tags and keeps any other markup. A null title throws
        // NullPointerException.
        return title.replace("<p>","").replace("</p>","");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }



    public List<T> getChildren() {
        return children;
    }


    public String getDate() {
        if (date == null || date.length() == 0) {
            return date;
        }
        // Only a 22-character value is rebuilt. Characters 0–1 are kept as the day, 3–4 are parsed
        // as the month number, 6–9 are the year, and everything from 11 on is kept. So "DD-07-YYYY
        // hh:mm:ss AM" becomes "DD Jul YYYY hh:mm:ss AM". Non-digit month characters throw
        // NumberFormatException, and a month outside 1–12 leaves an empty name between two spaces.
        return (date.length() != 22) ? date
                : date.substring(0, 2) + " " + getMonthString(Integer.parseInt(date.substring(3, 5)))
                + " " + date.substring(6, 10) + " " + date.substring(11);

    }

    public String getNewsDate() {
        return date;
    }

    public String getMetaTitle() {
        // Turns spaces into hyphens and drops slashes. Neither pattern has a regex meaning, so
        // replaceAll matches them literally.
        return metaTitle.replaceAll(" ","-").replaceAll("/","");
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public void setDate(String date) {
        this.date = date;
    }




    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChildren(List<T> children) {
        this.children = children;
    }

    /**
     * Writes the display forms of title and date. A reformatted date is 23 chars long, so reading
     * it back will not rewrite it again. Keys are added in order, so an exception stops at that
     * key and the later keys stay absent.
     */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.getId());
            json.put("title", this.getTitle());
            json.put("featured_image_thumb", this.getImageUrl());
            json.put("description", this.getDescription());
            json.put("category", this.getCategory());
            json.put("date", this.getDate());
            json.put("news_meta_title", this.getMetaTitle());
            json.put("fasturl", this.getUrl());
            json.put("image1", this.getImg1());
            json.put("image2", this.getImg2());
            json.put("image3", this.getImg3());


        } catch (Exception je) {
            Log.v("GetJSON Method", je.getMessage());
        }
        return json;
    }

    /**
     * A "title" key selects the schema: the keys getJson writes, or else the news_-prefixed feed
     * keys. Absent keys come back as empty strings or 0 through optString and optInt, and children
     * start as an empty list. Returns null only when an exception is caught, after logging its
     * message.
     */
    public static ExpandableListGroup getInstanceFromJson(JSONObject json) {
        try {
            if (json.has("title")) {
                ExpandableListGroup element = new ExpandableListGroup(json.optInt("id"), json.optString("title"), json.optString("description"), json.optString("featured_image_thumb") , json.optString("date"),json.optString("category"),json.optString("fasturl"),json.optString("image1"),json.optString("image2"),json.optString("image3"), new ArrayList());
                element.setMetaTitle(json.optString("news_meta_title"));
                return element;
            } else {
                ExpandableListGroup element = new ExpandableListGroup(json.optInt("news_id"), json.optString("news_title"), json.optString("news_short_description"), json.optString("featured_image_thumb") , json.optString("news_date"),json.optString("category"),json.optString("fasturl"),json.optString("image1"),json.optString("image2"),json.optString("image3"), new ArrayList());
                element.setMetaTitle(json.optString("news_meta_title"));
                return element;
            }
        } catch (Exception e) {
            Log.v("GetJSON Method", e.getMessage());
            return null;
        }
    }

    /**
     * Returns the raw title, unlike getTitle, which strips paragraph tags.
     */
    public String toString() {
        return this.title;
    }
    /**
     * Applies the same rule as getDate but without the null or empty check, so a null argument
     * throws NullPointerException.
     */
    public static String formatDate(String date) {
        return (date.length() != 22) ? date
                : date.substring(0, 2) + " " + getMonthString(Integer.parseInt(date.substring(3, 5)))
                + " " + date.substring(6, 10) + " " + date.substring(11);

    }

    /**
     * Any number outside 1–12 yields an empty string.
     */
    public static String getMonthString(int monthNumber) {
        switch (monthNumber) {
            case 1: return "Jan";
            case 2: return "Feb";
            case 3: return "Mar";
            case 4: return "Apr";
            case 5: return "May";
            case 6: return "Jun";
            case 7: return "Jul";
            case 8: return "Aug";
            case 9: return "Sep";
            case 10: return "Oct";
            case 11: return "Nov";
            case 12: return "Dec";
        }
        return "";

    }

}
