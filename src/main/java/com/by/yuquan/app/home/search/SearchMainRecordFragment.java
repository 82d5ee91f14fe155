/*
 * Shows a single image that opens the beginner guide page. onCreateView inflates the layout, finds
 * the image and gives it a click listener; the listener builds a Linked whose url is
 * /beginnerGuider, with a null type and an empty label, and hands it to LinkRouter.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.model.Linked;

import app.config.LinkRouter;

/**
 * 新手引导入口. lookVideoImage点击后路由到/beginnerGuider页面
 */
public class SearchMainRecordFragment extends BaseFragment {

    private ImageView lookVideoImage;

    private void initViews() {

    }

    private void openBeginnerGuide(View view) {
        Linked linked = new Linked();
        linked.setType(null);
        linked.setLabel("");
        linked.setUrl("/beginnerGuider");
        LinkRouter.getInstance().openLink(getContext(), linked);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.searchmainrecordfragment_layout, null);
        initViews();
        lookVideoImage = (ImageView) rootView.findViewById(R.id.iv_look_video);
        // openBeginnerGuide ignores the view it is passed, so every click opens the same route.
        lookVideoImage.setOnClickListener(v -> openBeginnerGuide(v));
        return rootView;
    }
}
