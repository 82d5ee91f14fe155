/*
 * Shows an auto-playing image carousel inflated from bannerview_layout and filled from a
 * BannerModel by one of two binders. Both binders look up the child views and pick page padding,
 * animation and indicator images from the model's style string. They load every image through
 * Glide to size the banner from an image's aspect ratio, then configure the BannerViewPager
 * through its builder chain, sending page taps to LinkRouter with the matching link. bindBanner
 * also paints the outer layout with the model's colours and, for style "2", posts each page's
 * colour on the default EventBus. The pager field stays null until a binder runs, so
 * resetIndicators and the visibility-driven autoplay do nothing before that.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.views.BannerViewPager;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.Linked;
import com.bycc.recyclerpager.PageRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.config.LinkRouter;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("AppCompatCustomView")
public class BannerView extends LinearLayout implements View.OnClickListener {

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The layout is inflated into this view itself, but its children are only looked up later by
     * the binders.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bannerview_layout, this);

    }

    /**
     * Null until bindBanner or bindPlainBanner runs; each method outside the binders that uses it
     * checks for null first.
     */
    private  BannerViewPager viewPager;
    public  LinearLayout bannerLayout;
    private RelativeLayout bannerLayoutOut;
    private  LinearLayout bannerLayoutWhite;
    /**
     * Clears both indicator image ids to 0, the same value the style "1" branch sets; it only has
     * an effect on a banner that has already been bound.
     */
    public void resetIndicators(){
        if (viewPager!=null){
            viewPager.setResId_piont(0);
            viewPager.setResId_piont_press(0);
        }
    }
    /**
     * The click and page-selected listeners capture the model and read its link and colour lists
     * when they fire, so a position is looked up in whatever those getters return at that time.
     */
    public void bindBanner(final BannerModel model) {
        viewPager = findViewById(R.id.banner);
        bannerLayout = findViewById(R.id.banner_layout);
        bannerLayoutOut=findViewById(R.id.banner_layout_out);
        bannerLayoutWhite=findViewById(R.id.banner_layout_wihte);
        // These defaults apply when the style is none of "0", "1" or "2"; such a style also leaves
        // the indicator images as the pager already had them.
        int xPadding = 10;
        int yPadding = 50;
        boolean animation  = false;
        if ("0".equals(model.getStyle())) {
             xPadding = 0;
             yPadding = 0;
             animation  = false;
             viewPager.setResId_piont(R.mipmap.banner_1_1);
            viewPager.setResId_piont_press(R.mipmap.banner_1_2);
        }else if("1".equals(model.getStyle())){
            yPadding = 80;
            // -20-45 gives a horizontal page padding of -65, and the layout's own padding is
            // zeroed at the same time.
            xPadding = -20-45;
            bannerLayout.setPadding(0,0,0,0);
            animation  = true;
            viewPager.setResId_piont(0);
            viewPager.setResId_piont_press(0);
        }else if ("2".equals(model.getStyle())){
            xPadding = 0;
            yPadding = 0;
            animation  = false;
            viewPager.setResId_piont(R.mipmap.banner_1_1);
            viewPager.setResId_piont_press(R.mipmap.banner_1_2);
        }


        final int[] sizes = {0, 0};
        for (int index = 0; index < model.getImgs().size(); index++) {
            final int i = index;
            // Each image is loaded into a bare SimpleTarget only to read its size; the pager gets
            // the URLs later through setImages. Loads finish asynchronously and in any order.
            Glide.with(getContext()).load(model.getImgs().get(index)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    int w ;
                    // Target width is the screen width minus 80dp and another 160 px for style
                    // "1", otherwise minus 30dp. On a 1080 px screen where dp2px(80) is 240 and
                    // dp2px(30) is 90, that gives 1080 − 240 − 160 = 680 for style "1" and 990
                    // otherwise.
                    if ("1".equals(model.getStyle())){
                        w  = ScreenUtils.getInstance(getContext()).getScreenWidth()-ScreenUtils.getInstance(getContext()).dp2px(80)-160;
                    }else{
                        w  = ScreenUtils.getInstance(getContext()).getScreenWidth()-ScreenUtils.getInstance(getContext()).dp2px(30);
                    }

                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    if (sizes[0] <= width)
                        sizes[0] = width;
                    if (sizes[1] <= height)
                        sizes[1] = height;
                    // Only the image at the last index resizes the banner, whenever its load
                    // completes, so its aspect ratio sets the height for every page. A 750 × 300
                    // image with w = 990 gives 990 × 300 / 750 = 396 px in integer math, while the
                    // width stays the full screen width.
                    if (i == model.getImgs().size() - 1) {
                        String debugMessage = "===w=" + sizes[0] + "h=" + sizes[1];   //加载设置一次
                        ViewGroup.LayoutParams lp =new RelativeLayout.LayoutParams(ScreenUtils.getInstance(getContext()).getScreenWidth(), w * height / width);
                        bannerLayout.setLayoutParams(lp);
                    }
                }

            });
        }


        // The pager receives the whole colour list, while the outer layout below shows the first
        // colour straight away.
        viewPager.bgColors=model.getBgcolor();

        if (model.getBgcolor().size() > 0) {
            // For style "2" with a non-zero first colour, that colour is also posted on EventBus.
            // In every other case the white layer is hidden instead, so colour 0 is never posted
            // at bind time.
            if (model.getBgcolor().get(0) != 0&&"2".equals(model.getStyle())) {
                bannerLayoutOut.setBackgroundColor(model.getBgcolor().get(0));
                // A plain android Message carries the colour in obj with what set to 0; here it is
                // only handed to EventBus, not to a Handler.
                Message message = new Message();
                message.what = 0;
                message.obj = model.getBgcolor().get(0);
                EventBus.getDefault().post(message);
            } else {
                bannerLayoutOut.setBackgroundColor(model.getBgcolor().get(0));
                bannerLayoutWhite.setVisibility(GONE);
            }
        }
        // a single image never auto-scrolls
        if (model.getImgs().size()<2){
            model.setAutoTimes(10000000);
        }
        // The click listener is attached to whatever build() returns, so the chain must reach
        // build() first.
        viewPager.setImages(model.getImgs(),animation)
                .setPagePadding(xPadding, yPadding)
                .setIndicatorSize(12)
                .setIndicatorMargin(15)
                .setRoundCorners(model.getRoundcorners())
                .setAutoPlayTime(model.getAutoTimes())
                .build()
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int postion) {
                        // Any failure, such as a position past the end of the link list, is
                        // swallowed here.
                        try {
                            Linked linked = new Linked();
                            LinkRouter.getInstance().openLink(getContext(), model.getLink().get(postion));
                        } catch (Exception e) {
                        }

                    }
                });

        viewPager.setOnPageSelectedListener(new BannerViewPager.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // The size check keeps a page beyond the colour list from indexing past it. Only
                // style "2" reacts, repainting the outer layout and posting the colour as at bind
                // time. For example, with three colours and five pages, pages 3 and 4 keep the
                // colour of page 2.
                if (model.getBgcolor().size() > position && bannerLayout != null) {
                    if ("2".equals(model.getStyle()))
                    {
                        getBannerLayoutOut(BannerView.this).setBackgroundColor(model.getBgcolor().get(position));
                        Message message = new Message();
                        message.what = 0;
                        message.obj = model.getBgcolor().get(position);
                        EventBus.getDefault().post(message);

                    }

                }
            }
        });


    }
    /**
     * Follows the same steps as bindBanner, but the white layer is always hidden and all three
     * styles use the oval drawables with indicator size 3 and margin 6. The colour list is not
     * applied and no page-selected listener is set.
     */
    public void bindPlainBanner(final BannerModel model) {
        viewPager     = findViewById(R.id.banner);
        bannerLayout=findViewById(R.id.banner_layout);
        bannerLayoutOut=findViewById(R.id.banner_layout_out);
        bannerLayoutWhite=findViewById(R.id.banner_layout_wihte);
        bannerLayoutWhite.setVisibility(GONE);
        int xPadding = 10;
        int yPadding = 50;
        boolean animation  = false;
        if ("0".equals(model.getStyle())) {
            xPadding = 0;
            yPadding = 0;
            animation  = false;
            bannerLayout.setPadding(0,0,0,0);
            viewPager.setResId_piont(R.drawable.ovel_unselect);
            viewPager.setResId_piont_press(R.drawable.ovel_select);
        }else if("1".equals(model.getStyle())){
            yPadding = 80;
            xPadding = -20-45;
            bannerLayout.setPadding(0,0,0,0);
            animation  = true;
            viewPager.setResId_piont(R.drawable.ovel_unselect);
            viewPager.setResId_piont_press(R.drawable.ovel_select);
        }else if ("2".equals(model.getStyle())){
            xPadding = 0;
            yPadding = 0;
            animation  = false;
            bannerLayout.setPadding(0,0,0,0);
            viewPager.setResId_piont(R.drawable.ovel_unselect);
            viewPager.setResId_piont_press(R.drawable.ovel_select);
        }

        final int[] sizes = {0, 0};
        for (int index = 0; index < model.getImgs().size(); index++) {
            final int i = index;
            Glide.with(getContext()).load(model.getImgs().get(index)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    int w ;
                    if ("1".equals(model.getStyle())){
                        w  = ScreenUtils.getInstance(getContext()).getScreenWidth()-ScreenUtils.getInstance(getContext()).dp2px(80)-160;
                    }else{
                        w  = ScreenUtils.getInstance(getContext()).getScreenWidth()-ScreenUtils.getInstance(getContext()).dp2px(30);
                    }

                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    if (sizes[0] <= width)
                        sizes[0] = width;
                    if (sizes[1] <= height)
                        sizes[1] = height;
                    if (i == model.getImgs().size() - 1) {
                        String debugMessage = "===w=" + sizes[0] + "h=" + sizes[1];   //加载设置一次
                        ViewGroup.LayoutParams lp =new RelativeLayout.LayoutParams(ScreenUtils.getInstance(getContext()).getScreenWidth(), w * height / width);
                        bannerLayout.setLayoutParams(lp);
                    }
                }

            });
        }
        // a single image never auto-scrolls
        if (model.getImgs().size()<2){
            model.setAutoTimes(10000000);
        }
        viewPager.setImages(model.getImgs(),animation)
                .setPagePadding(xPadding, yPadding)
                .setIndicatorSize(3)
                .setIndicatorMargin(6)
                .setRoundCorners(model.getRoundcorners())
                .setAutoPlayTime(model.getAutoTimes())
                .build()
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int postion) {
                        try {
                            LinkRouter.getInstance().openLink(getContext(),  model.getLink().get(postion));
                        } catch (Exception e) {
                        }

                    }
                });

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The walk up the parents runs on every touch event, not only the first. If no
        // PageRecyclerView is above this view, getParent eventually returns null, the next call
        // throws, and the empty catch ends the walk.
        if (disallowIntercept) {
            // keep the enclosing PageRecyclerView from intercepting the banner's touches
            ViewParent parent = this;
            try {
                while (true) {
                    parent = parent.getParent();
                    if (parent instanceof PageRecyclerView) {
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }

        // The event is dispatched normally whether or not the walk found the recycler view.
        return super.dispatchTouchEvent(ev);
    }

    private boolean disallowIntercept = true;
    private int bannerHeight=0;
    /**
     * Static accessor the page-selected listener uses to reach a given banner's outer layout.
     */
    public static RelativeLayout getBannerLayoutOut(BannerView bannerView) {
        return bannerView.bannerLayoutOut;
    }

    /**
     * Forwards to the listener given to setOnClickListener, and does nothing if none was set.
     */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Only GONE and VISIBLE are acted on: GONE stops autoplay if getStatus reports it running, and
     * VISIBLE restarts it if not, while INVISIBLE leaves it alone. Android also calls this when an
     * ancestor's visibility changes, with changedView being that ancestor.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE) {
            if (viewPager != null)
                if (viewPager.getStatus()) {
                    viewPager.stopAutoPlay();
                }
        }
        if (visibility == View.VISIBLE) {
            if (viewPager != null)
                if (!viewPager.getStatus()) {
                    viewPager.startAutoPlay();
                }
        }

    }

    public void setBannerH(int h) {
        bannerHeight = h;
    }

    private OnClickListener clickListener;


    /**
     * The listener is stored for onClick, and this view registers itself with View so that taps
     * reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        clickListener = onClickListener;
        super.setOnClickListener(this);
    }
}
