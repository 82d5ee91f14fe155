/*
 * Shows the signed-in user's parcels for the current month in two lists, awaiting pickup and
 * picked up, and lets the user look up logistics, run a one-tap pickup, call a parcel's number,
 * copy a waybill number, search by waybill and scan a code. onCreate binds the views, builds the
 * month list and creates the Handler, then initViews reads the user's mobile from shared
 * preferences and either closes the screen or starts loadExpressList. API callbacks post messages
 * to the Handler, which sorts the returned rows into pendingList and fetchedList and refreshes
 * both adapters and the tab counts. The two lists are only ever changed in place, because the
 * adapters hold the same list objects, and the tab buttons point the upper RecyclerView's adapter
 * at one list or the other. A scan comes back through onActivityResult, which pulls out uid and
 * app and opens the scan-result screen.
 */
package com.by.yuquan.app.myselft.express;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.PendingAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.config.LinkRouter;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.model.NameCodeState;
import app.api.goods.TicketApi;
import app.api.goods.ApiCallback;
import app.util.JsonUtil;
import app.util.SharedPrefs;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 快递代取
 */

public class ExpressNewPostActivity extends BaseActivity {
    /**
     * Request code for the scanner started by both scan buttons; onActivityResult acts only when
     * this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Intent extra key under which the scanner returns its decoded text, read in onActivityResult.
     */
    private static final String EXTRA_CODED_CONTENT = "codedContent";

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.iv_scan_code)
    public ImageView ivScanCode;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    @BindView(R.id.search_edit_search_icon)
    public ImageView searchEditSearchIcon;
    @BindView(R.id.search_edit)
    public EditText searchEdit;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ll_search_1)
    public LinearLayout ll_search_1;
    @BindView(R.id.ll_search_2)
    public LinearLayout ll_search_2;
    @BindView(R.id.tv_Fetched_num)
    public TextView tvFetchedNum;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithdrawalLog;
    @BindView(R.id.tv_pending)
    public TextView tvPending;
    @BindView(R.id.tv_fetched)
    public TextView tvFetched;
    @BindView(R.id.rv_list_pending)
    public RecyclerView rvListPending;
    @BindView(R.id.rv_list_fetched)
    public RecyclerView rvListFetched;
    @BindView(R.id.nestedscrollview_layout)
    public NestedScrollView nestedscrollview_layout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    /**
     * Six entries, newest month first, built by initMonths; only the first is enabled.
     */
    private List<NameCodeState> monthList;
    /**
     * Month whose code goes with every list request; initMonths sets it to the current month and
     * nothing else in this class reassigns it.
     */
    private NameCodeState currentMonth;

    /**
     * Blocking dialog shown by non-pull loads and by one-click pickup; each of those paths
     * dismisses it from its own callback or handler case.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built in initHandler on the thread running onCreate, so every list and view update posted
     * from an API callback runs on that thread.
     */
    private Handler handler;

    /**
     * Rows of type 1 or 4 from the latest load; created once in initViews and afterwards only
     * cleared or appended to, because pendingAdapter holds this same list object.
     */
    private List<HashMap> pendingList;
    /**
     * Rows of type 2; shared with fetchedAdapter, and with pendingAdapter after the fetched tab is
     * pressed, so it too must be changed in place rather than replaced.
     */
    private List<HashMap> fetchedList;

    private PendingAdapter pendingAdapter;
    private PendingAdapter fetchedAdapter;
    private Intent searchIntent;
    private PopupWindow popupWindow;

    /**
     * Decides in the handler whether a response replaces the lists (1) or is appended; it starts
     * at 1.
     */
    private int page = 1;
    /**
     * Compared in the handler with the number of rows a response returned.
     */
    private int pageSize = 10;
    /**
     * Account number read from stored user info in initViews; sent with list and pickup requests
     * and passed to the logistics and scan-result screens.
     */
    private String mobile;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_express_post);
        // Views must be bound before initViews touches them, and loadingDialog, the month list and
        // the handler must exist before initViews can call loadExpressList, which uses all three.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        initMonths();
        initHandler();
        initViews();
    }

    /**
     * Fills monthList with the current month and the five before it, each with a yyyyMM code and a
     * display name.
     */
    private void initMonths() {
        Calendar calendar = Calendar.getInstance();
        monthList = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            NameCodeState nameCodeState = new NameCodeState();
            if (month < 10) {
                // Pads one-digit months so codes keep a fixed width; month 3 gives the year
                // followed by "03", while the name reads year年3月 without padding.
                nameCodeState.setCode(year + "0" + month);
            } else {
                nameCodeState.setCode(year + "" + month);
            }
            if (i == 0) {
                nameCodeState.setEnabled(true);
            } else {
                nameCodeState.setEnabled(false);
            }
            nameCodeState.setName(year + "年" + month + "月");
            monthList.add(nameCodeState);
            // Steps back one month with the day set to 1, so a date such as the 31st cannot spill
            // into the next month. In January MONTH is 0, so the month argument is -1, which the
            // default lenient Calendar rolls to December of the previous year.
            calendar.set(year, calendar.get(Calendar.MONTH) - 1, 1);
        }
        currentMonth = monthList.get(0);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes: 0 a loaded list, 3 a successful one-click pickup, 4 restoring the search
                // bar, 5 opening a ticket's logistics, 400 a failed load.
                switch (msg.what) {
                    case 0:
                        // msg.obj is the "data" map from a successful payload; its "list" holds
                        // the rows.
                        HashMap data = (HashMap) msg.obj;
                        // The payload must be a map whose "list" entry is an ArrayList of row
                        // maps; any other shape fails on these casts.
                        ArrayList<HashMap> list = (ArrayList<HashMap>) data.get("list");
                        // On the first page both lists are emptied and refilled, so a refresh
                        // shows no duplicates from the previous load.
                        if (page == 1) {
                            pendingList.clear();
                            fetchedList.clear();
                            for (HashMap hashMap : list) {
                                // The type is compared as text; rows whose type is not 1, 4 or 2
                                // are dropped and appear in neither list.
                                String type = String.valueOf(hashMap.get("type"));
                                if (type.equals("1") || type.equals("4")) {
                                    pendingList.add(hashMap);
                                } else if (type.equals("2")) {
                                    fetchedList.add(hashMap);
                                }
                            }
                            // pendingAdapter shows the list the tab buttons chose; fetchedAdapter
                            // the fetched list below.
                            pendingAdapter.notifyDataSetChanged();
                            fetchedAdapter.notifyDataSetChanged();
                            if (list.size() < pageSize) {
                            } else {
                            }
                        } else {
                            for (HashMap hashMap : list) {
                                String type = String.valueOf(hashMap.get("type"));
                                if (type.equals("1") || type.equals("4")) {
                                    pendingList.add(hashMap);
                                } else if (type.equals("2")) {
                                    fetchedList.add(hashMap);
                                }
                            }
                            pendingAdapter.notifyDataSetChanged();
                            fetchedAdapter.notifyDataSetChanged();
                        }
                        // The tab labels and the fetched counter are refreshed after either branch
                        // so they always match the current list sizes.
                        tvFetchedNum.setText("已取件" + fetchedList.size());
                        tvFetched.setText("已取件(" + fetchedList.size() + ")");
                        tvPending.setText("待取件(" + pendingList.size() + ")");
                        break;
                    case 3://一键取件
                        // Marks every pending row locally instead of reloading; the request sent
                        // in oneClickPickup carries only the mobile, not the individual rows.
                        for (HashMap hashMap : pendingList) {
                            hashMap.put("is_push_bdq", "1");
                        }
                        pendingAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                        break;
                    case 4:// 搜索框消失
                        ll_search_1.setVisibility(View.VISIBLE);
                        ll_search_2.setVisibility(View.GONE);
                        break;
                    case 400:// 无需处理
                        break;
                    case 5:
                        // The ticket is taken from msg.obj through String.valueOf, so any object
                        // type is accepted.
                        String ticketNo = String.valueOf(msg.obj);
                        Intent intent_ti = new Intent(ExpressNewPostActivity.this, LogisticsInfoActivity.class);
                        intent_ti.putExtra("mobile", mobile);
                        intent_ti.putExtra("ticket", ticketNo);
                        startActivity(intent_ti);
                        break;
                }
                // Returning false lets the Handler's own handleMessage run afterwards, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    private void initViews() {
        pendingList = new ArrayList<HashMap>();
        fetchedList = new ArrayList<HashMap>();
        setTitle("我的快递");
        rightTextLayout.setVisibility(View.VISIBLE);
        rightText.setText("日期筛选");
        //可以监听到控件滑动位置
        nestedscrollview_layout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        // Passes true so the refresh header, not loadingDialog, is closed when the request
        // finishes.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadExpressList(true);
            }
        });
        // The right-hand title slot shows a scanner image instead of the date-filter text set
        // above.
        ivWithdrawalLog.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        com.bumptech.glide.Glide.with(this)
                .load(R.mipmap.iv_scanner_s)
                .into(ivWithdrawalLog);
        rvListPending.setLayoutManager(new LinearLayoutManager(this));
        pendingAdapter = new PendingAdapter(pendingList);
        rvListPending.setAdapter(pendingAdapter);
        // Child clicks in the upper list are resolved through the adapter's current data, so they
        // follow whichever list the tab buttons last selected.
        pendingAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onPendingItemChildClick(adapter, view, position);
        });
        rvListFetched.setLayoutManager(new LinearLayoutManager(this));
        fetchedAdapter = new PendingAdapter(fetchedList);
        rvListFetched.setAdapter(fetchedAdapter);
        // Child clicks in the lower list index fetchedList directly; this adapter is never
        // rebound, so positions always match that list.
        fetchedAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onFetchedItemChildClick(adapter, view, position);
        });
        // A parse failure is swallowed and leaves userMap null; that case, like a missing or empty
        // mobile, closes the screen before any request is made.
        String userInfoStr = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
        Gson gson = new Gson();
        HashMap userMap = null;
        try {
            userMap = gson.fromJson(userInfoStr, HashMap.class);
        } catch (Exception e) {
        }
        if (userMap != null) {
            mobile = userMap.get("mobile") == null ? "" : String.valueOf(userMap.get("mobile"));
            if (TextUtils.isEmpty(mobile)) {
                finish();
            } else {
                loadExpressList(false);
            }
        } else {
            finish();
        }
    }

    /**
     * Asks for CALL_PHONE and hands the result to showCallDialog; the catch covers only exceptions
     * thrown while requesting and subscribing, not ones raised later in the subscriber.
     */
    private void callPhone(HashMap map) {
        try {
            new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe((granted) -> {
                showCallDialog(map, granted);
            });
        } catch (Exception e) {
        }
    }

    /**
     * The number comes from the row's "mobile" entry; when it is missing or empty no dialog is
     * shown. ACTION_CALL places the call directly without the dialer, which is why it runs only
     * after the permission is granted and the user confirms.
     */
    private void showCallDialog(HashMap map, Boolean granted) throws Exception {
        if (granted) {
            final String phone = map.get("mobile") == null ? "" : String.valueOf(map.get("mobile"));
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.showMessage("拨打电话", "电话号码:" + phone, "取消", "确定", new MessageDialog.MessageListener() {
                @Override
                public void onResult(Dialog dialog, boolean confirm) {
                    messageDialog.dismiss();
                    if (confirm) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }
            });
        } else {
            Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    private void onPendingItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is taken from adapter.getData(), which is pendingList or fetchedList depending
        // on the tab last pressed.
        HashMap hashMap = (HashMap) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_look_details:// 查看物流
                // ticket_no goes through String.valueOf, so a missing value becomes the text
                // "null" and passes the check, while send_no is cast and must be a String or
                // absent; the toast shows only for an empty ticket_no or a missing or empty
                // send_no.
                String ticketNo = String.valueOf(hashMap.get("ticket_no"));
                String sendNo = (String) hashMap.get("send_no");
                if (!TextUtils.isEmpty(ticketNo) && !TextUtils.isEmpty(sendNo)) {
                    LinkRouter.getInstance().openTaobaoLogistics(this, ticketNo, sendNo);
                } else {
                    Toast.makeText(this, "该运单无法查看", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_one_click_pickup:
                // Pickup uses the account's mobile, not the clicked row, and on success marks
                // every pending row.
                oneClickPickup(mobile);
                break;
            case R.id.tv_phone:
                callPhone(hashMap);
                break;
            case R.id.iv_ticket_copy:
                // Copies the waybill as text; a missing ticket_no is copied as "null".
                copyToClipboard(this, String.valueOf(hashMap.get("ticket_no")));
                break;
        }
    }

    private void onFetchedItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HashMap hashMap = fetchedList.get(position);
        switch (view.getId()) {
            case R.id.tv_look_details:// 查看物流
                String ticketNo = String.valueOf(hashMap.get("ticket_no"));
                String sendNo = (String) hashMap.get("send_no");
                if (!TextUtils.isEmpty(ticketNo) && !TextUtils.isEmpty(sendNo)) {
                    LinkRouter.getInstance().openTaobaoLogistics(this, ticketNo, sendNo);
                } else {
                    Toast.makeText(this, "该运单无法查看", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_one_click_pickup:
                oneClickPickup(mobile);
                break;
            case R.id.tv_phone:
                callPhone(hashMap);
                break;
            case R.id.iv_ticket_copy:
                copyToClipboard(this, String.valueOf(hashMap.get("ticket_no")));
                break;
        }
    }

    @OnClick({R.id.iv_scan_code, R.id.titleBar_back, R.id.tv_reload, R.id.iv_scan,
            R.id.tv_fetched, R.id.tv_pending, R.id.tv_search, R.id.iv_withdrawal_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back:
                finish();
                break;
            case R.id.iv_scan_code:
                // Both scan entries ask for CAMERA and then start the scanner, whose result
                // returns in onActivityResult.
                new RxPermissions(this).request(Manifest.permission.CAMERA)
                        .subscribe(granted -> scanAfterCameraPermissionFromIcon(granted));
                break;
            case R.id.iv_scan:
                new RxPermissions(this).request(Manifest.permission.CAMERA)
                        .subscribe(granted -> scanAfterCameraPermission(granted));
                int height = getResources().getDimensionPixelSize(R.dimen.title_height);
                break;
            case R.id.tv_fetched:// 已取件
                tvFetched.setBackgroundColor(getResources().getColor(R.color.newToBg));
                tvFetched.setTextColor(getResources().getColor(R.color.white));
                tvPending.setBackgroundColor(getResources().getColor(R.color.white));
                tvPending.setTextColor(getResources().getColor(R.color.color_333333));
                // Points the upper adapter at fetchedList; because the lists are only changed in
                // place, later loads keep updating whichever list it is showing.
                pendingAdapter.setNewData(fetchedList);
                pendingAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_pending:// 待取件
                tvPending.setBackgroundColor(getResources().getColor(R.color.newToBg));
                tvPending.setTextColor(getResources().getColor(R.color.white));
                tvFetched.setBackgroundColor(getResources().getColor(R.color.white));
                tvFetched.setTextColor(getResources().getColor(R.color.color_333333));
                pendingAdapter.setNewData(pendingList);
                pendingAdapter.notifyDataSetChanged();
                break;
            // Reload runs the same waybill search as the search button.
            case R.id.tv_reload:
            case R.id.tv_search://单号搜索
                String ticket = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(ticket)) {
                    // The trimmed waybill and the account mobile are handed to the logistics
                    // screen.
                    searchIntent = new Intent(this, LogisticsInfoActivity.class);
                    searchIntent.putExtra("mobile", mobile);
                    searchIntent.putExtra("ticket", ticket);
                    startActivity(searchIntent);
                } else {
                    Toast.makeText(this, "请输入运单号进行搜索", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Brings position to the top of the visible area. Example with children at positions 3 to 8:
     * position 5 gives movePosition 2, and the view scrolls by that child's top; positions below 3
     * or above 8 fall back to smoothScrollToPosition.
     */
    private void scrollToPosition(RecyclerView rv, int position) {
        int firstItem = rv.getChildLayoutPosition(rv.getChildAt(0));
        int lastItem = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));
        if (position < firstItem) {
            rv.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < rv.getChildCount()) {
                int top = rv.getChildAt(movePosition).getTop();
                rv.smoothScrollBy(0, top);
            }
        } else {
            rv.smoothScrollToPosition(position);
        }
    }

    /**
     * Opens the scanner when the camera is allowed; otherwise it tells the user to turn the
     * permission on in settings.
     */
    private void scanAfterCameraPermission(Boolean granted) throws Exception {
        if (granted) {
            Intent intent = new Intent(ExpressNewPostActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            Toast.makeText(this, "权限被拒绝,请到设置页面打开", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as scanAfterCameraPermission, used by the title-bar scan icon.
     */
    private void scanAfterCameraPermissionFromIcon(Boolean granted) throws Exception {
        if (granted) {
            Intent intent = new Intent(ExpressNewPostActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            Toast.makeText(this, "权限被拒绝,请到设置页面打开", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the whole window's opacity; 1f is fully opaque and lower values fade the window.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Puts the text on the system clipboard with no label and confirms with a toast.
     */
    public void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //通过setPrimaryClip设置要复制的文本
        ClipData clipData = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * pull is true for a pull-to-refresh, which ends the refresh animation, and false for the
     * initial load, which shows and dismisses loadingDialog.
     */
    public void loadExpressList(final boolean pull) {
        if (!pull) {
            loadingDialog.show();
        }
        // Requests the rows for the account mobile and the code of currentMonth.
        TicketApi.getInstance(this).fetchByDateType(mobile, currentMonth.getCode(), new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                if (pull) {
                    refresh_layout.finishRefresh();
                } else {
                    loadingDialog.dismiss();
                }
                // Only a non-null "data" entry is forwarded; otherwise nothing is posted and the
                // lists keep their earlier contents.
                if (data.get("data") != null) {
                    try {
                        // The payload goes through the handler so the lists and views are changed
                        // on the handler's thread.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = data.get("data");
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(HashMap data) {
                if (pull) {
                    refresh_layout.finishRefresh();
                } else {
                    loadingDialog.dismiss();
                }
                // The failure path posts what 400, which the handler ignores.
                handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * The dialog is closed here on failure; on success the handler's case 3 closes it after
     * marking the rows.
     */
    public void oneClickPickup(String mobile) {
        // The parameter shadows the field of the same name; callers pass the account mobile.
        loadingDialog.show();
        // Success posts code 3, which updates the pending rows locally; the list is not reloaded
        // from the server.
        TicketApi.getInstance(this).fetchMobileRecords(mobile, new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onFailure(HashMap data) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * true enlarges and colours the pending tab and dims the fetched tab, false does the reverse;
     * both labels are rewritten with the current counts, without the brackets the handler uses.
     */
    public void updateTabStyle(boolean isFetched) {
        if (isFetched) {
            tvPending.setText("待取件" + pendingList.size());
            tvPending.setTextSize(20f);
            tvPending.setTextColor(Color.parseColor("#66A2ED"));
            tvFetched.setTextSize(16f);
            tvFetched.setTextColor(Color.parseColor("#666666"));
            tvFetched.setText("已取件" + fetchedList.size());
        } else {
            tvPending.setText("待取件" + pendingList.size());
            tvPending.setTextSize(16f);
            tvPending.setTextColor(Color.parseColor("#666666"));
            tvFetched.setTextSize(20f);
            tvFetched.setTextColor(Color.parseColor("#66A2ED"));
            tvFetched.setText("已取件" + fetchedList.size());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the scanner request with RESULT_OK; a null intent in that case does
        // nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (null != data) {
                String content = data.getStringExtra(EXTRA_CODED_CONTENT);
                // The scanned text is first tried as JSON carrying "uid" and "app" fields.
                HashMap map = (HashMap) JsonUtil.parseJson(content);
                String uid = null;
                String app = null;
                if (map != null) {
                    uid = map.get("uid") != null ? String.valueOf(map.get("uid")) : null;
                    app = map.get("app") != null ? String.valueOf(map.get("app")) : null;
                } else {
                    // Otherwise it falls back to query-style text that contains both words.
                    if (content.contains("uid") && content.contains("app")) {
                        //正则
                        Pattern pattern = Pattern.compile("uid=[a-zA-Z0-9_\\-]+");
                        //创建 matcher 对象
                        Matcher matcher = pattern.matcher(content);
                        if (matcher.find()) {
                            // Drops the four characters "uid="; for text containing
                            // "uid=ab_1&app=x" the match stops at "&", giving uid "ab_1" and, in
                            // the same way, app "x".
                            uid = matcher.group().substring(4);
                        }
                        pattern = Pattern.compile("app=[a-zA-Z0-9_\\-]+");
                        matcher = pattern.matcher(content);
                        if (matcher.find()) {
                            app = matcher.group().substring(4);
                        }
                    }
                }
                // Both values are needed to open the scan-result screen, which also receives the
                // account mobile.
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(app)) {
                    Intent intent = new Intent(this, ExpressScanResultActivity.class);
                    intent.putExtra("app", app);
                    intent.putExtra("uid", uid);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Any other request code, a cancelled scan or a failed scan all show the same failure
            // toast.
            Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
        }
    }
}
