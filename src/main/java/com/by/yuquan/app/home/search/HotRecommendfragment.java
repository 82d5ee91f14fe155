/*
 * Shows server-supplied hot search keywords as tappable labels and sends a tapped keyword back to
 * the host search activity. onCreateView inflates the layout, finds the wrapping container,
 * creates the handler and then fires the request. The success callback passes the response's data
 * list to the handler, which adds one label per entry's keyword. A tap copies the label's tag into
 * the activity's searchEdit and performs a click on its cancelButton. The static helpers give the
 * anonymous callbacks access to the private members.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.WarpLinearLayout;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热门搜索fragment. 显示服务端返回的关键词 : {@link #requestHotKeywords()}
 */
public class HotRecommendfragment extends BaseFragment implements View.OnClickListener {

    private WarpLinearLayout contentLayout;
    /**
     * The handler is created in onCreateView on the UI thread, so messages sent to it from the
     * network callback are handled on that thread, where views may be changed.
     */
    private Handler uiHandler;

    private void findContentLayout() {
        contentLayout = (WarpLinearLayout) rootView.findViewById(R.id.hot_content_layout);
    }

    /**
     * Each keyword gets its own padded LinearLayout wrapper holding a styled TextView. The
     * wrapper, not the text, carries the word as its tag and receives the click, so onClick reads
     * the tag from the wrapper.
     */
    private void addKeywordLabel(final WarpLinearLayout contentLayout, String word) {
        // Any exception thrown while building a label is caught here, so a failing entry only
        // leaves out that one label.
        try {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setPadding(10, 10, 10, 20);

            TextView textView = new TextView(getActivity());
            textView.setText(word);
            textView.setBackgroundResource(R.drawable.search_recommend_label);
            textView.setPadding(12, 8, 12, 8);
            linearLayout.addView(textView);
            linearLayout.setTag(word);
            linearLayout.setOnClickListener(this);
            contentLayout.addView(linearLayout);
        } catch (Exception e) {

        }
    }

    /**
     * 加载热门关键词, 结果中的data交给handler显示.
     */
    private void requestHotKeywords() {
        GoodsApi.getInstance(getContext()).fetchDailyGoods(new ApiCallback() {
            @Override
            public void onSuccess(HashMap entity) {
                // A newly created Message has what equal to 0, which is the only value the handler
                // acts on.
                Message message = new Message();
                // Only the data entry is forwarded. The handler casts it to an ArrayList of
                // HashMap without checking, so it must have that shape.
                message.obj = entity.get("data");
                getHandler(HotRecommendfragment.this).sendMessage(message);
            }

            @Override
            public void onFailure(HashMap entity) {
            }
        });
    }

    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    ArrayList<HashMap> list = (ArrayList<HashMap>) msg.obj;
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // String.valueOf turns a missing keyword into the text "null" instead
                            // of failing; for example, entries {keyword=a} and {} produce the
                            // labels a and null.
                            addKeywordLabelFrom(HotRecommendfragment.this, getContentLayout(HotRecommendfragment.this), String.valueOf(list.get(i).get("keyword")));
                        }
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well, and that
                // method does nothing here.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        ((HomeMainSearchActivity) getActivity()).searchEdit.setText(String.valueOf(v.getTag()));
        ((HomeMainSearchActivity) getActivity()).cancelButton.performClick();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hotrecommendfragment_layout, null);
        findContentLayout();
        initHandler();
        // The content layout and handler must exist before the request, since the callback posts
        // to uiHandler and the handler writes into contentLayout.
        requestHotKeywords();
        return rootView;
    }

    public static Handler getHandler(HotRecommendfragment fragment) {
        return fragment.uiHandler;
    }

    public static void addKeywordLabelFrom(HotRecommendfragment fragment, WarpLinearLayout contentLayout, String keyword) {
        fragment.addKeywordLabel(contentLayout, keyword);
    }

    public static WarpLinearLayout getContentLayout(HotRecommendfragment fragment) {
        return fragment.contentLayout;
    }
}
