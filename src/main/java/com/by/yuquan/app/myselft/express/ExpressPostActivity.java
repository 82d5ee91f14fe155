/*
 * Shows the signed-in user's parcels for a chosen month, split into a pending list and a fetched
 * list, and offers search, code scanning, copy, call and one-click pickup. onCreate must build the
 * month list, then the handler, then the views, because initViews ends by calling loadData, which
 * reads selectedMonth and whose callbacks post to the handler. loadData asks TicketApi for the
 * selected month's tickets and posts the result as message 0. The handler sorts the records into
 * pendingList and fetchedList, which the two PendingAdapter instances display directly. Tab labels
 * and counts are then refreshed from the sizes of those two lists.
 */
package com.by.yuquan.app.myselft.express;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.by.yuquan.app.adapter.ExpressTimeAdapter;
import com.by.yuquan.app.adapter.PendingAdapter;
import app.api.goods.ApiCallback;
import app.api.goods.TicketApi;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import app.config.LinkRouter;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.model.NameCodeState;
import app.util.JsonUtil;
import app.util.SharedPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class ExpressPostActivity extends BaseActivity {
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;

    @BindView(R.id.tv_pending)
    public TextView tvPending;
    @BindView(R.id.rv_list_pending)
    public RecyclerView rvListPending;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithdrawalLog;
    @BindView(R.id.tv_fetched)
    public TextView tvFetched;
    @BindView(R.id.rv_list_fetched)
    public RecyclerView rvListFetched;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.search_edit)
    public EditText searchEdit;
    @BindView(R.id.search_edit_search_icon)
    public ImageView searchEditSearchIcon;
    @BindView(R.id.iv_scan_code)
    public ImageView ivScanCode;
    @BindView(R.id.tv_search)
    public TextView tvSearch;

    @BindView(R.id.ll_search_1)
    public LinearLayout ll_search_1;
    @BindView(R.id.ll_search_2)
    public LinearLayout ll_search_2;
    @BindView(R.id.tv_Fetched_num)
    public TextView tvFetchedNum;
    /**
     * Phone number read from the stored user info in initViews; it keys every TicketApi call and
     * is passed to the detail and scan-result screens.
     */
    private String mobile;
    /**
     * Created on the thread that runs onCreate, so API callbacks that post to it have their list
     * and label updates run on that thread.
     */
    private Handler handler = null;
    /**
     * With page at 1, message 0 clears both lists before filling them, so each load replaces the
     * old contents instead of appending.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * These two lists are the same instances the adapters were built on, so they are only cleared
     * and refilled, never reassigned.
     */
    private List<HashMap> pendingList;
    private List<HashMap> fetchedList;
    private PendingAdapter pendingAdapter;
    private PendingAdapter fetchedAdapter;
    /**
     * Intent extra key under which CaptureActivity returns the decoded text; onActivityResult
     * reads it.
     */
    private static final String EXTRA_CODED_CONTENT = "codedContent";

    /**
     * Request code passed to startActivityForResult; onActivityResult only treats a result as a
     * scan when this code matches.
     */
    private static final int REQUEST_SCAN = 1;
    private Intent logisticsIntent;
    //加载对话框
    private LoadingDialog loadingDialog;
    @BindView(R.id.nestedscrollview_layout)
    public NestedScrollView nestedscrollview_layout;
    //时间选择弹窗
    private PopupWindow timePopup;
    /**
     * Six entries, newest first, built once by initMonths and shared with the popup's
     * ExpressTimeAdapter.
     */
    private List<NameCodeState> monthList;
    /**
     * Month whose code is sent with every loadData call; it starts as the current month.
     */
    private NameCodeState selectedMonth;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_post);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        //初始化月份列表
        initMonths();
        initHandler();
        initViews();
    }
    /**
     * RxPermissions emits whether CALL_PHONE was granted, and showCallDialog reacts to that; any
     * exception thrown while requesting is caught and ignored, so nothing happens.
     */
    private void callPhone(HashMap item){
        try {
            RxPermissions permissionRequester=new RxPermissions(this);
            permissionRequester.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                showCallDialog(item,granted);
            });
        }catch (Exception e){

        }
    }
    /**
     * A missing or empty mobile value shows no dialog at all. The call starts only when the user
     * confirms, and the dialog is dismissed before that.
     */
    private void showCallDialog(HashMap item,Boolean granted) throws Exception{
        if (granted) {
            final String phone = item.get("mobile") == null ? "" : String.valueOf(item.get("mobile"));
            if (!TextUtils.isEmpty(phone)) {
                final MessageDialog messageDialog = new MessageDialog(ExpressPostActivity.this);
                messageDialog.showMessage("拨打电话", "电话号码:" + phone, "取消", "确定", new MessageDialog.MessageListener() {
                    @Override
                    public void onResult(Dialog dialog, boolean ok) {
                        messageDialog.dismiss();
                        if (ok) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            Toast.makeText(ExpressPostActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds six month entries, walking back one month per pass, and enables only the first entry
     * so the current month starts selected.
     */
    private void initMonths(){
        Calendar calendar = Calendar.getInstance(); //获取当前日期
        monthList = new ArrayList<>(6);
        for(int i = 0;i < 6;i ++){
            int year = calendar.get(Calendar.YEAR); //获取年份
            int month = calendar.get(Calendar.MONTH)+1; //获取月份
            NameCodeState monthItem =new NameCodeState();
            // Pads the month to two digits so every code has six characters: month 3 gives year
            // plus "03", and month 11 gives year plus "11".
            if (month<10){
                monthItem.setCode(year+"0"+month);
            }else {
                monthItem.setCode(year+""+month);
            }
            if(i ==0){
                monthItem.setEnabled(true);
            }else{
                monthItem.setEnabled(false);
            }
            monthItem.setName(year+"年"+month+"月");
            monthList.add(monthItem);
            // Steps back to the first day of the previous month. Calendar is lenient by default,
            // so month 1 becomes month index -1, which rolls to December of the previous year.
            calendar.set(year, calendar.get(Calendar.MONTH)-1, 1);
        }
        selectedMonth = monthList.get(0);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 carries loaded tickets, 3 marks a pickup as pushed, 4 restores the
                // first search row, 5 opens a ticket's logistics details, and 400 is a failed
                // load.
                switch (msg.what) {
                    case 0:
                        HashMap object = (HashMap) msg.obj;
                        // The response's "data" map holds the ticket records under "list".
                        ArrayList<HashMap> tiketList = (ArrayList<HashMap>) object.get("list");

                        if (page == 1) {
                            pendingList.clear();
                            fetchedList.clear();
                            for (HashMap item : tiketList) {
                                // Only type "1" or "4" counts as pending and only type "2" as
                                // fetched. A record of any other type, or with no type (which
                                // becomes "null"), appears in neither list.
                                String type = String.valueOf(item.get("type"));
                                if (type.equals("1") || type.equals("4")) {
                                    pendingList.add(item);
                                } else if (type.equals("2")) {
                                    fetchedList.add(item);
                                }
                            }
                            pendingAdapter.notifyDataSetChanged();
                            fetchedAdapter.notifyDataSetChanged();
                            if (tiketList.size() < pageSize) {
                            }
                        } else {
                            for (HashMap item : tiketList) {
                                String type = String.valueOf(item.get("type"));
                                if (type.equals("1") || type.equals("4")) {
                                    pendingList.add(item);
                                } else if (type.equals("2")) {
                                    fetchedList.add(item);
                                }

                            }
                            pendingAdapter.notifyDataSetChanged();
                            fetchedAdapter.notifyDataSetChanged();
                        }
                        // Counts are rewritten after every load so both header labels match the
                        // list sizes.
                        tvFetchedNum.setText("已取件" + fetchedList.size());
                        tvFetched.setText("已取件" + fetchedList.size());
                        tvPending.setText("待取件" + pendingList.size());
                        break;
                    case 3:
                        // Runs after a successful pickup push and sets is_push_bdq to "1" on each
                        // pending record, so the adapter can redraw those rows. It also closes the
                        // dialog that pickUpTicket opened.
                        for (HashMap item : pendingList) {
                            item.put("is_push_bdq", "1");
                        }
                        pendingAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                        break;
                    case 4:
                        ll_search_1.setVisibility(View.VISIBLE);
                        ll_search_2.setVisibility(View.GONE);
                        break;
                    case 5:
                        // The ticket number arrives in msg.obj and is sent to
                        // LogisticsInfoActivity with the user's mobile, the same as a manual
                        // search.
                        String ticket = String.valueOf(msg.obj);
                        Intent intent = new Intent(ExpressPostActivity.this, LogisticsInfoActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("ticket", ticket);
                        startActivity(intent);

                        break;
                    case 400:
                        break;
                }
                return false;
            }
        });
    }

    private void initViews() {
        // The lists must exist before switchTab and the adapters below, because both read them.
        pendingList = new ArrayList<>();
        fetchedList = new ArrayList<>();
        setTitle("我的快递");
        rightText.setText("日期筛选");

        nestedscrollview_layout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Near the top of the scroll view (5 px or less), the pending tab is highlighted
                // again, because the pending list is shown first.
                if (scrollY <= 5) {
                    switchTab(true);
                }
            }
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A pull-to-refresh reload passes true, so the refresh header shows progress
                // instead of the loading dialog.
                loadData(true);
            }
        });
        rightText.setTextColor(Color.parseColor("#FF666666"));
        rightTextLayout.setVisibility(View.GONE);
        rvListPending.setLayoutManager(new LinearLayoutManager(this));
        pendingAdapter = new PendingAdapter(pendingList);
        rvListPending.setAdapter(pendingAdapter);
        // Child clicks are routed by list, so a position always indexes the list that this adapter
        // displays.
        pendingAdapter.setOnItemChildClickListener((adapter, view, position) -> onPendingItemChildClick(adapter,view,position));
        rvListFetched.setLayoutManager(new LinearLayoutManager(this));
        fetchedAdapter = new PendingAdapter(fetchedList);
        rvListFetched.setAdapter(fetchedAdapter);
        fetchedAdapter.setOnItemChildClickListener((adapter, view, position) -> onFetchedItemChildClick(adapter,view,position));
        switchTab(true);
        // The stored user info is a JSON string parsed with Gson. A parse failure leaves userInfo
        // null, and the screen closes.
        String loginInfo = String.valueOf(SharedPrefs.get(ExpressPostActivity.this, "USERINFO", ""));
        HashMap userInfo=null;
        try {
            userInfo = new Gson().fromJson(loginInfo, HashMap.class);
        } catch (Exception e) {

        }
        if(userInfo!=null) {
            mobile=userInfo.get("mobile")==null ? "" : String.valueOf(userInfo.get("mobile"));
            // Every request needs the mobile, so the screen closes when it is missing or empty
            // instead of loading.
            if(TextUtils.isEmpty(mobile)){
                finish();
            }else {
                loadData(false);
            }
        }else {
            finish();
        }

    }

    private void onPendingItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // Copy, call, detail and pickup buttons inside a pending row are handled by view id.
        HashMap  hashMap= pendingList.get(position);
        switch (view.getId()){
            case R.id.iv_ticket_copy:
                copyToClipboard(ExpressPostActivity.this, String.valueOf(hashMap.get("ticket_no")));
                break;
            case R.id.tv_phone:
                callPhone(hashMap);
                break;
            case R.id.tv_look_details:
                // The detail link opens only when both the ticket number and the sender number are
                // present.
                String ticket_no = String.valueOf(hashMap.get("ticket_no"));
                String send_no = (String) hashMap.get("send_no");
                if (!TextUtils.isEmpty(ticket_no) && !TextUtils.isEmpty(send_no)) {
                    LinkRouter.getInstance().openTaobaoLogistics(ExpressPostActivity.this, ticket_no, send_no);
                }
                break;
            case R.id.tv_one_click_pickup:
                // Pickup is sent for the user's mobile as a whole, not for the clicked record.
                pickUpTicket(mobile);
                break;
        }
    }

    private void onFetchedItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // Handles the same buttons as the pending list, but looks up the record in fetchedList.
        HashMap  hashMap= fetchedList.get(position);
        switch (view.getId()){
            case R.id.iv_ticket_copy:
                copyToClipboard(ExpressPostActivity.this, String.valueOf(hashMap.get("ticket_no")));
                break;
            case R.id.tv_phone:
                callPhone(hashMap);
                break;
            case R.id.tv_look_details:
                String ticket_no = String.valueOf(hashMap.get("ticket_no"));
                String send_no = (String) hashMap.get("send_no");
                if (!TextUtils.isEmpty(ticket_no) && !TextUtils.isEmpty(send_no)) {
                    LinkRouter.getInstance().openTaobaoLogistics(ExpressPostActivity.this, ticket_no, send_no);
                }
                break;
            case R.id.tv_one_click_pickup:
                pickUpTicket(mobile);
                break;
        }
    }
    /**
     * 选择月份
     */
    private void onMonthSelected(ExpressTimeAdapter mAdapter,BaseQuickAdapter adapter, View view, int position){
        // Every flag is cleared before the chosen one is set, so exactly one month shows as
        // selected.
        for(NameCodeState month : monthList){
            month.setEnabled(false);
        }
        selectedMonth = monthList.get(position);
        selectedMonth.setEnabled(true);
        mAdapter.notifyDataSetChanged();
        timePopup.dismiss();
        // Reloads with the loading dialog, because the popup has just closed and no refresh header
        // is active.
        loadData(false);
    }

    @OnClick({R.id.titleBar_back, R.id.right_text_layout, R.id.tv_reload, R.id.iv_scan_code, R.id.tv_search, R.id.tv_pending, R.id.tv_fetched})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_code:
                RxPermissions permissionRequester=new RxPermissions(this);
                // The camera permission result goes to openScanner, which starts the scanner only
                // when it was granted.
                permissionRequester.request(Manifest.permission.CAMERA).subscribe(this::openScanner);
                break;
            case R.id.tv_search:
            case R.id.tv_reload:
                // The search button and the reload button both open the logistics screen for the
                // typed ticket number; blank input only shows a toast.
                String search = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(search)) {
                    logisticsIntent = new Intent(this, LogisticsInfoActivity.class);
                    logisticsIntent.putExtra("mobile", mobile);
                    logisticsIntent.putExtra("ticket", search);
                    startActivity(logisticsIntent);
                } else {
                    Toast.makeText(this, "请输入运单号进行搜索", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_pending:
                switchTab(true);
                nestedscrollview_layout.scrollTo(0, 0);
                break;
            case R.id.titleBar_back:
                finish();
                break;
            case R.id.tv_fetched:
                switchTab(false);
                // Scrolls down by the pending list's full content height so the fetched section
                // comes into view below it.
                nestedscrollview_layout.scrollTo(0, rvListPending.computeVerticalScrollRange());
                break;
            case R.id.right_text_layout:
                // The popup is built once and reused, so the month adapter keeps its selection
                // state between openings.
                if(timePopup==null) {
                    View layout = View.inflate(this, R.layout.filter_time_list, null);
                    RecyclerView rv_data_list = (RecyclerView) layout.findViewById(R.id.rv_data_list);
                    rv_data_list.setLayoutManager(new LinearLayoutManager(this));
                    ExpressTimeAdapter mAdapter = new ExpressTimeAdapter(monthList);
                    rv_data_list.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener((adapter, itemView, position) -> onMonthSelected(mAdapter, adapter,itemView, position));
                    // The popup is focusable, and a transparent background drawable is set so that
                    // a touch outside it dismisses it.
                    timePopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    final ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                    timePopup.setBackgroundDrawable(dw);
                    timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                // Offsets are 0 px horizontally and 10 px down.
                timePopup.showAsDropDown(view, 0, 10,Gravity.RIGHT);
                break;
        }
    }

    /**
     * Starts CaptureActivity for a result under REQUEST_SCAN; a denied camera permission only
     * shows a toast.
     */
    private void openScanner(Boolean granted)throws Exception {
        if (granted) {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_SCAN);
        } else {
            Toast.makeText(this, "权限被拒绝,请到设置页面打开", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or that are not RESULT_OK, fall through to the
        // failure toast.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String codeStr = data.getStringExtra(EXTRA_CODED_CONTENT);
                String uid = null;
                String app = null;
                // Scanned text is first tried as JSON with "uid" and "app" keys; only when that
                // gives null and the text mentions both words are the values pulled out with
                // regex.
                HashMap<String, String> params = (HashMap) JsonUtil.parseJson(codeStr);
                if (params != null) {
                    Object uidObj = params.get("uid");
                    if (uidObj != null) {
                        uid = String.valueOf(uidObj);
                    }
                    Object appObj = params.get("app");
                    if (appObj != null) {
                        app = String.valueOf(appObj);
                    }
                } else if (codeStr.contains("uid") && codeStr.contains("app")) {
                    //正则表达式获取uid
                    Pattern pattern = Pattern.compile("uid=[a-zA-Z0-9_\\-]+");
                    // Only the first match is used. substring(4) removes the "uid=" prefix, so
                    // "uid=ab_1" gives "ab_1".
                    Matcher m = pattern.matcher(codeStr);
                    while (m.find()) {
                        uid = m.group().substring(4);
                        break;
                    }
                    //正则表达式获取app
                    pattern = Pattern.compile("app=[a-zA-Z0-9_\\-]+");
                    m = pattern.matcher(codeStr);
                    while (m.find()) {
                        // The same rule applies here: the four characters of "app=" are removed
                        // from the first match only.
                        app = m.group().substring(4);
                        break;
                    }
                }
                // The scan result screen opens only when both values were found, with the user's
                // mobile added so it can act for this account.
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(app)) {
                    Intent appinfo = new Intent(this, ExpressScanResultActivity.class);
                    appinfo.putExtra("app", app);
                    appinfo.putExtra("uid", uid);
                    appinfo.putExtra("mobile", mobile);
                    startActivity(appinfo);
                } else {
                    Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
        }
    }

    //滚动列表到指定位置
    private void scrollToItem(RecyclerView recyclerView, int position) {
        // The visible range is found from the layout positions of the first and last attached
        // children.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // A target above or below the visible range uses smoothScrollToPosition, which only brings
        // the item into view; a visible target is instead scrolled to the top.
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // For a visible target, the child index is position - firstItem; first 3 and position 5
            // gives child 2. Scrolling by that child's top aligns it with the list top.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * 弹出框变透明
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, for example 0.5 to dim it behind a popup
        // and 1.0 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void copyToClipboard(Context context, String value) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with a null label, so whatever is pasted is exactly the ticket
        // number string.
        ClipData myClip = ClipData.newPlainText(null, value);
        clipboardManager.setPrimaryClip(myClip);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载数据
     */
    public void loadData(boolean isShowRefresh) {
        // Exactly one progress indicator is used per load: the refresh header when true, the
        // loading dialog when false. Each callback closes the matching one.
        if (!isShowRefresh) {
            loadingDialog.show();
        }
        TicketApi.getInstance(ExpressPostActivity.this).fetchByDateType(mobile,selectedMonth.getCode(),new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                if (isShowRefresh) {
                    refresh_layout.finishRefresh();
                } else {
                    loadingDialog.dismiss();
                }
                // Message 400 makes no change, so after a failure the lists keep their previous
                // contents.
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap map) {
                if (isShowRefresh) {
                    refresh_layout.finishRefresh();
                } else {
                    loadingDialog.dismiss();
                }
                // A success without "data" posts nothing, which also leaves the current lists on
                // screen.
                if (map.get("data") != null) {
                    try {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = map.get("data");
                        handler.sendMessage(msg);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 推送取件
     */
    public void pickUpTicket(String mobile) {
        // The dialog is closed on failure, or by message 3 on success.
        loadingDialog.show();
        // The parameter hides the mobile field; callers pass that field, so the push is for the
        // signed-in user.
        TicketApi.getInstance(this).fetchMobileRecords(mobile,new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                loadingDialog.dismiss();

            }

            @Override
            public void onSuccess(HashMap map) {
                // Message 3 updates the pending rows and closes the dialog on the handler's
                // thread.
                handler.sendEmptyMessage(3);

            }
        });
    }

    /**
     * The active tab is drawn at 20 with the accent color and the other at 16 in grey. Both labels
     * are rewritten with the current counts, so switching tabs also refreshes them.
     */
    public void switchTab(boolean isPending) {
        if (isPending) {
            tvPending.setText("待取件" + pendingList.size());
            tvPending.setTextSize(20);
            tvPending.setTextColor(Color.parseColor("#66A2ED"));
            tvFetched.setTextSize(16);
            tvFetched.setTextColor(Color.parseColor("#666666"));
            tvFetched.setText("已取件" + fetchedList.size());
        } else {
            tvPending.setText("待取件" + pendingList.size());
            tvPending.setTextSize(16);
            tvPending.setTextColor(Color.parseColor("#666666"));
            tvFetched.setTextSize(20);
            tvFetched.setTextColor(Color.parseColor("#66A2ED"));
            tvFetched.setText("已取件" + fetchedList.size());

        }
    }

    @Override
    public void onClick(View view) {
    }

}
