/*
 * Supplies the pager with one ImageView per page, each loading its picture with Glide from the URL
 * at the page position modulo the list size, so pages repeat the pictures in a cycle. adapterStyle
 * picks the scale type at build time. setOption and setAdapterStyle call notifyDataSetChanged so
 * the pager is told that the values have changed. A click listener set before the pages are built
 * goes to every page built afterwards.
 */
package com.by.yuquan.app.base.gallery.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless pages of the banner pictures: page n shows picture n modulo their count. Style 1 fits
 * the whole picture in its page, any other style crops it to fill the page.
 */
public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference; getCount and instantiateItem read its size on each call.
     */
    private final List<String> imageUrls;
    private final Activity activity;
    private int adapterStyle;
    private int option;
    private ArrayList dataList = new ArrayList();
    private View.OnClickListener onClickListener;

    public BannerPagerAdapter(List<String> imageUrls, Activity activity, int adapterStyle) {
        this.imageUrls = imageUrls;
        this.activity = activity;
        this.adapterStyle = adapterStyle;
    }

    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    public ArrayList getDataList() {
        return dataList;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOption(int option) {
        this.option = option;
        notifyDataSetChanged();
    }

    public int getOption() {
        return option;
    }

    public void setAdapterStyle(int adapterStyle) {
        this.adapterStyle = adapterStyle;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives no pages, so instantiateItem never takes a modulo by zero.
        // Otherwise the count is very large, so the pager can run forward for a long stretch.
        return imageUrls == null || imageUrls.isEmpty() ? 0 : Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(adapterStyle == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        // Example: with 3 URLs, page 1000 shows URL 1000 % 3 = 1.
        Glide.with(activity).load(imageUrls.get(position % imageUrls.size())).into(imageView);
        if (onClickListener != null) {
            imageView.setOnClickListener(onClickListener);
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, which isViewFromObject matches
        // by identity.
        container.removeView((View) object);
    }
}
