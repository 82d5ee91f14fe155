/*
 * Fragment that shows a shop summary and the first buyer review for an item. After the view is
 * created and bound, the host supplies data through setShopType, setAuctionId and bindData; the
 * click handlers read the auctionId, shopType and shopUrl these leave behind. bindData reads a
 * loosely typed map: rate totals, the shop's icon, name and address, up to three scores, and the
 * first review with its avatar and images. Both click handlers share one 1000 ms click gate.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.common.ThemeBackground;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCommentFragment extends BaseFragment {

    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.totalCount)
    public TextView totalCount;
    @BindView(R.id.gotoShop)
    public TextView gotoShop;
    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;
    @BindView(R.id.pinglun_content)
    public TextView pinglun_content;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.time_goodinfo)
    public TextView time_goodinfo;
    @BindView(R.id.shopcomment_layout_nine_grid)
    public MyNineGridLayout shopcomment_layout_nine_grid;
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    private String auctionId;
    /**
     * Shared by lookcomment and gotoShop, so a tap on either one within 1000 ms of an accepted tap
     * on the other is ignored too.
     */
    private long lastClickTime = 0;
    /**
     * Defaults to 11, so before setShopType runs, gotoShop behaves as for type 11.
     */
    private int shopType = 11;
    /**
     * Empty until bindData runs, so an early gotoShop tap only shows the failure toast.
     */
    private String shopUrl = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView and unbinder are inherited fields; ButterKnife.bind fills the @BindView fields,
        // and it must run before gotoShop is used on the next line.
        rootView = inflater.inflate(R.layout.shopcommentfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        ThemeBackground.applyThemeBackground(gotoShop, 5);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @OnClick(R.id.lookcomment)
    public void lookcomment() {
        long currentTime = System.currentTimeMillis();
        // Example: an accepted tap at t=5000 stores 5000; a tap at 5800 differs by 800 and
        // returns; a tap at 6001 differs by 1001 and is accepted.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
        } else {
            return;
        }
        // auctionId stays null until setAuctionId runs, and in that case the tap does nothing.
        if (!TextUtils.isEmpty(auctionId)) {
            String url = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + auctionId;
            Intent intent = new Intent(getContext(), AutoTitleWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
        } else {
            return;
        }
        if (!TextUtils.isEmpty(shopUrl)) {//天猫和淘宝店铺跳转
            // Only types 11 and 12 open the address; any other type with a non-empty address does
            // nothing and shows no message.
            if (shopType == 11 || shopType == 12) {
                if (!TextUtils.isEmpty(shopUrl)) {
                    Intent intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", shopUrl);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "店铺地址获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getContext(), "获取店铺地址失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requires the bound views, so it must run after onCreateView. Any exception is swallowed by
     * the outer catch, which leaves views set before the failure in place and skips the rest.
     * Example: a map without "rate" keeps the empty rateList from the inner catch, but the
     * totalCount line then throws, so nothing from the shop icon onward is bound.
     */
    public void bindData(HashMap result) {
        try {
            ArrayList rateList = new ArrayList();
            try {
                // Falls back to the empty list when "rate" or "rateList" is missing or has another
                // type, so the review block below is skipped.
                rateList = (ArrayList) ((HashMap) result.get("rate")).get("rateList");
            }catch (Exception e){
            }
            totalCount.setText("宝贝评论(" + ((HashMap) result.get("rate")).get("totalCount")+")");
            Glide.with(getContext()).load(String.valueOf(result.get("shopIcon"))).into(shopIcon);
            // String.valueOf turns a missing value into the text "null" rather than failing.
            shopName.setText(String.valueOf(result.get("shopName")));
            // A missing key yields an empty address, so gotoShop shows its failure message.
            shopUrl = result.get("shopUrl") == null ? "" : String.valueOf(result.get("shopUrl"));
            // A missing "score" makes size() throw, which skips every step after this one.
            ArrayList scoreList = (ArrayList) result.get("score");//分析店铺评分数据
            // Each score view is set only when the list reaches it. With two entries, score_1 and
            // score_2 are set and score_3 keeps its earlier text.
            if (scoreList.size() > 0) {
                score_1.setText(String.valueOf(scoreList.get(0)));
            }
            if (scoreList.size() > 1) {
                score_2.setText(String.valueOf(scoreList.get(1)));
            }
            if (scoreList.size() > 2) {
                score_3.setText(String.valueOf(scoreList.get(2)));
            }
            if (rateList != null && rateList.size() > 0) {
                // Only the first review is shown; later entries are ignored.
                HashMap rateDate = (HashMap) rateList.get(0);
                pinglun_content.setText(String.valueOf(rateDate.get("content")));
                time_goodinfo.setText(rateDate.get("dateTime") + "  " + rateDate.get("skuInfo"));
                GlideUrl glideUrl = new GlideUrl("http:" + rateDate.get("headPic"), new LazyHeaders.Builder().build());
                Glide.with(getContext()).load(glideUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dpToPx(16))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .skipMemoryCache(false).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dpToPx(16)))
                       ).into(user_logo);
                userName.setText(String.valueOf(rateDate.get("userName")));
                ArrayList<String> urlList = new ArrayList();
                ArrayList images = (ArrayList) rateDate.get("images");
                // With no "images" entry, an empty list is still passed to the grid, replacing
                // whatever it showed before.
                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        urlList.add("http:" + ((ArrayList) rateDate.get("images")).get(i));
                    }
                }
                shopcomment_layout_nine_grid.setUrlList(urlList);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Stores the type that gotoShop checks and sets the source logo, so the view must already be
     * bound. Values 11, 12, 21 and 31 each pick their own icon.
     */
    public void setShopType(int shopType) {
        this.shopType = shopType;
        switch (shopType) {
            case 11:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            // Any other value falls back to the same icon as 11, but gotoShop still treats it as a
            // different type.
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }
}
