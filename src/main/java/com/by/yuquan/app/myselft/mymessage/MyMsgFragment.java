/*
 * Shows a pull-to-refresh list of message entries and opens a detail screen for the tapped entry's
 * type. onCreateView inflates and binds the views with the spinner already running. onViewCreated
 * then creates the main-thread handler and builds the adapter and refresh header, and every
 * onResume fetches topics again. Both fetch outcomes post back through the handler to stop the
 * spinner, and a non-empty successful result replaces the adapter's rows. A pull gesture reaches
 * the same fetch through reloadData.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.view.MyItemDecoration1;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.api.goods.ContentApi;
import app.api.goods.ApiCallback;
import app.util.RefreshLayoutEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMsgFragment extends BaseFragment {

    @BindView(R.id.rv_recyclerView)
    public RecyclerView rvRecyclerView;
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;

    /**
     * Created in setupTitleBar on the main thread; fetch callbacks post through it, and onResume
     * runs after onViewCreated, so it exists before loadData uses it.
     */
    private Handler handler;
    /**
     * Starts on an empty list in initRecyclerView; loadData replaces its contents as a whole.
     */
    public MyCommonAdapter<HashMap> adapter;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Holds ButterKnife's binding for the annotated view fields; unbinding it nulls them.
     */
    public Unbinder viewUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.from(getContext()).inflate(R.layout.fragment_my_msg,null);
        viewUnbinder=ButterKnife.bind(this, rootView);
        // The spinner runs from the start and is turned off by whichever fetch callback arrives
        // first.
        swiperefreshlayout.setRefreshing(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the detail screen shows fresh rows.
        loadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitleBar();
        initRecyclerView();
    }

    public void setupTitleBar() {
        handler = new Handler();
        setTitle("消息");
    }


    /**
     * Gives the anonymous callbacks and other code access to the private handler.
     */
    public static Handler getHandler(MyMsgFragment fragment){
        return fragment.handler;
    }
    private void loadData() {
        // Both callbacks post to the handler instead of touching views directly from the API
        // callback.
        ContentApi.getInstance(getContext()).fetchTopics(new ApiCallback(){
            @Override
            public void onFailure(HashMap resultMaps) {
                getHandler(MyMsgFragment.this).post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the view calls is dropped silently.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        }catch (Exception e){}
                    }
                });
            }

            @Override
            public void onSuccess(final HashMap resultMaps) {
                getHandler(MyMsgFragment.this).post(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions here are dropped so the row update below still runs.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        }catch (Exception e){}
                        try {
                            List<HashMap> mapList = (List<HashMap>) resultMaps.get("data");
                            // A null or empty result keeps the current rows instead of clearing
                            // them.
                            if (mapList != null && mapList.size() > 0) {
                                adapter.replaceData(mapList);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
            }
        });
    }


    public void initRecyclerView() {
        // The adapter starts on an empty list so the RecyclerView can be attached before the first
        // fetch returns.
        List<HashMap> mapList=new ArrayList();
        adapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_my_message_layout, mapList, new MyCommonAdapter.OnItemBindListener<HashMap>() {
            @Override
            public void onItemBind(ViewHolder holder, final HashMap map, int position) {
                try {
                    if (map != null && map.size() > 0) {
                        // String.valueOf turns a missing key into the text "null", which the badge
                        // check below treats as no count.
                        String    title=String.valueOf(map.get("title"));
                        String    text=String.valueOf(map.get("text"));
                        String    total=String.valueOf(map.get("total"));
                        final String      type=String.valueOf(map.get("type"));
                        String    image=String.valueOf(map.get("image"));
                        holder.setText(R.id.tv_title,title);
                        holder.setText(R.id.tv_text,text);
                        // Example: total missing, "" or "0" hides the badge; "7" shows 7; "150" is
                        // above 99 and shows "99+". A non-numeric total throws in Integer.valueOf,
                        // the outer catch logs it, and that row skips its image and click setup.
                        if(TextUtils.isEmpty(total) || "0".equals(total)||"null".equals(total)){
                            holder.setText(R.id.tv_total,"");
                            holder.getView(R.id.tv_total).setVisibility(View.GONE);
                        }else{
                            if(Integer.valueOf(total)>99){
                                total="99+";
                            }
                            holder.setText(R.id.tv_total,total);
                            holder.getView(R.id.tv_total).setVisibility(View.VISIBLE);
                        }
                        ImageView imageView = (ImageView) holder.getView(R.id.riv_imageview);
                        // The image gets 5-pixel rounded corners, loads at 200 by 200 after a
                        // one-tenth-size thumbnail, and shows the logo for a null URL or a failed
                        // load.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
                        Glide.with(getContext()).load(image)
                                .apply(options)
                                .fallback(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .override(200,200)
                                .thumbnail(0.1f).into(imageView);
                        // type is final so the click lambda can capture it.
                        holder.getView(R.id.rl_item).setOnClickListener(v -> {
                         openMessageDetail(type,v);
                        });
                    }
                }catch (Exception e){e.printStackTrace();}
            }
            // The row's type goes to the detail activity as a string extra under "type".
            private void openMessageDetail(String type,View v) {
                Intent      intent=new Intent(getContext(), MyMsgDetailListActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
            }
        });
        rvRecyclerView.addItemDecoration(new MyItemDecoration1(getContext()));
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerView.setAdapter(adapter);
        //设置下拉刷新
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Switches the header to its loading state; the fetch callbacks hide the progress
                // view again.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                reloadData(MyMsgFragment.this);
            }

            @Override
            public void onPullDistance(int offset) {
                //下拉的偏移量
            }

            @Override
            public void onPullEnable(boolean pulledToExceedLimit) {
                // The text switches between the release and pull prompts depending on whether the
                // pull has passed the trigger limit.
                headTextView.setText(pulledToExceedLimit ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 刷新
     */
    public static void reloadData(MyMsgFragment fragment) {
        // Runs the same fetch as onResume; this is the entry point the refresh listener uses.
        fragment.loadData();
    }
}
