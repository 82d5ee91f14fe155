/*
 * Most setters only store values; start() reads them to build one ImageView per picture, the
 * indicator views and a new pager adapter, and then schedules the auto-play task. The task runs on
 * a main-looper Handler and reposts itself after each turn, while touches, detaching and
 * stopAutoPlay remove it. Page selection, whether by swipe or by the task, flows through
 * onPageSelected to currentItem and the indicator. Changes to pictures or style show only after
 * the next start() or update().
 */
package com.by.yuquan.app.base.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.callback.ValueListener;

/**
 * A picture carousel: the pictures in a ViewPager, loaded by the image loader, turned every
 * delayTime milliseconds while auto play is on, with an indicator (dots or "n/count") and titles
 * as the banner style says. A tap on a picture reports its position to the banner listener.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** Banner styles. */
    public static final int NOT_INDICATOR = 0;
    /**
     * Read by setupIndicator: styles 1, 4 and 5 draw dots, 2 and 3 show the "n/count" text, and 3,
     * 4 and 5 also show the title; 0 shows neither.
     */
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int NUM_INDICATOR_TITLE = 3;
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    /** Indicator gravities. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final TextView numIndicator;
    private final TextView titleView;
    private final LinearLayout bottomBar;
    /**
     * Pictures as given to setImages, each passed as is to the image loader; its size drives the
     * task, the dots and the "n/count" text.
     */
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * One view per picture, rebuilt by start(); the adapter hands out these same instances, so its
     * count follows this list.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private ValueListener listener;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    /**
     * Last page reported by onPageSelected; start() resets it to 0.
     */
    private int currentItem;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1 && autoPlay) {
                // Moves one page on, wrapping after the last: with 3 pictures, page 2 goes to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                // Reposts itself, so the turn repeats until the task is removed or the check above
                // fails; with one picture or auto play off it simply stops.
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        // Added before the bottom bar, so the FrameLayout draws the bar over the pictures.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        bottomBar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setVisibility(GONE);
        // Weight 1 lets the title fill the space left of the indicators; setupIndicator drops it
        // to 0 when the title is hidden.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        bottomBar.addView(indicatorLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setTextSize(12);
        GradientDrawable numBg = new GradientDrawable();
        numBg.setColor(Color.parseColor("#66000000"));
        numBg.setCornerRadius(dp(10));
        numIndicator.setBackground(numBg);
        numIndicator.setPadding(dp(8), dp(2), dp(8), dp(2));
        numIndicator.setVisibility(GONE);
        bottomBar.addView(numIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(this);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dp * density + 0.5f);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * The entries are copied into the banner's own list and null gives an empty one; nothing is
     * shown until start().
     */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> bannerTitles) {
        titles.clear();
        if (bannerTitles != null) {
            titles.addAll(bannerTitles);
        }
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Another name for setAutoPlay.
     */
    public Banner isAutoPlay(boolean autoPlay) {
        return setAutoPlay(autoPlay);
    }

    /**
     * The class is created by newInstance, so it needs a public no-argument constructor; if
     * creation fails the trace is printed and the pager keeps its previous transformer.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setOnBannerListener(ValueListener listener) {
        this.listener = listener;
        return this;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the pictures set so far and starts turning them. */
    public Banner start() {
        // Builds fresh views on every call, so repeated start() or update() does not pile up old
        // ones.
        imageViews.clear();
        for (int i = 0; i < images.size(); i++) {
            // Without an image loader the pages are plain ImageViews that never get a picture.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each listener keeps its own index, so a tap reports the index of that picture in the
            // list.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onValue(position);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), imageView);
            }
            imageViews.add(imageView);
        }
        // The dots must exist before updateIndicator(0) colours them; the indicator is painted
        // here directly rather than left to a page change callback.
        setupIndicator();
        // A new adapter each time makes the pager drop the pages of any earlier list.
        viewPager.setAdapter(new BannerPagerAdapter());
        currentItem = 0;
        viewPager.setCurrentItem(0);
        updateIndicator(0);
        startAutoPlay();
        return this;
    }

    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending turn, so calling start() again does not double
        // the speed.
        handler.removeCallbacks(task);
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private void setupIndicator() {
        indicatorLayout.removeAllViews();
        boolean circles = bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE
                || bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
        boolean number = bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE;
        boolean withTitle = bannerStyle == NUM_INDICATOR_TITLE || bannerStyle == CIRCLE_INDICATOR_TITLE
                || bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
        // Dots are hidden for a single picture, while "1/1" still shows for the number styles; a
        // title needs at least one title string.
        indicatorLayout.setVisibility(circles && images.size() > 1 ? VISIBLE : GONE);
        numIndicator.setVisibility(number && images.size() > 0 ? VISIBLE : GONE);
        titleView.setVisibility(withTitle && !titles.isEmpty() ? VISIBLE : GONE);
        // Dots are plain views; their colour comes from updateIndicator, so they stay unpainted
        // until it runs.
        if (circles) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                indicatorLayout.addView(dot, lp);
            }
        }
        // Any gravity but LEFT or RIGHT, CENTER included, centres the bar's content.
        int gravity = indicatorGravity == LEFT ? Gravity.LEFT : indicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        bottomBar.setGravity(gravity | Gravity.CENTER_VERTICAL);
        {
            // Without a title the indicator sits alone where the gravity puts it.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            lp.weight = titleView.getVisibility() == GONE ? 0 : 1f;
            titleView.setLayoutParams(lp);
        }
    }

    private void updateIndicator(int position) {
        // Every dot gets a new oval: white for the current page, translucent white for the others.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dotBackground = new GradientDrawable();
            dotBackground.setShape(GradientDrawable.OVAL);
            dotBackground.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            indicatorLayout.getChildAt(i).setBackground(dotBackground);
        }
        // Position is zero-based, so page 1 of 5 reads "2/5".
        numIndicator.setText((position + 1) + "/" + images.size());
        // With fewer titles than pictures, pages without one keep the last title shown.
        if (position < titles.size()) {
            titleView.setText(titles.get(position));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses turning while a finger is down and resumes on release or cancel, so the task does
        // not turn the page under a swipe; with auto play off touches change nothing here.
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending turn so the handler stops running the task for a detached view.
        stopAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every selection, swipe or automatic, lands here and keeps currentItem and the indicator
        // in step.
        currentItem = position;
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view is added only while the pager holds its page and removed in destroyItem, so
            // it is not added twice.
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
