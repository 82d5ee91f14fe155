/*
 * Shows one tab of a team fan list, with paging, sorting by join time or fan count, and an all or
 * operator-only filter. Each load goes through loadFans with the current tab, page, filter, sort
 * field and sort order. Results come back through a Handler into onFansLoaded, which replaces or
 * appends rows and moves page forward. A generation counter lets a new page-1 request make replies
 * to older requests irrelevant. The sort buttons and filter choices reset paging and reload, and
 * the first reply of the parent fragment's lifetime is also posted on EventBus.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.view.MyItemDecoration;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 独家团队粉丝
 */
public class ExclusiveTeamFansFragment extends BaseFragment {

    @BindView(R.id.rl_joinTime)
    public RelativeLayout rlJoinTime;
    @BindView(R.id.rl_fansNum)
    public RelativeLayout rlFansNum;
    @BindView(R.id.rl_screen)
    public RelativeLayout rlScreen;
    @BindView(R.id.rv_view)
    public RecyclerView rvView;
    @BindView(R.id.tv_joinTime)
    public TextView tvJoinTime;
    @BindView(R.id.iv_shiJian1)
    public ImageView ivShiJian1;
    @BindView(R.id.iv_shiJian2)
    public ImageView ivShiJian2;
    @BindView(R.id.iv_renShu1)
    public ImageView ivRenShu1;
    @BindView(R.id.iv_renShu2)
    public ImageView ivRenShu2;
    @BindView(R.id.tv_screen)
    public TextView tvScreen;
    @BindView(R.id.iv_screen)
    public ImageView ivScreen;
    @BindView(R.id.tv_fansNum)
    public TextView tvFansNum;
    /**
     * Created in onViewCreated, so it posts to the thread that runs the view lifecycle; every
     * reply, and every read of requestGeneration in them, runs there.
     */
    private Handler handler;


    /**
     * Next page to request; onFansLoaded advances it after a non-empty page, and the sort and
     * filter handlers set it back to 1.
     */
    private int page = 1;
    /**
     * Read from the fragment arguments in initRecyclerView and sent with every request.
     */
    private String tab = "";
    private boolean joinTimeAsc = false;//加入时间
    private boolean fansNumAsc = false;//粉丝数
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHelper;
    private MyCommonAdapter adapter;
    /**
     * Always set through updateSortState, which pairs "time" or "team" with "asc" or "desc".
     */
    private String sortOrder = "desc";
    private String sortField = "time";
    /**
     * Empty for all fans, or "operator" after that popup option is chosen.
     */
    private String filter="";
    /**
     * Advanced by every page 1 request. Results of older requests are ignored.
     */
    private int requestGeneration = 0;
    private PopupWindow screenPopup;
    private View popupView;

    /**
     * With joinTimeAsc false this starts the screen sorted by join time, descending, before any
     * request is made.
     */
    private void initHandlerAndSort() {
        handler = new Handler();
        updateSortState(tvJoinTime, joinTimeAsc);
    }

    /**
     * Both popup handlers mark the chosen option red, the other gray, and reload from page 1 with
     * the new filter.
     */
    private void onSelectAll(TextView tvSelectAll, TextView tvSelectOperator, View view) {
        page = 1;
        tvSelectAll.setTextColor(ContextCompat.getColor(getContext(),R.color.color_FFFF0036));
        tvSelectOperator.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ff333333));
        screenPopup.dismiss();
        filter = "";
        loadFans();
    }

    private void onSelectOperator(TextView tvSelectAll, TextView tvSelectOperator, View view) {
        page = 1;
        tvSelectAll.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ff333333));
        tvSelectOperator.setTextColor(ContextCompat.getColor(getContext(),R.color.color_FFFF0036));
        screenPopup.dismiss();
        filter = "operator";
        loadFans();
    }

    private void loadFans() {
        // Only page-1 requests open a new generation; later load-more requests share it, so a sort
        // change throws away their replies too.
        if (page == 1) {
            requestGeneration++;
        }
        // Example: generation 3 is asking for page 2 when the user taps a sort button, which makes
        // it 4; the page 2 reply sees 3 against 4 and is dropped.
        final int generation = requestGeneration;
        UserApi.getInstance(getContext()).searchRecords(tab, page, filter, sortField, sortOrder, "",new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != requestGeneration) {
                            return;
                        }
                        try {
                            HashMap fansData = (HashMap) data.get("data");
                            // The parent fragment's isInitialized flag lets only the first
                            // accepted reply be posted on EventBus with what 70; the flag is then
                            // cleared.
                            MyFansListFragment myFansListFragment = (MyFansListFragment) getParentFragment();
                            if (myFansListFragment.isInitialized) {
                                myFansListFragment.isInitialized = false;
                                Message eventData = new Message();
                                eventData.what = 70;
                                eventData.obj = fansData;
                                EventBus.getDefault().post(eventData);
                            }
                            // Rows are read from the "list" key of the response's "data" map; any
                            // cast or lookup failure is printed and the reply is dropped.
                            List<HashMap> list = (List<HashMap>) fansData.get("list");
                            onFansLoaded(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void onFailure(HashMap data) {
                // Failures are checked against the generation too, so an old request cannot flag
                // the footer as failed for a newer list.
                handler.post(() -> {
                    if (generation != requestGeneration) {
                        return;
                    }
                    if (loadMoreHelper != null) {
                        loadMoreHelper.setLoadFailed(true);
                    }
                    // The position equal to the data size is the row just past the last fan row.
                    adapter.notifyItemChanged(adapter.getData().size());
                });
            }
        });
    }

    private void showScreenPopup() {
        // The popup and its views are built once on first use; later calls only show it again.
        if (popupView == null) {
            popupView = View.inflate(getContext(), R.layout.popupwindow_my_fans_screen_layout, null);
            TextView tvSelectAll = popupView.findViewById(R.id.tv_selectAll);
            TextView tvSelectOperator = popupView.findViewById(R.id.tv_selectOnlyYys);
            tvSelectAll.setOnClickListener((view) -> {
                onSelectAll(tvSelectAll, tvSelectOperator, view);
            });
            tvSelectOperator.setOnClickListener((view) -> {
                onSelectOperator(tvSelectAll, tvSelectOperator, view);
            });
            // measure(0, 0) measures with unspecified limits, so the content's natural size
            // becomes the popup's width and height.
            popupView.measure(0, 0);
            screenPopup = new PopupWindow(popupView);
            screenPopup.setWidth(screenPopup.getContentView().getMeasuredWidth());
            screenPopup.setHeight(screenPopup.getContentView().getMeasuredHeight());
            // Focusable plus outside-touchable lets a tap outside close the popup without choosing
            // an option.
            screenPopup.setFocusable(true);
            screenPopup.setOutsideTouchable(true);
            screenPopup.showAsDropDown(rlScreen);
        } else {
            screenPopup.showAsDropDown(rlScreen);
        }
    }

    /**
     * Every label and arrow is first reset to gray, so only the chosen label and one arrow end up
     * highlighted; tvScreen is only ever reset here.
     */
    private void updateSortState(TextView tv, boolean up) {
        tvJoinTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff333333));
        tvFansNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff333333));
        tvScreen.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff333333));
        ivShiJian1.setImageResource(R.mipmap.searchresultctrl_upgray);
        ivShiJian2.setImageResource(R.mipmap.searchresultctrl_downgray);
        ivRenShu1.setImageResource(R.mipmap.searchresultctrl_upgray);
        ivRenShu2.setImageResource(R.mipmap.searchresultctrl_downgray);
        // Any TextView other than tvJoinTime selects the fan-count sort.
        if (tv == tvJoinTime) {
            sortField = "time";
            if (up) {
                ivShiJian1.setImageResource(R.mipmap.searchresultctrl_uporange);
                sortOrder = "asc";
            } else {
                ivShiJian2.setImageResource(R.mipmap.searchresultctrl_downorange);
                sortOrder = "desc";
            }
        } else {
            sortField = "team";
            if (up) {
                ivRenShu1.setImageResource(R.mipmap.searchresultctrl_uporange);
                sortOrder = "asc";
            } else {
                ivRenShu2.setImageResource(R.mipmap.searchresultctrl_downorange);
                sortOrder = "desc";
            }
        }
        // Example: the first tap on rl_fansNum gives sortField "team" and sortOrder "asc", a red
        // fan-count label and an orange up arrow.
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFF0036));
    }

    private void initRecyclerView() {
        // getArguments is used without a null check, so the fragment has to be created with a
        // "tab" argument.
        tab = this.getArguments().getString("tab");
        List<HashMap> list = new ArrayList<>();
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvView.addItemDecoration(new MyItemDecoration(getContext()));
        adapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_exclusive_team_fans, list, new MyCommonAdapter.OnItemBindListener() {
            @Override
            public void onItemBind(ViewHolder holder, Object model, int position) {
                if (model instanceof HashMap) {
                    HashMap item = (HashMap) model;
                    String uid = (String) item.get("uid");
                    String nickname = (String) item.get("nickname");
                    String avatar = (String) item.get("avatar");
                    String team1Count = (String) item.get("team1Count");
                    String title = (String) ((HashMap) item.get("levelInfo")).get("title");
                    String referrerNickname;
                    // A missing referrerInfo, or one whose string form is empty, shows an empty
                    // inviter name.
                    if (item.get("referrerInfo") != null && !TextUtils.isEmpty(String.valueOf(item.get("referrerInfo")))) {
                        referrerNickname = (String) ((HashMap) item.get("referrerInfo")).get("nickname");
                    } else {
                        referrerNickname = "";
                    }
                    RoundImageView rivImageview = (RoundImageView) holder.getView(R.id.riv_imageview);
                    holder.setText(R.id.tv_name, nickname);
                    holder.setText(R.id.tv_fansNum, "粉丝数:" + team1Count);
                    holder.setText(R.id.tv_level, title);
                    holder.setText(R.id.tv_inviter, "邀请人:" + referrerNickname);
                    Glide.with(getContext()).load(avatar).fallback(R.mipmap.logo).error(R.mipmap.logo)
                            .override(200, 200).thumbnail(0.1f).into(rivImageview);

                    holder.getView(R.id.rl_item).setOnClickListener((view) -> {
                        Intent intent = new Intent(getContext(), MyFanDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("referrer", false);
                        // The uid string is turned into an int for the detail screen, with
                        // "referrer" set to false.
                        bundle.putInt("uid", Integer.valueOf(uid));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });
                }
            }
        });

        rvView.setAdapter(adapter);
        // The wrapper is not kept; its helper comes back through onLoadMore and is stored there.
        com.bycc.loadmorewrapper.LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener helper) {
                        // Every load-more request uses the current page, which onFansLoaded moved
                        // forward after the last non-empty page.
                        loadMoreHelper = helper;
                        loadFans();
                    }
                })
                .into(rvView);
    }

    private void onFansLoaded(List<HashMap> list) {
        // A page-1 reply replaces the rows in full, so results of an older sort or filter
        // disappear.
        if (page == 1) {
            adapter.replaceData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
        }
        // Example: page 1 returns 20 rows, so page becomes 2 and the next load-more asks for page
        // 2.
        if (list.size() > 0) {
            page++;
            adapter.notifyDataSetChanged();
        } else {
            //本页无数据表示没有更多数据了
            if (loadMoreHelper != null) {
                // An empty page turns load-more off until a sort button re-enables it.
                loadMoreHelper.setLoadMoreEnabled(false);
            }
            // Points at the row just past the data so the footer can show its no-more state.
            adapter.notifyItemChanged(adapter.getData().size());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the binding is kept in unbinder.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exclusive_team_fans, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.rl_joinTime, R.id.rl_fansNum, R.id.rl_screen})
    public void onViewClicked(View view) {
        // Clears an earlier failure or end of paging before any reload; the helper stays null
        // until the first load-more event.
        if(loadMoreHelper!=null){
            loadMoreHelper.setLoadFailed(false);
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        // page is reset for the sort buttons. The filter popup resets it only when an option is
        // chosen, so load-more after dismissing it keeps appending.
        switch (view.getId()) {
            case R.id.rl_joinTime:
                page = 1;
                // Each tap on a sort button flips only its own direction; the other button's
                // direction is kept for when it is tapped again.
                joinTimeAsc = !joinTimeAsc;
                updateSortState(tvJoinTime, joinTimeAsc);
                loadFans();
                break;
            case R.id.rl_fansNum:
                page = 1;
                fansNumAsc = !fansNumAsc;
                updateSortState(tvFansNum, fansNumAsc);
                loadFans();
                break;
            // Opening the popup does not reload; a reload starts only when an option inside it is
            // chosen.
            case R.id.rl_screen:
                showScreenPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler and the sort fields must be set before the list can request anything;
        // nothing here calls loadFans directly.
        initHandlerAndSort();
        initRecyclerView();
    }
}
