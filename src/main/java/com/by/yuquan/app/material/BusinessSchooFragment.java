/*
 * Hosts a tabbed pager of BusinessSchoolContentFragment pages: a "全部" page with category id "all"
 * comes first, then one page per category map, each given that map's id. onCreateView inflates and
 * binds the views, then onActivityCreated builds the fragments and titles lists and hands them to
 * a ViewPagerAdapter that the TabLayout follows. handleMessage2 passes codes 0 and 1 on to the
 * page now showing. onDestroy empties both lists so that the next view rebuilds them.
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
public class BusinessSchooFragment extends BaseFragment {

    private String tag = "BusinessSchooFragment";
    /**
     * Paired with titles by index: fragments.get(i) is the page whose tab reads titles.get(i).
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private ArrayList<String> titles = new ArrayList<String>();
    @SuppressLint("ValidFragment")
    public BusinessSchooFragment(ViewPager container, String classname) {
        this.categories = new ArrayList();
    }

    @BindView(R.id.school_tablayout)
    public TabLayout school_tablayout;
    @BindView(R.id.school_viewpager)
    public ViewPager school_viewpager;
    /**
     * categories comes from here; the two-argument constructor gives an empty list, which
     * buildTabs turns into the single "all" tab.
     */
    public BusinessSchooFragment(ViewPager container, String classname,ArrayList categories) {
        this.categories = categories;
    }

    /**
     * Raw list whose entries buildTabs casts to HashMap<String, Object> and reads by the keys
     * "title" and "id"; any other element type fails that cast.
     */
    private ArrayList categories;

    private void initTabs() {
        buildTabs();
    }

    private void buildTabs(){
        // This guard stops a repeated onActivityCreated (a new view of the same fragment) from
        // appending duplicate tabs; each new view still gets its pager adapter below. onDestroy
        // empties both lists, so a later pass rebuilds them.
        if(fragments.size()==0){
            // With two categories this makes three tabs: "全部" at index 0, the first category at 1
            // and the second at 2.
            if(categories.size()>0){
                titles.add("全部");
                // The content fragment's two-argument constructor keeps neither argument, so only
                // setCategoryId decides what a page loads.
                BusinessSchoolContentFragment contentfragment = new BusinessSchoolContentFragment(school_viewpager,0);
                contentfragment.setCategoryId("all");
                fragments.add(contentfragment);
                for(int i = 0;i<categories.size(); i++){
                    HashMap<String,Object> value = (HashMap<String, Object>) categories.get(i);
                    // String.valueOf turns a missing key into the text "null" rather than
                    // throwing.
                    String text =  String.valueOf(value.get("title"));
                    contentfragment = new BusinessSchoolContentFragment(school_viewpager,i+1);
                    contentfragment.setCategoryId(String.valueOf(value.get("id")));
                    fragments.add(contentfragment);
                    titles.add(text);
                }
            }else{
                titles.add("全部");
                BusinessSchoolContentFragment contentfragment = new BusinessSchoolContentFragment(school_viewpager,1);
                contentfragment.setCategoryId("all");
                fragments.add(contentfragment);
            }
        }
        // With no categories the single "all" page needs no tab strip, so the strip is hidden
        // while the pager still shows that page.
        if(categories.size()==0){
            school_tablayout.setVisibility(View.GONE);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        school_viewpager.setAdapter(adapter);
        // The tab strip is filled from the adapter set just above.
        school_tablayout.setupWithViewPager(school_viewpager);
    }

    @Override
    public void handleMessage2(Message message) {
        super.handleMessage2(message);
        // Codes 0 and 1 go to the page now showing, which reads them as enable and disable
        // pull-to-refresh; if the list is empty or the pager is unbound the call throws, and the
        // catch drops the message.
        switch (message.what){
            case 1:
            case 0:
                try {
                    fragments.get(school_viewpager.getCurrentItem()).handleMessage2(message);
                }catch (Exception ex){

                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabs();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding fills school_tablayout and school_viewpager through the generated binding class,
        // so they exist by the time onActivityCreated runs buildTabs.
        rootView = inflater.inflate(R.layout.businessschoofragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragments.clear();
        titles.clear();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
