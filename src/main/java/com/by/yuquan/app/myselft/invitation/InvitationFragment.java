/*
 * Shows the user's invite code and a banner of share images, and lets the user copy the code or
 * share an image or a download link. On view creation the cached user info is parsed from shared
 * preferences, the code label is filled and UserApi.fetchAddress is called. Its data reaches
 * uiHandler as message 0, so bindInviteData runs on the main thread. bindInviteData fills the
 * banner, the preview list and the share texts, and tracks the selected page in shareImageUrl.
 * shareClick reads those fields to build a ShareMessage for ShareActivityOfInvitation.
 */
package com.by.yuquan.app.myselft.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareActivityOfInvitation;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.gallery.views.AutoHeightBannerViewPager;
import com.by.yuquan.app.shopinfo.img.CustomImageActivity;
import com.by.yuquan.app.shopinfo.img.UserViewInfo;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;

import app.dialog.LoadingDialog;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class InvitationFragment extends BaseFragment {

    /**
     * Banner image URLs in reply order; previewImages is filled in the same loop and order, so a
     * banner position indexes both lists. Each bindInviteData call appends to them.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    private boolean fullScreen = false;
    /**
     * Parsed from the cached USERINFO JSON and replaced by an empty map when parsing yields null,
     * so lookups then return null.
     */
    private HashMap userInfo = null;
    /**
     * URL of the banner page last selected; while it is empty, an image share falls back to the
     * first banner image.
     */
    private String shareImageUrl;

    private int shareType = 1;//1图片、2链接
    private LoadingDialog progressDialog;

    @BindView(R.id.banner)
    public AutoHeightBannerViewPager banner;

    @BindView(R.id.tishi_content)
    public TextView tishi_content;

    @BindView(R.id.tv_invitation_code)
    public TextView tvInvitationCode;

    /**
     * Share fields set by bindInviteData; each is null until the reply arrives, and a key missing
     * from the reply becomes the text null through String.valueOf.
     */
    private String downloadUrl;
    private String appLogo;
    private String shareDesc;
    private String shareTitle;
    private Handler uiHandler;
    private ArrayList<UserViewInfo> previewImages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invitationfragment_layout1, null);
        unbinder = ButterKnife.bind(this, rootView);
        progressDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("邀请");
        // The handler must exist before the request below, whose success callback sends to it.
        initHandler();
        String useJson = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        try {
            // Gson returns null for an empty string, which is the default when nothing is stored.
            userInfo = new Gson().fromJson(useJson, HashMap.class);
        } catch (Exception err) {
            // On a parse failure the method stops here, so neither the code label nor the network
            // request is set up.
            return;
        }
        if (userInfo == null) {
            userInfo = new HashMap();
        }
        loadInvitationInfo();
    }

    private void loadInvitationInfo() {
        // The code comes from cached user info, so it shows before any network reply.
        tvInvitationCode.setText(String.valueOf(userInfo.get("invite_code")));
        UserApi.getInstance(getContext()).fetchAddress(new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                //通知handler更新界面
                Message msg = new Message();
                // Message 0 carries the reply's data map to handleMessage, which binds it on the
                // handler's thread.
                msg.what = 0;
                msg.obj = (HashMap) result.get("data");
                uiHandler.sendMessage(msg);
            }

            // A failed request leaves the screen with only the invite code filled.
            @Override
            public void onFailure(HashMap error) {

            }
        });
    }

    private void initHandler() {
        // Built on the current looper during onViewCreated, so messages are handled on the main
        // thread. Returning false lets the Handler's own handleMessage run afterwards, and that
        // method does nothing by default.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        HashMap data = (HashMap) msg.obj;
                        bindInviteData(data);
                        break;
                    case 1:
                        Toast.makeText(getContext(), "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
    }

    // 切换轮播图的全屏显示
    private void toggleFullScreen() {
        if (fullScreen) {
            banner.setPageMargins(0, 50);
            banner.setFullScreen(Boolean.FALSE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.NO_GRAVITY;
            params.setMargins(0, ScreenUtils.getInstance(getContext()).dp2px(10), 0, 0);
            banner.setLayoutParams(params);
            fullScreen = false;
        } else {
            banner.setPageMargins(0, 0);
            banner.setFullScreen(Boolean.TRUE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            if (ScreenUtils.getInstance(getContext()).getScreenHeight() > banner.getHeight()) {
                params.setMargins(0, (ScreenUtils.getInstance(getContext()).getScreenHeight() - banner.getHeight()) / 4, 0,
                        (ScreenUtils.getInstance(getContext()).getScreenHeight() - banner.getHeight()) / 4);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            banner.setLayoutParams(params);
            fullScreen = true;
        }
    }

    private void bindInviteData(HashMap data) {
        // img is expected to be a list; each entry is turned into text and added to both the
        // banner list and the preview list.
        ArrayList imgs = (ArrayList) data.get("img");
        String dailaogUrl = String.valueOf(userInfo.get("invite_code"));
        for (int i = 0; i < imgs.size(); i++) {
            String imgItem = String.valueOf(imgs.get(i));
            bannerImages.add(imgItem);
            previewImages.add(new UserViewInfo(imgItem));
        }
        downloadUrl = String.valueOf(data.get("downloadUrl"));
        appLogo = String.valueOf(data.get("appDownLogo"));
        shareDesc = String.valueOf(data.get("appDownDesc"));
        shareTitle = String.valueOf(data.get("appDownTitle"));

        Spanned content;
        // Newlines, carriage returns and tabs are stripped before parsing as HTML; for example,
        // a<br>\nb becomes a<br>b. The flagged overload is used from Android N onward, and any
        // failure shows empty text.
        String taokouling = String.valueOf(data.get("appDownRules"));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                content = Html.fromHtml(taokouling.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", ""), Html.FROM_HTML_MODE_LEGACY);
            } else {
                content = Html.fromHtml(taokouling.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", ""));
            }
        } catch (Exception err) {
            content = Html.fromHtml("");
        }

        tishi_content.setText(content);
        // The page-selected listener keeps shareImageUrl pointing at the page on screen by
        // indexing bannerImages with the position.
        banner.initBanner(bannerImages, true)
                .setPageMargins(0, 88)
                .initIndicators(3)
                .setIndicatorPadding(1)
                .startAutoPlay(600)
                .setAdapterStyle(0)
                .addRootView()
                .setOnPageSelectedListener(new AutoHeightBannerViewPager.OnPageSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        shareImageUrl = bannerImages.get(position);
                    }
                });
        // The indicator row is hidden after the banner builds it.
        banner.indicatorLayout.setVisibility(View.GONE);

        // Opens the preview at the tapped position, which matches because previewImages is in the
        // same order as bannerImages.
        banner.setOnItemClickListener(new AutoHeightBannerViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 打开图片预览
                GPreviewBuilder.from(getActivity())
                        .to(CustomImageActivity.class)
                        .setData(previewImages)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }
        });
    }

    /**
     * Handles the three clickable views wired up in the binding class and dispatches by view id.
     */
    @OnClick({R.id.ll_invitation_code, R.id.share_image, R.id.share_url})
    public void shareClick(View view) {
        switch (view.getId()) {
            case R.id.ll_invitation_code:
                String shareInviteCode;
                // The copied code is read from userInfo again rather than from the label.
                shareInviteCode = String.valueOf(userInfo.get("invite_code"));
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", shareInviteCode));
                Toast.makeText(getContext(), "邀请码复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.share_image:
                shareType = 1;
                ArrayList<String> albumFiles = new ArrayList<>();
                // With no page selected yet the first banner image is used; if there are no images
                // the user is told and nothing is shared.
                if (TextUtils.isEmpty(shareImageUrl) && bannerImages.size() > 0) {
                    shareImageUrl = bannerImages.get(0);
                }
                if (TextUtils.isEmpty(shareImageUrl)) {
                    Toast.makeText(getContext(), "获取图片失败,请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                albumFiles.add(shareImageUrl);
                ShareMessage message = new ShareMessage();
                message.setDesc(shareDesc);
                message.setImages(albumFiles);
                message.setTitle(shareTitle);
                message.setType(shareType);
                Intent intent = new Intent(getActivity(), ShareActivityOfInvitation.class);
                intent.putExtra("obj", message);
                getContext().startActivity(intent);
                break;
            case R.id.share_url:
                shareType = 2;
                ArrayList<String> urlFiles = new ArrayList<>();
                // For a link share the download URL travels in the message's image list, with type
                // 2 set alongside it.
                urlFiles.add(downloadUrl);
                ShareMessage linkMessage = new ShareMessage();
                linkMessage.setDesc(shareDesc);
                linkMessage.setImages(urlFiles);
                linkMessage.setTitle(shareTitle);
                linkMessage.setType(shareType);
                Intent linkIntent = new Intent(getActivity(), ShareActivityOfInvitation.class);
                linkIntent.putExtra("obj", linkMessage);
                getContext().startActivity(linkIntent);
                break;
        }
    }
}
