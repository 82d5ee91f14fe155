/*
 * Shows the current user's fan summary above two tabs of fan lists. When the view is created,
 * initListeners wires the back button, makes the search field act as a button and registers with
 * EventBus, then initViewPager builds two ExclusiveTeamFansFragment pages, tagged "self" and
 * "team", behind a SlidingTabLayout. onBindDataEvent, delivered on the main thread, fills the
 * avatar, fan count and tab titles from a Message and stores the inviter id, which onViewClicked
 * later uses to open MyFanDetailActivity. The EventBus registration stays in place until
 * onDestroy.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class MyFansListFragment extends BaseFragment {
    @BindView(R.id.tv_myFansNum)
    public TextView tvMyFansNum;
    @BindView(R.id.tv_lookInviter)
    public TextView tvLookInviter;
    @BindView(R.id.riv_userImg)
    public RoundImageView rivUserImg;
    @BindView(R.id.collapsing_tool_bar)
    public CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.stl_tabLayout)
    public SlidingTabLayout stlTabLayout;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.vp_viewPager)
    public ViewPager vpViewPager;
    public boolean isInitialized = true;
    /**
     * Index-aligned with titles: position 0 is the "self" page and position 1 the "team" page.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();// 装载fragment的集合
    private ArrayList<String> titles = new ArrayList<>();// 标题
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.search_edit)
    public EditText searchEdit;
    /**
     * Stays empty until onBindDataEvent runs, so an early tap on the look-inviter button shows the
     * "无邀请人" toast.
     */
    private String inviterId="";

    private void initListeners() {
        titleBarBack.setOnClickListener(v -> {
            onBackClick(v);
        });
        // Without focus the field never opens the keyboard; a tap goes to onViewClicked, which
        // opens SearchFansActivity.
        searchEdit.setFocusable(false);
        searchEdit.setLongClickable(false);

        // Needed before onBindDataEvent can receive anything; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(  this);

    }


    private void initViewPager() {
        // Both lists are rebuilt, so each call yields exactly two titles and two pages.
        fragments = new ArrayList<>();
        titles=new ArrayList<>();
        titles.add("专属粉丝");
        titles.add("团队粉丝");

        ExclusiveTeamFansFragment selfFragment = new ExclusiveTeamFansFragment();
        Bundle selfArgs = new Bundle();
        // The "tab" argument is the only difference between the two page instances.
        selfArgs.putString("tab", "self");
        selfFragment.setArguments(selfArgs);
        fragments.add(selfFragment);
        ExclusiveTeamFansFragment teamFragment = new ExclusiveTeamFansFragment();
        Bundle teamArgs = new Bundle();
        teamArgs.putString("tab", "team");
        teamFragment.setArguments(teamArgs);
        fragments.add(teamFragment);

        // getChildFragmentManager nests the pages inside this fragment, so their lifecycle follows
        // it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);// 实例化adapter
        vpViewPager.setAdapter(adapter);
        stlTabLayout.setViewPager(vpViewPager);
    }

    /**
     * 处理回退事件
     */
    private void onBackClick(View v) {
        // Back finishes the hosting activity rather than popping a fragment.
        getActivity().finish();
    }

    /**
     * 接收用户数据事件
     * @Subscribe:事件订阅注解，
     * ThreadMode.MAIN:    在主线程被调用
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onBindDataEvent(Message msg) {
        // Only messages whose what is 70 are handled; all other messages are ignored.
        if (msg.what == 70) {
            try {
                // msg.obj must be a HashMap holding "userInfo", "team1Count" and "team3Count"; a
                // wrong type or a missing userInfo throws into the catch below.
                HashMap map = (HashMap) msg.obj;
                HashMap userInfo = (HashMap) map.get("userInfo");

                String avatar = String.valueOf(userInfo.get("avatar"));//头像
                // String.valueOf turns a missing referrer into the text "null", which
                // onViewClicked treats as no inviter.
                inviterId = String.valueOf(userInfo.get("referrer"));//我的邀请人的id
                // getContext is null once the fragment is detached, so the avatar load is skipped
                // then.
                if(getContext()!=null){
                    Glide.with(getContext())
                            .load(avatar)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .override(200, 200)
                            .thumbnail(0.1f)
                            .into(rivUserImg);
                }

                String team3Count = String.valueOf(map.get("team3Count"));
                String team1Count = String.valueOf(map.get("team1Count"));

                // The header count shows team1Count, the same number as the first tab.
                tvMyFansNum.setText(team1Count);//我的粉丝数量

                // Title indexes follow the order set in initViewPager; for example team1Count 5
                // gives "专属粉丝（5）" on tab 0.
                stlTabLayout.getTitleView(0).setText("专属粉丝（" + team1Count + "）");//专属粉丝
                stlTabLayout.getTitleView(1).setText("团队粉丝（" + team3Count + "）");//团队粉丝
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // against a container.
        View child = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_fanslist, null);
        // The returned unbinder is kept by the base class field, and the binding stays tied to
        // this child view.
        unbinder = ButterKnife.bind(this, child);
        return child;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered while the fragment is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners come first, so the EventBus subscription and the back button exist before the
        // pages are built.
        initListeners();
        initViewPager();
    }

    @OnClick({R.id.tv_lookInviter, R.id.riv_userImg, R.id.rl_search, R.id.search_edit})
    public void onViewClicked(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.tv_lookInviter://查看邀请人
                // Any value other than "0", empty or "null" is parsed as the inviter's uid. The detail
                // screen gets referrer=true, which hides its ll_referrer block.
                if("0".equals(inviterId) || "".equals(inviterId) || "null".equals(inviterId)){
                    Toast toast = Toast.makeText(getContext(), "无邀请人", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    // Integer.valueOf needs a numeric inviter id; the values "0", "" and "null"
                    // were filtered out above.
                    int uid = Integer.valueOf(inviterId);
                    it = new Intent(getContext(), MyFanDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("referrer", true);//true:粉丝的邀请人
                    bundle.putInt("uid", uid);//查看的用户id
                    it.putExtras(bundle);
                    startActivity(it);
                }

                break;
            case R.id.riv_userImg://我的头像
                // Tapping the avatar does nothing.
                break;
            case R.id.search_edit:
            // Tapping the search field or its surrounding row opens the same search screen.
            case R.id.rl_search:
                it = new Intent(getContext(), SearchFansActivity.class);
                startActivity(it);
                break;
        }
    }
}
