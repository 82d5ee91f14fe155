/*
 * A FrameLayout stacks the ViewPager under a row of indicator dots at its bottom centre. Most
 * setters only store values (the setResId_piont ones refresh the dots at once). start() applies
 * the stored values: it installs a new LoopAdapter, jumps to a middle page that shows picture 0,
 * rebuilds the dots and posts playTask on the main-thread handler. playTask moves one page forward
 * each interval and reposts itself while playing is set. Touches, detaching and attaching pause or
 * restart the task without changing playing. onPageSelected turns the pager position into the
 * picture index that the dots and the listener share through currentPosition.
 */
package com.by.yuquan.app.base.gallery.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.by.yuquan.app.base.gallery.transformer.ZoomPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's banner: endless paging through the pictures, turned every interval
 * seconds, with a row of indicator dots (the resId_piont pictures; none when they are 0).
 * setData/setImages take the picture URLs and whether the neighbours are shown smaller
 * (zoom effect). A tap on a page reports its position, and every page change reports the page
 * shown (bgColors holds each page's background colour for the callers). Where its layout leaves
 * the height open, the banner takes the proportions of the first picture that arrives.
 */
public class BannerViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * start() rounds this down to a multiple of the picture count so that the first page shows
     * picture 0, e.g. with 3 pictures 1000 - 1000 % 3 = 999.
     */
    private static final int START_POSITION = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<String> images = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    /** Background colour of each page, set by the callers. */
    public ArrayList<Integer> bgColors = new ArrayList<>();
    private int resIdPoint = 0;
    private int resIdPointPress = 0;
    private int indicatorSizeDp = 6;
    private int indicatorMarginDp = 6;
    private int roundCornersDp = 0;
    /**
     * Milliseconds between turns; setInterval takes seconds.
     */
    private long interval = 3000;
    private boolean zoom = false;
    /**
     * Set by startAutoPlay and cleared by stopAutoPlay; the touch and attach handlers read it to
     * decide whether to post playTask again.
     */
    private boolean playing = false;
    /**
     * Picture index of the page shown, from 0 to images.size() - 1, not the pager position.
     */
    private int currentPosition = 0;
    /** Height over width of the first picture loaded; 0 until one arrives. */
    private float ratio = 0f;
    private OnPageClickListener pageClickListener;
    private OnPageSelectedListener pageSelectedListener;
    /**
     * Bound to the main looper, so playTask runs on the UI thread where it may move the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Stops reposting once playing is cleared or there are fewer than two pictures, since
            // a single picture gives the adapter only one page.
            if (playing && images.size() > 1) {
                // Adds one to the pager position, not to the picture index; the modulo in the
                // adapter and in onPageSelected wraps it round.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        // Together with setClipChildren(false) on the frame, this lets the neighbouring pages draw
        // inside the pager's side padding set by setPageMargins.
        viewPager.setClipToPadding(false);
        setClipChildren(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);
        // onPageSelected then keeps currentPosition and the dots in step with the pages.
        viewPager.addOnPageChangeListener(this);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5, cut to 17.
        return (int) (value * density + 0.5f);
    }

    /** Picture of the other indicator dots; 0 shows no indicator. */
    public void setResId_piont(int resId) {
        this.resIdPoint = resId;
        updateIndicators();
    }

    /** Picture of the current page's indicator dot; 0 shows no indicator. */
    public void setResId_piont_press(int resId) {
        this.resIdPointPress = resId;
        updateIndicators();
    }

    public BannerViewPager setData(List<String> imageUrls, boolean zoom) {
        // Copies the URLs, so later changes to the caller's list do not reach the pager. A null
        // list leaves no pictures. The pager shows the new pictures only after the next start().
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        this.zoom = zoom;
        return this;
    }

    public BannerViewPager setImages(List<String> imageUrls, boolean zoom) {
        return setData(imageUrls, zoom);
    }

    /** Gap between pages and the room left for the neighbours at both sides, in dp. */
    public BannerViewPager setPageMargins(int pageMarginDp, int sideDp) {
        viewPager.setPageMargin(dp(pageMarginDp));
        viewPager.setPadding(dp(sideDp), 0, dp(sideDp), 0);
        return this;
    }

    public BannerViewPager setPagePadding(int pageMarginDp, int sideDp) {
        return setPageMargins(pageMarginDp, sideDp);
    }

    public BannerViewPager setIndicatorWidth(int sizeDp) {
        this.indicatorSizeDp = sizeDp;
        return this;
    }

    public BannerViewPager setIndicatorSize(int sizeDp) {
        return setIndicatorWidth(sizeDp);
    }

    public BannerViewPager setIndicatorSpacing(int marginDp) {
        this.indicatorMarginDp = marginDp;
        return this;
    }

    public BannerViewPager setIndicatorMargin(int marginDp) {
        return setIndicatorSpacing(marginDp);
    }

    public BannerViewPager setRoundCorners(int cornersDp) {
        this.roundCornersDp = cornersDp;
        return this;
    }

    public BannerViewPager setInterval(int interval) {
        // Seconds to milliseconds: 5 becomes 5000. The new value is used the next time playTask is
        // posted.
        this.interval = interval * 1000L;
        return this;
    }

    public BannerViewPager setAutoPlayTime(int interval) {
        return setInterval(interval);
    }

    /** Shows the pictures and starts turning them. */
    public BannerViewPager start() {
        if (zoom) {
            // The transformer is chosen only here. The true flag reverses the drawing order of the
            // pages while zoomed.
            viewPager.setPageTransformer(true, new ZoomPageTransformer());
        } else {
            viewPager.setPageTransformer(false, null);
        }
        // Keeps two pages alive on each side, so the neighbours shown in the side padding are
        // already built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new LoopAdapter());
        // With fewer than two pictures the count equals the list size, so the pager starts at page
        // 0.
        int start = images.size() > 1 ? START_POSITION - START_POSITION % images.size() : 0;
        viewPager.setCurrentItem(start, false);
        // The start page shows picture 0, which is the dot buildIndicators highlights next.
        currentPosition = 0;
        buildIndicators();
        startAutoPlay();
        return this;
    }

    public BannerViewPager build() {
        return start();
    }

    public BannerViewPager setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    /** True while the pictures are turning. */
    public boolean getStatus() {
        return playing;
    }

    public void startAutoPlay() {
        // Removing first ensures that repeated calls never queue two tasks, which would turn the
        // pages twice as fast.
        handler.removeCallbacks(playTask);
        playing = true;
        handler.postDelayed(playTask, interval);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    public void pause() {
        stopAutoPlay();
    }

    public void resume() {
        startAutoPlay();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        indicators.clear();
        // One dot per picture; a single picture or none leaves the list empty, and
        // updateIndicators then hides the row.
        if (images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(indicatorSizeDp), dp(indicatorSizeDp));
                // Half the spacing goes on each side, so neighbouring dots end up one full spacing
                // apart: a spacing of 6 dp gives 3 dp on each side.
                lp.leftMargin = dp(indicatorMarginDp) / 2;
                lp.rightMargin = dp(indicatorMarginDp) / 2;
                indicatorLayout.addView(dot, lp);
                indicators.add(dot);
            }
        }
        updateIndicators();
    }

    private void updateIndicators() {
        // Needs both dot pictures and built dots; setting the pictures before start() hides the
        // row until buildIndicators runs.
        boolean show = resIdPoint != 0 && resIdPointPress != 0 && !indicators.isEmpty();
        indicatorLayout.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == currentPosition ? resIdPointPress : resIdPoint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Heights fixed by the layout (EXACTLY) are kept; until a ratio is known, the normal
        // measuring applies.
        if (mode != MeasureSpec.EXACTLY && ratio > 0) {
            // The height follows the page width without the side padding. Example: width 1080 px,
            // padding 40 px on each side and ratio 0.5 give (1080 - 80) * 0.5 = 500 px.
            int pageWidth = MeasureSpec.getSize(widthMeasureSpec) - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
            int height = (int) (pageWidth * ratio);
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            // Measuring with an exact height gives the pager and the dot row a fixed height to
            // fill.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Holds the turning while a finger is down, without clearing playing.
            handler.removeCallbacks(playTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && playing) {
            handler.removeCallbacks(playTask);
            handler.postDelayed(playTask, interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached banner posts nothing; playing stays set, so onAttachedToWindow starts the
        // task again.
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(playTask);
            handler.postDelayed(playTask, interval);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (images.isEmpty()) {
            return;
        }
        // Example: pager position 1001 with 3 pictures gives picture 2.
        currentPosition = position % images.size();
        updateIndicators();
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(currentPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One picture gives one page, so the user cannot swipe to copies of it. An empty list
            // gives 0 pages, so the modulo below never divides by zero.
            return images.size() > 1 ? Integer.MAX_VALUE / 2 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final, so the click listener below captures it and a tap reports the picture index,
            // not the pager position.
            final int index = position % images.size();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RoundedCorners comes after CenterCrop, so the corners are cut from the picture
            // already cropped to the page.
            RequestOptions options = roundCornersDp > 0
                    ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dp(roundCornersDp)))
                    : new RequestOptions().centerCrop();
            if (ratio == 0) {
                // the pages have no height yet: the picture comes at its own size, whose proportions size the banner
                options = options.override(Target.SIZE_ORIGINAL);
            }
            Glide.with(getContext()).load(images.get(index)).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Only the first picture with a known width sets the ratio; later pictures
                    // never change the banner's height. requestLayout runs onMeasure again with
                    // the new ratio.
                    if (ratio == 0 && resource.getIntrinsicWidth() > 0) {
                        ratio = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        requestLayout();
                    }
                    // False lets Glide still put the drawable into the ImageView.
                    return false;
                }
            }).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(index);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
