/*
 * Builds an image banner: a RelativeLayout that inflates a layout holding an AutoHeightViewPage
 * and a row of indicator dots, and puts a BannerPagerAdapter over a list of image URLs. Setup is a
 * chain of calls: set adapterMode and dataList, then initBanner or initBannerWithScale, then the
 * setters that use the pager or adapter, initIndicators and addRootView. The pager is set to item
 * 2000, and item numbers are reduced modulo the URL count to get the image index that drives the
 * dots and both listeners. An optional Handler task advances one page per interval.
 */
package com.by.yuquan.app.base.gallery.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.adapter.BannerPagerAdapter;
import com.by.yuquan.app.base.gallery.transformer.ZoomPageTransformer;

import java.util.ArrayList;
import java.util.List;

/*
新增功能：
1、pager宽度百分百，高度根据当前显示的页面内容自适应
2、加入是否缩放效果的开关
3、可设置pager左右边距
4、可设置显示内容每个item距离屏幕左右边距，显示内容左右会露出相邻的下一个图片
 */
public class AutoHeightBannerViewPager extends RelativeLayout implements
        View.OnTouchListener, ViewPager.OnPageChangeListener {
    private BannerPagerAdapter pagerAdapter;
    private List<String> imageUrls;
    private int currentPosition = 0;//当前显示图片位置
    public LinearLayout indicatorLayout;//下面小圆点容器
    private ImageView[] indicatorImages;//圆点图片
    /**
     * currentPosition starts at 2000 % size, e.g. 2 for three URLs.
     */
    private int startPosition = 2000;//起始页位置
    private long lastTouchUpTime = 0L;  //手指离开屏幕的时间
    private long lastTouchDownTime = 0L;
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private OnPageSelectedListener onPageSelectedListener;
    /**
     * Handed to the adapter only when initBanner or initBannerWithScale runs, so it must be filled
     * before that call.
     */
    public ArrayList dataList = new ArrayList();
    public int adapterMode = -1;
    //自动轮播当前正在运行的任务
    private Handler handler = null;
    private AutoPlayTask autoPlayTask = null;
    /**
     * 加入轮播功能 轮播间隔
     */
    private int playInterval = 5000;
    //用于指定选中时的点和未选中时的点
    private int selectedIndicatorRes = R.mipmap.ic_banner_point_press;
    private int unselectedIndicatorRes = R.mipmap.ic_banner_point;
    //是否显示指示器
    private boolean indicatorsEnabled = false;

    private View rootView;//外部设置到此layout中
    /**
     * Null until an init method runs, so setFullScreen and setPageMargins must come after it.
     */
    private AutoHeightViewPage viewPager;

    //设置是否全屏模式

    public void setFullScreen(Boolean b){
        // setfull notifies the pager's adapter, so an adapter must already be set.
        viewPager.setfull(b);
    }

    public AutoHeightBannerViewPager(Context context) {
        super(context);
        // The context must be an Activity or the cast throws; the activity is used for inflating,
        // dot views and screen density.
        this.activity = (Activity) context;
    }

    public AutoHeightBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
    }

    public AutoHeightBannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
    }

    /**
     * 指定选中图片和未选中图片Res
     */
    public void setResId_piont(int id){
        unselectedIndicatorRes=id;
    }
    public void setResId_piont_press(int id){
        selectedIndicatorRes=id;
    }
    public AutoHeightBannerViewPager initBanner(List<String> imageUrls, boolean needScale) {
        this.imageUrls = imageUrls;
        // Inflated without a parent, so nothing shows until addRootView adds it to this layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.autobanner_view_layout, null);
        viewPager = (AutoHeightViewPage) rootView.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.lineIndicator);
        // An empty URL list throws ArithmeticException here, since the modulo divides by zero.
        currentPosition = startPosition % this.imageUrls.size();
        pagerAdapter = new BannerPagerAdapter(this.imageUrls, activity, adapterMode);
        pagerAdapter.setDataList(dataList);
        // Clicks report currentPosition, the image index kept by onPageSelected and the auto-play
        // task.
        pagerAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);

        if(needScale){
            viewPager.setPageTransformer(true, new ZoomPageTransformer());
        }
        viewPager.setCurrentItem(startPosition);
        // Keeps two pages on each side of the current one attached to the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnTouchListener(this);
        viewPager.addOnPageChangeListener(this);
        return this;
    }
    /**
     * Differs from initBanner in its layout and pager id, passing minAlpha to the zoom effect, and
     * setting no click listener on the adapter.
     */
    public AutoHeightBannerViewPager initBannerWithScale(List<String> imageUrls, boolean needScale, float minAlpha) {
        this.imageUrls = imageUrls;
        rootView = LayoutInflater.from(activity).inflate(R.layout.banner_view_layout, null);
        viewPager = (AutoHeightViewPage) rootView.findViewById(R.id.banner_viewPager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.lineIndicator);
        currentPosition = startPosition % this.imageUrls.size();
        pagerAdapter = new BannerPagerAdapter(this.imageUrls, activity, adapterMode);
        pagerAdapter.setDataList(dataList);
        viewPager.setAdapter(pagerAdapter);

        if(needScale){
            viewPager.setPageTransformer(true, new ZoomPageTransformer(minAlpha));
        }
        viewPager.setCurrentItem(startPosition);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnTouchListener(this);
        viewPager.addOnPageChangeListener(this);
        return this;
    }
    /**
     * 获取BannerPagerAdapter对象
     */
    public BannerPagerAdapter getmPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * 设置点击事件
     *
     * @param onItemClickListener 点击监听器
     */
    public AutoHeightBannerViewPager setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 设置适配器选项
     */
    public AutoHeightBannerViewPager setAdapterOption(int option) {
        // pagerAdapter is null until an init method has run.
        pagerAdapter.setOption(option);
        return this;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnPageSelectedListener {
        void onItemSelected(int position);
    }

    public AutoHeightBannerViewPager setPageMargins(int pageMarginsDP, int pageLeftRightMargins) {
        // 设置margin的说明值
        viewPager.setPageMargin(dpToPx(pageMarginsDP));
        // Replaces the pager's layout params: full width, wrap-content height, and the same left
        // and right margin converted from dp.
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(dpToPx(pageLeftRightMargins), 0, dpToPx(pageLeftRightMargins), 0);
        viewPager.setLayoutParams(lp);
        return this;
    }

    /**
     * 初始化指示器位置
     */
    public AutoHeightBannerViewPager initIndicators(int position_between) {
        // One dot per URL, the one at currentPosition selected; each gets half the gap on each
        // side, so at density 3 a 10 dp gap gives 15 px per side and 30 px between dots.
        indicatorsEnabled = true;
        indicatorImages = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView image = new ImageView(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dpToPx(position_between) / 2, 0, dpToPx(position_between) / 2, 0);
            image.setLayoutParams(lp);
            if (i == currentPosition) {
                image.setImageResource(selectedIndicatorRes);
            } else {
                image.setImageResource(unselectedIndicatorRes);
            }
            indicatorImages[i] = image;
            indicatorLayout.addView(image);
        }
        return this;
    }

    /**
     * 初始化指示器位置
     */
    public AutoHeightBannerViewPager initIndicatorsWithRes(int position_between, int selectedRes, int unselectedRes) {
        indicatorsEnabled = true;
        // These replace the resources later used by setImageBackground as well.
        selectedIndicatorRes = selectedRes;
        unselectedIndicatorRes = unselectedRes;
        indicatorImages = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView image = new ImageView(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dpToPx(position_between) / 2, 0, dpToPx(position_between) / 2, 0);
            image.setLayoutParams(lp);
            if (i == currentPosition) {
                image.setImageResource(selectedIndicatorRes);
            } else {
                image.setImageResource(unselectedIndicatorRes);
            }
            indicatorImages[i] = image;
            indicatorLayout.addView(image);
        }
        return this;
    }

    public AutoHeightBannerViewPager setIndicatorPadding(int paddingBottomDP){
        indicatorLayout.setPadding(0,0,0,dpToPx(paddingBottomDP));
        return this;
    }

    /**
     * 设置当前指示器位置，使其跟随ViewPager滚动
     */
    private void setImageBackground(int selectedPosition) {
        // Does nothing until an initIndicators method has built the dot array.
        if (indicatorsEnabled) {
            for (int i = 0; i < indicatorImages.length; i++) {
                if (i == selectedPosition) {
                    indicatorImages[i].setImageResource(selectedIndicatorRes);
                } else {
                    indicatorImages[i].setImageResource(unselectedIndicatorRes);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Item numbers run past the image count, so modulo gives the image index, e.g. item 2001
        // with 3 URLs is image 0.
        currentPosition = position % imageUrls.size();
        setImageBackground(currentPosition);
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onItemSelected(currentPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch times are recorded only when an item click listener is set.
        if (onItemClickListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    lastTouchUpTime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the touch to the pager so swiping still works.
        return false;
    }

    /**
     * 设置适配器显示模式
     */
    public AutoHeightBannerViewPager setAdapterStyle(int adapterStyle) {
        adapterMode = adapterStyle;
        if (pagerAdapter != null) {
            pagerAdapter.setAdapterStyle(adapterStyle);
        }
        return this;
    }

    /**
     * 开启轮播并设置轮播间隔
     */
    public AutoHeightBannerViewPager startAutoPlay(int delayTime) {
        // delayTime is in seconds: the task posts with playInterval * 1000 ms, e.g. 3 gives 3000
        // ms.
        this.playInterval = delayTime;
        // Handler() binds to the calling thread's Looper, so this must be called on the main
        // thread.
        if (handler == null) {
            handler = new Handler();
        }
        if (autoPlayTask == null) {
            autoPlayTask = new AutoPlayTask();
        }
        // start does nothing while already playing, but run reads playInterval on every repost, so
        // a new interval applies from the next step.
        autoPlayTask.start();

        return this;
    }

    /**
     * 自动轮播任务
     */
    public class AutoPlayTask implements Runnable {
        //是否在播放中
        public boolean isPlaying = false;

        public void start() {
            if (!isPlaying) {
                isPlaying = true;
                // Removing first leaves at most one pending post of this task.
                handler.removeCallbacks(this);
                handler.postDelayed(this, playInterval * 1000);
            }
        }

        public void stop() {
            if (isPlaying) {
                handler.removeCallbacks(this);
                isPlaying = false;
            }
        }

        @Override
        public void run() {
            if (isPlaying) {
                // Advances one item and wraps to item 0 at the adapter's count, e.g. count 5 with
                // current item 4 gives 0.
                int total_content = viewPager.getCurrentItem() + 1;
                if (total_content >= viewPager.getAdapter().getCount()) {
                    total_content = 0;
                }
                viewPager.setCurrentItem(total_content);
                // setCurrentItem also fires onPageSelected, which sets the same index and notifies
                // the page listener.
                currentPosition = total_content % imageUrls.size();
                setImageBackground(currentPosition);
                // Reposts itself only while isPlaying, so stop ends the loop.
                handler.postDelayed(this, playInterval * 1000);
            }
        }
    }

    public int dpToPx(float value) {

        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public AutoHeightBannerViewPager addRootView() {
        // rootView is null until an init method runs, so this must follow it.
        addView(rootView);
        return this;
    }

    public void stopAutoPlay(){
        if(autoPlayTask!=null){
            autoPlayTask.stop();
        }
    }
}
