/*
 * Builds a tabbed pager of material feeds, one PropagandaMaterialContentFragment per tab.
 * onActivityCreated calls initViews, and setupTabs creates the fragments and titles once from the
 * category list given to the three-argument constructor. It then attaches a fresh ViewPagerAdapter
 * and links the TabLayout. handleMessage2 passes what 0 and 1 to the fragment on the current page,
 * which turns its pull-to-refresh on or off.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
@SuppressLint("ValidFragment")
public class PropagandaMaterialFragment extends BaseFragment {


    private String tag = "PropagandaMaterialFragment";
    /**
     * titles and fragments are parallel: titles at index i labels the tab for fragments at index
     * i, and both go to ViewPagerAdapter together.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Nothing here changes it, so the pager opens on the first tab.
     */
    private int currentTab = 0;
    /**
     * Category maps read by their "id" and "title" keys; setupTabs needs it non-null, and only the
     * three-argument constructor sets it.
     */
    private ArrayList data;

    @BindView(R.id.propaganda_tablayout)
    public TabLayout propaganda_tablayout;

    @BindView(R.id.propaganda_viewpager)
    public ViewPager propaganda_viewpager;


    private void initViews() {
        setupTabs();
        setupPageListener();
    }


    private void setupTabs() {
        // Tabs are built only while fragments is empty, so running this again on the same instance
        // (a new view of it) does not add duplicate tabs; each new view still gets its adapter below.
        if (fragments.size() == 0) {

            // With two maps {id 5, title A} and {id 8, title B}, titles become 全部, A, B and the
            // category ids become "all", "5", "8". String.valueOf turns a missing key into the
            // text "null".
            if (data.size() > 0) {
                titles.add("全部");
                PropagandaMaterialContentFragment materialContentFragment = new PropagandaMaterialContentFragment(propaganda_viewpager, 0);
                materialContentFragment.setCategoryId("all");
                fragments.add(materialContentFragment);
                for (int i = 0; i < data.size(); i++) {
                    HashMap item = (HashMap) data.get(i);

                    // Position i + 1 because index 0 is the "all" tab.
                    PropagandaMaterialContentFragment fragment = new PropagandaMaterialContentFragment(propaganda_viewpager, i + 1);
                    fragment.setCategoryId(String.valueOf(item.get("id")));
                    fragments.add(fragment);
                    titles.add(String.valueOf(item.get("title")));
                }
            } else {
                // With no categories there is a single tab whose categoryId stays null.
                PropagandaMaterialContentFragment fragment = new PropagandaMaterialContentFragment(propaganda_viewpager, 0);
                titles.add("全部");
                fragments.add(fragment);
            }
        }
        // With no categories the tab strip is hidden.
        if (data.size() == 0) {
            propaganda_tablayout.setVisibility(View.GONE);
        }


        // The child fragment manager makes the pages children of this fragment.
        ViewPagerAdapter viewPageAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        propaganda_viewpager.setAdapter(viewPageAdapter);

        // Fills the tab strip from the pager's adapter, so it must follow setAdapter.
        propaganda_tablayout.setupWithViewPager(propaganda_viewpager);
        propaganda_viewpager.setCurrentItem(currentTab);
    }


    private void setupPageListener() {
        propaganda_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            case 0:
            case 1:
                try {
                    // Pages are looked up by pager position, matching the build order in
                    // setupTabs. An exception, for example before any tab exists, is swallowed and
                    // the message is dropped.
                    BaseFragment tp = fragments.get(propaganda_viewpager.getCurrentItem());
                    tp.handleMessage2(msg);

                } catch (Exception e) {
                }
                break;
        }

    }

    public PropagandaMaterialFragment(ViewPager viewPager, String tag) {

    }

    public PropagandaMaterialFragment(ViewPager viewPager, String tag, ArrayList typeJson) {
        this.data = typeJson;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.propagandamaterialfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying fragments lets setupTabs rebuild the tabs if it runs again on this instance.
        fragments.clear();
        titles.clear();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
