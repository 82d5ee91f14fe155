/*
 * Shows an account-detail screen with two tabs, each backed by a YueDetailedFragment, of type 1
 * and type 2. onCreate sets the layout and binds the views before building the pager, because
 * setupViewPager uses both bound views. The tab strip is linked to the pager only after the
 * adapter is set.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class ExtractcashDetailedActivity extends BaseActivity {

   @BindView(R.id.extract_detailed_tablayout)
   public SlidingTabLayout extract_detailed_tablayout;
   @BindView(R.id.extract_detailed_viewpager)
   public ViewPager extract_detailed_viewpager;
   /**
    * Index-aligned with pageTitles: title i labels fragment i.
    */
   private ArrayList<BaseFragment> fragments = new ArrayList<>();
   private ArrayList<String> pageTitles = new ArrayList<>();

   private void initViews(){
      setTitle("账户明细");
      setupViewPager();
   }

   private void setupViewPager(){
      // Fresh lists on each call, so running the setup again replaces the pages instead of
      // appending to them.
      fragments=new ArrayList<>();
      pageTitles=new ArrayList<>();

      fragments.add(new YueDetailedFragment(1));
      fragments.add(new YueDetailedFragment(2));
      pageTitles.add("余额明细");
      pageTitles.add("提现记录");

      // The adapter receives both lists, so their sizes must match.
      ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragments, pageTitles);
      extract_detailed_viewpager.setAdapter(adapter);

      // Called after setAdapter, so the pager already has its pages when the tab strip is linked.
      extract_detailed_tablayout.setViewPager(extract_detailed_viewpager);
   }

   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.extractcashdetailedactivity_layout);
      // The returned Unbinder is stored in the inherited unbinder field.
      unbinder = ButterKnife.bind(this);
      initViews();
   }

   /**
    * Clicks on this activity are not handled.
    */
   @Override
   public void onClick(View v) {

   }
}
