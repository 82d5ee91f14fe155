/*
 * Category screen with sliding tabs. onCreateView binds views, creates messageHandler and then
 * runs initViews, which renders the configured modules and a brand header into llMain and requests
 * the category list. The API callback takes the entry titled "超级大牌", stores its "result" list in
 * categories and sends message 0. The handler then runs setupTabs, which builds one
 * NewFirstFragment page and one short title per category. Each onResume, if a token is saved, the
 * fragment fetches token info and stores the shop-auth flag and OAuth url.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import app.api.goods.ApiCallback;
import shared.common.core.base.api.ClassifyApi;
import app.api.goods.GoodsApi;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import app.home.section.editor.ModuleRenderer;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyFragment extends BaseFragment{
    /**
     * Released in onDestroyView, which sets the bound fields to null.
     */
    public Unbinder viewUnbinder;
    @BindView(R.id.et_super_search)
    public EditText etSuperSearch;
    @BindView(R.id.ll_super_search)
    public LinearLayout llSuperSearch;
    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.tv_left_text)
    public TextView tvLeftText;
    @BindView(R.id.tool_bar)
    public Toolbar toolBar;
    @BindView(R.id.collapsing_tool_bar)
    public CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.material_tablayout)
    public SlidingTabLayout material_tablayout;
    @BindView(R.id.viewPage)
    public ViewPager viewPage;

    /**
     * Replaced by the API's list. Each map supplies "name" for the tab title and "data" for the
     * page.
     */
    private ArrayList<HashMap> categories = new ArrayList<>();
    /**
     * Parallel lists: the fragment and the title at index i form one tab. setupTabs rebuilds both.
     */
    private ArrayList<BaseFragment> pageFragments = new ArrayList<>();
    private ArrayList<String> pageTitles = new ArrayList<>();
    /**
     * Created on the thread running onCreateView, so setupTabs and the auth runnable run there.
     */
    private Handler messageHandler;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)//即从21开始才可以使用
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classifyfragment_layout, null);
        viewUnbinder = ButterKnife.bind(this,view);
        // Asks for window insets to be dispatched again to the first child of the activity's
        // content view.
        ViewCompat.requestApplyInsets(((ViewGroup)(getActivity().findViewById(android.R.id.content))).getChildAt(0));
        // Must run before initViews, whose API callback sends its result through messageHandler.
        try {
            initMessageHandler();
        } catch (Exception ex) {
        }
        initViews();
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)//即从21开始才可以使用
    private void initViews() {

        // Modules from AppApplication.classifyModules are added to llMain first, so the brand
        // header added next always comes after them.
        List data = AppApplication.classifyModules;
        if(data!=null&&data.size()>0){
            ModuleRenderer moduleRenderer = new ModuleRenderer(getActivity(),llMain);
            moduleRenderer.render(AppApplication.classifyModules);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_classify_brand_top,null);
        llMain.addView(view);


        // The casts rely on the layout giving appbar an AppBarLayout.Behavior. canDrag returning
        // true always lets the app bar be dragged by touching it.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        appbar.addOnOffsetChangedListener( new AppBarLayout.OnOffsetChangedListener(){
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }});

        ClassifyApi.getInstance(getActivity()).getClassifyList(new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                try {
                    ArrayList list = (ArrayList) result.get("data");
                    if (list != null && list.size() > 0) {
                        try {
                            // If several entries carry the title, the last one wins. If none does,
                            // categories keeps its old value, empty at first, and setupTabs builds
                            // zero tabs.
                            for (int i = 0;i<list.size();i++){
                                if ("超级大牌".equals(((HashMap) list.get(i)).get("title"))){
                                    categories = (ArrayList)((HashMap)list.get(i)).get("result");
                                }
                            }
                            // Sent whether or not a match was found.
                            Message message = new Message();
                            message.what = 0;
                            messageHandler.sendMessage(message);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(HashMap result) {

            }
        });
        // The search row and its edit text both open the same search screen.
        llSuperSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
                getContext().startActivity(intent);
            }
        });
        etSuperSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    private void initMessageHandler() throws Exception {
        messageHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    setupTabs();
                }
                return false;
            }
        });
    }

    private void setupTabs() {
        // After onDestroyView the unbind sets these fields to null, so a message that arrives late
        // returns here without touching the views.
        if (viewPage == null || material_tablayout == null) {
            return;
        }
        pageFragments = new ArrayList<>();
        pageTitles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Chained replace shortens known category names, for example "母婴童品" becomes "母婴".
            // Unlisted names stay as they are, and a missing name gives "null". The replacement
            // also applies where one of these names appears inside longer text.
            String page = String.valueOf(categories.get(i).get("name")).replace("母婴童品","母婴").replace("百变女装","女装")
                    .replace("食品酒水","美食").replace("居家日用","居家").replace("美妆洗护","洗护")
                    .replace("品质男装","男装").replace("舒适内衣","内衣").replace("箱包配饰","箱包")
                    .replace("男女鞋靴","鞋靴").replace("宠物用品","宠物").replace("数码家电","数码")
                    .replace("车品文体","文体");
            pageTitles.add(String.valueOf(page));
            // Each page gets its index and that category's "data" list.
            pageFragments.add(new NewFirstFragment(i,(ArrayList) (categories.get(i).get("data"))));
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPage.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getActivity(), pageFragments, pageTitles));
        material_tablayout.setViewPager(viewPage);
        // Consuming ACTION_MOVE keeps drag moves from the ViewPager's own touch handling, so
        // finger swipes do not change pages; tabs still do.
        viewPage.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE){
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewUnbinder.unbind();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so auth settings are fetched again each time the screen returns.
        loadAuthConfig();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void loadAuthConfig() {
        // With no stored token, the stored value is the default "" and no request is made.
        String token = String.valueOf(SharedPrefs.get(getContext(), "TOKEN", ""));


        if (!TextUtils.isEmpty(token)) {
            GoodsApi.getInstance(getContext()).fetchTokenInfo(new ApiCallback() {
                @Override
                public void onSuccess(HashMap result) {
                    // Posting to messageHandler moves the result handling onto the handler's
                    // thread.
                    messageHandler.post(new Runnable() {
                        public void run() {
                            if (result != null) {
                                try {
                                    HashMap data = (HashMap) result.get("data");
                                    if (data != null && data.size() > 0) {
                                        // if_open is parsed but not stored
                                        int onpenbl = Integer.valueOf((String) data.get("if_open"));
                                        // Both flags must be numeric strings. A failed parse,
                                        // including the if_open parse above, throws before
                                        // anything is stored, so taobaoOauthUrl and "TBAUTH" keep
                                        // their old values.
                                        int tbopenbl = Integer.valueOf((String) data.get("if_auth_taobao"));
                                        // A missing "oauthUrl" is stored as the string "null".
                                        AppApplication.taobaoOauthUrl = String.valueOf(data.get("oauthUrl"));
                                        // Stored as an int under "TBAUTH".
                                        SharedPrefs.put(getContext(), "TBAUTH", tbopenbl);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });

                }

                @Override
                public void onFailure(HashMap result) {

                }
            });
        }

    }
}
