/*
 * Shows two lists of zero-cost items loaded from the goods API and sends item taps either to an
 * external shopping flow or to an in-app web page. Each onResume calls loadZeroPurchaseData, whose
 * callback splits the response into free and hongbao lists and posts them to the handler as
 * messages 0 and 6. The handler then fills the field lists and refreshes the two
 * ZeroPurchaseAdapter2 instances. A tap first checks the item's rid: an empty one shows an
 * authorization prompt. Otherwise a free item resolves its target through loadActivityUrl and
 * message 3, and a hongbao item opens send_url directly.
 */
package com.by.yuquan.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ZeroPurchaseAdapter2;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareActivityOfInvitation;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.dialog.VerifyPromptDialog;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.util.AppInstallUtil;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class ZeroPurchaseFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets the
     * bound view fields below back to null.
     */
    public Unbinder unbinder;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.title_center)
    public TextView titleCenter;
    @BindView(R.id.title_left)
    public TextView titleLeft;
    @BindView(R.id.iv_goods_top)
    public ImageView ivGoodsTop;
    @BindView(R.id.rv_data_list_free)
    public RecyclerView rvDataListFree;
    @BindView(R.id.rv_data_list_hongbao)
    public RecyclerView rvDataListHongbao;
    /**
     * Passed to the adapters in initRecyclerViews and mutated in place by the handler, each change
     * followed by notifyDataSetChanged. They outlive view recreation because they belong to the
     * fragment instance.
     */
    public ArrayList freeList = new ArrayList();
    public ArrayList hongbaoList = new ArrayList();
    private LoadMoreAdapter loadMoreAdapter;
    private ZeroPurchaseAdapter2 freeAdapter;
    private ZeroPurchaseAdapter2 hongbaoAdapter;
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    /**
     * Set from data.img of the latest loadZeroPurchaseData response. String.valueOf turns a
     * missing value into the text null, which is not empty, so onShare lets it through.
     */
    private String imageUrl;
    /**
     * While this is 1, each free-list result replaces freeList instead of being appended to it.
     */
    private int page = 1;
    /**
     * Built without a Looper argument in initHandler, so it binds to the thread running
     * onCreateView, the main thread. Messages sent from API callbacks are handled there.
     */
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zero_purchase, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The handler must exist before any request can post to it. The adapters are created next,
        // so both exist before onResume starts loading.
        initHandler();
        initRecyclerViews();
        return view;
    }

    /**
     * Turns a free item's active_id into a URL through fetchActiveGoods and forwards the
     * response's data map as message 3, which opens it. A null result or a failure does nothing,
     * so the tap has no visible effect.
     */
    public void loadActivityUrl(String url) {
        GoodsApi.getInstance(getContext()).fetchActiveGoods(url, new ApiCallback() {
            @Override
            public void onSuccess(HashMap resultMap) {
                if (resultMap != null) {
                    HashMap activityData = (HashMap) resultMap.get("data");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = activityData;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(HashMap resultMap) {

            }
        });
    }

    /**
     * Sends a VIEW intent that setClassName pins to one package's browser activity. NEW_TASK lets
     * a non-Activity context start it. If that app is absent, startActivity throws, and the
     * exception is caught and only printed.
     */
    public void openInTaobao(Context context, String targetUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(targetUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.taobao.taobao",
                    "com.taobao.browser.BrowserActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain VIEW intent, so the system picks the handling app. Any parse or resolution failure
     * is printed and swallowed.
     */
    private void openUri(FragmentActivity thisActivity, String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            thisActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                // Message codes: 0 free list, 1 top banner, 3 open activity URL, 6 hongbao list,
                // 400 load failure. Returning false passes the message on to the Handler's own
                // handleMessage, which this anonymous Handler does not override, so nothing more
                // happens.
                switch (msg.what) {
                    case 0:
                        ArrayList<HashMap> freeItems = (ArrayList<HashMap>) msg.obj;
                        // Page 1 means a fresh load, so earlier items are dropped; later pages
                        // would append. Nothing in this class changes page from 1, so each resume
                        // replaces the free list.
                        if (page == 1) {
                            freeList.clear();
                        }
                        freeList.addAll(freeItems);
                        freeAdapter.notifyDataSetChanged();
                        freeAdapter.setGridMode(true);
                        break;
                    case 1:
                        ArrayList bannerUrls = (ArrayList) msg.obj;
                        // Only the first banner URL is shown. loadTopImage posts this message only
                        // with a non-empty list, so get(0) has an element.
                        String imgUrl = (String) bannerUrls.get(0);
                        // getContext() is null once the fragment is detached, and the view once it
                        // is unbound; in that case the image is skipped.
                        if (getContext() != null && ivGoodsTop != null) {
                            Glide.with(getContext()).load(imgUrl).apply(new RequestOptions().placeholder(R.drawable.bg_high_commission_top).centerCrop()).into(ivGoodsTop);
                        }
                        break;
                    case 3:
                        Intent intent = new Intent();
                        HashMap activityData = (HashMap) msg.obj;
                        String url = (String) activityData.get("url");
                        // When the installed-app check for code 1 passes, the URL goes through
                        // AlibcTradeSDKUtils with AutoTitleWebViewActivity. Otherwise it opens in
                        // AutoTitleWebViewActivity1 under the url extra.
                        if (AppInstallUtil.isShoppingAppInstalled(getContext(), 1)) {
                            AlibcTradeSDKUtils.openUrl(url, getActivity(), false, false, AutoTitleWebViewActivity.class);
                        } else {
                            intent.setClass(getActivity(), AutoTitleWebViewActivity1.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                        break;
                    case 6:
                        ArrayList hongbaoItems = (ArrayList) msg.obj;
                        // Hongbao results always replace the whole list; there is no page check
                        // here.
                        hongbaoList.clear();
                        hongbaoList.addAll(hongbaoItems);
                        hongbaoAdapter.notifyDataSetChanged();
                        break;
                    case 400:
                        // A failed load empties the free list while keeping the hongbao items. Any
                        // exception from the clear or the refresh is ignored.
                        try {
                            freeList.clear();
                            freeAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initRecyclerViews() {
        // Layout managers and adapters are attached again on every view creation, wrapping the
        // same field lists each time.
        rvDataListFree.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvDataListHongbao.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        freeAdapter = new ZeroPurchaseAdapter2(getContext(), freeList);
        hongbaoAdapter = new ZeroPurchaseAdapter2(getContext(), hongbaoList);
        rvDataListFree.setAdapter(freeAdapter);
        rvDataListHongbao.setAdapter(hongbaoAdapter);

        freeAdapter.setOnItemClickListener(new ZeroPurchaseAdapter2.OnHashMapClickListener() {
            @Override
            public void onItemClick(final HashMap item) {
                final String rid = (String) item.get("rid");
                final String oauthUrl = (String) item.get("oauth_url");
                // An empty or missing rid leads to the prompt. Only a positive choice opens the
                // item's oauth_url; a negative one just leaves the dialog's own handling.
                if (TextUtils.isEmpty(rid)) {
                    VerifyPromptDialog.VerifyChoiceListener choiceListener = new VerifyPromptDialog.VerifyChoiceListener() {
                        @Override
                        public void onChoice(Dialog dialog, boolean result) {
                            if (result == true) {
                                // While the fragment is attached, getContext() returns its host
                                // Activity, which is what makes this cast hold.
                                AlibcTradeSDKUtils.openUrl(oauthUrl, (Activity) getContext(), true, false, AutoTitleWebViewActivity1.class);
                            }
                        }
                    };
                    VerifyPromptDialog dialog = new VerifyPromptDialog(getContext(), R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", choiceListener);
                    dialog.setIconRes(R.mipmap.icon_auth_taobao).show();
                } else {
                    // Authorized free items need a second request. active_id is resolved by
                    // loadActivityUrl, and the page opens later from handler message 3.
                    final String activeId = (String) item.get("active_id");
                    loadActivityUrl(activeId);
                }
            }
        });

        hongbaoAdapter.setOnItemClickListener(new ZeroPurchaseAdapter2.OnHashMapClickListener() {
            @Override
            public void onItemClick(HashMap item) {
                final String rid = (String) item.get("rid");
                final String oauthUrl = (String) item.get("oauth_url");
                // Same authorization gate as the free list: empty rid shows the prompt, and a
                // positive choice opens oauth_url.
                if (TextUtils.isEmpty(rid)) {
                    VerifyPromptDialog.VerifyChoiceListener choiceListener = new VerifyPromptDialog.VerifyChoiceListener() {
                        @Override
                        public void onChoice(Dialog dialog, boolean result) {
                            if (result == true) {
                                AlibcTradeSDKUtils.openUrl(oauthUrl, (Activity) getContext(), true, false, AutoTitleWebViewActivity1.class);
                            }
                        }
                    };
                    VerifyPromptDialog dialog = new VerifyPromptDialog(getContext(), R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", choiceListener);
                    dialog.setIconRes(R.mipmap.icon_auth_taobao).show();
                } else {
                    // Hongbao items carry their target in send_url. They open at once, using the
                    // same installed-app branch that message 3 uses.
                    final String sendUrl = (String) item.get("send_url");
                    if (AppInstallUtil.isShoppingAppInstalled(getContext(), 1)) {
                        AlibcTradeSDKUtils.openUrl(sendUrl, getActivity(), false, false, AutoTitleWebViewActivity.class);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), AutoTitleWebViewActivity1.class);
                        intent.putExtra("url", sendUrl);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null and detaches their listeners. Handler messages arriving
        // later must check the views, as message 1 does with ivGoodsTop.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, so coming back to the screen refreshes the lists and the
        // stored authorization state.
        loadZeroPurchaseData();
        loadAuthState();
    }

    /**
     * Requests type list 4 and posts the data list as message 1 when it is non-empty. If data is
     * not a list, the failed cast leaves the empty list in place and nothing is sent.
     */
    private void loadTopImage() {
        GoodsApi.getInstance(getContext()).fetchTypeList("4", new ApiCallback() {
            @Override
            public void onSuccess(HashMap resultMap) {
                if (null != resultMap) {
                    ArrayList<HashMap> bannerList = new ArrayList<>();
                    try {
                        bannerList = (ArrayList<HashMap>) resultMap.get("data");
                    } catch (Exception e) {
                    }
                    if (null != bannerList && bannerList.size() > 0) {
                        Message message = new Message();
                        message.obj = bannerList;
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(HashMap resultMap) {

            }
        });
    }

    private void loadAuthState() {
        // Runs only when a TOKEN is stored. String.valueOf turns a null into the text null, which
        // counts as non-empty here.
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(getContext(), "TOKEN", "")))) {
            final GoodsApi goodsApi = GoodsApi.getInstance(getContext());
            goodsApi.fetchTokenInfo(new ApiCallback() {
                @Override
                public void onSuccess(final HashMap result) {
                    // The result is processed on the main thread by way of handler.post.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                try {
                                    HashMap hashMap = (HashMap) result.get("data");
                                    if (null != hashMap && hashMap.size() > 0) {
                                        // Both flags arrive as strings. A missing or non-numeric
                                        // value throws, is caught and printed, and skips storing
                                        // the oauth URL and TBAUTH.
                                        int ifOpen = Integer.valueOf((String) hashMap.get("if_open"));
                                        int ifAuth = Integer.valueOf((String) hashMap.get("if_auth_taobao"));
                                        // Written to a static field of AppApplication;
                                        // String.valueOf gives the text null when the key is
                                        // absent.
                                        AppApplication.taobaoOauthUrl = String.valueOf(hashMap.get("oauthUrl"));
                                        SharedPrefs.put(getContext(), "TBAUTH", ifAuth);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(HashMap resultMap) {

                }
            });
        }
    }

    /**
     * True only when PackageManager knows the package. A null or empty name returns false without
     * a lookup.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        ApplicationInfo applicationInfo;
        if (packagename == null || "".equals(packagename))
            return false;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return applicationInfo != null;
    }

    @OnClick(R.id.titleBar_back)
    public void onViewClicked() {
        // Finishes the host activity rather than only removing this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.ll_zero_share)
    public void onShare() {
        ArrayList<String> images = new ArrayList<>();
        // imageUrl is set only by loadZeroPurchaseData, so sharing before the first successful
        // response shows a toast and stops.
        if (TextUtils.isEmpty(imageUrl)) {
            Toast.makeText(getContext(), "获取图片失败,请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        images.add(imageUrl);
        ShareMessage message = new ShareMessage();
        message.setDesc("sss");
        message.setImages(images);
        message.setTitle("sssss");
        message.setType(1);
        Intent intent = new Intent(getActivity(), ShareActivityOfInvitation.class);
        // Sent as the obj extra, so ShareMessage must be Serializable or Parcelable for this
        // putExtra call to compile.
        intent.putExtra("obj", message);
        getContext().startActivity(intent);
    }

    private void loadZeroPurchaseData() {
        GoodsApi goodsApi = GoodsApi.getInstance(getContext());
        goodsApi.fetchMessages(new ApiCallback() {
            @Override
            public void onSuccess(HashMap resultMap) {
                // These locals shadow the fields of the same name. The fields change only inside
                // the handler, on the main thread.
                ArrayList<HashMap> freeList = new ArrayList<>();
                ArrayList<HashMap> hongbaoList = new ArrayList<>();
                HashMap data = (HashMap) resultMap.get("data");
                // A null data map or a wrong entry type throws partway and is ignored. Assignments
                // made before the throw are kept; the rest stay empty lists.
                try {
                    imageUrl = String.valueOf(data.get("img"));
                    freeList = (ArrayList<HashMap>) data.get("free");
                    hongbaoList = (ArrayList<HashMap>) data.get("hongbao");
                } catch (Exception e) {

                }
                // Empty lists send no message, so an empty response leaves the previous items on
                // screen.
                if (null != freeList && freeList.size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = freeList;
                    handler.sendMessage(message);
                }
                if (null != hongbaoList && hongbaoList.size() > 0) {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = hongbaoList;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(HashMap resultMap) {
                // Only a failure sends message 400, which empties the free list.
                handler.sendEmptyMessage(400);
            }
        });
    }
}
