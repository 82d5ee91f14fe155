/*
 * Shows tracking details for one shipment whose ticket number arrives in the "ticket" Intent
 * extra. onCreate binds views, creates the loading dialog, the message handler and the list
 * adapter, and only then calls queryLogistics, because the request callbacks use all three. The
 * callbacks close the dialog and pass results to messageHandler: what 0 carries the result map,
 * which fills the banner, labels and list and shows the llSearch2 panel; what 400 shows the
 * llSearch1 panel with its reload button. The ticketNo field is shared: it starts as the Intent
 * value, is replaced by the server's "ticket_no", and is what the copy and reload buttons use.
 */
package com.by.yuquan.app.myselft.express;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.by.yuquan.app.adapter.ExpressListAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.GlideImageLoader;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.shopinfo.img.UserViewInfo;
import com.by.yuquan.app.webview.AutoWebViewActivity1;

import com.by.yuquan.app.base.banner.BannerTransformer;
import app.dialog.callback.ValueListener;
import app.dialog.LoadingDialog;
import app.api.goods.TicketApi;
import app.api.goods.ApiCallback;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LogisticsInfoActivity extends BaseActivity {
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithdrawalLog;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.tv_ticket_no)
    public TextView tvTicketNo;
    @BindView(R.id.tv_pull_status)
    public TextView tvPullStatus;
    @BindView(R.id.tv_time_consuming)
    public TextView tvTimeConsuming;
    @BindView(R.id.rv_data_list)
    public RecyclerView rvDataList;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfoBanner;
    @BindView(R.id.iv_ticket_copy)
    public ImageView iv_ticket_copy;
    @BindView(R.id.tv_reload)
    public TextView tvReload;
    @BindView(R.id.ll_search_1)
    public LinearLayout llSearch1;
    @BindView(R.id.ll_search_2)
    public LinearLayout llSearch2;

    private ArrayList<UserViewInfo> bannerItems = new ArrayList<>();
    private ArrayList<String> picUrls = new ArrayList<String>();
    private ArrayList<String> bannerTitles = new ArrayList<String>();
    //轮播图
    private void showBanner(ArrayList list) {
        // Both lists are cleared first so each reload replaces the banner contents rather than
        // appending to them.
        picUrls.clear();
        bannerTitles.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                HashMap map = (HashMap) list.get(i);
                // String.valueOf turns a missing "pic" key into the text "null", which is still
                // added as an image entry.
                picUrls.add(String.valueOf(map.get("pic")));
                // One empty title per picture keeps the title list the same length as the image
                // list.
                bannerTitles.add("");
            }
        }
        // The lists are refreshed even when the banner view is gone; only the view setup is
        // skipped.
        if(shopinfoBanner==null){
            return;
        }
        // Banner is full screen width and 150 dp high; on a screen with density 2.0 that is 300
        // px.
        int heigh = ScreenUtils.getInstance(this).dp2px(150.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getInstance(this).getScreenWidth(),
                heigh);
        shopinfoBanner.setLayoutParams(params);
        shopinfoBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //设置图片加载器
        shopinfoBanner.setImageLoader(new GlideImageLoader());
        shopinfoBanner.setImages(picUrls);
        shopinfoBanner.setBannerAnimation(BannerTransformer.DEFAULT_ANIMATION);
        shopinfoBanner.setBannerTitles(bannerTitles);
        shopinfoBanner.setAutoPlay(false);
        //设置轮播时间
        shopinfoBanner.setDelayTime(3000);
        shopinfoBanner.setIndicatorGravity(Banner.RIGHT);
        // bannerItems is rebuilt to hold one UserViewInfo per picture URL, in the same order as
        // picUrls.
        bannerItems.clear();
        for (int i = 0; i < picUrls.size(); i++) {
            bannerItems.add(new UserViewInfo(picUrls.get(i)));
        }
        // The position reads the same list the pictures came from, so they match one to one. Only
        // an empty url is skipped; a missing key yields "null", which is still opened.
        shopinfoBanner.setOnBannerListener(new ValueListener() {
            @Override
            public void onValue(int position) {
                HashMap map = (HashMap) list.get(position);
                String url = String.valueOf(map.get("url"));
                if (TextUtils.isEmpty(url))
                    return;
                Intent intent = new Intent();
                intent.setClass( LogisticsInfoActivity.this, AutoWebViewActivity1.class);
                intent.putExtra("url", url);
                LogisticsInfoActivity.this.startActivity(intent);
            }
        });
        //开始滚动
        shopinfoBanner.start();
    }

    private String ticketNo;
    private Handler messageHandler;

    private void initMessageHandler() {
        // A Handler built without a Looper uses the calling thread's looper; since this runs from
        // onCreate, the view updates below run on the main thread whichever thread posts the
        // message.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://物流查询
                        llSearch1.setVisibility(View.GONE);
                        llSearch2.setVisibility(View.VISIBLE);
                        // The message object is the server's "data" map; its keys "pic",
                        // "takeTime", "expStatus", "expName", "ticket_no" and "list" are read
                        // below.
                        HashMap map = (HashMap) msg.obj;
                        ArrayList pic = (ArrayList) map.get("pic");
                        showBanner(pic);
                        String takeTime  = String.valueOf(map.get("takeTime"));
                        String expStatus  = String.valueOf(map.get("expStatus"));
                        String expName  = String.valueOf(map.get("expName"));
                        // Replacing ticketNo with the server's value changes what copy and reload
                        // use afterwards; a missing key stores the text "null".
                        ticketNo  = String.valueOf(map.get("ticket_no"));
                        tvPullStatus.setText(expStatus);
                        tvTicketNo.setText(expName + " " + ticketNo);
                        // For takeTime 3 the label reads "在耗时3天".
                        tvTimeConsuming.setText("在耗时" + takeTime + "天");
                        ArrayList<HashMap> list = (ArrayList<HashMap>) map.get("list");
                        // setNewData swaps in the server's rows; the explicit notify then redraws
                        // the list.
                        adapter.setNewData(list);
                        adapter.notifyDataSetChanged();
                        break;
                    case 400:
                        // On failure only the search panel with the reload button is shown; the
                        // previous result content is left as it was.
                        llSearch1.setVisibility(View.VISIBLE);
                        llSearch2.setVisibility(View.GONE);
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });
    }

    private ExpressListAdapter adapter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        // Binding must come before any use of the view fields, including setTitleText and the
        // RecyclerView setup below.
        ButterKnife.bind(this);
        setTitleText("物流信息");
        // The dialog must exist before queryLogistics, which calls show on it without a null
        // check.
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        initMessageHandler();
        rvDataList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ExpressListAdapter();
        rvDataList.setAdapter(adapter);
        // If the extra is absent ticketNo is null and is passed to the request as is.
        ticketNo = getIntent().getStringExtra("ticket");
        queryLogistics(ticketNo);
    }

    /**
     * Clicks are handled through onViewClicked; this override does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * The same three ids get debounced listeners in the binding class, each ending up here.
     */
    @OnClick({R.id.titleBar_back, R.id.iv_ticket_copy,R.id.tv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back:
                finish();
                break;
            case R.id.iv_ticket_copy:
                // Copies the current ticketNo, which after a successful query is the server's
                // "ticket_no" rather than the Intent value.
                copyToClipboard(this, ticketNo);
                break;
            case R.id.tv_reload:
                // Reload repeats the same query, and its result switches the panels again through
                // the handler.
                queryLogistics(ticketNo);
                break;
        }
    }

    public void copyToClipboard(Context context, String text) {
        // 获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建剪贴数据
        ClipData clipData = ClipData.newPlainText(null, text);
        // 设置剪贴板的内容
        cm.setPrimaryClip(clipData);
        // The toast is shown right after setPrimaryClip returns.
        Toast.makeText(LogisticsInfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public LoadingDialog loadingDialog;

    /**
     * The loading dialog stays up until a callback arrives. onFailure posts what 400, onSuccess
     * posts its "data" as what 0, and onSuccess without "data" only closes the dialog.
     */
    public void queryLogistics(String numticket) {
        // The dialog is shown before the request starts and closed in either callback.
        loadingDialog.show();
        TicketApi.getInstance(LogisticsInfoActivity.this).fetchTicket(numticket, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                messageHandler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // When "data" is null no message is posted, so the screen keeps whichever panel it
                // showed before.
                if (data.get("data") != null) {
                    try {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = data.get("data");
                        messageHandler.sendMessage(message);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }
}
