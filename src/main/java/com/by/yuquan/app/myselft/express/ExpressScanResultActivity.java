/*
 * Shows the parcels waiting at a pickup station for one user, identified by the uid, app and
 * mobile extras passed in the starting intent. onCreate binds views, registers with EventBus,
 * wires the list adapter and starts fetchTicketList; the reply comes back on an OkHttp thread and
 * is forwarded to dataHandler, which runs on the main thread and fills the header lines, the
 * grouped list and the pending count. Pull-to-refresh repeats the same fetch. A TextHolder event
 * posted on the bus shows its text and closes the screen. The call icon asks for CALL_PHONE
 * permission, then either dials the station number or opens the app's settings page.
 */
package com.by.yuquan.app.myselft.express;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.PendingAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.bdqqjm.adapter.MineExpressListAdapter;
import com.by.yuquan.app.bdqqjm.entity.getGroupTicketEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.ApiEndpoints;
import app.api.goods.ApiCallback;
import app.api.goods.TicketApi;
import app.holder.TextHolder;
import app.util.PhoneUtil;
import app.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class ExpressScanResultActivity extends BaseActivity {
    private String app;
    @BindView(R.id.iv_call)
    public ImageView ivCall;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithdrawalLog;
    private String mobile;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.rv_list_fetched)
    public RecyclerView rvListFetched;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    @BindView(R.id.tv_city_address)
    public TextView tvCityAddress;
    @BindView(R.id.tv_Fetched_num)
    public TextView tvFetchedNum;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_stage_name)
    public TextView tvStageName;
    private String uid;
    /**
     * Receives the status codes sent by the TicketApi callbacks in loadPage and receivePackage.
     */
    private Handler callbackHandler = new Handler();
    private List<HashMap> mapList;
    private PendingAdapter pendingAdapter;
    /**
     * Replaced as a whole by each reply handled in dataHandler; the adapter and the group-click
     * listener work on the same group objects.
     */
    private List<getGroupTicketEntity.ListBeanX> ticketList;
    private MineExpressListAdapter expressListAdapter;
    /**
     * After dataHandler's loop this holds the parcel list of the last group only; the per-group
     * count is taken from it while the loop runs.
     */
    private List<getGroupTicketEntity.ListBeanX.ListBean.DaishouBean> daishouList;
    private String contactMobile;
    private LoadingDialog loadingDialog;
    /**
     * Read only by loadPage, which also overwrites pageIndex with the page it asks for.
     */
    public int pageSize = 10;
    public int pageIndex = 1;

    @SuppressLint({"HandlerLeak"})
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only code 100, sent by fetchTicketList, is handled; any other message is ignored.
            if (msg.what == 100) {
                int pendingCount = 0;
                String jsonList = msg.obj.toString();
                Gson gson = new Gson();
                getGroupTicketEntity ticketGroup = gson.fromJson(jsonList, getGroupTicketEntity.class);
                ExpressScanResultActivity.this.ticketList = ticketGroup.getList();
                getGroupTicketEntity.DetailBean detail = ticketGroup.getDetail();
                // An empty stage name or address hides its line instead of showing a bare label.
                if (!TextUtils.isEmpty(detail.getStage_name())) {
                    ExpressScanResultActivity.this.tvStageName.setVisibility(View.VISIBLE);
                    ExpressScanResultActivity.this.tvStageName.setText("驿站名称：" + detail.getStage_name());
                } else {
                    ExpressScanResultActivity.this.tvStageName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.getCity_address())) {
                    ExpressScanResultActivity.this.tvCityAddress.setVisibility(View.VISIBLE);
                    ExpressScanResultActivity.this.tvCityAddress.setText("地址：" + detail.getCity_address());
                } else {
                    ExpressScanResultActivity.this.tvCityAddress.setVisibility(View.GONE);
                }
                // contactMobile is kept for the dial intent. The call icon is made visible only
                // when PhoneUtil accepts the number; this branch never hides it.
                ExpressScanResultActivity.this.contactMobile = detail.getMobile();
                ExpressScanResultActivity.this.tvMobile.setText("联系方式：" + detail.getMobile());
                if (PhoneUtil.isValidPhoneNumber(ExpressScanResultActivity.this.contactMobile)) {
                    ExpressScanResultActivity.this.ivCall.setVisibility(View.VISIBLE);
                }
                // expand only the first group and count all pending parcels
                for (int i = 0; i < ExpressScanResultActivity.this.ticketList.size(); i++) {
                    List<getGroupTicketEntity.ListBeanX.ListBean.DaishouBean> dsList = ExpressScanResultActivity.this.ticketList.get(i).getList().getDaishou();
                    ExpressScanResultActivity.this.daishouList = dsList;
                    // The first group starts expanded and all others collapsed, so each refresh
                    // resets any groups the user had opened.
                    if (i == 0) {
                        ExpressScanResultActivity.this.ticketList.get(i).getList().setShow(true);
                    } else {
                        ExpressScanResultActivity.this.ticketList.get(i).getList().setShow(false);
                    }
                    // Adds one per parcel, so pendingCount ends as the total across groups. For
                    // example, groups of 2 and 3 parcels give 5.
                    for (int parcel = 0; parcel < ExpressScanResultActivity.this.daishouList.size(); parcel++) {
                        pendingCount++;
                    }
                }
                ExpressScanResultActivity.this.expressListAdapter.setData(ExpressScanResultActivity.this.ticketList, 1);
                ExpressScanResultActivity.this.expressListAdapter.notifyDataSetChanged();
                ExpressScanResultActivity.this.tvFetchedNum.setText("待取件包裹(" + pendingCount + ")");
                // Set again on every reply; each call replaces the previous listener, so only one
                // is active.
                ExpressScanResultActivity.this.expressListAdapter.setOnLineClickListener(new MineExpressListAdapter.OnLineClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping a group flips its show flag in the adapter's own group list and
                        // re-sets the data; for example, tapping group 0 right after a load
                        // collapses it, and tapping it again expands it.
                        List<getGroupTicketEntity.ListBeanX> ticketListDS = ExpressScanResultActivity.this.expressListAdapter.getGroups();
                        if (ticketListDS.get(position).getList().isShow()) {
                            ticketListDS.get(position).getList().setShow(false);
                        } else {
                            ticketListDS.get(position).getList().setShow(true);
                        }
                        ExpressScanResultActivity.this.expressListAdapter.setData(ticketListDS, 1);
                        ExpressScanResultActivity.this.expressListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_scan_result);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.uid = intent.getStringExtra("uid");
        this.app = intent.getStringExtra("app");
        this.mobile = intent.getStringExtra("mobile");
        // register with the event bus
        EventBus.getDefault().register(this);
        this.loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        this.expressListAdapter = new MineExpressListAdapter(this);
        this.expressListAdapter.setUserInfo(this.uid, this.app);
        this.rvListFetched.setLayoutManager(new LinearLayoutManager(this));
        this.rvListFetched.setAdapter(this.expressListAdapter);
        fetchTicketList();
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once rather than when the reply arrives;
                // resetNoMoreData clears the layout's no-more-data state before the list is
                // reloaded.
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
                ExpressScanResultActivity.this.fetchTicketList();
            }
        });
    }

    // posts mobile, uid and app as a form and hands the JSON reply to dataHandler
    private void fetchTicketList() {
        // A new OkHttpClient is built per request, and the form always carries the three values
        // read from the intent in onCreate.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody
                .Builder()
                .add("mobile", this.mobile)
                .add("uid", this.uid)
                .add("app", this.app)
                .build();
        Request request = new Request
                .Builder()
                .url(ApiEndpoints.getInstance().ticketListUrl)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so the body is read here and passed as a string
                // to dataHandler rather than applied to views directly.
                String json = response.body().string();
                Message message = new Message();
                message.obj = json;
                message.what = 100;
                ExpressScanResultActivity.this.dataHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The failure callback also runs off the main thread, so the toast is posted
                // through runOnUiThread.
                ExpressScanResultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ExpressScanResultActivity.this, "网络错误,请下拉刷新重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister from the event bus
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_call, R.id.titleBar_back})
    public void onViewClicked(View view) {
        // Only the back bar and the call icon reach this method; ids are compared because both
        // clicks share it.
        switch (view.getId()) {
            case R.id.titleBar_back:
                finish();
                return;
            case R.id.iv_call:
                // ask for the call permission before dialing
                new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(granted -> onCallPermissionResult(granted));
                return;
            default:
                return;
        }
    }

    /**
     * When granted, the number becomes a tel: URI, so a contactMobile of 12345 gives tel:12345 and
     * ACTION_CALL dials it directly. When denied, it opens this package's details page in system
     * settings, with the NEW_TASK flag, and explains why with a toast.
     */
    private void onCallPermissionResult(Boolean granted) throws Exception {
        if (granted.booleanValue()) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.contactMobile));
            startActivity(intent);
            return;
        }
        Intent settingsIntent = new Intent();
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(settingsIntent);
        Toast.makeText(this, "权限被拒绝,请到设置页面打开", Toast.LENGTH_SHORT).show();
    }

    public void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with a null label; the toast confirms the copy in every case
        // because nothing is checked after setPrimaryClip.
        ClipData myClip = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(myClip);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the requested page and asks TicketApi for that page with pageSize items per page.
     * Success posts the empty code 400 to callbackHandler; failure posts code 0 carrying the error
     * map's data entry, and only when that entry is non-null.
     */
    public void loadPage(int pageIndex) {
        this.pageIndex = pageIndex;
        TicketApi.getInstance(this).submitTicket(this.mobile, this.uid, this.app, pageIndex, this.pageSize, new ApiCallback() {
            @Override
            public void onSuccess(HashMap response) {
                ExpressScanResultActivity.this.callbackHandler.sendEmptyMessage(400);
            }

            @Override
            public void onFailure(HashMap error) {
                if (error.get("data") != null) {
                    try {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = error.get("data");
                        ExpressScanResultActivity.this.callbackHandler.sendMessage(message);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Subscribe
    public void RefrenshEvent(final TextHolder event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ExpressScanResultActivity.this, event.getText(), Toast.LENGTH_SHORT).show();
                ExpressScanResultActivity.this.finish();
            }
        });
    }

    /**
     * Shows the loading dialog and binds the given express number to this user through TicketApi;
     * success dismisses the dialog, and failure posts the empty code 3 to callbackHandler.
     */
    public void receivePackage(String express_no) {
        this.loadingDialog.show();
        TicketApi.getInstance(this).bindTicket(express_no, this.uid, this.app, new ApiCallback() {
            @Override
            public void onSuccess(HashMap response) {
                ExpressScanResultActivity.this.loadingDialog.dismiss();
            }

            @Override
            public void onFailure(HashMap error) {
                ExpressScanResultActivity.this.callbackHandler.sendEmptyMessage(3);
            }
        });
    }
}
