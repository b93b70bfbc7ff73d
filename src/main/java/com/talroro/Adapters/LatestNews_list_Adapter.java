/*
 * Fills a ListView with news rows, each showing a title in the bold Hindi asset font and a
 * featured image loaded by Picasso. The card animation plays on a row each time it is bound. Rows
 * are reused through convertView, and the activity is stored as the row's tag and read back when
 * the row is reused.
 */
package com.talroro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talroro.Model_class.LatestNews_Model;
import com.talroro.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LatestNews_list_Adapter extends BaseAdapter {
    Activity activity;
    public Context context;
    ArrayList<LatestNews_Model> listArray;
    Typeface custom_font_Bold;
    /**
     * getView overwrites these fields on each call, so they refer only to the row bound last.
     */
    public TextView txt_news_title;
    public ImageView img_news_image;
    CardView container_list;

    public LatestNews_list_Adapter(ArrayList<LatestNews_Model> listArray, Activity activity) {
        super();
        this.listArray = listArray;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listArray.size();
    }

    @Override
    public Object getItem(int position) {
        return listArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
            convertView = mLayoutInflater.inflate(R.layout.news_list_row, parent, false);
            // The tag carries the activity to the reuse branch below, which reassigns the
            // adapter's activity field from it.
            convertView.setTag(activity);

        } else {
            activity = (Activity) convertView.getTag();
        }

        txt_news_title = (TextView) convertView.findViewById(R.id.txt_news_title);
        img_news_image = (ImageView) convertView.findViewById(R.id.img_news_image);
        container_list = (CardView) convertView.findViewById(R.id.container_list);

        // The font is created from assets on every getView call.
        custom_font_Bold = Typeface.createFromAsset(activity.getAssets(), "fonts/HindiBold.ttf");
        txt_news_title.setTypeface(custom_font_Bold);

        final LatestNews_Model newslist_list = listArray.get(position);

        txt_news_title.setText(newslist_list.getNews_Title());


        // Picasso shows placeholder_list while loading and on failure. Binding a reused row to a
        // new URL replaces the earlier request for that ImageView.
        Picasso.with(activity).load(newslist_list.getNews_Featured_Image()).error(R.drawable.placeholder_list).placeholder(R.drawable.placeholder_list).into(img_news_image);

        // Animation
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.card_animation);
        // getView runs again whenever a row scrolls back into view, so the animation replays for
        // returning rows.
        container_list.startAnimation(animation);

        return convertView;
    }

    public void remove(int i) {


    }


}
