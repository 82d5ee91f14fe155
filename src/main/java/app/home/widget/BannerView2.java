/*
 * Horizontal banner widget that inflates a layout holding a BannerViewPager and configures it from
 * a BannerModel in bindBanner. bindBanner picks page margins and indicator images from the model's
 * style string, starts a Glide load for every image, sets the scroll interval and sends page
 * clicks to LinkRouter. For style "2" it posts background colours as EventBus Messages. Touch
 * dispatch asks the nearest PageRecyclerView ancestor not to intercept, and visibility changes
 * pause or resume the pager. The pager field stays null until bindBanner runs, so clearIndicators
 * and the visibility handling do nothing before then.
 */
package app.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.views.BannerViewPager;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.Linked;
import com.bycc.recyclerpager.PageRecyclerView;

import app.config.LinkRouter;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("AppCompatCustomView")
public class BannerView2 extends LinearLayout implements View.OnClickListener {
    private View.OnClickListener onClickListener;
    /**
     * Assigned only in bindBanner; every other method checks it for null first.
     */
    private BannerViewPager mBannerViewPager;

    public BannerView2(Context context) {
        super(context);
        init(context);
    }

    public BannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView2(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context);
    }

    /**
     * Every constructor ends here; the inflated layout must contain the R.id.banner1 view that
     * bindBanner looks up.
     */
    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.bannerview_layout1, this, true);
    }

    /**
     * Setting both indicator resources to 0 removes the dot images, as style "1" does in
     * bindBanner.
     */
    public void clearIndicators() {
        if (mBannerViewPager != null) {
            mBannerViewPager.setResId_piont(0);
            mBannerViewPager.setResId_piont_press(0);
        }
    }


    public void bindBanner(final BannerModel model) {
        mBannerViewPager = ((BannerViewPager) findViewById(R.id.banner1));
        int _l = 0;
        int _r = 0;
        boolean bl=false;
        // Style "0" and "2" give zero margins with the banner_1_1/banner_1_2 dots, and "1" gives
        // margins -65 and 80 with no dots and bl true. Any other style gets margins 10 and 50 and
        // leaves the indicator resources as they were.
        if ("0".equals(model.getStyle())){
            _l = 0;
            _r = 0;
            bl=false;
            mBannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            mBannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
        }else if ("1".equals(model.getStyle())){
            bl=true;
            _l = -65;
            _r = 80;
            mBannerViewPager.setResId_piont(0);
            mBannerViewPager.setResId_piont_press(0);
        }else if ("2".equals(model.getStyle())){
            bl=false;
            _l = 0;
            _r = 0;
            mBannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            mBannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
        }else {
            bl=false;
            _l = 10;
            _r = 50;
        }
        // Shared by every image callback, so the largest intrinsic width and height seen so far
        // accumulate across loads.
        int []wh={0,0};
        for (int i = 0; i < model.getImgs().size(); i++) {
            final int finalI = i;
            Glide.with(getContext())
                    .load(model.getImgs().get(i))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            RelativeLayout.LayoutParams rl = null;
                            int _dw = 0;
                            // For style "1" with a 1080 px screen where dpToPx(80) is 240, the
                            // usable width is 1080 - 240 - 160 = 680 px.
                            if ("1".equals(model.getStyle())){
                                _dw = ScreenUtils.getInstance(getContext()).getScreenWidth() - ScreenUtils.getInstance(getContext()).dpToPx(80) - 160;//两边留白
                            }else {
                                _dw = ScreenUtils.getInstance(getContext()).getScreenWidth() - ScreenUtils.getInstance(getContext()).dpToPx(30);
                            }
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            if (wh[0] <= w){
                                wh[0] = w;
                            }
                            if (wh[1] <= h){
                                wh[1] = h;
                            }
                            if (finalI == model.getImgs().size()-1){
                                String sss = "===w="+wh[0]+"h="+wh[1];
                                // Height keeps the image's aspect ratio at width _dw, using
                                // integer division: 680 * 300 / 750 = 272 for a 750x300 image.
                                rl = new RelativeLayout.LayoutParams(ScreenUtils.getInstance(getContext()).getScreenWidth(), _dw*h / w);
                            }
                        }
                    });

        }
        // The pager keeps the whole colour list, while the posts below cover only style "2".
        mBannerViewPager.bgColors = model.getBgcolor();
        // The first colour is posted as a what=0 message through EventBus.getDefault().post(). This happens only
        // for style "2" and only when that colour is non-zero, before any page is selected.
        if (model.getBgcolor().size() > 0 && !Integer.valueOf(model.getBgcolor().get(0))
                .equals(Integer.valueOf(0)) && "2".equals(model.getStyle())){//第一张背景色
            Message msg1 = new Message();
            msg1.what = 0;
            msg1.obj = model.getBgcolor().get(0);
            EventBus.getDefault().post(msg1);

         }
        //图片大于1才滚动
        if (model.getImgs().size()<2){
            // A single image gets an interval of 10,000,000 seconds, about 115 days, which in practice
            // stops auto-scroll.
            model.setAutoTimes(10000000);
        }
        // Margins from the style switch and the fixed indicator size of 12 and spacing of 15 are
        // applied, and start() runs before the click and page-selected listeners are attached.
        mBannerViewPager.setData(model.getImgs(), bl)
                .setPageMargins(_l, _r)
                .setIndicatorWidth(12)
                .setIndicatorSpacing(15)
                .setRoundCorners(model.getRoundcorners())
                .setInterval(model.getAutoTimes())
                .start()
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(final int position) {
                        // Any exception, such as a position beyond the link list, is swallowed, so
                        // the click just does nothing.
                        try{
                            Linked linkedTreeMap = new Linked();
                            LinkRouter.getInstance().openLink(getContext(), model.getLink().get(position));
                        }catch (Exception e){

                        }
                    }
                });
        mBannerViewPager.setOnPageSelectedListener(new BannerViewPager.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Only positions that have a colour in the list post a message, so a shorter
                // colour list leaves the later pages without a colour update.
                if (model.getBgcolor().size() > position && "2".equals(model.getStyle())){
                    int moduleColor = Integer.valueOf(model.getBgcolor().get(position));
                    Message msg1 = new Message();
                    msg1.what = 0;
                    msg1.obj =  model.getBgcolor().get(position);
                    EventBus.getDefault().post(msg1);
                }
            }
        });

    }


    /**
     * Never changed in this class, so dispatchTouchEvent always runs the parent search.
     */
    private boolean canTouch = true;
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {

        if (canTouch){
            ViewParent parent = this;
            try {

                // If no PageRecyclerView exists above this view, getParent eventually returns null
                // and the next call throws, which the empty catch absorbs.
                do {
                    parent = parent.getParent();
                } while (!(parent instanceof PageRecyclerView));

                // Stops that ancestor from taking over a gesture that started on the banner.
                parent.requestDisallowInterceptTouchEvent(true);
            }catch (Exception e){

            }
        }
        return super.dispatchTouchEvent(ev);
    }



    @Override
    public void onClick(View v) {
        if (onClickListener != null)
            onClickListener.onClick(v);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        onClickListener = l;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE){
            if (mBannerViewPager != null){
                if (mBannerViewPager.getStatus()){
                    mBannerViewPager.pause();
                }
            }
        }
        if (visibility == View.VISIBLE) {
            if (mBannerViewPager != null){
                if (!mBannerViewPager.getStatus()){
                    mBannerViewPager.resume();
                }
            }
        }

    }

    @RequiresApi(api = 21)
    public BannerView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
