/*
 * Shows a product's detail images as a vertical list in the fragment's RecyclerView. It has three
 * entry points for three data shapes: a ready list of URLs, a map whose "info" value is parsed
 * into URLs, and a map whose "pages" list holds markup from which URLs are cut. Each entry point
 * builds a fresh adapter and layout manager, so the latest call replaces whatever the list showed
 * before. The views are bound in onCreateView, so these methods need that to have run first.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShopDetailsFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailsFragment extends BaseFragment {
    @BindView(R.id.shopdetails_iamgee_list)
    public RecyclerView shopdetails_iamgee_list;
    @BindView(R.id.gooddetails_title_layout)
    public LinearLayout gooddetails_title_layout;
    public ShopDetailsFragmentAdapter adapter;

    private final String TAG = "ShopDetailsFragment";
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root is not attached to container. rootView and unbinder
        // are inherited fields, set here before the base class's onCreateView runs.
        rootView = inflater.inflate(R.layout.shopdetailsfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return  rootView;
    }

    //商品图片详情
    public void showImages(ArrayList<String> images) {
        adapter = new ShopDetailsFragmentAdapter(getContext(), images);
        // Nested scrolling is turned off so the list does not scroll on its own inside an
        // enclosing scroll container.
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);
    }

    //图文详情
    public void showInfo(HashMap<String, Object> data){
        // A missing "info" key still reaches the parser as the text "null", because String.valueOf
        // turns null into that string.
        List<String> images = StringUtils.parseImageUrls(String.valueOf(data.get("info")));
        // Parsing happens first, but the list is left untouched when the fragment has no context.
        if(getContext() == null){
            return;
        }
        adapter = new ShopDetailsFragmentAdapter(getContext(), images);
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);
    }

    //图片详情，取每段标签之间的图片地址
    public void showPageImages(HashMap<String, Object> data) {
        ArrayList<?> pages = (ArrayList<?>) data.get("pages");
        List<String> images = new ArrayList<>();
        // For each page the URL is the text between its first '>' and its last '<'. For example,
        // "<p>abc.png</p>" gives begin 3 and end 10, so the result is "abc.png".
        for (int i = 0; i < pages.size(); i++) {
            int begain = String.valueOf(pages.get(i)).indexOf(">") + 1;
            int end = String.valueOf(pages.get(i)).lastIndexOf("<");
            // begain is 0 only when the page has no '>'. end below begain covers a page with no
            // '<' (end -1) or one whose last '<' comes before its first '>'. Such pages are
            // skipped.
            if (begain == 0 || end < begain) {
                continue;
            } else {
                String imageUrl = String.valueOf(pages.get(i)).substring(begain, end);
                // These are substring tests anywhere in the text: a URL is kept if it mentions jpg
                // or png and nowhere mentions gif.
                if ((imageUrl.contains("jpg") || imageUrl.contains("png")) && !imageUrl.contains("gif")) {
                    // Text without "http" gets the prefix, so "abc.png" becomes "http:abc.png",
                    // then "http:abc.png_600x600.jpg" after the suffix below.
                    if (!imageUrl.contains("http")) {
                        imageUrl = "http:" + imageUrl;
                    }
                    // The size suffix is appended to every kept URL, png ones included.
                    images.add(imageUrl + "_600x600.jpg");
                }
            }
        }
        if (getContext() == null) {
            return;
        }
        adapter = new ShopDetailsFragmentAdapter(getContext(), images);
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);
    }

}
