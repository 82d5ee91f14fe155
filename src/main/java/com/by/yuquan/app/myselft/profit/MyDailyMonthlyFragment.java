/*
 * Shows one report, daily or monthly, as a list of income and order-count rows fetched from
 * UserApi. type and extra come from the constructor, or from the saved state when the framework
 * re-creates the fragment. onViewCreated restores them, sets the tips, creates the handler, then
 * builds the list and sends the first request. Each request's callback posts the response's "data"
 * list to dataHandler, which replaces the rows and refreshes the adapter. The range tabs and the
 * per-row date picker both call requestData again, with either a range key or a formatted date.
 */
package com.by.yuquan.app.myselft.profit;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyDailyMonthlyFragment extends BaseFragment {
    @BindView(R.id.ll_scrollview_parent)
    public LinearLayout llScrollviewParent;
    @BindView(R.id.tv_sy)
    public TextView tvSy;
    @BindView(R.id.tv_3y)
    public TextView tv3y;
    @BindView(R.id.tv_6y)
    public TextView tv6y;
    @BindView(R.id.ll_select_month)
    public LinearLayout llSelectMonth;
    @BindView(R.id.rv_recyclerview)
    public RecyclerView rvRecyclerview;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    /**
     * Range keys sent in place of a date for the last one, three or six months. Index 0 is also
     * the monthly default.
     */
    private String[] tabKeys = new String[]{"last_one", "last_three", "last_six"};
    /**
     * "day" selects daily mode. Any other value, including null, behaves as monthly.
     */
    private String type;

    /**
     * Passed to every request unchanged.
     */
    private String extra;
    private CommonAdapter<HashMap> adapter;
    private List<HashMap> dataList;
    private Handler dataHandler;

    /**
     * Either a formatted date (daily mode) or one of tabKeys. The adapter reads it each time a row
     * is bound.
     */
    private String currentDate;

    /**
     * The framework uses this constructor when it re-creates the fragment. type and extra are then
     * restored from the saved state in onViewCreated.
     */
    public MyDailyMonthlyFragment() {
    }

    private void initRecyclerView() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerview.setNestedScrollingEnabled(false);
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<HashMap>(getContext(), R.layout.item_my_dialy_monthly_new, dataList) {
            @Override
            public void convert(ViewHolder holder, HashMap item, int position) {
                holder.setText(R.id.tv_wdddsy, String.valueOf(item.get("date_title")));
                holder.setText(R.id.tv_ygsy_value, String.valueOf(item.get("all_income")));
                holder.setText(R.id.tv_tbddyg_value, String.valueOf(item.get("tb_income")));
                holder.setText(R.id.tv_tbddyg_count, String.valueOf(item.get("tb_num")));
                holder.setText(R.id.tv_jdddyg_value, String.valueOf(item.get("jd_income")));
                holder.setText(R.id.tv_jdddyg_count, String.valueOf(item.get("jd_num")));
                holder.setText(R.id.tv_pddddyg_value, String.valueOf(item.get("pd_income")));
                holder.setText(R.id.tv_pddddyg_count, String.valueOf(item.get("pd_num")));
                // In monthly mode the picker icon is hidden while the three- or six-month range is
                // selected. It is shown for last_one and in daily mode.
                if ("month".equals(type)) {

                    if (tabKeys[1].equals(currentDate) || tabKeys[2].equals(currentDate)) {
                        holder.getView(R.id.iv_time).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.iv_time).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.iv_time).setVisibility(View.VISIBLE);
                }
                // The picker opens only on API 24 and up. On older versions the click does
                // nothing.
                holder.getView(R.id.iv_time).setOnClickListener(view -> {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        Calendar calendar = Calendar.getInstance();
                        // One-element arrays let the anonymous listener write to these locals,
                        // because captured locals must be effectively final.
                        int[] year = {calendar.get(Calendar.YEAR)};
                        int[] month = {calendar.get(Calendar.MONTH)};
                        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so
                        // the dialog opens on today.
                        int[] day = {calendar.get(Calendar.DAY_OF_MONTH)};
                        // 日期选择器
                        DatePickerDialog pickerDialog = new DatePickerDialog(getContext(),
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int years, int monthOfYear,
                                                          int dayOfMonth) {
                                        year[0] = years;
                                        // monthOfYear is zero-based, so March arrives as 2 and
                                        // becomes 3.
                                        month[0] = monthOfYear + 1;
                                        day[0] = dayOfMonth;
                                        // The picked date is requested directly. currentDate keeps
                                        // its old value, so icon visibility is unaffected.
                                        String date = formatDate(MyDailyMonthlyFragment.this.type, years, monthOfYear + 1, dayOfMonth);
                                        requestData(MyDailyMonthlyFragment.this.type, date, extra);
                                    }
                                }, year[0], month[0], day[0]);
                        // Hides the columns after the month column for the monthly report, so only
                        // year and month can be picked.
                        if (!"day".equals(MyDailyMonthlyFragment.this.type)) {
                            hideDayPickerFields(pickerDialog);
                        }
                        pickerDialog.show();
                    }

                });
            }
        };
        rvRecyclerview.setAdapter(adapter);
        currentDate = "";
        // Daily mode starts on today's date. Monthly mode starts on the last-month range.
        if ("day".equals(type)) {
            // 获取今日日期
            currentDate = DateUtils.format(new Date(), DateUtils.DATE_PATTERN);
        } else {
            currentDate = tabKeys[0];
        }
        // dataHandler must already exist when the callback fires, which is why onViewCreated calls
        // initHandler first.
        requestData(type, currentDate, extra);
    }


    /**
     * Pads the month and day to two digits. For year Y, month 3 and day 7 it returns "Y-03-07" in
     * daily mode and "Y-03" otherwise, where the day is dropped.
     */
    private String formatDate(String type, int year, int month, int day) {
        String monthText = "" + month;
        String dayText = "" + day;
        if (month < 10) {
            monthText = "0" + monthText;
        }
        if (day < 10) {
            dayText = "0" + day;
        }
        String date = null;
        if ("day".equals(type)) {
            date = year + "-" + monthText + "-" + dayText;
        } else {
            date = year + "-" + monthText;
        }
        return date;
    }

    // Hides every picker column after the month column (max value 11).
    private void hideDayPickerFields(DatePickerDialog dp) {
        DatePicker picker = dp.getDatePicker();
        // Relies on the picker's first child holding the row of spinners as its own first child.
        // The casts fail if the picker uses another layout.
        ViewGroup mSpinners = (ViewGroup) picker.getChildAt(0);
        ViewGroup mSelectionDivider = (ViewGroup) mSpinners.getChildAt(0);
        boolean isChildView = false;
        for (int i = 0; i < mSelectionDivider.getChildCount(); i++) {
            View child = mSelectionDivider.getChildAt(i);
            if (isChildView) {
                child.setVisibility(View.GONE);
            } else {
                if (child instanceof NumberPicker) {
                    NumberPicker daypicker = (NumberPicker) child;
                    // The month spinner is found by its range 0–11. Only the columns after it in
                    // the row are hidden, so if the month column comes last, nothing is hidden.
                    if (daypicker.getMaxValue() == 11) {
                        isChildView = true;
                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_dialymonthly, null);
        // The unbinder is stored in the base class field so the bindings can be released later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        llScrollviewParent.setFocusable(true);
        llScrollviewParent.setFocusableInTouchMode(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a fragment re-created through the no-argument constructor can restore its mode
        // in onViewCreated.
        outState.putString("type", type);
        outState.putString("extra", extra);
    }

    @SuppressLint("ValidFragment")
    public MyDailyMonthlyFragment(String type, String extra) {
        this.type = type;
        this.extra = extra;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores only when type is null, so values from the two-argument constructor take
        // precedence.
        if (type == null && savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            extra = savedInstanceState.getString("extra");
        }
        updateTipsView();
        initHandler();
        initRecyclerView();
    }

    private void initHandler() {
        dataHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what 0 is handled, which is the code requestData posts.
                if (msg.what == 0) {
                    try {
                        // An unchecked cast. A payload that is not a list throws here, is caught
                        // below, and leaves the current rows unchanged.
                        List<HashMap> data = (List<HashMap>) msg.obj;
                        // String.valueOf of a non-null list is never empty, so an empty list
                        // passes and clears the rows. A null payload keeps them.
                        if (data != null && !TextUtils.isEmpty(String.valueOf(data))) {
                            dataList.clear();
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

    }


    private void updateTipsView() {
        // Daily mode hides the range selector and shows the daily tips. Monthly mode shows both
        // the selector and the monthly tips.
        if ("day".equals(type)) {
            llSelectMonth.setVisibility(View.GONE);
            tvTips.setText(getResources().getString(R.string.my_daily_monthly_tips_day));
        } else {
            llSelectMonth.setVisibility(View.VISIBLE);
            tvTips.setText(getResources().getString(R.string.my_daily_monthly_tips_month));
        }
    }

    private void requestData(String type, String date, String extra) {
        UserApi userApi = UserApi.getInstance(getContext());
        userApi.fetchByDate(type, date, extra, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // The message goes to dataHandler, so handleMessage runs on the looper the handler
                // was created on, the one onViewCreated ran on.
                Message message = Message.obtain(dataHandler, 0, result.get("data"));
                message.sendToTarget();
            }

            @Override
            public void onFailure(HashMap error) {

            }
        });
    }

    /**
     * Resets all three range tabs to white with grey text, then marks the chosen one red with
     * white text.
     */
    private void highlightTab(TextView tab) {
        tvSy.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);
        tv3y.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);
        tv6y.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);
        tvSy.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        tv3y.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        tv6y.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        tab.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_red);
        tab.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Each tab highlights itself, stores its key in currentDate before requesting, and so changes
     * the icon visibility of rows bound afterwards.
     */
    @OnClick({R.id.tv_sy, R.id.tv_3y, R.id.tv_6y})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sy:
                highlightTab(tvSy);

                currentDate = tabKeys[0];
                requestData(type, currentDate, extra);
                break;
            case R.id.tv_3y:
                highlightTab(tv3y);

                currentDate = tabKeys[1];
                requestData(type, currentDate, extra);
                break;
            case R.id.tv_6y:
                highlightTab(tv6y);

                currentDate = tabKeys[2];
                requestData(type, currentDate, extra);
                break;
        }
    }
}
