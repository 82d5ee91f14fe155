/*
 * Runs the home tab: it inflates its layout, binds views through ButterKnife and fills the content
 * layout from AppApplication.homeHeaderModules once the view exists. On every resume with a stored
 * TOKEN it asks GoodsApi for account flags and category totals. Replies are handed to uiHandler
 * before any view work. The flags decide whether the authorization banner shows, and the summed
 * total goes out over EventBus as a Message with what 1. The fragment also listens on EventBus for
 * what 0 messages that carry a background color.
 */
package com.by.yuquan.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.dialog.VerifyPromptDialog;
import app.home.section.editor.ModuleRenderer;
import app.util.SharedPrefs;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class HomeFrament extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by HomeFrament_ViewBinding when ButterKnife.bind runs in onCreateView and set back to
     * null by its unbind; clicks on tvTbAuthorization reach onViewClicked.
     */
    @BindView(R.id.tv_tb_authorization)
    public TextView tvTbAuthorization;
    @BindView(R.id.rl_taobao_authorization)
    public RelativeLayout rlTaobaoAuthorization;
    @BindView(R.id.home_parent_layout)
    public FrameLayout home_parent_layout;
    /**
     * Flags from the token info reply; both must equal 1 for the banner to show, and ifAuthTaobao
     * is also saved under TBAUTH.
     */
    private Integer ifOpen;
    private Integer ifAuthTaobao;
    private Handler uiHandler;
    @BindView(R.id.content_layout)
    public LinearLayout group;

    @Override
    public void onResume() {
        super.onResume();
        checkTaobaoAuth();
    }

    private void checkTaobaoAuth() {
        // Whatever is stored under TOKEN is turned into text, with the default used when nothing
        // is stored; an empty result skips both requests and only hides the banner.
        String token = String.valueOf(SharedPrefs.get(getContext(), "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {
            //判断是否已经淘宝授权
            GoodsApi.getInstance(getContext()).fetchTokenInfo(new ApiCallback() {
                @Override
                public void onSuccess(final HashMap result) {
                    // Callbacks are posted through uiHandler because they touch views. uiHandler
                    // is created in onViewCreated, which runs before onResume, so it is set here.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                try {
                                    // The cast is unchecked; a reply of another shape, or a
                                    // missing or non-numeric if_open or if_auth_taobao, makes this
                                    // or Integer.valueOf throw, the catch only prints it, and the
                                    // banner keeps its last visibility.
                                    HashMap<String, String> data = (HashMap<String, String>) result.get("data");
                                    if (data != null && data.size() > 0) {
                                        ifOpen = Integer.valueOf(data.get("if_open"));
                                        ifAuthTaobao = Integer.valueOf(data.get("if_auth_taobao"));
                                        // Kept in a static field so showAuthDialog can open it
                                        // later; an absent key gives the text "null".
                                        AppApplication.taobaoOauthUrl=String.valueOf(data.get("oauthUrl"));
                                        SharedPrefs.put(getContext(),"TBAUTH",ifAuthTaobao);
                                        // Both Integers are unboxed here: if_open "1" with
                                        // if_auth_taobao "1" shows the banner, while "1" with "0",
                                        // or if_open "0", hides it.
                                        if (ifOpen == 1 && ifAuthTaobao == 1) {
                                            rlTaobaoAuthorization.setVisibility(View.VISIBLE);
                                        } else {
                                            rlTaobaoAuthorization.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                // A failed token request changes nothing, so the banner keeps whatever visibility
                // it had.
                @Override
                public void onFailure(HashMap result) {
                }
            });
            // Sums the "total" of every entry and posts it as message 1; posts 0 on failure
            GoodsApi.getInstance(getContext()).fetchCategories(new ApiCallback() {
                @Override
                public void onFailure(HashMap result) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = String.valueOf(0);
                    EventBus.getDefault().post(message);
                }

                @Override
                public void onSuccess(final HashMap result) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int num = 0;
                                List<HashMap<String, String>> listtotal = (List<HashMap<String, String>>) result.get("data");
                                // An empty or missing list posts nothing, unlike onFailure; totals
                                // "3" and "5" post "8", and a null or non-numeric total throws
                                // before posting.
                                if (listtotal != null && listtotal.size() > 0) {
                                    for (HashMap<String, String> category : listtotal) {
                                        num = num + Integer.valueOf(category.get("total"));

                                    }
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = String.valueOf(num);
                                    EventBus.getDefault().post(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            // Without a token no request goes out.
            rlTaobaoAuthorization.setVisibility(View.GONE);
        }
    }

    private String tag = "HomeFrament";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container; rootView and unbinder are inherited fields.
        rootView = inflater.inflate(R.layout.homeframent_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // new Handler() ties to the Looper of the calling thread, which is the main thread during
        // lifecycle callbacks.
        uiHandler = new Handler();
        setupViewPager();
    }

    // Renders the loaded home modules, or an empty placeholder when there are none
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupViewPager() {
        if (AppApplication.homeHeaderModules != null) {
            // The renderer is given group as its container and this fragment before render is
            // called.
            ModuleRenderer moduleRenderer = new ModuleRenderer(getContext(), group);
            moduleRenderer.setFragment(this);
            moduleRenderer.render(AppApplication.homeHeaderModules);
        } else {
            // Inflated without a parent and then added, so group supplies default layout params.
            View contentView = getLayoutInflater().inflate(R.layout.homenullviewpagerlist_layout, null);
            group.addView(contentView);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered only after the view exists, so onUserEvent can reach home_parent_layout;
        // EventBus throws when the same subscriber registers twice, and the unregister in
        // onDestroyView keeps the two calls paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again (the tab shown anew) registers again in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    public void showAuthDialog() {
        // Only a true status in onChoice acts; any other choice leaves the banner as it is.
        VerifyPromptDialog dialog = new VerifyPromptDialog(getContext(), R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
            @Override
            public void onChoice(Dialog dialog, boolean status) {
                if (status) {
                    // Opens the stored oauthUrl with AutoTitleWebViewActivity as the page class,
                    // then hides the banner at once without waiting for the outcome; the next
                    // onResume asks the server again.
                    AlibcTradeSDKUtils.openUrl(AppApplication.taobaoOauthUrl, getActivity(), true, false, AutoTitleWebViewActivity.class);
                    rlTaobaoAuthorization.setVisibility(View.GONE);
                }
            }
        });

        dialog.setIconRes(R.mipmap.icon_auth_taobao).show();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.tv_tb_authorization})
    public void onViewClicked() {
        // Reached through the debouncing listener set in HomeFrament_ViewBinding.
        showAuthDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onUserEvent(Message message){
        // Only what 0 is handled, so the what 1 totals this fragment posts are ignored; obj is
        // parsed as a decimal int color, so Color.WHITE (-1) works but "#FFFFFF" throws, and the
        // null check covers events after unbind.
        if (message.what==0){
            if (home_parent_layout!=null){
                home_parent_layout.setBackgroundColor(Integer.valueOf(String.valueOf(message.obj)));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.home_search_edt:
                startActivity(new Intent(getActivity(), HomeMainSearchActivity.class));
                break;

        }
    }

}
