/*
 * Turns the server's list of page modules into views, in list order. render walks the entries and
 * reads each one's name. One if-else chain then creates the matching widget, hands it the entry's
 * params map and adds it to the container; names that match no branch add nothing. Two setters
 * change later renders: setFragment gives HomePagerLayout a fragment, and setMode switches the nav
 * grid to a card style and is passed to the search view, so both must be called before render. The
 * floating button menu is the one module attached to the activity's content root rather than the
 * container.
 */
package app.home.section.editor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.GridView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.google.gson.internal.LinkedTreeMap;

import app.home.widget.BannerView2;
import app.home.widget.CenterGridView;
import app.home.widget.CubeGridBuilder;
import app.home.widget.EntranceTitleBar;
import app.home.widget.GridViewGroupView;
import app.home.widget.HomeDouyinView;
import app.home.widget.HomePagerLayout;
import app.home.widget.HomeZixuanView;
import app.home.widget.HorizontalNavView;
import app.home.widget.HotSaleView;
import app.home.widget.ListNavGroupView;
import app.home.widget.ScrollTextBannerView;
import app.home.widget.SecondarySearchView;
import app.home.widget.TitleBarView;
import app.home.widget.UserInfoHeaderView;
import app.home.widget.XfButtonMenu;
import app.util.ScreenUtils;
import app.util.ColorUtils;

import java.util.List;

/**
 * 根据服务器数据构造模块显示
 */
public class ModuleRenderer extends HomeBannerBuilder {

    /**
     * Target for every module view except the floating button menu. Views are appended after any
     * children it already has.
     */
    private ViewGroup container;
    private Context context;
    /**
     * Optional. When it is null, HomePagerLayout is bound without a fragment.
     */
    private BaseFragment fragment;
    /**
     * 0 by default. 1 turns on the card style for edit-nav grids, and the value is also given to
     * SecondarySearchView.setFrompage.
     */
    private int mode = 0;

    /**
     * The context is cast to Activity when an edit-xf-button entry is rendered, so it must be an
     * Activity if such entries can arrive.
     */
    public ModuleRenderer(Context context, ViewGroup container) {
        this.container = container;
        this.context = context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void render(List data) {
        // A null list renders nothing, and an empty list loops zero times.
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Each element must be a Gson LinkedTreeMap; otherwise the cast throws and the
            // remaining entries are not rendered.
            LinkedTreeMap map = (LinkedTreeMap) data.get(i);
            String moduleName = "" + map.get("name");
            String childCount = "" + container.getChildCount();
            // Mall header, hot-search and notice entries are skipped here and produce no view in
            // this renderer.
            if (ModuleEditTypes.editMallHeader.equals(map.get("name"))
                    || ModuleEditTypes.editMallHotSearch.equals(map.get("name"))
                    || ModuleEditTypes.editMallNotice.equals(map.get("name"))
                    ) {
                continue;
            }
            // Names are compared with equals against each constant, so a null or unknown name
            // falls through every branch.
            if (ModuleEditTypes.editHeader.equals(map.get("name"))) {
                TitleBarView titleBarView = new TitleBarView(context);
                titleBarView.applyStyle((LinkedTreeMap) map.get("params"));
                container.addView(titleBarView);
            } else if (ModuleEditTypes.editHeaderCategory.equals(map.get("name"))) {
                HomePagerLayout homePagerLayout = new HomePagerLayout(context);
                if (fragment != null) {
                    homePagerLayout.setBaseFragment(fragment);
                }
                homePagerLayout.bindLayout((LinkedTreeMap) map.get("params"));
                container.addView(homePagerLayout);
            } else if (ModuleEditTypes.editSlide.equals(map.get("name"))) {
                BannerModel bannerModel = new BannerModel((LinkedTreeMap) map.get("params"));
                // The image count picks the banner. With 2 images the size is below 3, so
                // BannerView with corner radius 8 is used; with 3 or more, BannerView2 with radius
                // 20 is used.
                if (bannerModel.getImgs().size() < 3) {
                    BannerView bannerView = new BannerView(context);
                    bannerModel.setRoundcorners(8);
                    bannerView.bindBanner(bannerModel);
                    container.addView(bannerView);
                } else {
                    BannerView2 bannerView2 = new BannerView2(context);
                    bannerModel.setRoundcorners(20);
                    bannerView2.bindBanner(bannerModel);
                    container.addView(bannerView2);
                }

            } else if (ModuleEditTypes.editNavSlide.equals(map.get("name"))) {
                HorizontalNavView nav = new HorizontalNavView(context);
                nav.bindData(new GridViewNavModel((LinkedTreeMap) map.get("params")));
                container.addView(nav);
            } else if (ModuleEditTypes.editNav.equals(map.get("name"))) {
                GridView gridView = new GridView(context);
                // In mode 1 the item image size is set before bindMap runs. After binding, the
                // grid's layout becomes a 120dp-high card with 15dp left and right margins, the
                // white_shape_2 background and a visible function icon.
                if (mode == 1) {
                    gridView.setItemImageWH(30);
                }
                gridView.bindMap((LinkedTreeMap) map.get("params"));
                if (mode == 1) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getInstance(context).dpToPx(120)));
                    int margin = ScreenUtils.getInstance(context).dpToPx(15);
                    layoutParams.setMargins(margin, 0, margin, 0);
                    gridView.layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                    gridView.layout.setLayoutParams(layoutParams);
                    gridView.functionIcon.setVisibility(View.VISIBLE);
                }
                container.addView(gridView);
            } else if (ModuleEditTypes.editNavCenter.equals(map.get("name"))) {
                CenterGridView gridView = new CenterGridView(context);
                gridView.bindData((LinkedTreeMap) map.get("params"));
                container.addView(gridView);
            } else if (ModuleEditTypes.editImg.equals(map.get("name"))) {
                // The static helper is given the container along with the params, and no view is
                // added to the container in this branch.
                HomeBannerBuilder.addImageItems(context, container, (LinkedTreeMap) map.get("params"));
            } else if (ModuleEditTypes.editNavGroup.equals(map.get("name"))) {
                GridViewGroupView gridViewGroupView = new GridViewGroupView(context);
                gridViewGroupView.bindData((LinkedTreeMap) map.get("params"));
                container.addView(gridViewGroupView);
            } else if (ModuleEditTypes.editGoodsSlide.equals(map.get("name"))) {
                HomeZixuanView zixuanView = new HomeZixuanView(context);
                zixuanView.bindData((LinkedTreeMap) map.get("params"));
                container.addView(zixuanView);
            } else if (ModuleEditTypes.editGoodsDouyin.equals(map.get("name"))) {
                HomeDouyinView douyinView = new HomeDouyinView(context);
                douyinView.bindData((LinkedTreeMap) map.get("params"));
                container.addView(douyinView);
            } else if (ModuleEditTypes.editCube.equals(map.get("name"))) {
                // The builder gets the container in its constructor and the instance is not kept.
                // This branch adds no view directly.
                CubeGridBuilder cubeGridBuilder = new CubeGridBuilder(context, container, (LinkedTreeMap) map.get("params"));
            } else if (ModuleEditTypes.editLine.equals(map.get("name"))) {

            } else if (ModuleEditTypes.editBlank.equals(map.get("name"))) {
                LinearLayout blank = new LinearLayout(context);
                // The height is read from params.height as text with double quotes stripped, so
                // "24" gives 24 and then dpToPx(24) pixels. Any value Integer.valueOf rejects,
                // such as 24.0, leaves 0, which gives the blank row a zero-dp height.
                int val = 0; // default
                try {
                    val = Integer.valueOf(String.valueOf((((LinkedTreeMap) map.get("params")).get("height"))).replace("\"", ""));
                } catch (Exception e) {
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance(context).dpToPx(val));
                blank.setLayoutParams(lp);

                // bgColor gets the same quote stripping before ColorUtils parses it.
                blank.setBackgroundColor(ColorUtils.parseColor(String.valueOf((((LinkedTreeMap) map.get("params")).get("bgColor"))).replace("\"", "")));

                container.addView(blank);
            } else if (ModuleEditTypes.editRichText.equals(map.get("name")) || ModuleEditTypes.editText.equals(map.get("name"))) {

            } else if (ModuleEditTypes.editBobao.equals(map.get("name"))) {
                ScrollTextBannerView scrollTextBannerView = new ScrollTextBannerView(context);
                scrollTextBannerView.applyStyle((LinkedTreeMap) map.get("params"));
                container.addView(scrollTextBannerView);
            } else if (ModuleEditTypes.editMyEarnings.equals(map.get("name"))) {
                UserInfoHeaderView headerView = new UserInfoHeaderView(context);
                headerView.updateItems((LinkedTreeMap) map.get("params"));
                container.addView(headerView);
            } else if (ModuleEditTypes.editNavGroup2.equals(map.get("name"))) {
                ListNavGroupView groupView = new ListNavGroupView(context);
                groupView.fillGroups((LinkedTreeMap) map.get("params"));
                container.addView(groupView);
            } else if (ModuleEditTypes.editSuperHeader.equals(map.get("name"))) {
                EntranceTitleBar entranceTitleBar = new EntranceTitleBar(context);
                entranceTitleBar.bindLayout((LinkedTreeMap) map.get("params"));
                container.addView(entranceTitleBar);
            } else if (ModuleEditTypes.editXfButton.equals(map.get("name"))) {
                // This menu goes on the activity's content root, found through
                // android.R.id.content, rather than on the container. It is tagged mmovemenu,
                // prepared and bound first. Then, if the root already holds a view with that tag,
                // this instance is removed from the root before attachTo adds it.
                XfButtonMenu entranceTitleBar = XfButtonMenu.getInstance(context);
                entranceTitleBar.setTag("mmovemenu");
                entranceTitleBar.prepare();
                entranceTitleBar.bindParams((LinkedTreeMap) map.get("params"));
                ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
                if (root.findViewWithTag("mmovemenu") != null) {
                    root.removeView(entranceTitleBar);
                }
                entranceTitleBar.attachTo(root);
            } else if (ModuleEditTypes.hotList.equals(map.get("name"))) {
                HotSaleView hotSaleView = new HotSaleView(context);
                hotSaleView.updateCount((LinkedTreeMap) map.get("params"));
                container.addView(hotSaleView);
            } else if (ModuleEditTypes.editTaobaoButton.equals(map.get("name"))) {

            } else if (ModuleEditTypes.editSearch.equals(map.get("name"))) {
                SecondarySearchView searchView = new SecondarySearchView(context);
                // The renderer's mode is passed on as the search view's from-page value before its
                // background is applied.
                searchView.setFrompage(mode);
                searchView.applyBgColor((LinkedTreeMap) map.get("params"));
                container.addView(searchView);
            }

        }
    }

    /**
     * Only affects edit-header-category entries rendered after this call.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Read during render, so it must be set before render for it to apply.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
