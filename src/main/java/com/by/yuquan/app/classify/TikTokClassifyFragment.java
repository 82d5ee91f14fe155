/*
 * Builds a tabbed category screen: it requests the category list from GoodsApi, and the handler
 * turns a successful answer into one TikTokChildFragment per category, shown in a ViewPager with
 * SlidingTabLayout tabs. The title comes from the host activity's "name" extra, and the back
 * button is hidden when MainTabAcitivity is the host. A failed request shows a toast and finishes
 * the host activity.
 */
package com.by.yuquan.app.classify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;

import java.util.ArrayList;
import java.util.HashMap;

public class TikTokClassifyFragment extends BaseFragment {

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.material_tablayout)
    public SlidingTabLayout material_tablayout;
    @BindView(R.id.viewPage)
    public ViewPager viewPage;

    private Handler handler;

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Raw list of category maps, each read for "name" (the tab title) and "type" (the child's
     * category id); it is replaced as a whole on every successful answer.
     */
    public ArrayList categories = new ArrayList<>();

    @OnClick({R.id.titleBar_back})
    public void back() {
        // Closing the host activity is the whole back action; the binding class routes
        // titleBar_back clicks here.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tik_tok_classify,
                container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callbacks post to handler, so initHandler assigns it before the request goes out.
        initHandler();
        loadCategories();
        initListeners();
        initTitleBar();
        // Inside MainTabAcitivity the back button is INVISIBLE rather than GONE, so it keeps its
        // space in the title bar.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Category data arrives through onSuccess under "data". onFailure posts 400, which closes the
     * screen.
     */
    private void loadCategories() {
        GoodsApi.getInstance(getContext()).fetchOrders(new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap object) {
                if (object.get("data") != null) {
                    try {
                        Message message = new Message();
                        message.what = 0;
                        // data is posted without a type check; the handler casts it to a list of
                        // maps.
                        message.obj = object.get("data");
                        handler.sendMessage(message);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void initHandler() {
        // Built on the calling thread's looper, here the main thread, so the callbacks' messages
        // update views there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // An answer arriving after the view is gone (the screen was left) is dropped.
                if (getView() == null) return false;
                switch (msg.what) {
                    case 0:
                        ArrayList<HashMap<String, Object>> loadedCategories = (ArrayList<HashMap<String, Object>>) msg.obj;
                        categories.clear();
                        categories.addAll(loadedCategories);
                        initTabs();
                        break;
                    case 400:
                        // The host activity is finished right after the toast is shown.
                        Toast.makeText(getContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                        break;
                }
                return false;
            }
        });
    }


    private void initListeners() {

    }

    /**
     * Fresh lists each time mean a repeated answer replaces the tabs instead of adding to the old
     * ones.
     */
    private void initTabs() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            HashMap<String, Object> map = (HashMap<String, Object>) categories.get(i);
            // String.valueOf turns a missing name into the text "null"; type must be a String or
            // absent, and a null type gives a child with no category id.
            String name = String.valueOf(map.get("name"));
            String type = (String) map.get("type");
            titles.add(name);
            fragments.add(TikTokChildFragment.newInstance(type));
        }
        // The child fragment manager makes the pages nested fragments owned by this one.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),
                getActivity(), fragments, titles);
        viewPage.setAdapter(pagerAdapter);
        material_tablayout.setViewPager(viewPage);
    }

    private void initTitleBar() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        // getStringExtra returns null when the host activity was started without "name".
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
    }

}
