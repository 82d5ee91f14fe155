/*
 * Shows the goods for one keyword in a ListView with pull-to-refresh. loadGoods asks GoodsApi for
 * a page, and its success callback posts the goodsList, tagged with the page number, to uiHandler.
 * The handler replaces goodsList on page 1 or appends to it otherwise, then tells RecommendAdapter
 * to redraw. Tapping a row opens ShopTaobaoInfoactivity with that row's goods map.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import app.ui.adapter.RecommendAdapter;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows goods for one keyword in a ListView. The system recreates fragments through the
 * no-argument constructor; keyword is then restored from the saved state in onCreateView.
 */
@Deprecated
@SuppressLint("ValidFragment")
public class HomeContentFrament extends BaseFragment {

    @BindView(R.id.listView)
    public ListView listView;
    /**
     * Looked up by id in initSwipeRefresh, not bound by ButterKnife.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private Handler uiHandler;
    private String tag = "HomeContentFrament";
    /**
     * Set by the keyword constructor, replaced from saved state on recreation, and passed to every
     * fetchGoodsList call.
     */
    private String keyword = "0";
    private RecommendAdapter adapter;
    /**
     * The backing list of RecommendAdapter. No header views are added, so an item-click position
     * indexes this list directly.
     */
    public ArrayList goodsList=new ArrayList();
    private int pageNum = 1;
    private void initSwipeRefresh(View view){
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiperefreshlayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(1);
                // The spinner is hidden as soon as the request starts, not when the data arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
         adapter = new RecommendAdapter(getActivity(), goodsList,true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ShopTaobaoInfoactivity.class);
                // Each element is a HashMap taken from the response's goodsList, and it is passed
                // whole as the good extra.
                intent.putExtra("good", (HashMap)goodsList.get(position));
                startActivity(intent);
            }
        });

        loadGoods(1);


    }
    /**
     * The pageNum parameter shadows the field. onFailure posts nothing, so on failure the list
     * keeps what it already shows.
     */
    private void loadGoods(final int pageNum){
        System.out.print("---------"+keyword);
        GoodsApi.getInstance(getContext()).fetchGoodsList(pageNum,keyword,0,new ApiCallback() {

            @Override
            public void onFailure(HashMap resultMap) {
            }
            @Override
            public void onSuccess(HashMap resultMap) {
                // Goods are read from onSuccess's map. If the lookup or cast fails, the empty list
                // is still posted.
                ArrayList<String> list=new ArrayList<String>();
                try {
                    list=(ArrayList)((HashMap)resultMap.get("data")).get("goodsList");
                }catch (Exception e){

                }

                Message message=new Message();
                message.what=0;
                message.arg1=pageNum;
                message.obj=list;
                uiHandler.sendMessage(message);
            }
        });
    }
    private void initHandler()throws Exception{
        uiHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==0){
                    // arg1 is the page asked for: page 1 (the first load or a refresh) replaces
                    // the list, a later page is appended.
                    if(msg.arg1==1){
                        goodsList.clear();
                    }
                    goodsList.addAll((ArrayList)msg.obj);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.homecontent_layout,null);
        unbinder= ButterKnife.bind(this,view);
        // Restores the keyword written by onSaveInstanceState, keeping the current value if none
        // was saved.
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("keyword", keyword);
        }
        try {
            // Must run before initSwipeRefresh, whose loadGoods(1) posts its result to uiHandler.
            // Created here, it runs on the main thread.
            initHandler();
        }catch (Exception e){
        }
        initSwipeRefresh(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written here so that a copy rebuilt through the no-argument constructor loads the same
        // keyword.
        outState.putString("keyword", keyword);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @SuppressLint("ValidFragment")
    public HomeContentFrament(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Used on recreation. keyword stays at its default "0" until saved state restores it in
     * onCreateView.
     */
    public HomeContentFrament() {
    }
}
