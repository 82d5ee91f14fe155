/*
 * Builds a "My" tab whose body is drawn by ModuleRenderer in mode 1, with a header bar that fades
 * in as the page scrolls. onCreateView hides the header, takes its background colour from the
 * "edit-my-header" module's bgColor, and installs the fade listener only when stored USERINFO
 * parses to a map. onResume sets the title text from the same logged-in test, and the settings
 * icon uses that test to open settings or login.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.home.section.editor.ModuleRenderer;
import app.util.ColorUtils;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class MyselftFragment1 extends BaseFragment {
    @BindView(R.id.iv_myself_setting)
    public ImageView imageView;
    @BindView(R.id.tv_nickName)
    public TextView tvNickName;
    @BindView(R.id.group)
    public LinearLayout group;
    @BindView(R.id.nestedscrollview_layout)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.my_selft_header)
    public RelativeLayout mySelftHeader;

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myselftfragment_layout1, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Starts GONE and only the scroll listener makes it visible, so a logged-out user, who
        // gets no listener, never sees it.
        mySelftHeader.setVisibility(View.GONE);
        // myselfModules must be non-null here, since this loop runs before the homeHeaderModules check
        // below. Items are cast to LinkedTreeMap, so the list must hold Gson-parsed objects.
        ArrayList items = AppApplication.myselfModules;
        for (int i = 0; i < items.size(); i++) {
            LinkedTreeMap item = (LinkedTreeMap) items.get(i);
            // Only modules named "edit-my-header" are read; missing params or an unparsable
            // bgColor are swallowed and the header keeps its layout colour.
            if("edit-my-header".equals(item.get("name"))){
                LinkedTreeMap params = (LinkedTreeMap) item.get("params");
                try{
                    String bgColor = String.valueOf(params.get("bgColor"));
                    mySelftHeader.setBackgroundColor(ColorUtils.parseColor(bgColor));
                } catch (Exception e){

                }
            }
        }
        // Logged-in test: USERINFO is parsed by Gson, and an exception or a null result leaves
        // userData null.
        String lastUserStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap userData = null;
        try{
            userData = new Gson().fromJson(lastUserStr, HashMap.class);
        } catch (Exception e){
        }
        if(userData!=null){
            // Alpha follows the scroll offset over the header's height: with a 200px header,
            // scrollY 50 gives 0.25, 0 or less gives 0, and 200 or more gives 1.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mySelftHeader.setVisibility(View.VISIBLE);
                    // The height is read on each event, so the fade range follows the header's
                    // current laid-out height.
                    int searchBarHeight = mySelftHeader.getHeight();

                    if (scrollY <= 0) {
                        //顶部图处于最开始位置
                        mySelftHeader.setAlpha(0f);

                    } else if (scrollY > 0 && scrollY < searchBarHeight) {
                        //滑动过程中渐变
                        float scale = (float) scrollY / searchBarHeight;
                        mySelftHeader.setAlpha(scale * 1f);

                    } else {
                        //过顶部图范围
                        mySelftHeader.setAlpha(1f);
                    }
                }
            });
        }

        // Mode 1 rendering runs only when homeHeaderModules is set, and it renders myselfModules
        // into group.
        if (AppApplication.homeHeaderModules != null) {
            ModuleRenderer renderer = new ModuleRenderer(getContext(), group);
            renderer.setMode(1);
            renderer.render(AppApplication.myselfModules);
        }
        return rootView;
    }

    /**
     * Re-reads USERINFO on every resume, so a login made elsewhere updates the title on return:
     * "我的" for any parsed user map, empty otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        String lastUserStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap userData = null;
        try {
            userData = new Gson().fromJson(lastUserStr, HashMap.class);
        } catch (Exception e) {
        }
        if (userData != null) {
            String nickname = String.valueOf(userData.get("nickname"));
            if (TextUtils.isEmpty(nickname)) {
                String mobile = String.valueOf(userData.get("mobile"));
                if (TextUtils.isEmpty(mobile)) {

                } else {

                }
            }
            tvNickName.setText("我的");
        } else {
            tvNickName.setText("");
        }
    }

    /**
     * Starts the activity through getContext(): the login screen when no user map parses, settings
     * otherwise.
     */
    @OnClick({R.id.iv_myself_setting})
    public void onViewClicked() {
        String lastUserStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap userData = null;
        try {
            userData = new Gson().fromJson(lastUserStr, HashMap.class);
        } catch (Exception e) {
        }
        if (userData == null) {
            Intent intent = new Intent(getContext(), WxLoginActivity.class);
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SettingMainActivity.class);
            getContext().startActivity(intent);
        }
    }
}
