/*
 * Builds a screen's widgets from a list of component descriptions. Each description is a
 * LinkedTreeMap whose "name" picks the widget type and whose "params" map configures it.
 * createView walks the list in order. For most names it constructs the widget, feeds it the params
 * through its update method and appends it to the group given at construction, so list order
 * becomes child order. setBaseFragment and setFrompage only take effect if called before
 * createView. The floating button goes into the activity's content frame rather than the group.
 */
package com.by.yuquan.app.component.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.CudeImageView;
import com.by.yuquan.app.component.DouquanView;
import com.by.yuquan.app.component.GridView;
import com.by.yuquan.app.component.GridViewCenter;
import com.by.yuquan.app.component.GridViewGroup;
import com.by.yuquan.app.component.HorizontalNavSlideView;
import com.by.yuquan.app.component.HotSaleView;
import com.by.yuquan.app.component.ListNavGroup;
import com.by.yuquan.app.component.MoveMenu;
import com.by.yuquan.app.component.MySelftProfitView;
import com.by.yuquan.app.component.MyselfTitleBar1;
import com.by.yuquan.app.component.ScrollTextView;
import com.by.yuquan.app.component.SecondarySearchView;
import com.by.yuquan.app.component.TitleBar_1;
import com.by.yuquan.app.component.TitleBar_Super;
import com.by.yuquan.app.component.TopViewPager;
import com.by.yuquan.app.component.ZixuanView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * Keeps the target container and context from the constructor; with no setter calls there is no
 * fragment and frompage is 0.
 */
public class AutoCreateView extends BaseCreateViewImp {
    private ViewGroup group;
    private Context context;
    private BaseFragment baseFragment;
    /**
     * Page code that tunes some widgets: 1 restyles the nav grid, 3 to 6 shorten the banner, and
     * the value is handed to the search view; 0 triggers none of these.
     */
    private int frompage = 0;

    public AutoCreateView(Context context, ViewGroup group) {
        this.group = group;
        this.context = context;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void setFrompage(int frompage) {
        this.frompage = frompage;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(21)
    @Override
    public void createView(List list) {
        // A null list adds nothing, while an element that is not a LinkedTreeMap fails the cast
        // below with ClassCastException.
        if (list == null) {
            return;
        }
        LinkedTreeMap data;
        //params  插入的view数据
        //name  ---view的名字,用来给view做标识
        for (int i = 0; i < list.size(); i++) {
            data = (LinkedTreeMap) list.get(i);

            // The child count is logged before this entry adds anything.
            Log.i("AutocreateVeiw",data.get("name")+"");
            Log.i("AutocreateVeiw",group.getChildCount()+"");
            // Each constant calls equals on the name, so a missing name or one with no branch,
            // such as edit-goods-list, falls through every test and the entry is skipped without
            // error.
            if (EDIT_MALL_HEADER.equals(data.get("name")) ||
                    EDIT_MALL_HOT_SEARCH.equals(data.get("name")) ||
                    EDIT_MALL_NOTICE.equals(data.get("name"))) {
                // mall components are not built here
            }else if (EDIT_HEADER.equals(data.get("name"))) {
                TitleBar_1 titleBar_1 = new TitleBar_1(context);
                titleBar_1.updateView((LinkedTreeMap) data.get("params"));
                group.addView(titleBar_1);
            } else if (EDIT_HEADER_CATEGORY.equals(data.get("name"))) {
                TopViewPager view = new TopViewPager(context);
                // The fragment is attached only if setBaseFragment ran before this call.
                if (baseFragment != null) {
                    view.setBaseFragment(baseFragment);
                }
                view.updateView((LinkedTreeMap) data.get("params"));
                group.addView(view);
            } else if (EDIT_SLIDE.equals(data.get("name"))) {
                BannerView v1 = new BannerView(context);
                // Page codes 3 through 6 fix the banner height at 150 dp converted to pixels;
                // other pages keep the banner's own height.
                if (frompage == 3 || frompage == 4 || frompage == 5 || frompage == 6) {
                    v1.setBannerH(ScreenTools.instance(context).dip2px(150));
                }
                BannerModel bannerModel = new BannerModel((LinkedTreeMap) data.get("params"));
                // Every banner gets a corner rounding of 8, whatever the page.
                bannerModel.setRoundcorners(8);
                v1.updateView(bannerModel);
                group.addView(v1);
            } else if (EDIT_NAV_SLIDE.equals(data.get("name"))) {
                HorizontalNavSlideView view = new HorizontalNavSlideView(context);
                GridViewNavModel gridViewNavModel = new GridViewNavModel((LinkedTreeMap) data.get("params"));
                view.updateView(gridViewNavModel);
                group.addView(view);
            } else if (EDIT_NAV.equals(data.get("name"))) {
                GridView nav = new GridView(context);
                // On page 1 the item image size is set before updateView, and the grid's layout is
                // restyled after it with a drawable background, a 70 dp height and 15 dp side
                // margins.
                if (frompage == 1) {
                    nav.setItemImageWH(30);
                }
                nav.updateView((LinkedTreeMap) data.get("params"));
                if (frompage == 1) {
                    nav.gridview_layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(70));
                    int px = ScreenTools.instance(context).dip2px(15);
                    layoutParams.setMargins(px, 0, px, 0);
                    nav.gridview_layout.setLayoutParams(layoutParams);
                }
                group.addView(nav);
            } else if (EDIT_NAV_CENTER.equals(data.get("name"))) {
                GridViewCenter nav = new GridViewCenter(context);
                nav.updateView((LinkedTreeMap) data.get("params"));
                group.addView(nav);
            } else if (EDIT_IMG.equals(data.get("name"))) {
                createImageView(context, group, (LinkedTreeMap) data.get("params"));
            } else if (EDIT_NAV_GROUP.equals(data.get("name"))) {
                GridViewGroup view = new GridViewGroup(context);
                view.updateView((LinkedTreeMap) data.get("params"));
                group.addView(view);
            } else if (EDIT_GOODS_SLIDE.equals(data.get("name"))) {
                ZixuanView view = new ZixuanView(context);
                view.updateView((LinkedTreeMap) data.get("params"));
                group.addView(view);
            } else if (EDIT_GOODS_DOUYIN.equals(data.get("name"))) {
                DouquanView view = new DouquanView(context);
                view.updateView((LinkedTreeMap) data.get("params"));
                group.addView(view);
            } else if (EDIT_CUBE.equals(data.get("name"))) {
                // the cube view adds itself to the group
                new CudeImageView(context, group, (LinkedTreeMap) data.get("params"));
            } else if (EDIT_LINE.equals(data.get("name"))) {
                // nothing is built for a line
            } else if (EDIT_BLANK.equals(data.get("name"))) {
                LinearLayout linearLayout = new LinearLayout(context);
                // The height param is turned to text, stripped of double quotes, parsed as a
                // double and truncated, so "20.7" gives 20; unparseable or missing text leaves h
                // at 0 and the spacer has no height.
                String height = String.valueOf(((LinkedTreeMap) data.get("params")).get("height")).replace("\"", "");
                int h = 0;
                try {
                    h = Double.valueOf(height).intValue();
                } catch (Exception e) {
                }
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(h)));
                // bgColor gets the same quote stripping before it is parsed into a color.
                linearLayout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(((LinkedTreeMap) data.get("params")).get("bgColor")).replace("\"", "")));
                group.addView(linearLayout);
            } else if (EDIT_RICH_TEXT.equals(data.get("name")) || EDIT_TEXT.equals(data.get("name"))) {
                // text components are not built here
            } else if (EDIT_BOBAO.equals(data.get("name"))) {
                ScrollTextView view = new ScrollTextView(context);
                view.updateView((LinkedTreeMap) data.get("params"));
                group.addView(view);
            } else if (EDIT_MY_HEADER.equals(data.get("name"))) {
                MyselfTitleBar1 titleBar_1 = new MyselfTitleBar1(context);
                titleBar_1.updateView((LinkedTreeMap) data.get("params"));
                group.addView(titleBar_1);
            } else if (EDIT_MY_EARNINGS.equals(data.get("name"))) {
                MySelftProfitView titleBar_1 = new MySelftProfitView(context);
                titleBar_1.updataView((LinkedTreeMap) data.get("params"));
                group.addView(titleBar_1);
            } else if (EDIT_NAV_GROUP2.equals(data.get("name"))) {
                ListNavGroup view = new ListNavGroup(context);
                view.updataView((LinkedTreeMap) data.get("params"));
                group.addView(view);
            } else if (SUPER_HEADER.equals(data.get("name"))) {
                TitleBar_Super titleBar_1 = new TitleBar_Super(context);
                titleBar_1.updateView((LinkedTreeMap) data.get("params"));
                group.addView(titleBar_1);
            } else if (EDIT_XF_BUTTON.equals(data.get("name"))) {
                // The menu comes from getInstance rather than a constructor, and the tag lets the
                // check below find a tagged view already in the content frame, in which case mb is
                // removed before showInView adds it.
                MoveMenu mb = MoveMenu.getInstance(context);
                mb.setTag("mmovemenu");
                mb.init();
                mb.updateView((LinkedTreeMap) data.get("params"));
                // This cast requires the context to be an Activity; any other context throws
                // ClassCastException here.
                ViewGroup frameLayout = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                if (frameLayout.findViewWithTag("mmovemenu") != null) {
                    frameLayout.removeView(mb);
                }
                mb.showInView(frameLayout);
            } else if (EDIT_HOT_SALE.equals(data.get("name"))) {
                HotSaleView view = new HotSaleView(context);
                view.updateView((LinkedTreeMap) data.get("params"));
                group.addView(view);
            } else if (EDIT_TAOBAO_BUTTON.equals(data.get("name"))) {
                // nothing is built for this button
            } else if (EDIT_SEARCH.equals(data.get("name"))) {
                SecondarySearchView view = new SecondarySearchView(context);
                // frompage is handed over before updateView runs.
                view.setFrompage(frompage);
                view.updateView((LinkedTreeMap) data.get("params"));
                group.addView(view);
            }
        }
    }


}
