/*
 * Pages through an array of image URLs, inflating one details_viewpager_item per page and filling
 * it through Picasso, which shows a placeholder while loading and on error. The inflated page view
 * is itself the key object, so isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package com.talroro.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talroro.R;
import com.squareup.picasso.Picasso;

public class Details_pager extends PagerAdapter {

    /**
     * Holds only the image view of the page instantiated last. ViewPager builds neighbouring pages
     * ahead of time, so this need not be the visible page.
     */
    public ImageView flag;
    ProgressBar progressBar = null;
    Context mContext;
    String[] listArray;
    LayoutInflater mLayoutInflater;

    public Details_pager(String[] Images_array, Context context) {
        super();
        this.mContext = context;
        this.listArray = Images_array;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listArray.length;
    }

    /**
     * Returns the whole URL array whatever the position.
     */
    public Object getItem(int position) {
        return listArray;
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {

        // The cast requires the layout's root to be a RelativeLayout, or a ClassCastException is
        // thrown.
        return container == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = mLayoutInflater.inflate(R.layout.details_viewpager_item, container, false);
        flag = (ImageView) itemView.findViewById(R.id.flag);
        Picasso.with(mContext).load(listArray[position]).placeholder(R.drawable.placeholder_details).error(R.drawable.placeholder_details).into(flag);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((RelativeLayout) object);
    }

    public long getItemId(int position) {
        return position;
    }


}
