/*
 * Hosts the main tabbed screen: each bottom tab carries a link, LinkRouter builds a fragment for
 * its url, and fragments are cached by url and swapped into fl_content. onCreate binds views,
 * wires the tab bar and push registration, then initData handles launch extras, event-bus
 * observers, the update popup, the local push receiver, the update check and home alerts. Network
 * callbacks and push broadcasts reach the UI through messageHandler, whose what code picks a
 * dialog or a goods detail screen. The tab position is saved and restored across recreation, and
 * EventBus events switch tabs.
 */
package com.by.yuquan.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.component.BottomTab_1;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import android.arch.lifecycle.Observer;

import app.util.SharedPrefs;
import app.config.LinkRouter;
import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.api.goods.GoodsApi;
import module.common.app.main.event.HomeJumpEvent;
import module.common.app.main.event.TabBackEvent;
import app.dialog.ActivityAdDialog;
import app.dialog.MessageDialog;
import app.dialog.SignSuccessDialog;
import app.home.widget.XfButtonMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class MainTabAcitivity extends BaseActivity {

    @BindView(R.id.bottom_tab)
    public BottomTab_1 bottom_tab;
    @BindView(R.id.content_layout)
    public FrameLayout content_layout;
    /**
     * Index of the selected tab. It starts at 0, is restored from "position" on recreation, and is
     * where the bar snaps back when a tab's fragment cannot be built.
     */
    private int currentPosition = 0;
    /**
     * Fragments are keyed by link url, so revisiting a tab reuses its fragment, and two tabs with
     * the same url share one.
     */
    private HashMap<String, BaseFragment> fragmentCache = new HashMap<>();
    private Handler handler;
    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private MainTabAcitivity.MessageReceiver messageReceiver;
    /** Observes the "uid" events from initData until onDestroy. */
    private Observer<String> uidObserver;
    /**
     * This is the only action MessageReceiver accepts; its EXTRAS_KEY extra carries the push
     * payload as JSON.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String TITLE_KEY = "title";
    public static final String MESSAGE_KEY = "message";
    public static final String EXTRAS_KEY = "extras";
    private static final int MSG_IGNORED = 1001;

    public final String pushTag = "jpush";

    private XfButtonMenu floatingButton;

    /**
     * Bound to the looper of the thread that creates the activity, so network callbacks post here
     * instead of touching views. Code 4 shows an alert map's title and content as an HTML
     * MessageDialog, and 5 shows the sign-success dialog. Codes 11 and 12 open
     * ShopTaobaoInfoactivity, 21 opens ShopJingDongInfoactivity and 31 opens ShopPddInfoactivity,
     * each getting obj as its "good" extra. Other codes are ignored.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4: {
                    HashMap content = (HashMap) msg.obj;
                    String title = String.valueOf(content.get("title"));
                    String message1 = String.valueOf(content.get("content"));
                    MessageDialog messageDialog = new MessageDialog(MainTabAcitivity.this);
                    messageDialog.showHtmlMessage(title, message1, null, "确定", new MessageDialog.MessageListener() {
                        @Override
                        public void onResult(Dialog dialog, boolean bool) {
                            messageDialog.dismiss();
                        }
                    });
                    break;
                }
                case 5:
                    new SignSuccessDialog(MainTabAcitivity.this).show();
                    break;
                case 11:
                case 12:
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        Intent intent = new Intent();
                        intent.setClass(MainTabAcitivity.this, ShopTaobaoInfoactivity.class);
                        intent.putExtra("good", (HashMap<String, String>) msg.obj);
                        startActivity(intent);
                    }
                    break;
                case 21:
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        Intent intent = new Intent();
                        intent.setClass(MainTabAcitivity.this, ShopJingDongInfoactivity.class);
                        intent.putExtra("good", (HashMap<String, String>) msg.obj);
                        startActivity(intent);
                    }
                    break;
                case 31:
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        Intent intent = new Intent();
                        intent.setClass(MainTabAcitivity.this, ShopPddInfoactivity.class);
                        intent.putExtra("good", (HashMap<String, String>) msg.obj);
                        startActivity(intent);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * type becomes the handler's what code, so the goods type also picks the detail screen. Data
     * is forwarded only from onSuccess. onFailure does nothing.
     */
    private void loadGoodsDetail(final int type, String originId) {
        // Any type other than 21 and 31 reads the item record and forwards its data under what =
        // type. For 12 that reaches the Taobao screen; a type the handler has no case for shows
        // nothing.
        switch (type) {
            default: {
                GoodsApi.getInstance(MainTabAcitivity.this).fetchItemRecord(originId, new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap response) {
                        Message message = new Message();
                        message.what = type;
                        message.obj = response.get("data");
                        messageHandler.sendMessage(message);

                    }

                    @Override
                    public void onFailure(HashMap response) {
                    }
                });
                break;
            }
            case 21: {
                // Type 21 asks for the goods relation, passing the type as a string.
                GoodsApi.getInstance(MainTabAcitivity.this).fetchGoodsRelation(String.valueOf(type), originId, new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap response) {
                        try {
                            if (response.get("data") != null) {
                                ArrayList relations = (ArrayList) response.get("data");
                                // An empty data list throws here and the catch drops it, so
                                // nothing opens.
                                HashMap firstRelation = (HashMap) relations.get(0);
                                HashMap goods_relation = (HashMap) ((ArrayList) response.get("data")).get(0);
                                // Forwards the first relation only when it has a non-empty
                                // origin_id.
                                if (firstRelation.get("origin_id") == null || TextUtils.isEmpty(String.valueOf(firstRelation.get("origin_id")))) {
                                } else {
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = goods_relation;
                                    messageHandler.sendMessage(message);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HashMap response) {

                    }
                });
                break;
            }
            // Type 31 is opened directly by openGoodsDetail, so nothing is fetched here.
            case 31:
                break;
        }

    }

    /**
     * Type 31 opens the PDD detail at once with origin_id and type in the map; the detail fetches
     * the goods itself. Every other type waits for loadGoodsDetail to fetch the goods first.
     */
    private void openGoodsDetail(Context context, int goods_type, String origin_id) {
        // Only the 31 branch uses this map.
        HashMap<String, String> good = new HashMap<>();
        good.put("origin_id", origin_id);
        good.put("type", String.valueOf(goods_type));

        Intent intent = new Intent();
        switch (goods_type) {
            case 21:
                loadGoodsDetail(goods_type, origin_id);
                break;
            case 31:
                intent.setClass(context, ShopPddInfoactivity.class);
                intent.putExtra("good", good);
                context.startActivity(intent);
                break;
            default:
                loadGoodsDetail(goods_type, origin_id);
                break;
        }
    }

    private void initData() {
        // For launch extras, type 0 (the default) does nothing. Type 1 loads the account for uid
        // and shows the sign-success dialog on success. Type 2 opens the /teamOil link.
        int typeo = getIntent().getIntExtra("type", 0);
        String uid = getIntent().getStringExtra("uid");
        if (typeo == 0) {

        } else if (typeo == 1) {
            AccountApi.getInstance(MainTabAcitivity.this).fetchByUid(uid, new ApiCallback() {
                @Override
                public void onSuccess(HashMap response) {
                    messageHandler.sendEmptyMessage(5);
                }

                @Override
                public void onFailure(HashMap response) {

                }
            });
        } else if (typeo == 2) {
            Linked linked = new Linked();
            linked.setUrl("/teamOil");
            LinkRouter.getInstance().openLink(MainTabAcitivity.this, linked);
        }

        // Bound to this activity's lifecycle, so it needs no manual removal. A later "2" on the
        // "type" channel opens /teamOil, just as the launch extra does.
        com.jeremyliao.liveeventbus.LiveEventBus.get("type", String.class).observe(MainTabAcitivity.this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String typeo) {
                if (typeo.equals("2")) {
                    Linked linked = new Linked();
                    linked.setUrl("/teamOil");
                    LinkRouter.getInstance().openLink(MainTabAcitivity.this, linked);
                }
            }
        });

        // Runs the same account lookup as launch type 1.
        uidObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String uid) {
                AccountApi.getInstance(MainTabAcitivity.this).fetchByUid(uid, new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap response) {
                        messageHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onFailure(HashMap response) {

                    }
                });
            }
        };
        // observeForever ignores the lifecycle, which is why onDestroy removes this observer
        // explicitly.
        com.jeremyliao.liveeventbus.LiveEventBus.get("uid", String.class).observeForever(uidObserver);

        // The popup is built here, before anything can post what 0 to popupHandler, which shows
        // it.
        initUpdatePopup();
        registerMessageReceiver();
        UpdateAppUtil.getInstance(this).checkUpdate(false, null);
        showActivityAlert();
        fetchAlert();
    }

    private void initBottomTab() {
        // Without the bound bar nothing is wired, including floatingButton and push registration.
        if (bottom_tab == null) {
            return;
        }

        // Set before the listener is attached, because updateFloatVisibility reads it on every
        // selection.
        floatingButton = XfButtonMenu.getInstance(MainTabAcitivity.this);
        bottom_tab.setOnSelectChangedLister(new BottomTab_1.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int index, View view) {
                try {
                    // Each tab view's tag is a map whose "link" entry holds url, label and type. A
                    // missing or differently shaped tag throws, and the catch leaves that
                    // selection unhandled.
                    LinkedTreeMap link = (LinkedTreeMap) ((LinkedTreeMap) view.getTag()).get("link");
                    String url = String.valueOf(link.get("url"));
                    String label = String.valueOf(link.get("label"));
                    String type = String.valueOf(link.get("type"));

                    Linked linked = new Linked();
                    linked.setLabel(label);
                    linked.setType(type);
                    linked.setUrl(url);
                    BaseFragment fragment = fragmentCache.get(url);
                    if (fragment == null) {
                        fragment = LinkRouter.getInstance().createFragment(MainTabAcitivity.this, linked);
                        // When no fragment can be built for the link, nothing is cached and the
                        // bar is put back on the previous tab, unless the current activity is
                        // PhoneLoginActivity.
                        if (fragment == null) {
                            if (!"com.by.yuquan.app.login.PhoneLoginActivity".equals(AppApplication.instance.getCurrentActivity().getClass().getCanonicalName())) {
                                bottom_tab.selectTab(currentPosition);
                            }
                            return;
                        }
                        fragmentCache.put(url, fragment);
                    }
                    // Selecting tab 0 while already on 0 posts an EventBus Message with what 11.
                    // Since currentPosition starts at 0, the first selection of tab 0 also posts
                    // it.
                    if (currentPosition == 0 && index == 0) {
                        Message event = new Message();
                        event.what = 11;
                        EventBus.getDefault().post(event);
                    }
                    currentPosition = index;
                    // commitAllowingStateLoss lets the swap go through even after the state has
                    // been saved.
                    replaceFragment(R.id.fl_content, fragmentCache.get(url)).commitAllowingStateLoss();
                    updateFloatVisibility(currentPosition);
                } catch (Exception e) {
                }
            }
        });
        // Items are set after the listener is attached, so any selection made while filling the
        // bar already goes through it.
        bottom_tab.setItems(AppApplication.footerData);
        registerPush();
    }

    /**
     * Full-screen popup built by initUpdatePopup and shown by popupHandler.
     */
    public PopupWindow updatePopup;

    private void initUpdatePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_update_app, null);
        // Width and height of -1 are MATCH_PARENT, so the popup covers the window.
        updatePopup = new PopupWindow(contentView, -1, -1, true);
        updatePopup.setFocusable(false);
        updatePopup.setOutsideTouchable(false);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes back presses on the content view so they cannot close the popup; other
                // keys fall through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        updatePopup.setTouchable(true);
    }

    private void startDownloadService() {
        Intent intent = new Intent(this, DownLoadService.class);
        startService(intent);
    }

    /**
     * Code 0 shows updatePopup centred, anchored on bottom_tab; other codes are ignored.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                updatePopup.showAtLocation(bottom_tab, Gravity.CENTER, 0, 0);
            }
        }
    };

    private void registerPush() {
        final PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                // The alias is the registration id plus "_" and the saved USERID when there is
                // one. For example, id "abc" with user "42" gives "abc_42", and no user gives
                // "abc".
                String userId = String.valueOf(SharedPrefs.get(MainTabAcitivity.this, "USERID", ""));
                String token = pushAgent.getRegistrationId();
                StringBuilder sb = new StringBuilder(token);
                if (!TextUtils.isEmpty(userId)) {
                    sb.append("_");
                    sb.append(userId);
                }
                pushAgent.setAlias(sb.toString(), "BDQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });

                // The same alias string is sent to the server as the registration id, but only
                // when a login TOKEN is saved.
                String loginToken = String.valueOf(SharedPrefs.get(MainTabAcitivity.this, "TOKEN", ""));
                if (!TextUtils.isEmpty(loginToken)) {
                    AccountApi.getInstance(MainTabAcitivity.this).updateRegistrationId(sb.toString(), new ApiCallback() {
                        @Override
                        public void onSuccess(HashMap response) {

                        }

                        @Override
                        public void onFailure(HashMap response) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });
    }

    private void showActivityAlert() {
        // Every module named edit-activity-alert opens its own ActivityAdDialog with its params,
        // so two matches give two dialogs. A module whose params are not a map is skipped by the
        // catch.
        List<LinkedTreeMap> pageModules = AppApplication.homeBodyModules;
        if (pageModules == null) {
            return;
        }
        for (int i = 0; i < pageModules.size(); i++) {
            LinkedTreeMap module = pageModules.get(i);
            if ("edit-activity-alert".equals(module.get("name"))) {
                try {
                    LinkedTreeMap params = (LinkedTreeMap) module.get("params");
                    new ActivityAdDialog(MainTabAcitivity.this, R.style.dialog, params).show();
                } catch (Exception e) {
                }
            }
        }
    }

    private void fetchAlert() {
        ApiService.getInstance(this).requestList(new ApiCallback() {
            @Override
            public void onFailure(HashMap response) {
            }

            @Override
            public void onSuccess(HashMap response) {
                // Only alertsatus "1" with a non-null alert map reaches the handler, as what 4.
                if (response != null) {
                    HashMap data = (HashMap) response.get("data");
                    if (String.valueOf(data.get("alertsatus")).equals("1")) {
                        HashMap alert = (HashMap) data.get("alert");
                        if (alert == null) {
                            return;
                        } else {
                            Message event = new Message();
                            event.what = 4;
                            event.obj = alert;
                            messageHandler.sendMessage(event);
                        }
                    }
                }
            }
        });
    }

    /**
     * When the floating button reports closed, its visibility is left unchanged; otherwise it
     * shows only on tab 0.
     */
    private void updateFloatVisibility(int currentPosition) {
        if (floatingButton.getCloseStatus()) return;
        if (currentPosition == 0) {
            floatingButton.setVisibility(View.VISIBLE);
        } else {
            floatingButton.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BackEvent(TabBackEvent event) {
        // Tab indexes follow the order of AppApplication.footerData.
        bottom_tab.selectTab(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void JumpHomeEvent(HomeJumpEvent event) {
        // Switches the bar to the first tab.
        bottom_tab.selectTab(0);
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app process
     * reach MessageReceiver.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    public void handlePushExtras(Context context, HashMap<String, String> extras) {
        String goods_id = extras.get("goods_id");
        // A missing goods_id, an empty one or the text "null" ends here, even for a notice
        // message.
        if (TextUtils.isEmpty(goods_id) || "null".equals(goods_id)) {
            return;
        }

        // goods_type falls back to 12 when it is missing or not an integer, which loads the item
        // record and opens the Taobao detail.
        int goods_type = 12;
        try {
            goods_type = Integer.valueOf(extras.get("goods_type"));
        } catch (Exception e) {

        }
        // For example, goods_id "123", goods_type "21" and msg_type "1" go to openGoodsDetail;
        // loadGoodsDetail then fetches the relation and handler case 21 opens the JingDong detail.
        // msg_type "2" opens the notice list instead, and any other value does nothing.
        String msgType = extras.get("msg_type");
        if ("1".equals(msgType)) {
            openGoodsDetail(context, goods_type, goods_id);
        } else if ("2".equals(msgType)) {
            Linked linked = new Linked();
            linked.setUrl("/notice");
            linked.setLabel("消息中心");
            LinkRouter.getInstance().openLink(context, linked);
        }

    }

    /**
     * Parses the JSON payload into a string map and hands it to handlePushExtras. Any exception,
     * such as from bad JSON or a missing payload, is dropped.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String extras = intent.getStringExtra(EXTRAS_KEY);
                    HashMap<String, String> data = new Gson().fromJson(extras, new TypeToken<HashMap<String,
                            String>>() {
                    }.getType());
                    handlePushExtras(MainTabAcitivity.this, data);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Time of the last back press that showed the exit toast; it is 0 until then.
     */
    private long lastBackPressTime;

    @Override
    public void exitApp() {
        // Two presses within 2000 ms exit. At time 0 the toast shows and the time is saved; a
        // press 1500 ms later finishes and ends the process, while one 2500 ms later shows the
        // toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {

            finish();
            // Ends the whole process after the activity finishes.
            System.exit(0);
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintabacitivity_layout);
        // Binding must come first because initBottomTab reads bottom_tab.
        unbinder = ButterKnife.bind(this);
        initBottomTab();
        initData();
        // EventBus registration comes last, so tab events only arrive once bottom_tab is wired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        // Removing the observeForever observer stops the event bus from holding this activity
        // after it is destroyed.
        com.jeremyliao.liveeventbus.LiveEventBus.get("uid", String.class).removeObserver(uidObserver);
    }

    /**
     * 按下手机返回键时，交给 exitApp() 处理。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held back key triggers exitApp only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An intent with gohome "/home" brings the running activity back to tab 0.
        String gohome = intent.getStringExtra("gohome");
        if ("/home".equals(gohome)) {
            if (bottom_tab != null) {
                bottom_tab.selectTab(0);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reselects the saved tab; the framework only calls this with a non-null bundle.
        currentPosition = savedInstanceState.getInt("position");
        if (bottom_tab != null) {
            bottom_tab.selectTab(currentPosition);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        // Only the tab position is written, under the key onRestoreInstanceState reads.
        outState.putInt("position", currentPosition);
    }
}
