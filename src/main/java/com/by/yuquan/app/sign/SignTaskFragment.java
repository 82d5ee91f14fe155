/*
 * Shows a weekly sign-in page with coin and red-packet totals, a reminder switch and two task
 * lists, and sends the user's sign-in, switch and task actions to the server. Each resume rebuilds
 * the task adapters and starts two requests. Every reply is posted as a numbered Message to
 * resultHandler, whose callback updates the views on the thread that built it. Sign-in, switching
 * and task completion use the same path, and their success codes trigger reloads. The fields
 * redAmount, coin and signOpen are filled by applySignInfo and read later by the click handlers,
 * so they hold the last loaded values.
 */
package com.by.yuquan.app.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TaskAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.ExchangeActivity;
import com.by.yuquan.app.home.ExchangeDetailActivity;
import com.by.yuquan.app.home.MyFontTextView;
import com.by.yuquan.app.myselft.CustomerServiceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import app.config.LinkRouter;
import app.api.goods.ActivityApi;
import app.api.goods.ApiCallback;
import app.model.SignTask;
import app.model.WeekSignInfo;
import app.dialog.CoinDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sign-in and task page: the weekly sign-in row, coin and red-packet totals, the reminder switch
 * and two task lists. Every server result is posted to resultHandler so views are updated on the main
 * thread.
 */
public class SignTaskFragment extends BaseFragment {


    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;//标题栏返回按钮


    @BindView(R.id.rl_banner_group)
    public RelativeLayout rlBannerGroup;//banner容器


    /**
     * Mirrors the server's sign_open flag. applySignInfo sets it, a tap on the switch flips it at
     * once, and setSignNotice restores the previous value when the request fails or returns a code
     * other than "0".
     */
    private boolean signOpen = false;
    @BindView(R.id.btn_sign_notice)
    public ImageView btnSignNotice;//开启签到提醒


    /**
     * Each of these seven-view lists is indexed 0 to 6 by the position of a day in sign_data.
     * applySignInfo writes only indexes below seven.
     */
    @BindViews({R.id.iv_coin1, R.id.iv_coin2, R.id.iv_coin3, R.id.iv_coin4, R.id.iv_coin5, R.id.iv_coin6, R.id.iv_coin7})
    public List<ImageView> ivCoinList;//签到奖励金币图标图片


    @BindViews({R.id.tv_date1, R.id.tv_date2, R.id.tv_date3, R.id.tv_date4, R.id.tv_date5, R.id.tv_date6, R.id.tv_date7})
    public List<TextView> tvDateList;//签到天数时间文字框


    @BindViews({R.id.tv_label1, R.id.tv_label2, R.id.tv_label3, R.id.tv_label4, R.id.tv_label5, R.id.tv_label6, R.id.tv_label7})
    public List<TextView> tvLabelList;//签到奖励金额文字框


    @BindView(R.id.btn_sign)
    public TextView btnSign;//签到文字转换框


    @BindView(R.id.tv_finish_task_num)
    public TextView tvFinishTaskNum;//完成任务的总数量


    @BindView(R.id.tv_sign_day)
    public TextView tvSignDay;//已连续签到


    /**
     * Segment i turns yellow when day i is signed, but an unsigned day i+1 turns it gray again. A
     * segment therefore stays yellow only if both its own day and the following day are signed, or
     * if it is the last segment.
     */
    @BindViews({R.id.iv_pb1, R.id.iv_pb2, R.id.iv_pb3, R.id.iv_pb4, R.id.iv_pb5, R.id.iv_pb6, R.id.iv_pb7})
    public List<ImageView> ivPbList;//进度条


    @BindView(R.id.tv_money)
    public MyFontTextView tvMoney;//红包金额
    @BindView(R.id.tv_money_unit)
    public MyFontTextView tvMoneyUnit;//金额单位
    @BindView(R.id.tv_coin)
    public MyFontTextView tvCoin;//金币数量


    /**
     * Both values are built with String.valueOf, so a missing key becomes the text "null". Both
     * stay empty until the first sign-info reply, and they are passed on to the exchange pages.
     */
    private String redAmount = "";//红包金额
    private String coin = "";//金币数量


    @BindView(R.id.rv_common_task)
    public RecyclerView rvCommonTask;
    /**
     * A new adapter is created on every resume. Case 3 fills whichever adapter is current when the
     * reply arrives.
     */
    private TaskAdapter commonTaskAdapter;

    @BindView(R.id.rv_new_task)
    public RecyclerView rvNewTask;
    private TaskAdapter newTaskAdapter;
    //基础信息回调句柄
    private Handler resultHandler;

    /**
     * Only makes the back button visible. The click handler bound to it finishes the host
     * activity.
     */
    public void showTitleBar() {
        titleBarBack.setVisibility(View.VISIBLE);

    }


    @OnClick(R.id.titleBar_back)
    public void onClick() {
        getActivity().finish();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is built here, before onResume starts any request, so callbacks always find
        // resultHandler set.
        initHandler();

    }

    /**
     * Kept so that onDestroyView can release the bindings that onCreateView made.
     */
    public Unbinder viewUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_task, container, false);
        // Fills every @BindView and @BindViews field from the inflated view. onResume reads these
        // fields, so this binding has to happen first.
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are cleared. A reply handled later throws inside cases
        // 0 to 3, and that exception is dropped.
        viewUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapters are rebuilt before the two loads start, so the task reply fills the new
        // adapters. This call also resets the switch icon to closed until sign info arrives.
        initRecyclerViews();
        loadSignInfo();//加载签到信息
        loadTaskList();//加载任务列表
    }


    /**
     * One listener serves six buttons and picks the action by view id.
     */
    @OnClick({R.id.btn_sign, R.id.btn_sign_notice, R.id.btn_rule, R.id.btn_contact_us, R.id.btn_exchange, R.id.btn_exchange_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_notice:
                // Only local state changes here. If the request fails or the server's code is not
                // "0", setSignNotice flips signOpen back and the icon keeps its old image.
                if (signOpen) {
                    signOpen = false;
                } else {
                    signOpen = true;
                }

                //开关签到提醒
                setSignNotice(signOpen);
                break;

            case R.id.btn_exchange:
                //跳转到积分兑换页面
                Bundle bundle1 = new Bundle();
                // Passes the coin total from the last sign-info reply. Before any reply it is "".
                bundle1.putString("coin", coin);

                startActivityWithExtras(getContext(), bundle1, ExchangeActivity.class);
                break;
            case R.id.btn_exchange_detail:

                //跳转兑换明细页面
                Bundle bundle = new Bundle();
                bundle.putString("hb", redAmount);
                bundle.putString("coin", coin);

                startActivityWithExtras(getContext(), bundle, ExchangeDetailActivity.class);

                break;
            case R.id.btn_sign:

                // Sends a request only while the button reads "今日签到", which applySignInfo sets
                // when today_is_sign is not "1". Case 1 changes the text to "已签到", so repeated
                // taps send nothing.
                if (btnSign.getText().toString().equals("今日签到")) {
                    signToday();//签到当天
                }
                break;


            case R.id.btn_rule:
                navigateTo(getContext(), RuleActivity.class);
                break;
            case R.id.btn_contact_us:
                navigateTo(getContext(), CustomerServiceActivity.class);
                break;
        }
    }

    /**
     * The bundle is stored as a single extra under "data", so the started activity must read it as
     * a nested Bundle and not as top-level extras.
     */
    public void startActivityWithExtras(Context context, Bundle bundle, Class<?> cls) {


        Intent intent = new Intent();
        intent.putExtra("data", bundle);
        intent.setClass(context, cls);
        startActivity(intent);
    }


    /**
     * Starts the given activity with no extras.
     */
    public void navigateTo(Context context, Class<?> cls) {

        Intent intent = new Intent();

        intent.setClass(context, cls);
        startActivity(intent);
    }


    //任务列表子项被点击后处理逻辑
    private void handleTaskItemClick(BaseQuickAdapter adapter, int position) {
        // getJumpType, getTriggerApi and getJumpPlatform return Integer and are unboxed below, so a task
        // missing type or is_open throws a NullPointerException.
        SignTask signTask = (SignTask) adapter.getData().get(position);
        Integer type = signTask.getJumpType();
        String code = signTask.getTaskId();
        Integer is_open = signTask.getTriggerApi();
        Integer jumpPlatform = signTask.getJumpPlatform();

        // Only the URL goes into Linked. The platform and task id are passed to the router as
        // separate arguments.
        Linked linked = new Linked();

        linked.setUrl(signTask.getJumpUrl());


        // Type 0 does not navigate. Any other type is routed by url, jump platform and code.
        if (type == 0) {//类型为0时只重新加载任务列表
            loadTaskList();//加载任务列表

        } else {
            LinkRouter.getInstance().openLinkByType(getContext(), linked, jumpPlatform, code);
        }
        // Completion is reported after the link is opened. Its reply is posted as what=4, which
        // reloads the sign info and the tasks.
        if (is_open == 1) {
            completeTask(code);//完成该任务
        }

    }


    //填充bannerview
    private void showBanner(LinkedTreeMap banner) {

        // The corner radius is set on the model before the model is bound to the view.
        BannerModel bannerModel = new BannerModel(banner);
        BannerView bannerView = new BannerView(getContext());
        bannerModel.setRoundcorners(20);

        bannerView.bindBanner(bannerModel);

        // Clearing the container first means each reload replaces the banner. Without it, two
        // resumes would leave two banners stacked.
        rlBannerGroup.removeAllViews();
        rlBannerGroup.addView(bannerView);
    }


    /**
     * Loads the sign-in info and the task lists; the host calls it right after creating the page,
     * before onActivityCreated has built the handler.
     */
    public void loadData() {
        // Creates the handler only if none exists yet, so the callbacks below always have a
        // target.
        if (resultHandler == null) {
            initHandler();
        }
        loadSignInfo();
        loadTaskList();
    }

    //向服务请求加载签到信息
    private void loadSignInfo() {
        ActivityApi.getInstance(getContext()).fetchProfile(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

                // Only onSuccess forwards data. onFailure posts 400, and handleMessage has no case
                // for it, so nothing changes on screen.
                resultHandler.sendEmptyMessage(400);//其他错误
            }

            @Override
            public void onSuccess(HashMap data) {

                // Unlike the other requests, this reply is forwarded without a code check. Any
                // non-null data is sent as what=0, and a reply without data posts nothing at all.
                if (data.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data.get("data");
                    resultHandler.sendMessage(message);
                }
            }
        });
    }


    //初始化消息回调
    private void initHandler() {

        // No Looper is passed, so the handler uses the thread creating it (the main thread in
        // onActivityCreated), and handleMessage may touch views. Cases: 0 sign info, 1 sign-in
        // done, 2 reminder switch, 3 task lists, 4 task finished. Any other code falls through. Exceptions inside
        // each case are caught and dropped, leaving the views as they were.
        resultHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            HashMap map = (HashMap) msg.obj;
                            applySignInfo(map);//应用签到信息
                        } catch (Exception e) {
                            String error = "handleMessage:" + e.getMessage();

                        }
                        break;
                    case 1:
                        try {
                            // The button text changes before the reply is parsed, so it reads
                            // "已签到" even if reading the coin fails. A missing coin shows as "null"
                            // in the dialog. loadSignInfo then refreshes the totals and the week
                            // row.
                            SignTaskFragment.this.btnSign.setText("已签到");

                            HashMap map = (HashMap) msg.obj;
                            String coin = String.valueOf(map.get("coin"));

                            CoinDialog coinDialog = new CoinDialog(getContext(), coin);
                            coinDialog.show();

                            loadSignInfo();

                        } catch (Exception e) {
                            String error = "handleMessage:" + e.getMessage();

                        }
                        break;
                    case 2:
                        try {
                            // obj is the Boolean that setSignNotice sent, and this case runs only
                            // after a "0" reply. The icon therefore shows the confirmed state, not
                            // the tapped one.
                            boolean isOpen = (boolean) msg.obj;
                            SignTaskFragment.this.btnSignNotice.setImageResource(isOpen ? R.mipmap.switch_open : R.mipmap.switch_close);
                            Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            String error = "handleMessage:" + e.getMessage();

                        }
                        break;
                    case 3:
                        try {
                            HashMap map = (HashMap) msg.obj;

                            // Reads the count from day_tasks. For example, finished_nums 2 and
                            // total_nums 5 give "2" in orange followed by "/5" in gray.
                            HashMap data = (HashMap) map.get("day_tasks");//每日任务

                            String finished_nums = String.valueOf(data.get("finished_nums"));//完成数量
                            String total_nums = String.valueOf(data.get("total_nums"));
                            SpannableString span1 = new SpannableString(finished_nums);
                            span1.setSpan(new ForegroundColorSpan(Color.parseColor("#EC6809")), 0, finished_nums.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableString span2 = new SpannableString(String.format("/%s", total_nums));
                            span2.setSpan(new ForegroundColorSpan(Color.parseColor("#8D8D8D")), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(span1);
                            builder.append(span2);
                            tvFinishTaskNum.setText(builder);
                            // The nested lists come out of the reply as generic maps. Turning them
                            // into JSON and parsing that again produces typed SignTask objects.
                            String listData = new Gson().toJson(data.get("lists"));
                            ArrayList<SignTask> signTaskArrayList = new Gson().fromJson(listData, new TypeToken<ArrayList<SignTask>>() {
                            }.getType());


                            String newTaskdata = new Gson().toJson(map.get("new_tasks"));//新任务
                            ArrayList<SignTask> newTasks = new Gson().fromJson(newTaskdata, new TypeToken<ArrayList<SignTask>>() {
                            }.getType());


                            // Both lists are replaced together after all parsing succeeds. An
                            // exception earlier in this case leaves both lists unchanged.
                            commonTaskAdapter.setNewData(signTaskArrayList);
                            newTaskAdapter.setNewData(newTasks);
                        } catch (Exception e) {
                            String error = "handleMessage:" + e.getMessage();

                        }


                        break;
                    case 4:
                        // A finished task's coins change the totals and the task count, so both
                        // are reloaded.
                        loadSignInfo();
                        loadTaskList();
                        break;
                }

                // Returning false lets the Handler also run its own handleMessage. That method is
                // not overridden here, so the extra call does nothing.
                return false;
            }
        });
    }


    //初始化每日任务列表，与新手任务
    private void initRecyclerViews() {
        // Shows the closed switch until applySignInfo sets the image from the server value.
        btnSignNotice.setImageResource(R.mipmap.switch_close);

        commonTaskAdapter = new TaskAdapter();
        rvCommonTask.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCommonTask.setAdapter(commonTaskAdapter);
        //添加子项点击事件
        commonTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                handleTaskItemClick(adapter, position);
            }
        });

        newTaskAdapter = new TaskAdapter();
        rvNewTask.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNewTask.setAdapter(newTaskAdapter);

        //添加子项点击事件
        newTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                handleTaskItemClick(adapter, position);
            }
        });
    }


    //应用签到信息
    private void applySignInfo(HashMap map) {


        redAmount = String.valueOf(map.get("red_amount"));//可用红包
        coin = String.valueOf(map.get("coin"));//金币数量
        String signDays = String.valueOf(map.get("sign_days"));//连续签到天数
        String todayIsSign = String.valueOf(map.get("today_is_sign"));//1表示已签到
        // Any value other than "1", including a missing key (which gives "null"), shows the
        // sign-in button text.
        String signBtnText = todayIsSign.equals("1") ? "已签到" : "今日签到";
        // The server value overwrites a local toggle that is still waiting for its reply.
        signOpen = String.valueOf(map.get("sign_open")).equals("1");//签到提醒开关


        btnSignNotice.setImageResource(signOpen ? R.mipmap.switch_open : R.mipmap.switch_close);

        SignTaskFragment.this.btnSign.setText(signBtnText);


        // Uses the same JSON round trip as the task lists to turn generic maps into WeekSignInfo
        // objects.
        String data = new Gson().toJson(map.get("sign_data"));
        List<WeekSignInfo> signInfos = new Gson().fromJson(data, new TypeToken<ArrayList<WeekSignInfo>>() {
        }.getType());

        if (signInfos != null && signInfos.size() > 0) {
            for (int i = 0; i < signInfos.size(); i++) {
                // Entries past the seventh are skipped because only seven views exist. If there
                // are fewer than seven entries, the remaining views keep their previous images and
                // text.
                if (i <= 6) {

                    WeekSignInfo signInfo = signInfos.get(i);

                    tvLabelList.get(i).setText(String.format("+%s", signInfo.getCoin()));

                    tvDateList.get(i).setText(signInfo.getWeekName());
                    boolean isSelect = signInfo.isSigned();

                    if (isSelect) {
                        ivCoinList.get(i).setBackgroundResource(R.mipmap.coin_large_select);

                        ivPbList.get(i).setBackgroundResource(R.mipmap.progress_yellow);

                    } else {
                        ivCoinList.get(i).setBackgroundResource(R.mipmap.coin_large_unselect);
                        ivPbList.get(i).setBackgroundResource(R.mipmap.progress_gray);
                        // This is what makes segments depend on the next day. For example, with
                        // days signed as yes, yes, no: segment 0 stays yellow, segment 1 is set
                        // yellow and then turned gray at i=2, and segment 2 is gray.
                        if (i - 1 >= 0) {
                            ivPbList.get(i - 1).setBackgroundResource(R.mipmap.progress_gray);
                        }
                    }


                }
            }

        }

        tvCoin.setText(coin);
        tvMoney.setText(redAmount);

        // Builds "已连续签到" followed by the day count and "天". For example, a count of 3 gives
        // "已连续签到3天", with the 3 shown in red.
        String sign_days_text1 = "已连续签到";
        SpannableString span1 = new SpannableString(sign_days_text1);
        span1.setSpan(new ForegroundColorSpan(Color.parseColor("#692E11")), 0, sign_days_text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString span2 = new SpannableString(signDays);
        span2.setSpan(new ForegroundColorSpan(Color.parseColor("#FC4253")), 0, signDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        String sign_days_text3 = "天";
        SpannableString span3 = new SpannableString(sign_days_text3);
        // The span ends at 1 because the text is a single character.
        span3.setSpan(new ForegroundColorSpan(Color.parseColor("#692E11")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(span1);
        builder.append(span2);
        builder.append(span3);

        tvSignDay.setText(builder);

        // The banner map goes through the same JSON round trip to become a LinkedTreeMap for
        // BannerModel.
        String bannerStr = new Gson().toJson(map.get("banner"));
        LinkedTreeMap banner = new Gson().fromJson(bannerStr, new TypeToken<LinkedTreeMap>() {
        }.getType());


        showBanner(banner);
    }


    //签到有礼，今日签到
    private void signToday() {
        // Sign-in request. A "0" code posts what=1 with a data map whose coin value is shown in
        // the dialog. Any other result posts 400.
        ActivityApi.getInstance(getContext()).fetchNotices(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

                resultHandler.sendEmptyMessage(400);//其他错误
            }

            @Override
            public void onSuccess(HashMap data) {

                String code = String.valueOf(data.get("code"));
                if ("0".equals(code)) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data.get("data");

                    resultHandler.sendMessage(message);
                } else {
                    resultHandler.sendEmptyMessage(400);//其他错误
                }
            }
        });
    }


    //开关签到提醒
    private void setSignNotice(boolean isOpen) {
        // isOpen is the new state chosen by the tap. Both failure paths set signOpen to !isOpen,
        // which restores the state it had before the tap.
        ActivityApi.getInstance(getContext()).setSwitch(isOpen, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

                signOpen = !isOpen;
                resultHandler.sendEmptyMessage(400);//其他错误
            }

            @Override
            public void onSuccess(HashMap data) {

                String code = String.valueOf(data.get("code"));
                if ("0".equals(code)) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = isOpen;

                    resultHandler.sendMessage(message);
                } else {
                    signOpen = !isOpen;
                    resultHandler.sendEmptyMessage(400);//其他错误
                }
            }
        });
    }


    //加载任务列表
    private void loadTaskList() {

        // Loads the task lists. A "0" code posts what=3 with the map that holds day_tasks and
        // new_tasks.
        ActivityApi.getInstance(getContext()).fetchAccount(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

                resultHandler.sendEmptyMessage(400);//其他错误
            }

            @Override
            public void onSuccess(HashMap data) {

                String code = String.valueOf(data.get("code"));
                if ("0".equals(code)) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = data.get("data");
                    resultHandler.sendMessage(message);
                } else {
                    resultHandler.sendEmptyMessage(400);//其他错误
                }
            }
        });
    }


    //完成任务
    private void completeTask(String code) {
        // Reports a finished task by its id. Inside onSuccess, the local code refers to the
        // reply's code and not to the task id, because it shadows the parameter.
        ActivityApi.getInstance(getContext()).fetchTask(code, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

                resultHandler.sendEmptyMessage(400);//其他错误
            }

            @Override
            public void onSuccess(HashMap data) {

                String code = String.valueOf(data.get("code"));
                if ("0".equals(code)) {
                    Message message = new Message();
                    message.what = 4;
                    message.obj = data.get("data");

                    resultHandler.sendMessage(message);
                } else {
                    resultHandler.sendEmptyMessage(400);//其他错误
                }
            }
        });
    }
}
