/*
 * Fills ListView rows from news_list_row with Search_Model results. Each row gets the title in a
 * bold font read from the app's assets, the featured image loaded by Picasso, and a card animation
 * on each bind. The adapter works on the same list reference the constructor received, so
 * appending to that list and calling notifyDataSetChanged adds rows.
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

import com.talroro.Model_class.Search_Model;
import com.talroro.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Search_Adapter  extends BaseAdapter {
    ArrayList<Search_Model> listArray;
    public TextView txt_news_title;
    public ImageView img_news_image;
    public Context context;
    Typeface custom_font_Bold;
    Activity activity;
    CardView container_list;
    public Search_Adapter(ArrayList<Search_Model> listArray, Activity act) {
        this.listArray = listArray;
        activity=act;
    }

    @Override
    public int getCount() {
        return listArray.size();
    }

    @Override
    public Object getItem(int i) {
        return listArray.get(i);
    }

    public void remove(int position) {
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an item's id changes if items are inserted before it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The Activity rides along as the row's tag: it is stored when a row is inflated and read
        // back when a row is recycled, then used for assets, Picasso and the animation.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_list_row, viewGroup, false);
            view.setTag(activity);
        } else{
            activity = (Activity) view.getTag();
        }


        txt_news_title = (TextView)view.findViewById(R.id.txt_news_title);
        img_news_image = (ImageView)view.findViewById(R.id.img_news_image);
        container_list = (CardView)view.findViewById(R.id.container_list);

        custom_font_Bold = Typeface.createFromAsset(activity.getAssets(),"fonts/HindiBold.ttf");
        txt_news_title.setTypeface(custom_font_Bold);


        Search_Model obj=listArray.get(i);
        // While the image loads, and if the load fails, placeholder_list is shown instead.
        Picasso.with(activity).load(obj.getNews_Featured_Image())
                .error(R.drawable.placeholder_list)
                .placeholder(R.drawable.placeholder_list)
                .into(img_news_image);
        txt_news_title.setText(obj.getNews_Title());

        // Binding replays the card animation, so a row animates each time it returns to view.
        Animation contentAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.card_animation);
        container_list.startAnimation(contentAnimation1);

        return view;
    }

}
