/*
 * Shows one category of messages as a paged list whose row layout, title and click behaviour
 * depend on the "type" argument. onViewCreated runs initData, which reads the type and creates the
 * UI-thread handler, before setupList, which needs both to build the adapter and to wire
 * pull-to-refresh and load-more. Both triggers go through reloadMessages, which requests the
 * current page and, back on the handler, replaces or appends rows and then either advances the
 * shared page counter or switches load-more off. Rows of type "3" open links through LinkRouter,
 * while rows of type "4" first fetch an item record and then open a shop detail screen. The title
 * bar's back button only notifies the host's listener.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.view.ResizableImageView;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.config.LinkRouter;
import app.api.goods.GoodsApi;
import app.api.goods.ContentApi;
import app.api.goods.ApiCallback;
import app.util.RefreshLayoutEvents;
import app.util.DateUtils;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMsgDetailListFragment extends BaseFragment {

    @BindView(R.id.rv_recyclerView)
    public RecyclerView rvRecyclerView;

    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields again.
     */
    public Unbinder unbinder;

    /**
     * Created in initData on the thread that runs onViewCreated, the main thread, so posting to it
     * moves API replies onto the UI thread before views are touched.
     */
    private Handler handler;

    //自定义接口，用于回调
    public interface OnActionListener{
        /**
         * Called when the title bar's back button is tapped; the host decides what going back
         * means.
         */
        void onAction();
    }

    /**
     * Set by the host; while it is null the back button does nothing.
     */
    public OnActionListener listener;

    /**
     * Message category read from the arguments in initData; reloadMessages and prefetchMessages
     * parse it with Integer.valueOf, so a non-numeric or missing value throws there.
     */
    private String msgType;

    /**
     * Holds the server's rows as raw maps; page 1 replaces its data and later pages append to it.
     */
    public MyCommonAdapter<HashMap> adapter;
    /**
     * Stays null until the load-more footer first asks for data, so refreshes and empty pages can
     * only toggle load-more after that.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreCallback;

    /**
     * Next page to request: reset to 1 by pull-to-refresh and incremented only after a non-empty
     * page arrives. Example: pages 1 and 2 load, so page is 3; an empty page 3 leaves it at 3 and
     * disables load-more.
     */
    private int page = 1;//列表展示哪页

    /**
     * Context for the adapter, image loads, API singletons and the detail screens.
     */
    public Activity activity;


    /**
     * Stores the host as an Activity; the cast throws ClassCastException if the context is not
     * one.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity attachedActivity) {
        super.onAttach(attachedActivity);

        // Below API 23 this older overload is the attach hook, so it sets activity there; on newer
        // versions the Context overload's value stands.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity = attachedActivity;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the inflated root in rootView, which initData later searches for the back button.
        rootView = inflater.inflate(R.layout.fragment_my_msg, container, false);
        // Binding here fills the @BindView fields before onViewCreated, whose initData and
        // setupList use them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must come first: it sets msgType and handler, which setupList and the load
        // paths read.
        initData();

        setupList();
    }


    /**
     * Builds the adapter with a row layout chosen by msgType, installs it with a linear layout
     * manager, then wires pull-to-refresh, the load-more footer and the optional category request.
     */
    public void setupList() {
        int itemLayoutId = -1;
        // Types "1" and "2" share the system row and "3" gets the notice row; "4" and any other
        // value, null included, get the daily-product row.
        if ("1".equals(msgType) || "2".equals(msgType)) {

            itemLayoutId = R.layout.item_my_message_system_layout;

        } else if ("3".equals(msgType)) {

            itemLayoutId = R.layout.item_my_message_notice_layout;

        } else {

            itemLayoutId = R.layout.item_my_message_daily_explosion_layout;

        }

        List<HashMap> products = new ArrayList<>();

        // The bind listener fills title, text and date for every row, then adds an image and a
        // click target for types "3" and "4".
        adapter = new MyCommonAdapter<>(activity, itemLayoutId, products, new MyCommonAdapter.OnItemBindListener<HashMap>() {
            @Override
            public void onItemBind(ViewHolder holder, HashMap msg, int position) {

                try {
                    // A null or empty map leaves the row unbound.
                    if (null == msg || msg.size() == 0)
                        return;

                    // String.valueOf turns a missing key into the text "null" rather than failing.
                    String title = String.valueOf(msg.get("title"));
                    String content = String.valueOf(msg.get("text"));
                    String timeStr = String.valueOf(msg.get("created_at"));
                    holder.setText(R.id.tv_title, title);
                    holder.setText(R.id.tv_text, content);

                    // created_at must parse as a long; a missing or non-numeric value throws
                    // NumberFormatException, caught below, which leaves the date unset and skips
                    // the type-specific binding.
                    String timeText = DateUtils.formatDate(Long.valueOf(timeStr), DateUtils.defaultFormat);
                    holder.setText(R.id.tv_date, timeText);

                    // Switching on a null msgType throws NullPointerException, which the same
                    // catch absorbs.
                    switch (msgType) {
                        case "1":
                        case "2":

                            break;

                        case "3":

                            // Notice rows: the type field picks the link kind in handleLinkClick
                            // and the title becomes the link's label.
                            String linkType = String.valueOf(msg.get("type"));
                            String linkTitle = String.valueOf(msg.get("title"));

                            String picUrl = String.valueOf(msg.get("image"));
                            ResizableImageView iv = (ResizableImageView) holder.getView(R.id.iv_image);
                            RequestOptions options2 = RequestOptions.bitmapTransform(new RoundedCorners(5));
                            Glide.with(activity).load(picUrl).apply(options2)
                                    .fallback(R.mipmap.default_other_image).error(R.mipmap.default_other_image)
                                    .override(200, 200).thumbnail(0.1f).into(iv);


                            // A missing type arrives as "null", which is not empty, so a listener
                            // is still set and handleLinkClick matches no branch; only an empty
                            // string clears it. The explicit null listener matters because row
                            // views are reused and would otherwise keep an earlier row's handler.
                            if (!TextUtils.isEmpty(linkType)) {
                                holder.getView(R.id.rl_content).setOnClickListener(v -> handleLinkClick(linkType, msg, linkTitle, v));
                            } else {
                                holder.getView(R.id.rl_content).setOnClickListener(null);
                            }

                            break;

                        case "4":
                            //日专业款图片
                            String dayDetailId = String.valueOf(msg.get("origin_id"));
                            String shopType = String.valueOf(msg.get("type"));
                            //type:3标识拼多多，2京东，否则默认是淘宝

                            String imgUrl = String.valueOf(msg.get("image"));
                            ImageView imageView = holder.getView(R.id.iv_image);
                            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
                            Glide.with(activity).load(imgUrl).apply(options).fallback(R.mipmap.logo).error(R.mipmap.logo)
                                    .override(200, 200).thumbnail(0.1f).into(imageView);

                            // As with notice rows, clearing the listener stops a reused row from
                            // opening an earlier row's item.
                            if (!TextUtils.isEmpty(dayDetailId)) {
                                holder.getView(R.id.rl_content).setOnClickListener(v -> handleShopClick(dayDetailId, shopType, v));
                            } else {
                                holder.getView(R.id.rl_content).setOnClickListener(null);
                            }
                            break;

                        default:

                            break;
                    }


                } catch (Exception e) {
                    // Bind failures are only logged; the row keeps whatever was set before the
                    // failing step.
                    e.printStackTrace();

                }

            }


            // Maps link types "0" to "4" to a Linked with its own type code and the row title as
            // label, then lets LinkRouter open it. Type "1" takes its URL from the theme field and
            // the others take it from official; any other type does nothing. Example: type "2"
            // opens official with type "14.0".
            private void handleLinkClick(String linkType, HashMap msg, String linkTitle, View v) {
                try {
                    if ("0".equals(linkType)) {
                        String urlCTA = String.valueOf(msg.get("official"));
                        Linked linked = new Linked();
                        linked.setUrl(urlCTA);
                        linked.setType("13.0");
                        linked.setLabel(linkTitle);
                        LinkRouter.getInstance().openLink(activity, linked);
                    } else if ("1".equals(linkType)) {
                        String urlTheme = String.valueOf(msg.get("theme"));
                        Linked linked = new Linked();
                        linked.setUrl(urlTheme);
                        linked.setType("12.0");
                        linked.setLabel(linkTitle);
                        LinkRouter.getInstance().openLink(activity, linked);
                    } else if ("2".equals(linkType)) {
                        String urlCTA = String.valueOf(msg.get("official"));
                        Linked linked = new Linked();
                        linked.setUrl(urlCTA);
                        linked.setType("14.0");
                        linked.setLabel(linkTitle);
                        LinkRouter.getInstance().openLink(activity, linked);
                    } else if ("3".equals(linkType)) {
                        String urlCTA = String.valueOf(msg.get("official"));
                        Linked linked = new Linked();
                        linked.setUrl(urlCTA);
                        linked.setType("15.0");
                        linked.setLabel(linkTitle);
                        LinkRouter.getInstance().openLink(activity, linked);
                    } else if ("4".equals(linkType)) {
                        String urlCTA = String.valueOf(msg.get("official"));
                        Linked linked = new Linked();
                        linked.setUrl(urlCTA);
                        linked.setType("16.0");
                        linked.setLabel(linkTitle);
                        LinkRouter.getInstance().openLink(activity, linked);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only starts the item lookup; errors thrown while starting it are logged here, and
            // the reply is handled later in openShopDetail.
            private void handleShopClick(String shopId, String shopType, View v) {
                try {
                    openShopDetail(shopId, shopType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rvRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        rvRecyclerView.setAdapter(adapter);


        //drag
        View headerView = createHeaderView(swiperefreshlayout);
        swiperefreshlayout.setHeaderView(headerView);
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // Pull-to-refresh restarts from page 1 and re-enables load-more, which an earlier empty
        // page may have turned off.
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // Must be reset before reloadMessages, so the reply replaces the list instead of
                // appending to it.
                page = 1;  // reset page when refresh
                if (loadMoreCallback != null) {
                    // 先启用加载更多
                    loadMoreCallback.setLoadMoreEnabled(true);
                }
                reloadMessages();
            }

            @Override
            public void onPullDistance(int deltaY) {

            }

            @Override
            public void onPullEnable(boolean canRefresh) {
                // While dragging, the header text shows whether releasing now would start a
                // refresh.
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
        });

        // 加载更多适配器
        LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete2)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    // The footer hands over its callback with each load request; keeping it lets
                    // later replies and refreshes enable or disable further loading.
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener callback) {
                        loadMoreCallback = callback;
                        // Requests the current page value, so loading continues after the last
                        // non-empty page.
                        reloadMessages();
                    }
                })
                .into(rvRecyclerView);

        // Only types "1" and "2" also send the category request; other types do nothing more here.
        if ("1".equals(msgType)) {

            prefetchMessages();

        } else if ("2".equals(msgType)) {

            prefetchMessages();
        } else if ("3".equals(msgType)) {


        } else {

        }



    }

    /**
     * Reads the type argument, sets the title bar text, creates the UI-thread handler, starts the
     * refresh spinner and wires the back button. getArguments must not return null, or getString
     * throws; an unknown type leaves the title empty.
     */
    public void initData() {

        String title = "";
        //1代表佣金通知，2代表系统通知，3代表公告活动，4代表每日爆品
        Bundle bundle = getArguments();
        msgType = bundle.getString("type");
        if ("1".equals(msgType)) {
            title = "佣金通知";
        } else if ("2".equals(msgType)) {
            title = "系统通知";
        } else if ("3".equals(msgType)) {
            title = "公告活动";
        } else if ("4".equals(msgType)) {
            title = "每日爆品";
        }

        handler = new Handler();
        setTitle(title);

        // The spinner stays on until a reloadMessages reply turns it off.
        swiperefreshlayout.setRefreshing(true);

        // Back taps go to listener instead of closing the screen here.
        rootView.findViewById(R.id.titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    //接口不为空，交给回调方法处理
                    listener.onAction();
                }
            }
        });
    }


    /**
     * Sends a category request for msgType parsed as an integer.
     */
    public void prefetchMessages() {

        ContentApi.getInstance(activity).fetchCategory(Integer.valueOf(msgType), new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {

            }

            @Override
            public void onFailure(HashMap result) {

            }
        });

    }

    /**
     * Requests the current page for msgType; both replies are posted to handler, so the view
     * updates run on the main thread that created it.
     */
    private void reloadMessages() {

        ContentApi.getInstance(activity).fetchListByType(Integer.valueOf(msgType), page, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                // Only stops the spinners; page and data stay as they were, so the next load asks
                // for the same page again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against a reply arriving after unbind has cleared the view
                        // fields, which would otherwise throw NullPointerException here.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onSuccess(HashMap result) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        try {

                            // The unchecked cast throws ClassCastException if data holds another
                            // type; the catch below logs it.
                            List<HashMap> messages = (List<HashMap>) result.get("data");
                            // Page 1, from the first load or a refresh, replaces the list; later
                            // pages append.
                            if (page == 1) {
                                adapter.replaceData(messages);
                            } else {
                                adapter.addData(messages);
                            }


                            // A non-empty page advances the counter and redraws the list. An empty
                            // or null page turns load-more off and notifies the position just
                            // after the last row, for example position 20 when 20 rows are loaded.
                            if (messages != null && messages.size() > 0) {
                                page++;
                                adapter.notifyDataSetChanged();
                            } else {
                                if (loadMoreCallback != null) {
                                    loadMoreCallback.setLoadMoreEnabled(false);
                                }
                                adapter.notifyItemChanged(adapter.getData().size());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        });
    }


    /**
     * Looks up the item record by id, then on the UI thread opens the detail screen chosen by
     * shopType, passing the record's data as the "good" extra; a failed lookup opens nothing.
     */
    private void openShopDetail(String shopId, String shopType) {
        GoodsApi.getInstance(getContext()).fetchItemRecord(shopId, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                // The record is read before posting, so the runnable carries it to the detail
                // screen.
                HashMap data = (HashMap) result.get("data");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that arrives after the screen was left opens nothing.
                        if (!isAdded()) return;

                        // Any shopType other than "3" or "2", including "null" from a missing key,
                        // falls to the last branch.
                        Intent intent = new Intent();
                        if ("3".equals(shopType)) {
                            intent.setClass(activity, ShopPddInfoactivity.class);
                        } else if ("2".equals(shopType)) {
                            intent.setClass(activity, ShopJingDongInfoactivity.class);

                        } else {
                            intent.setClass(activity, ShopTaobaoInfoactivity.class);

                        }
                        intent.putExtra("good", data);

                        startActivity(intent);
                    }
                });
            }
        });
    }

}
