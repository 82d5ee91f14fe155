/*
 * Runs the splash screen. A start-logo request answers through handler message 4 or 5, and that
 * message starts a batch of requests that fill static data on AppApplication, cache some of it in
 * SharedPrefs and preload its images. Home content, own config, slides and a one-second delay each
 * add one to loadCount, and message 0 moves on once it is 4, to the privacy dialog or straight to
 * the next page. The three required loads share failCount; at ten failures the screen closes three
 * seconds later. onRestart starts the batch when the first start was offline.
 */
package com.by.yuquan.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.common.ImagePreloader;
import app.dialog.AgreementDialog;
import app.util.ApiEndpoints;
import app.util.HttpUtil;
import app.util.JsonUtil;
import app.util.SharedPrefs;
import app.dialog.LoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WelComeActivity extends Activity {
    /**
     * Message 0 proceeds only when this equals 4: one count each from home content, own config,
     * slides and the one-second delay. The thread in scheduleStartCheck also writes it.
     */
    private int loadCount = 0;
    /**
     * Summed over all three required loaders, not per loader. For example, 4 home, 3 config and 3
     * slide failures make 10 and close the screen.
     */
    private int failCount = 0;

    private ImageView backgroundView;
    private String userId = "";
    private int startType;
    /**
     * Preloads images for the data the loaders store on AppApplication. It is created in onCreate
     * before any loader can run.
     */
    private ImagePreloader configManager;
    private LoadingDialog loadingDialog;
    private Handler handler;
    /**
     * Each of these three flags is set when cached data was used. The matching network success
     * then does not count again, and its failures neither retry nor count.
     */
    public boolean homeLoaded = false;
    public boolean settingsLoaded = false;
    public boolean slidesLoaded = false;
    /** Set once a load pass has started, so a return to the splash does not start a second one. */
    private boolean loadStarted = false;

    /**
     * On API 26 (O) and newer, registers two groups and two channels. The "chat" channel has high
     * importance in group "chat", and the "subscribe" channel has default importance in group
     * "subs". Older versions have no channels, so nothing happens there.
     */
    private void createNotificationChannels() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String group1 = "chat";
            String group1Name = "推荐消息";
            String group2 = "subs";
            String group2Name = "普通消息";
            String channel1 = "chat";
            String channel1Name = "推荐消息";
            String channel2 = "subscribe";
            String channel2Name = "订阅消息";
            createNotificationChannelGroup(group1, group1Name);
            createNotificationChannelGroup(group2, group2Name);

            createNotificationChannel(channel1, group1, channel1Name,
                            NotificationManager.IMPORTANCE_HIGH);

            createNotificationChannel(channel2, group2, channel2Name,
                            NotificationManager.IMPORTANCE_DEFAULT);

        }
    }

    /**
     * Sets AppApplication.profileUrl to the endpoint host followed by the returned data path. On
     * failure or an empty path the old value stays. No later step waits for this result.
     */
    private void fetchBaseUrl() {
        ApiService.getInstance(this).requestProfile(new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                if (result != null) {
                    String baseUrl = String.valueOf(result.get("data"));
                    if (!TextUtils.isEmpty(baseUrl)) {
                        AppApplication.profileUrl = ApiEndpoints.getInstance().host + baseUrl;
                    }
                }
            }
        });

    }

    private void loadUserConfig() {

        ApiService.getInstance(this).requestByName("user-config", new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                if (result.get("data") != null) {
                    try {
                        // Expects data to be a map holding a "user-config" map. A different shape
                        // throws a ClassCastException that is swallowed, leaving configMap as it
                        // was; a missing key stores null.
                        HashMap data = (HashMap) result.get("data");
                        data = (HashMap) data.get("user-config");
                        AppApplication.configMap = data;
                    } catch (Exception e) {

                    }
                }
            }
        });

    }

    /**
     * Fires every startup request without waiting, and each callback reports later. loadStarted is
     * set first so onRestart does not start the batch again. Only loadHomeContent,
     * loadMyselfConfig and loadHomeSlides report to loadCount; the others only fill data.
     */
    private void loadAll() {
        loadStarted = true;
        loadCouponSetting();
        fetchBaseUrl();
        loadHomeContent();
        loadMyselfConfig();
        loadHomeSlides();
        loadContentList();
        loadAppSettings();
        loadBannerData();
        loadUserConfig();
    }

    /**
     * Builds the main-thread handler that all progress runs through. Codes: 0 re-checks loadCount,
     * 1 gives up, 2 finishes, 4 shows the logo from msg.obj and starts loading, 5 shows the
     * default image and starts loading. It must exist before loadStartLogo, whose callbacks post
     * to it.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // After finish, further messages are dropped, so a late report cannot open the
                // next page or the dialog.
                if (WelComeActivity.this.isFinishing()) {
                    return false;
                }

                switch (msg.what) {
                    case 0: {
                        // Home content, own config, slides and the start delay have all reported in
                        if (loadCount == 4) {
                            // "ysxy" is stored as true when the privacy dialog is accepted, so the
                            // dialog appears only until the user agrees; after that the next page
                            // opens directly.
                            boolean shownAgreement = (Boolean) SharedPrefs.get(WelComeActivity.this, "ysxy", false);
                            if (!shownAgreement) {
                                showPrivacyDialog();
                            } else {
                                navigateToNextPage();
                            }
                        }
                        break;
                    }
                    // Arrives three seconds after message 1, through scheduleFinish.
                    case 2: {
                        finish();
                        break;
                    }
                    case 4: {
                        // msg.obj is the data map posted by loadStartLogo. With no "appStartLogo"
                        // entry, the default image set in onCreate stays.
                        HashMap map = (HashMap) msg.obj;
                        String logoUrl = (String) map.get("appStartLogo");
                        // Caches the decoded resource on disk and keeps the memory cache on.
                        // thumbnail(0.5f) shows a half-size version first while the full image
                        // loads.
                        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                        if (!TextUtils.isEmpty(logoUrl)) {
                            Glide.with(WelComeActivity.this).
                                    load(logoUrl).apply(options).
                                    thumbnail(0.5f).
                                    into(backgroundView);
                        }
                        // Loading starts only after the start-logo request has answered, with a
                        // logo (4) or without one or failed (5).
                        loadAll();
                        scheduleStartCheck();
                        break;
                    }
                    // Sent when failCount reaches 10. The screen stays three more seconds before
                    // message 2 closes it.
                    case 1: {
                        scheduleFinish();
                        break;
                    }
                    // Used when the logo request gave no logo: a non-"0" code, null data, or a
                    // failure while online.
                    case 5: {
                        backgroundView.setImageResource(R.mipmap.welcome);
                        loadAll();
                        scheduleStartCheck();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Clears the stored "appLoginLogo" value, then asks for the start-up info whose map may carry
     * "appStartLogo". Every answer except an offline failure posts 4 (with the data map) or 5, and
     * both of those start loading. So this request gates all other startup work.
     */
    private void loadStartLogo() {
        SharedPrefs.put(this, "appLoginLogo", "");
        AccountApi.getInstance(this).fetchAgreement(new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                // A failed request also starts loading with the default image. Offline, onRestart
                // starts it once the network screen is left.
                if (HttpUtil.isNetworkConnected(WelComeActivity.this)) {
                    Message.obtain(handler, 5).sendToTarget();
                }
            }

            @Override
            public void onSuccess(HashMap map) {
                // String.valueOf turns a missing code into the text "null", which fails the "0"
                // test and falls through to the default image.
                String code = String.valueOf(map.get("code"));
                if ("0".equals(code)) {
                    HashMap infoMap = (HashMap) map.get("data");
                    if (infoMap != null) {
                        Message.obtain(handler, 4, infoMap).sendToTarget();
                    } else {
                        Message.obtain(handler, 5).sendToTarget();
                    }
                } else {
                    Message.obtain(handler, 5).sendToTarget();
                }
            }
        });
    }

    /**
     * Waits three seconds on a background thread, then posts message 2 so finish runs on the main
     * thread. An interrupted sleep still posts it.
     */
    private void scheduleFinish() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000L);
                } catch (Exception localException) {
                }
                handler.sendEmptyMessage(2);
                super.run();
            }
        }.start();
    }

    /**
     * Keeps the splash up at least one second; after the sleep it adds the fourth count and posts
     * 0. Example: with all three caches present, loadAll already counted 3, so this tick makes 4
     * and starts the next step. An exception from the sleep skips both the count and the message.
     */
    private void scheduleStartCheck() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000L);
                    loadCount += 1;
                    handler.sendEmptyMessage(0);
                } catch (Exception localException) {
                }
            }
        }.start();
    }

    /**
     * Initialises the app SDKs, then opens the main tabs when the "frist" flag is true and the
     * guide otherwise. Both get the start type and uid read in onCreate. finish keeps the splash
     * out of the back stack.
     */
    private void navigateToNextPage() {
        AppApplication.instance.initSdks();
        boolean firstLaunch = (Boolean) SharedPrefs.get(WelComeActivity.this, "frist", false);
        if (firstLaunch) {
            Intent intent = new Intent(this, MainTabAcitivity.class);
            intent.putExtra("type", startType);
            intent.putExtra("uid", userId);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("type", startType);
            intent.putExtra("uid", userId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stores "showyouhuiquan" as true when data is the Integer 1 and false for any other Integer.
     * Missing or non-Integer data throws and is swallowed, leaving the stored flag unchanged.
     */
    private void loadCouponSetting() {

        ApiService.getInstance(this).requestCategory(new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                try {
                    Integer i = Integer.valueOf((Integer) result.get("data"));
                    if (i == 1) {
                        SharedPrefs.put(WelComeActivity.this, "showyouhuiquan", true);
                    } else {
                        SharedPrefs.put(WelComeActivity.this, "showyouhuiquan", false);
                    }
                } catch (Exception e) {

                }
            }
        });


    }

    /**
     * Uses cached home data first when header, body and footer are all stored (the theme may be
     * empty) and counts the load at once. It then always asks the network for type "1" to refresh
     * the data and the cache. A retry calls this method again, which re-reads the cache and sends
     * a new request.
     */
    private void loadHomeContent() {

        String cachedHeaderContent = String.valueOf(SharedPrefs.get(WelComeActivity.this, "HOMEN_CONTENT", ""));
        String cachedBodyContent = String.valueOf(SharedPrefs.get(WelComeActivity.this, "HOMEN_CHILD_CONTENT", ""));
        String cachedFooterData = String.valueOf(SharedPrefs.get(WelComeActivity.this, "FOOTERDATA", ""));
        String cachedThemeData = String.valueOf(SharedPrefs.get(WelComeActivity.this, "THEME", ""));

        if (!TextUtils.isEmpty(cachedHeaderContent) && !TextUtils.isEmpty(cachedBodyContent) && !TextUtils.isEmpty(cachedFooterData)) {
            AppApplication.homeHeaderModules = new Gson().fromJson(cachedHeaderContent, List.class);
            AppApplication.homeBodyModules = new Gson().fromJson(cachedBodyContent, List.class);
            AppApplication.footerData = new Gson().fromJson(cachedFooterData, HashMap.class);
            AppApplication.themeData = new Gson().fromJson(cachedThemeData, HashMap.class);
            configManager.preloadHomeContent();
            loadCount += 1;
            // homeLoaded is set right after this, and the callbacks below check it, so this cached
            // load is the loader's only count.
            handler.sendEmptyMessage(0);
            homeLoaded = true;
        }
        ApiService.getInstance(WelComeActivity.this).requestUpgradeByType("1", new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                // A failed request counts as a failed attempt, the same as a non-"0" code.
                if (!homeLoaded) {
                    // Retry up to 10 times, then close the screen
                    failCount += 1;
                    // The == test fires only at the tenth failure. Later failures, at 11 and up,
                    // pass neither test, so they neither retry nor send 1 again.
                    if (failCount == 10) {
                        handler.sendEmptyMessage(1);
                    }

                    if (failCount < 10) {
                        loadHomeContent();
                    }
                }
            }

            // Code "0" is success, and any other code is a failed attempt.
            @Override
            public void onSuccess(HashMap result) {
                String code = String.valueOf(result.get("code"));
                if ("0".equals(code)) {
                    try {
                        HashMap data = (HashMap) result.get("data");
                        // Each part is also saved as text in SharedPrefs, so the next start can
                        // take the cached path above.
                        AppApplication.footerData = new Gson().fromJson(String.valueOf(data.get("footer")), HashMap.class);
                        SharedPrefs.put(WelComeActivity.this, "FOOTERDATA", String.valueOf(data.get("footer")));
                        AppApplication.themeData = new Gson().fromJson(String.valueOf(data.get("theme")), HashMap.class);
                        SharedPrefs.put(WelComeActivity.this, "THEME", String.valueOf(data.get("theme")));

                        List contentList = new Gson().fromJson(String.valueOf(data.get("content")), ArrayList.class);
                        boolean hasBodyContent = false;
                        // Split the content after the header category entry into header and body parts
                        for (int i = 0; i < contentList.size(); i++) {
                            String pname = String.valueOf((((LinkedTreeMap) contentList.get(i)).get("name")));
                            if ("edit-header-category".equals(pname)) {
                                // Example: entries named [banner, edit-header-category, goods,
                                // list] give i = 1, so the header is the first two and the body
                                // the last two. An entry that is not a map makes the cast throw,
                                // and the catch drops the whole update.
                                AppApplication.homeHeaderModules = contentList.subList(0, i + 1);
                                AppApplication.homeBodyModules = contentList.subList(i + 1, contentList.size());
                                SharedPrefs.put(WelComeActivity.this, "HOMEN_CONTENT", new Gson().toJson(contentList.subList(0, i + 1)));
                                SharedPrefs.put(WelComeActivity.this, "HOMEN_CHILD_CONTENT", new Gson().toJson(contentList.subList(i + 1, contentList.size())));
                                hasBodyContent = true;
                                break;
                            }
                        }
                        // With no header category entry, the whole list becomes the body. The
                        // header modules and both cached lists keep their old values.
                        if (!hasBodyContent) {
                            AppApplication.homeBodyModules = contentList;
                        }
                        configManager.preloadHomeContent();
                        // A network success after a cached start refreshes data and images without
                        // counting again.
                        if (!homeLoaded) {
                            loadCount += 1;
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    if (!homeLoaded) {
                        failCount += 1;
                        if (failCount == 10) {
                            handler.sendEmptyMessage(1);
                        }

                        if (failCount < 10) {
                            loadHomeContent();
                        }

                    }
                }
            }
        });
    }

    /**
     * Follows the loadHomeContent pattern for the own-page modules: cache key "MYSELFTCONFIG",
     * request type "2", one count through settingsLoaded, and retries sharing failCount.
     */
    private void loadMyselfConfig() {
        String cachedSettingsContent = String.valueOf(SharedPrefs.get(WelComeActivity.this, "MYSELFTCONFIG", ""));
        if (!TextUtils.isEmpty(cachedSettingsContent)) {
            AppApplication.myselfModules = new Gson().fromJson(cachedSettingsContent, ArrayList.class);
            configManager.preloadMyselfConfig();
            loadCount += 1;
            handler.sendEmptyMessage(0);
            settingsLoaded = true;

        }
        ApiService.getInstance(this).requestUpgradeByType("2", new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                if (!settingsLoaded) {
                    failCount += 1;
                    if (failCount == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (failCount < 10) {
                        loadMyselfConfig();
                    }
                }
            }

            @Override
            public void onSuccess(HashMap result) {
                String code = String.valueOf(result.get("code"));
                if ("0".equals(code)) {

                    try {
                        HashMap data = (HashMap) result.get("data");
                        AppApplication.myselfModules = new Gson().fromJson(String.valueOf(data.get("content")), ArrayList.class);
                        SharedPrefs.put(WelComeActivity.this, "MYSELFTCONFIG", String.valueOf(data.get("content")));
                        configManager.preloadMyselfConfig();
                        if (!settingsLoaded) {
                            loadCount += 1;
                            handler.sendEmptyMessage(0);
                        }

                    } catch (Exception e) {

                    }
                } else {
                    if (!settingsLoaded) {
                        failCount += 1;
                        if (failCount == 10) {
                            handler.sendEmptyMessage(1);
                        }

                        if (failCount < 10) {
                            loadMyselfConfig();
                        }
                    }
                }
            }
        });
    }

    /**
     * Follows the same pattern for the home slides, with cache key "HOME_SLIDES_DATA" and
     * requestDefault. The cache is read with JsonUtil and written with Gson.
     */
    private void loadHomeSlides() {
        String cachedSlidesContent = String.valueOf(SharedPrefs.get(WelComeActivity.this, "HOME_SLIDES_DATA", ""));
        if (!TextUtils.isEmpty(cachedSlidesContent)) {
            AppApplication.homeSlides = (HashMap) JsonUtil.parseJson(cachedSlidesContent);
            loadCount += 1;
            handler.sendEmptyMessage(0);
            slidesLoaded = true;
        }
        ApiService.getInstance(this).requestDefault(new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                if (!slidesLoaded) {
                    failCount += 1;
                    if (failCount == 10) {
                        handler.sendEmptyMessage(1);
                    }

                    if (failCount < 10) {
                        loadHomeSlides();
                    }
                }
            }

            @Override
            public void onSuccess(HashMap result) {
                String code = String.valueOf(result.get("code"));
                if ("0".equals(code)) {
                    try {

                        AppApplication.homeSlides = (HashMap) result.get("data");
                        SharedPrefs.put(WelComeActivity.this, "HOME_SLIDES_DATA", new Gson().toJson(AppApplication.homeSlides));
                        if (!slidesLoaded) {
                            loadCount += 1;
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        // A data or save error still counts the slides as loaded, so the start
                        // does not wait on them.
                        if (!slidesLoaded) {
                            loadCount += 1;
                            handler.sendEmptyMessage(0);
                        }
                    }
                } else {
                    if (!slidesLoaded) {
                        failCount += 1;
                        if (failCount == 10) {
                            handler.sendEmptyMessage(1);
                        }

                        if (failCount < 10) {
                            loadHomeSlides();
                        }
                    }
                }
            }
        });

    }

    /**
     * Optional load: it is not counted and failures are ignored. On code "0" it stores the
     * "content" list as classifyModules and preloads its images.
     */
    private void loadContentList() {

        ApiService.getInstance(this).requestUpgradeByType("7", new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                String code = String.valueOf(result.get("code"));
                if ("0".equals(code)) {
                    HashMap data = (HashMap) result.get("data");
                    String contentJSON = String.valueOf(data.get("content"));
                    AppApplication.classifyModules = (ArrayList) new Gson().fromJson(contentJSON, ArrayList.class);
                    configManager.preloadContentList();
                }

            }
        });

    }

    /**
     * Optional load: stores the data from requestBanner as bannerData and preloads it without
     * checking the code. Failures are ignored.
     */
    private void loadAppSettings() {

        ApiService.getInstance(this).requestBanner(new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                AppApplication.bannerData = (HashMap) result.get("data");
                configManager.preloadAppSettings();
            }
        });

    }

    /**
     * Optional load: stores non-null data from requestDetail as tutorialData and preloads it.
     * Failures are ignored.
     */
    private void loadBannerData() {

        ApiService.getInstance(this).requestDetail(new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                if (result.get("data") != null) {
                    AppApplication.tutorialData = (HashMap) result.get("data");
                    configManager.preloadBannerData();
                }
            }
        });

    }

    /**
     * Puts the new channel in groupId; createNotificationChannels registers the groups before the
     * channels.
     */
    @TargetApi(android.os.Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String groupId, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setGroup(groupId);

        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // A null manager skips the registration without error.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    private void createNotificationChannelGroup(String id, String name) {
        NotificationChannelGroup group = new NotificationChannelGroup(id, name);

        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannelGroup(group);
        }
    }


    /**
     * Shows the agreement dialog with its title, decline and accept texts. Accept stores "ysxy" as
     * true and opens the next page; decline ends the whole process with System.exit(0). The
     * one-element array lets the anonymous listener clear the dialog reference, which it could not
     * do with a plain local.
     */
    private void showPrivacyDialog() {
        AgreementDialog[] dialogHolder = {new AgreementDialog(this, R.style.common_dialog)};
        dialogHolder[0].setTitleText("服务协议和隐私政策");
        dialogHolder[0].setCancelText("暂不使用");
        dialogHolder[0].setSubmitText("同意");
        dialogHolder[0].setListener(new AgreementDialog.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean isPositive) {
                if (isPositive) {
                    dialogHolder[0].dismiss();
                    dialogHolder[0] = null;
                    SharedPrefs.put(WelComeActivity.this, "ysxy", true);

                    navigateToNextPage();
                } else {
                    System.exit(0);
                }
            }
        });
        dialogHolder[0].show();
    }

    /**
     * Order matters: the preloader and background view are made before anything loads, and the
     * handler before loadStartLogo, whose answer posts to it. "type" and "uid" are read only
     * together; without "type" the start type is 0 and the uid stays empty.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        configManager = new ImagePreloader(this);
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            startType = intent.getIntExtra("type", 0);
            userId = intent.getStringExtra("uid");
        } else {
            startType = 0;
        }
        intent.getBundleExtra("launchApp");
        TextUtils.isEmpty(userId);
        try {
            initHandler();
        } catch (Exception localException) {
        }


        loadStartLogo();
        // The default image is set right after the request is sent; message 4 later replaces it
        // with the logo.
        backgroundView.setImageResource(R.mipmap.welcome);

        // The start-logo request fails offline, so nothing loads. The network screen opens on top,
        // and onRestart starts loading when the user comes back.
        if (!HttpUtil.isNetworkConnected(WelComeActivity.this)) {
            Toast.makeText(WelComeActivity.this, "无网络连接", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(WelComeActivity.this, NetWorkActivity.class));
        }
    }

    /**
     * Runs when the user comes back, for example from the network screen. If still offline, the
     * network screen opens again. If online with no batch yet, the count restarts at 0, and the
     * batch and the one-second check start directly, without the start-logo request.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        if (!HttpUtil.isNetworkConnected(WelComeActivity.this)) {
            Toast.makeText(WelComeActivity.this, "无网络连接", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(WelComeActivity.this, NetWorkActivity.class));
        } else if (!loadStarted) {

            // Only a start that never loaded (offline) loads here; a pass already under way or
            // done is not run again.
            loadCount = 0;
            loadAll();
            scheduleStartCheck();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
    }

}
