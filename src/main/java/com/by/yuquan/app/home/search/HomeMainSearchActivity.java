/*
 * Runs the home search screen. A ViewPager shows four SearchMainRecordFragment pages under a
 * SlidingTabLayout, and a search swaps the pager for a SearchResultFragment in its own container.
 * That fragment is queried with searchType, the selected page position plus one. Back either
 * returns from the results to the pager or closes the screen. initViews must run before
 * initFromIntent, because the intent handling uses the tab layout, the edit box and the search
 * button that initViews finds.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import app.util.ColorUtils;

import java.util.ArrayList;

/**
 * 首页主搜索
 */
public class HomeMainSearchActivity extends BaseActivity implements TextWatcher {

    private LinearLayout titleBarBack;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    public LinearLayout cancelButton;
    public LinearLayout clearButton;
    public EditText searchEdit;
    private TextView submitText;
    /**
     * Search type sent to the result fragment. It ranges from 1 to 4 and is set to the page
     * position plus one, so the default of 1 matches the first page.
     */
    private int searchType = 1;
    /**
     * Created up front, but showSearchResult replaces it with the SearchResultFragment already in
     * the container, if there is one, so the field tracks the attached instance.
     */
    private SearchResultFragment resultFragment = new SearchResultFragment();
    /**
     * True when the screen opened with a keyword from the intent; goBack then finishes the screen
     * instead of returning to the tabs.
     */
    private boolean hasKeyword = false;

    @Override
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = this.getWindow();
        window.getAttributes();
        // The soft keyboard neither resizes nor pans the window, so the layout stays fixed while
        // typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.homemainsearchactivity_layout);
        super.onCreate(savedInstanceState);
        initViews();
        initFromIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back:
                goBack();
                break;
            case R.id.search_quxiao_btn:
                // 搜索
                if ("搜索".equals( this.submitText.getText().toString())) {
                    // The search only runs while the submit label reads 搜索; with any other label
                    // the click does nothing. An empty box shows a toast and leaves the current
                    // view as it is.
                    hideKeyboard(v);
                    String keyword =  this.searchEdit.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        showSearchResult(true,keyword);
                    }
                }
                break;
            case R.id.edit_content_del:
                // Clearing the text also hides the clear button, through onTextChanged.
                this.searchEdit.setText("");
                break;
        }
    }

    public void goBack() {
        // A gone pager means the search results are the visible content.
        if( this.viewPager.getVisibility() == View.GONE){
            // 现在不是在viewpager上，按回退键就直接显示viewpager
            // 除非一开始就输入了keyword
            if(hasKeyword){
                finish();
            }else{
                showSearchResult(false,"");
                this.searchEdit.setText("");
            }
        }else{
            // 如果是在viewpager上，按回退键就退出当前页面
            finish();
        }
    }

    public void showSearchResult(boolean isShow , String keyword){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fm = getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_layout);
        // The result fragment is added only when the container is empty, so repeated calls never
        // add it twice. It is attached at once, because search() below needs its context.
        if(fm == null){
            getSupportFragmentManager().beginTransaction().add(R.id.search_result_fragment_layout,resultFragment).commitNow();
        } else if (fm instanceof SearchResultFragment) {
            resultFragment = (SearchResultFragment) fm;
        }

        // Showing results makes the tab indicator fully transparent and hides the pager. It resets
        // the result tabs and filter for searchType, then runs a fresh query with the keyword.
        if(isShow){
            this.tabLayout.setIndicatorColor(ColorUtils.parseColor("#00000000"));
            this.viewPager.setVisibility(View.GONE);
            this.resultFragment.updateTabs(searchType);
            this.resultFragment.setFilterVisible(true);
            // A failure while selecting the tab is only printed, so the search below still runs.
            try {
                this.resultFragment.selectComprehensiveTab();
            }catch (Exception e){
                e.printStackTrace();
            }
            this.resultFragment.search(searchType,1,0,keyword,0,"","");
            transaction.show(this.resultFragment);
        }else{
            this.tabLayout.setIndicatorColor(ColorUtils.parseColor("#FFFF5847"));
            this.viewPager.setVisibility(View.VISIBLE);
            transaction.hide(this.resultFragment);
        }

        // The show or hide goes through the first transaction, which commits asynchronously; the
        // add above was already committed at once on a separate transaction.
        transaction.commit();
    }


    private void initViews() {
        titleBarBack = (LinearLayout) findViewById(R.id.titleBar_back);
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.home_search_tablayout);
        this.viewPager = (ViewPager) findViewById(R.id.home_search_viewpager);
        this.cancelButton = (LinearLayout) findViewById(R.id.search_quxiao_btn);
        this.clearButton = (LinearLayout) findViewById(R.id.edit_content_del);
        this.searchEdit = (EditText) findViewById(R.id.search_edit);
        this.submitText = (TextView) findViewById(R.id.search_submit_text);

        this.titleBarBack.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.searchEdit.addTextChangedListener(this);
        // Only editor action id 3 is handled, by clicking the search button, so the same label and
        // empty-text checks apply. Other actions return false and keep their default handling.
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case 3:
                        cancelButton.performClick();
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, page 0 gives type 1 and page 3 gives type 4.
                searchType = position+1;
                //刷新页面
                if(!TextUtils.isEmpty(searchEdit.getText().toString())){
                    // With text in the box, switching pages reruns the search for the new type;
                    // with an empty box only searchType changes.
                    getViewPagerAdapter(HomeMainSearchActivity.this).notifyDataSetChanged();
                    showSearchResult(true,searchEdit.getText().toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initPagers();
    }


    private void initPagers() {
        SearchMainRecordFragment taobaoFragment = new SearchMainRecordFragment();
        SearchMainRecordFragment jdFragment = new SearchMainRecordFragment();
        SearchMainRecordFragment pddFragment = new SearchMainRecordFragment();
        SearchMainRecordFragment wphFragment = new SearchMainRecordFragment();

        // The fragment and title lists must keep the same order: index i is the page whose
        // searchType becomes i + 1.
        fragments.add(taobaoFragment);
        fragments.add(jdFragment);
        fragments.add(pddFragment);
        fragments.add(wphFragment);

        titles.add("淘宝");
        titles.add("京东");
        titles.add("拼多多");
        titles.add("唯品会");

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),this, fragments, titles);

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    public static ViewPagerAdapter getViewPagerAdapter(HomeMainSearchActivity activity){
        return activity.viewPagerAdapter;
    }

    /**
     * Sets searchType without any range check and returns the value passed in; the next
     * showSearchResult call uses it.
     */
    public static int setSearchType(HomeMainSearchActivity activity, int searchType) {
        activity.searchType = searchType;
        return searchType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the box holds text.
        if (s.length() <= 0) {
            this.clearButton.setVisibility(View.GONE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private void initFromIntent() {
        // The keyword is read under the extra key keywork; the tab index defaults to 0, the first
        // tab.
        String keyword = getIntent().getStringExtra("keywork");
        int type = getIntent().getIntExtra("type",0);
        if(!TextUtils.isEmpty(keyword)){
            // 默认tab为淘宝
            tabLayout.setCurrentTab(type);
            // The tab is set first and then the text, so the search fired by the click sees the
            // keyword. hasKeyword is set last so that a later back press finishes the screen.
            searchEdit.setText(keyword);
            cancelButton.performClick();
            hasKeyword = true;
        }else{
            tabLayout.setCurrentTab(type);
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without an input method manager there is no keyboard to hide.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to goBack. Every key returns false, and the superclass method is never
        // called.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            goBack();
        }

        return false;
    }
}
