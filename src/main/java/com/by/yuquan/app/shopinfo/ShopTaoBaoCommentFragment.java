/*
 * Shows one product's first review and the seller's shop scores inside a host activity, and opens
 * either the shop page or the full review list on tap. The host supplies data through the setters
 * (setShopType, setShopUrl, setAuctionId) and the bind methods. The bind methods read loosely
 * typed HashMaps and write into views bound in onCreateView, so these calls only work once the
 * view exists. Both tap handlers share one timestamp for a one-second click guard. The review-list
 * tap relies on the host being ShopTaobaoInfoactivity and drives that host's web view instead of
 * starting a new screen.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;

import app.common.RoundCornerCropTransform;
import app.common.ThemeBackground;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopTaoBaoCommentFragment extends BaseFragment {
  @BindView(R.id.shopcomment_layout_nine_grid)
  public MyNineGridLayout shopcomment_layout_nine_grid;
  @BindView(R.id.totalCount)
  public TextView totalCount;
  @BindView(R.id.user_logo)
  public ImageView user_logo;
  @BindView(R.id.time_goodinfo)
  public TextView time_goodinfo;
  @BindView(R.id.userName)
  public TextView userName;
  @BindView(R.id.pinglun_content)
  public TextView pinglun_content;
  @BindView(R.id.shopName)
  public TextView shopName;
  @BindView(R.id.shopIcon)
  public ImageView shopIcon;
  @BindView(R.id.score_1)
  public TextView score_1;
  @BindView(R.id.score_2)
  public TextView score_2;
  @BindView(R.id.score_3)
  public TextView score_3;
  @BindView(R.id.score_1_txt)
  public TextView score_1_txt;
  @BindView(R.id.score_2_txt)
  public TextView score_2_txt;
  @BindView(R.id.score_3_txt)
  public TextView score_3_txt;
  @BindView(R.id.gotoShop)
  public TextView gotoShop;
  @BindView(R.id.shopcomment_from_logo)
  public ImageView shopcomment_from_logo;
  /**
   * Defaults to 11, so the shop icon and the source logo treat an unset type as 11 until
   * setShopType changes it.
   */
  private int shopType = 11;
  /**
   * Empty until setShopUrl is called. While it is empty, gotoShop only shows a toast.
   */
  private String shopUrl = "";

  /**
   * Shared by gotoShop and lookcomment, so a tap on either one blocks both for one second.
   */
  private long lastClickTime = 0;

  @BindView(R.id.ll_no_pl_detail)
  public LinearLayout ll_no_pl_detail;
  @BindView(R.id.ll_ok_pl_detail)
  public LinearLayout ll_ok_pl_detail;
  @BindView(R.id.ll_no_dp_detail)
  public LinearLayout ll_no_dp_detail;
  @BindView(R.id.ll_ok_dp_detail)
  public LinearLayout ll_ok_dp_detail;

  /**
   * Supplies the auctionNumId query value in lookcomment. When it is empty, that tap does nothing.
   */
  private String auctionId;

  public void setAuctionId(String auctionIdtemp) {
    this.auctionId = auctionIdtemp;
  }

  /**
   * true shows the ok block and hides the no block, while false hides both. Calling this before
   * the view is bound throws on the null fields, and the exception is caught and only printed.
   */
  public void setPlDetailVisible(boolean visible) {
    try {
      if (visible) {
        ll_no_pl_detail.setVisibility(View.GONE);
        ll_ok_pl_detail.setVisibility(View.VISIBLE);
      } else {

        ll_no_pl_detail.setVisibility(View.GONE);
        ll_ok_pl_detail.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setShopUrl(String shopUrl) {
    this.shopUrl = shopUrl;
  }

  @OnClick(R.id.gotoShop)
  public void gotoShop() {
    long currentTime = System.currentTimeMillis();
    // The comparison is strictly greater-than. With lastClickTime at 5000, a tap at 6000 (a gap of
    // 1000) is ignored, while a tap at 6001 is accepted and becomes the new lastClickTime.
    if ((currentTime - lastClickTime) > 1000L) {
      lastClickTime = currentTime;
      // The web view opens only for types 11 and 12, so any other type with a non-empty URL does
      // nothing visible.
      if (!TextUtils.isEmpty(shopUrl)) {
        // only Taobao (11) and Tmall (12) shops open in the web view
        if (shopType == 11 || shopType == 12) {
          if (TextUtils.isEmpty(shopUrl)) {
            Toast.makeText(getContext(), "店铺地址获取失败", Toast.LENGTH_SHORT).show();
          } else {

            Intent intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
            intent.putExtra("url", shopUrl);
            startActivity(intent);
          }
        }
      } else {
        Toast.makeText(getContext(), "获取店铺地址失败", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  @OnClick(R.id.lookcomment)
  public void lookcomment() {
    long currentTime = System.currentTimeMillis();
    if ((currentTime - lastClickTime) > 1000L) {
      lastClickTime = currentTime;
      if (!TextUtils.isEmpty(auctionId)) {
        ((ShopTaobaoInfoactivity) getActivity()).pl_webView_layout.setVisibility(View.VISIBLE);
        // A fresh Intent replaces the host's launch intent, so later getIntent calls in the host
        // no longer see its original extras.
        Intent intent = new Intent();
        intent.putExtra("url",
            "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + auctionId);
        // reloadUrl() takes no URL argument, so the rate-list address goes into the host's intent
        // first.
        getActivity().setIntent(intent);
        ((ShopTaobaoInfoactivity) getActivity()).webViewFragment.reloadUrl();
      }
    }
  }

  @Override
  public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @android.support.annotation.Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup container,
      @android.support.annotation.Nullable Bundle savedInstanceState) {
    // Inflating with a null parent means the root's layout params are not resolved against the
    // container.
    rootView = inflater.inflate(R.layout.shopcommentfragment_layout_new, null);
    // Binding must come before the theme call below, because gotoShop stays null until ButterKnife
    // fills it.
    unbinder = ButterKnife.bind(this, rootView);
    ThemeBackground.applyThemeBackground(gotoShop, 5);
    // The superclass result is ignored, and this fragment always returns its own rootView.
    super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  /**
   * Expects a "shopName" and a "score" list, and shows the first three score entries as text.
   * Missing keys, a null list or a wrong type throw, and the exception is swallowed, leaving the
   * remaining views as they were.
   */
  public void bindShopInfo(HashMap shopInfo) {
    try {
      HashMap configMap = AppApplication.configMap;
      // A null configMap gives "-1" and a missing key gives "null". Only an explicit "1" uses the
      // bundled platform icons, and every other value loads "shopIcon" through Glide.
      String tempStr = configMap != null ? String.valueOf(configMap.get("TB_LOGO")) : "-1";
      if ("1".equals(tempStr)) {
        if (shopType == 11) {
          shopIcon.setBackgroundResource(R.mipmap.taobao_big);
        } else if (shopType == 12) {
          shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
        } else {
          shopIcon.setBackgroundResource(R.mipmap.taobao_big);
        }
      } else {
        Glide.with(getContext())
            .load(String.valueOf(shopInfo.get("shopIcon")))
            .thumbnail(0.1f)
            .override(200, 200)
            .fallback(R.mipmap.shopicon_default)
            .error(R.mipmap.shopicon_default)
            .into(shopIcon);
      }
      shopName.setText(String.valueOf(shopInfo.get("shopName")));
      ArrayList evaluate_temp = ((ArrayList) shopInfo.get("score"));
      // Each score is set only if its index exists. For example, a two-item list fills score_1 and
      // score_2 and leaves score_3 with its previous text.
      if (evaluate_temp.size() > 0) {
        String score = String.valueOf(evaluate_temp.get(0));
        score_1.setText(score);
      }
      if (evaluate_temp.size() > 1) {
        String score = String.valueOf(evaluate_temp.get(1));
        score_2.setText(score);
      }
      if (evaluate_temp.size() > 2) {
        String score = String.valueOf(evaluate_temp.get(2));
        score_3.setText(score);
      }
    } catch (Exception e) {

    }
  }

  /**
   * Works like bindShopInfo but reads "evaluates", a list of maps whose "score" entries fill the
   * three score views. It also loads the icon at 100x100 instead of 200x200.
   */
  public void bindEvaluateShopInfo(HashMap resultData) {
    try {
      HashMap configMap = AppApplication.configMap;
      String tempStr = configMap != null ? String.valueOf(configMap.get("TB_LOGO")) : "-1";
      if ("1".equals(tempStr)) {
        if (shopType == 11) {
          shopIcon.setBackgroundResource(R.mipmap.taobao_big);
        } else if (shopType == 12) {
          shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
        } else {
          shopIcon.setBackgroundResource(R.mipmap.taobao_big);
        }
      } else {
        Glide.with(getContext())
            .load("http:" + resultData.get("shopIcon"))
            .thumbnail(0.1f)
            .override(100, 100)
            .fallback(R.mipmap.shopicon_default)
            .error(R.mipmap.shopicon_default)
            .into(shopIcon);
      }
      shopName.setText(String.valueOf(resultData.get("shopName")));
      ArrayList evaluate_temp = ((ArrayList) resultData.get("evaluates"));
      if (evaluate_temp.size() > 0) {
        HashMap evaluation = (HashMap) evaluate_temp.get(0);
        String score = String.valueOf(evaluation.get("score"));
        score_1.setText(score);
      }
      if (evaluate_temp.size() > 1) {
        HashMap evaluation = (HashMap) evaluate_temp.get(1);
        String score = String.valueOf(evaluation.get("score"));
        score_2.setText(score);
      }
      if (evaluate_temp.size() > 2) {
        HashMap evaluation = (HashMap) evaluate_temp.get(2);
        String score = String.valueOf(evaluation.get("score"));
        score_3.setText(score);
      }
    } catch (Exception E) {

    }
  }

  /**
   * Reads the review data nested under "rate". Its "totalCount" goes into the header, and only the
   * first entry of its "rateList" fills the review views.
   */
  public void bindRateInfo(HashMap resultData) {
    try {
      ArrayList<String> images = new ArrayList<>();
      ArrayList<HashMap<String, Object>> resultList = new ArrayList<>();
      try {
        // The inner catch stops a failure here from skipping the count line. A missing "rate" map
        // still throws at the count line, and the outer catch then ends the whole method.
        resultList =
            (ArrayList<HashMap<String, Object>>) ((HashMap) resultData.get("rate")).get("rateList");
      } catch (Exception e) {

      }
      totalCount.setText("宝贝评论("+ ((HashMap) resultData.get("rate")).get("totalCount")+")");
      if (resultList != null && resultList.size() > 0) {
        HashMap<String, Object> tempresultlist = resultList.get(0);
        pinglun_content.setText(String.valueOf(tempresultlist.get("content")));
        time_goodinfo.setText(tempresultlist.get("dateTime")+"  "+tempresultlist.get("skuInfo"));

        // The head picture gets the same "http:" prefix. The empty LazyHeaders adds no extra
        // request headers.
        GlideUrl icon = new GlideUrl("http:" + tempresultlist.get("headPic"),
            new LazyHeaders.Builder().build());
        // The corner radius is 16 dp converted to pixels for the current screen. Results are
        // cached on disk in every form, and memory caching stays on.
        RequestOptions mGlideRequestOptions = RequestOptions.bitmapTransform(
            new RoundedCorners(ScreenUtils.getInstance(getContext()).dpToPx(16))).
            diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).
            skipMemoryCache(false);
        mGlideRequestOptions = mGlideRequestOptions
            .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dpToPx(16)));
        Glide.with(getContext()).load(icon)
            .apply(mGlideRequestOptions)
            .into(user_logo);

        userName.setText(String.valueOf(tempresultlist.get("userName")));
        ArrayList<String> localImagePath = new ArrayList<>();
        // Each image path gets the "http:" prefix. With no images, the grid receives an empty
        // list.
        images = (ArrayList<String>) tempresultlist.get("images");
        if (images != null) {
          for (int ik = 0; ik < images.size(); ik++) {
            localImagePath.add("http:" + images.get(ik));
          }
        }
        shopcomment_layout_nine_grid.setUrlList(localImagePath);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Renders the same way as bindRateInfo but reads "rateList" and "totalCount" directly from
   * resultData. A null map returns before anything changes.
   */
  public void bindRateListInfo(HashMap resultData) {
    if (null == resultData)
      return;
    try {
      ArrayList<String> images = new ArrayList<>();
      ArrayList<HashMap<String, Object>> resultList = new ArrayList<>();
      try {
        resultList = (ArrayList<HashMap<String, Object>>) resultData.get("rateList");
      } catch (Exception e) {

      }
      totalCount.setText("宝贝评论("+ resultData.get("totalCount")+")");
      if (resultList != null && resultList.size() > 0) {
        HashMap<String, Object> tempresultlist = resultList.get(0);
        pinglun_content.setText(String.valueOf(tempresultlist.get("content")));
        time_goodinfo.setText(tempresultlist.get("dateTime")+"  "+tempresultlist.get("skuInfo"));

        GlideUrl icon = new GlideUrl("http:" + tempresultlist.get("headPic"),
            new LazyHeaders.Builder().build());
        RequestOptions mGlideRequestOptions = RequestOptions.bitmapTransform(
            new RoundedCorners(ScreenUtils.getInstance(getContext()).dpToPx(16))).
            diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).
            skipMemoryCache(false);
        mGlideRequestOptions = mGlideRequestOptions
            .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dpToPx(16)));
        Glide.with(getContext()).load(icon)
            .apply(mGlideRequestOptions)
            .into(user_logo);
        userName.setText(String.valueOf(tempresultlist.get("userName")));
        ArrayList<String> localImagePath = new ArrayList<>();
        try {
          images = (ArrayList<String>) tempresultlist.get("images");
        } catch (Exception e) {

        }
        if (images != null) {
          for (int ik = 0; ik < images.size(); ik++) {
            localImagePath.add("http:" + images.get(ik));
          }
        }
        shopcomment_layout_nine_grid.setUrlList(localImagePath);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Stores the type and sets the source logo: 12 uses tianmao_icon, 21 jidong_icon, 31
   * pinduoduo_icon, and 11 or any unknown value uses taobao_icon. Unlike the other setters, this
   * touches a bound view without a catch, so it must run after onCreateView.
   */
  public void setShopType(int type) {
    shopType = type;
    switch (type) {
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
      default:
        shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
    }
  }

  /**
   * Follows the same rule as setPlDetailVisible for the dp blocks. true shows only the ok block,
   * false hides both, and a call before binding is caught silently.
   */
  public void setDpDetailVisible(boolean visible) {
    try {
      if (visible) {
        ll_no_dp_detail.setVisibility(View.GONE);
        ll_ok_dp_detail.setVisibility(View.VISIBLE);
      } else {
        ll_no_dp_detail.setVisibility(View.GONE);
        ll_ok_dp_detail.setVisibility(View.GONE);
      }
    } catch (Exception e) {
    }
  }
}
