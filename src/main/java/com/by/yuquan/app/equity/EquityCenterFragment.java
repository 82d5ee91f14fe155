/*
 * A screen that shows a user's membership tier: a looping top image pager with a three-slot
 * indicator, a looping bottom image pager, and one of three upgrade-progress sections. The
 * lifecycle fixes the order of work. onCreate reads the arguments, onCreateView binds the views
 * and builds both pagers, onViewCreated creates the main-thread Handler and the page listener, and
 * onResume requests the data. The API callback posts the payload to the Handler, which parses it,
 * fills the progress section for the tier, loads the avatar, rebuilds the top pager and calls
 * updateLevelView. Swiping the top pager afterwards calls updateIndicator, which reads the shared
 * currentLevel field.
 */
package com.by.yuquan.app.equity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyPagerAdapter;
import com.by.yuquan.app.adapter.MyTransform;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.component.model.Linked;

import app.config.LinkRouter;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

/**
 * A simple Fragment subclass.
 * Use the {@link EquityCenterFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 权益中心
 */
public class EquityCenterFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate and checked in onCreateView, so the back bar is shown
     * only when newInstance was called with true.
     */
    private boolean showTitle;

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    /**
     * 用于显示等级帖子的
     */
    @BindView(R.id.viewPager_bottom)
    public ViewPager viewPagerBottom;

    /**
     * 用于显示等级图片的
     */
    @BindView(R.id.viewPager_top)
    public ViewPager viewPagerTop;

    /**
     * 指示器 左
     */
    @BindView(R.id.iv_left)
    public ImageView ivLeft;

    /**
     * 指示器 中
     */
    @BindView(R.id.iv_center)
    public ImageView ivCenter;

    /**
     * 指示器 右
     */
    @BindView(R.id.iv_right)
    public ImageView ivRight;

    /**
     * 左边灰色背景view
     */
    @BindView(R.id.bg_left)
    public TextView bgLeft;

    /**
     * 中间灰色背景view
     */
    @BindView(R.id.bg_center)
    public TextView bgCenter;


    @BindView(R.id.bg_center1)
    public TextView bg_center1;

    /**
     * 右边灰色背景view
     */
    @BindView(R.id.bg_right)
    public TextView bgRight;

    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.iv_level)
    public ImageView ivLevel;

    /**指示器左*/
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    /**指示器左*/
    @BindView(R.id.tv_left_level)
    public TextView tvLeftLevel;
    /**指示器中*/
    @BindView(R.id.tv_center)
    public TextView tvCenter;
    /**指示器中*/
    @BindView(R.id.tv_center_level)
    public TextView tvCenterLevel;
    /**指示器右*/
    @BindView(R.id.tv_right)
    public TextView tvRight;
    /**指示器右*/
    @BindView(R.id.tv_right_level)
    public TextView tvRightLevel;
    @BindView(R.id.tv_nickName)
    public TextView tvNickName;
    @BindView(R.id.user_logo)
    public ImageView userLogo;
    @BindView(R.id.user_logo_bg)
    public RoundImageView userLogoBg;
    @BindView(R.id.bg_update)
    public ImageView bgUpdate;
    /**进度条头部*/
    @BindView(R.id.tv1_1)
    public TextView tv11;
    @BindView(R.id.tv1_2)
    public TextView tv12;
    @BindView(R.id.progress1_1)
    public ProgressBar progress11;
    @BindView(R.id.progress1_2)
    public ProgressBar progress12;
    @BindView(R.id.ll_update1)
    public LinearLayout llUpdate1;


    /**进度条二*/
    @BindView(R.id.tv211)
    public TextView tv211;
    @BindView(R.id.tv221)
    public TextView tv221;
    @BindView(R.id.tv212)
    public TextView tv212;
    @BindView(R.id.tv222)
    public TextView tv222;
    @BindView(R.id.progress2_11)
    public ProgressBar progress211;
    @BindView(R.id.progress2_12)
    public ProgressBar progress212;
    @BindView(R.id.progress2_21)
    public ProgressBar progress221;
    @BindView(R.id.progress2_22)
    public ProgressBar progress222;
    @BindView(R.id.ll_update2)
    public LinearLayout llUpdate2;


    /**进度条三*/
    @BindView(R.id.tv3_1)
    public TextView tv31;
    @BindView(R.id.tv3_2)
    public TextView tv32;
    @BindView(R.id.tv3_3)
    public TextView tv33;
    @BindView(R.id.progress3_1)
    public ProgressBar progress31;
    @BindView(R.id.progress3_2)
    public ProgressBar progress32;
    @BindView(R.id.progress3_3)
    public ProgressBar progress33;
    @BindView(R.id.ll_update3)
    public LinearLayout llUpdate3;

    private ImmersionBar immersionBar;
    private final String levelName1 = "Lv.01";
    /**
     * Tier codes compared with the integer parsed from the response's "lv" value in both the
     * Handler and updateIndicator.
     */
    private final int levelCode1 = 1696;
    private final int levelCode2 = 1698;
    private final int levelCode3 = 1697;
    /**
     * Starts as levelCode3, so the copper layout is drawn until a response changes it. The Handler
     * updates it and updateIndicator reads it on every page change.
     */
    private int currentLevel = levelCode3;
    private final String levelName2 = "Lv.02";
    private final String levelName3 = "Lv.03";
    private final String copperLabel = "铜扁担";
    private final String silverLabel = "银扁担";
    private final String goldLabel = "金扁担";

    /**
     * 用于显示头部图片的
     */
    private final int topImageIds[] = {
            R.mipmap.member_tong,
            R.mipmap.member_yin,
            R.mipmap.member_jin
    };

    /**
     * 用于显示等级帖子的
     */
    private final int[] bottomImageIds = new int[]{
            R.mipmap.member1,
            R.mipmap.member2,
            R.mipmap.member3,
            R.mipmap.member4,
    };
    /**
     * Created in onViewCreated. Because onViewCreated runs before onResume, it already exists when
     * requestData's callback posts to it.
     */
    private Handler handler;
    public Unbinder unbinder;

    /**
     * The no-looper Handler constructor binds to the calling thread's looper. This is called from
     * onViewCreated, so every view update below runs on the main thread wherever onSuccess was
     * invoked. Only messages with what == 0 are handled. Any missing key, non-numeric text or
     * wrong map type throws inside the try and ends in a toast.
     */
    private void setupHandler(){
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==0){
                    try {
                        HashMap data= (HashMap) msg.obj;
                        // Assigned before any other parsing, so if a later field fails, the new
                        // level is kept and later swipes use it even though the views were not
                        // refreshed.
                        currentLevel = Integer.parseInt(data.get("lv").toString());
                        String nickname = String.valueOf( data.get("nickname"));
                        String avatar = String.valueOf( data.get("avatar"));
                        String lvname = String.valueOf( data.get("lv_name"));
                        // up_info has a different shape for each tier: flat fan counts for
                        // levelCode1, two nested maps for levelCode2, and flat fan and order
                        // targets otherwise.
                        HashMap up_info = (HashMap) data.get("up_info");
                        // Each bar's max is set to the same value as its progress, so all three
                        // bars render full. For example, 7 direct fans gives max 7 and progress 7.
                        if(currentLevel==levelCode1){
                            int yx_direct_fans =Integer.parseInt( up_info.get("yx_direct_fans").toString());
                            int yx_indirect_fans = Integer.parseInt(up_info.get("yx_indirect_fans").toString());
                            int all_fans = Integer.parseInt(up_info.get("all_fans").toString());
                            progress31.setMax(yx_direct_fans);
                            progress32.setMax(yx_indirect_fans);
                            progress33.setMax(all_fans);
                            progress31.setProgress(yx_direct_fans);
                            progress32.setProgress(yx_indirect_fans);
                            progress33.setProgress(all_fans);
                            tv31.setText(String.format("%s人",yx_direct_fans));
                            tv32.setText(String.format("%s人",yx_indirect_fans));
                            tv33.setText(String.format("%s人",all_fans));
                        }else if(currentLevel ==levelCode2){
                            // Two alternative upgrade routes, each with a fan count and target and
                            // a profit amount and target, fill two pairs of bars.
                            HashMap method1 = (HashMap) up_info.get("method1");
                            HashMap method2 = (HashMap) up_info.get("method2");
                            int fans_nums1 = Integer.parseInt(method1.get("fans_nums").toString());
                            int need_fans_nums1 = Integer.parseInt(method1.get("need_fans_nums").toString());
                            double profit1 = Double.valueOf(method1.get("profit").toString());
                            double need_profit1 = Double.valueOf(method1.get("need_profit").toString());


                            int fans_nums2 = Integer.parseInt(method2.get("fans_nums").toString());
                            int need_fans_nums2 = Integer.parseInt(method2.get("need_fans_nums").toString());
                            double profit2 = Double.valueOf(method2.get("profit").toString());
                            double need_profit2 =Double.valueOf(method2.get("need_profit").toString());

                            // Fan bars use the target count as max. Profit bars use a fixed 0–100
                            // scale, and the progress value is the percentage of the target
                            // reached.
                            progress211.setMax(need_fans_nums1);
                            progress212.setMax(100);
                            progress221.setMax(need_fans_nums2);
                            progress222.setMax(100);
                            progress211.setProgress(fans_nums1);
                            // Example: profit 12.5 against a need_profit of 50 gives 1250 / 50 =
                            // 25.0, which the int cast turns into 25 of 100.
                            progress212.setProgress((int)(Double.valueOf(profit1*100)/Double.valueOf(need_profit1)));
                            progress221.setProgress(fans_nums2);
                            progress222.setProgress((int)(Double.valueOf(profit2*100)/Double.valueOf(need_profit2)));
                            tv211.setText(String.format("%s人/目标%s人",fans_nums1,need_fans_nums1) );
                            tv212.setText(String.format("%s元/目标%s元",profit1,need_profit1) );
                            tv221.setText(String.format("%s人/目标%s人",fans_nums2,need_fans_nums2) );
                            tv222.setText(String.format("%s元/目标%s元",profit2,need_profit2) );
                        }else{
                            // Every code other than levelCode1 and levelCode2 lands here,
                            // including the default levelCode3. Each fan and order bar uses its
                            // target as max.
                            int fans_nums = Integer.parseInt(up_info.get("fans_nums").toString());
                            int need_fans_nums = Integer.parseInt(up_info.get("need_fans_nums").toString());
                            int order_nums = Integer.parseInt(up_info.get("order_nums").toString());
                            int need_order_nums = Integer.parseInt(up_info.get("need_order_nums").toString());
                            progress11.setMax(need_fans_nums);
                            progress12.setMax(need_order_nums);
                            progress11.setProgress(fans_nums);
                            progress12.setProgress(order_nums);
                            tv11.setText(String.format("%s人/目标%s人",fans_nums,need_fans_nums));
                            tv12.setText(String.format("%s单/目标%s单",order_nums,need_order_nums));
                        }
                        // These run after the tier branch, so they are skipped if any tier field
                        // fails to parse.
                        tvLevel.setText(String.format("我的等级:%s",lvname));
                        tvNickName.setText(nickname);

                        // Rounds the avatar corners by 30 dp converted to pixels and caches it on
                        // disk.
                        com.bumptech.glide.request.RequestOptions myOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dp2px(30)))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dp2px(30)));

                        // When avatar is empty the model stays null, and Glide's fallback drawable
                        // is shown instead of a network request.
                        GlideUrl gurl = null;
                        if (!TextUtils.isEmpty(avatar)) {
                            gurl = new GlideUrl(avatar, new LazyHeaders.Builder()
                                    .build());
                        }
                        // The response can arrive after the fragment is detached, when
                        // getContext() returns null and Glide.with would fail.
                        if (getContext() != null){
                            Glide.with(getContext())
                                    .load(gurl)
                                    .apply(myOptions)
                                    .error(R.mipmap.userlogo)
                                    .fallback(R.mipmap.userlogo)
                                    .into(userLogo);
                        }



                        // Rebuilds the top pager with the same transform, margin and cache
                        // settings as onCreateView. A new adapter is needed because the adapter
                        // takes the tier code, which was unknown when the view was created.
                        MyTransform myTransform = new MyTransform();

                        myTransform.setOptions(false, true, 0.88f);

                        viewPagerTop.setPageTransformer(true, myTransform);
                        viewPagerTop.setPageMargin(-25);//设置page间间距，自行根据需求设置
                        viewPagerTop.setOffscreenPageLimit(3);//设置缓存的页面数量

                        MyPagerAdapter adapter = new MyPagerAdapter(topImageIds, getContext(), currentLevel);
                        viewPagerTop.setAdapter(adapter);
                        viewPagerTop.setAdapter(adapter);
                        // Must follow setAdapter, because it moves the pager to the slot for the
                        // new adapter.
                        updateLevelView(currentLevel);
                    } catch (Exception e) {
                        // Any exception thrown by the parsing or view updates above ends here. The
                        // toast needs a context, so nothing is shown once the fragment is
                        // detached.
                        if (getContext() != null) {
                            Toast.makeText(getContext(),"数据解析异常",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            }
        });
    }
    /**
     * 按当前等级设置头部显示
     * @param currentLevel 等级编号
     */
    private void updateLevelView(int currentLevel) {
        // Hides all three progress sections and the three backgrounds first, so that only the ones
        // the chosen branch turns on remain visible. bg_center1 is not reset here.
        llUpdate1.setVisibility(View.GONE);
        llUpdate2.setVisibility(View.GONE);
        llUpdate3.setVisibility(View.GONE);
        bgCenter.setVisibility(View.GONE);
        //灰色宽
        bgLeft.setVisibility(View.GONE);
        bgRight.setVisibility(View.GONE);
        // levelCode1 (1696) is drawn as the gold tier, levelCode2 (1698) as silver, and every
        // other code, including levelCode3 (1697), the default, as copper.
        if (currentLevel==levelCode1) {
            // 1073741823 % 3 is 0, so the base index is 1073741823, a multiple of 3. Adding 2
            // gives 1073741825, which onPageSelected reduces to slot 2 with position % 3. The
            // other branches add 1 or 0 to reach slots 1 and 0.
            viewPagerTop.setCurrentItem(1073741823 - 1073741823 % topImageIds.length+2);
            bgCenter.setVisibility(View.VISIBLE);
            bgCenter.setBackgroundColor(Color.parseColor("#F2DABB"));
            ivLevel.setImageResource(R.mipmap.lv3);
            llUpdate3.setVisibility(View.VISIBLE);
            bgUpdate.setImageResource(R.mipmap.level3);
            //指示器
            ivCenter.setImageResource(R.mipmap.select_circle);
            ivLeft.setImageResource(R.mipmap.select_circle);
            ivRight.setImageResource(R.mipmap.select_circle);
            tvLeft.setText(silverLabel);
            tvLeftLevel.setText(levelName2);
            tvCenter.setText(goldLabel);
            tvCenterLevel.setText(levelName3);
            tvRight.setText(copperLabel);
            tvRightLevel.setText(levelName1);

        } else if(currentLevel==levelCode2) {
            // Slot 1 here. This is the only tier that widens the left and right backgrounds
            // instead of showing the centre one.
            viewPagerTop.setCurrentItem(1073741823 - 1073741823 % topImageIds.length+1);
            ivLevel.setImageResource(R.mipmap.lv2);
            llUpdate2.setVisibility(View.VISIBLE);
            bgUpdate.setImageResource(R.mipmap.level2);
            //指示器
            ivLeft.setImageResource(R.mipmap.select_circle);
            ivCenter.setImageResource(R.mipmap.select_circle);
            ivRight.setImageResource(R.mipmap.unselect_circle);

            tvLeft.setText(copperLabel);
            tvLeftLevel.setText(levelName1);
            tvCenter.setText(silverLabel);
            tvCenterLevel.setText(levelName2);
            tvRight.setText(goldLabel);
            tvRightLevel.setText(levelName3);

            // Converts 183 dp to pixels for the current density. For example, at density 2.0 this
            // gives 366 px.
            int w = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 183, getResources().getDisplayMetrics()));

            bgLeft.setWidth(w);
            bgRight.setWidth(w);
            //指示器
            bgLeft.setVisibility(View.VISIBLE);
            bgRight.setVisibility(View.VISIBLE);
            bgLeft.setBackgroundColor(Color.parseColor("#F2DABB"));
            bgRight.setBackgroundColor(Color.parseColor("#1E1E1E"));
        }else {
            // Base index with no offset, which onPageSelected maps to slot 0. This branch also
            // serves the default levelCode3 and any unknown code.
            viewPagerTop.setCurrentItem(1073741823 - 1073741823 % topImageIds.length);
            bgCenter.setVisibility(View.VISIBLE);
            bgCenter.setBackgroundColor(Color.parseColor("#1E1E1E"));
            ivLevel.setImageResource(R.mipmap.lv1);
            llUpdate1.setVisibility(View.VISIBLE);
            bgUpdate.setImageResource(R.mipmap.level1);
            //指示器
            ivCenter.setImageResource(R.mipmap.select_circle);
            tvLeft.setText(goldLabel);
            tvLeftLevel.setText(levelName3);
            tvCenter.setText(copperLabel);
            tvCenterLevel.setText(levelName1);
            tvRight.setText(silverLabel);
            tvRightLevel.setText(levelName2);
        }
    }

    /**
     * onPageSelected is the only hook that does work. Scroll progress and scroll-state callbacks
     * are ignored.
     */
    private void addPageListener() {
        /**
         * viewPagerTop 监听
         */
        viewPagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Folds the large pager index into slots 0–2, matching the three entries in
                // topImageIds. For example, 1073741825 % 3 is 2.
                position = position % 3;
                updateIndicator(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on every onResume, so coming back to the screen refetches the data and rebuilds the top
     * pager.
     */
    private void requestData() {
        //请求等级权益中心数据
        UserApi.getInstance(getContext()).fetchCertificate(new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                // Only the inner "data" value is forwarded. The Handler casts it to a HashMap, and
                // a response without it leaves the screen as it was.
                if(data.get("data")!=null) {
                    try {
                        Message msg= new Message();
                        msg.what=0;
                        msg.obj=data.get("data");
                        handler.sendMessage(msg);
                    } catch (Exception exception) {

                    }
                }
            }

            // Failures are ignored, so the views keep whatever the last successful response, or
            // onCreateView, put there.
            @Override
            public void onFailure(HashMap data) {

            }
        });
    }

    /**
     * Redraws the indicator labels, dots and backgrounds for a slot in 0–2, based on both the slot
     * and currentLevel. In every branch the centre label follows the slot: 0 shows copper Lv.01, 1
     * silver Lv.02 and 2 gold Lv.03. All four backgrounds are hidden first, and each branch
     * re-shows the ones it needs.
     */
    private void updateIndicator(int position) {
        bgCenter.setVisibility(View.GONE);
        bgLeft.setVisibility(View.GONE);
        bgRight.setVisibility(View.GONE);
        bg_center1.setVisibility(View.GONE);
        // For levelCode1 all three dots are selected on every slot, and only the labels rotate.
        if (currentLevel==levelCode1) {
            bgCenter.setVisibility(View.VISIBLE);
            ivCenter.setImageResource(R.mipmap.select_circle);
            ivLeft.setImageResource(R.mipmap.select_circle);
            ivRight.setImageResource(R.mipmap.select_circle);
            if (position == 2) {
                tvCenter.setText(goldLabel);
                tvCenterLevel.setText(levelName3);
                tvLeft.setText(silverLabel);
                tvLeftLevel.setText(levelName2);
                tvRight.setText(copperLabel);
                tvRightLevel.setText(levelName1);
            } else if (position == 1) {
                tvCenter.setText(silverLabel);
                tvCenterLevel.setText(levelName2);
                tvLeft.setText(copperLabel);
                tvLeftLevel.setText(levelName1);
                tvRight.setText(goldLabel);
                tvRightLevel.setText(levelName3);
            } else {
                tvCenter.setText(copperLabel);
                tvCenterLevel.setText(levelName1);
                tvLeft.setText(goldLabel);
                tvLeftLevel.setText(levelName3);
                tvRight.setText(silverLabel);
                tvRightLevel.setText(levelName2);
            }

        } else if(currentLevel==levelCode2){
            // Two widths are computed: 183 dp for slots 0 and 1, and 29 dp for slot 2. On slot 2
            // the narrower side backgrounds are combined with bg_center1.
            int w = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 183, getResources().getDisplayMetrics()));
            int w2 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29, getResources().getDisplayMetrics()));
            // Slot 1 matches what updateLevelView draws for this tier, with the right dot
            // unselected.
            if (position == 1) {
                tvCenter.setText(silverLabel);
                tvCenterLevel.setText(levelName2);
                tvLeft.setText(copperLabel);
                tvLeftLevel.setText(levelName1);
                tvRight.setText(goldLabel);
                tvRightLevel.setText(levelName3);
                bgLeft.setWidth(w);
                bgRight.setWidth(w);
                //指示器
                bgLeft.setVisibility(View.VISIBLE);
                bgRight.setVisibility(View.VISIBLE);
                bgLeft.setBackgroundColor(Color.parseColor("#F2DABB"));
                bgRight.setBackgroundColor(Color.parseColor("#1E1E1E"));
                ivCenter.setImageResource(R.mipmap.select_circle);
                ivLeft.setImageResource(R.mipmap.select_circle);
                ivRight.setImageResource(R.mipmap.unselect_circle);
            } else if (position == 2) {
                tvCenter.setText(goldLabel);
                tvCenterLevel.setText(levelName3);
                tvLeft.setText(silverLabel);
                tvLeftLevel.setText(levelName2);
                tvRight.setText(copperLabel);
                tvRightLevel.setText(levelName1);
                bg_center1.setVisibility(View.VISIBLE);
                bgLeft.setWidth(w2);
                bgRight.setWidth(w2);
                //指示器
                bgLeft.setVisibility(View.VISIBLE);
                bgRight.setVisibility(View.VISIBLE);
                bgLeft.setBackgroundColor(Color.parseColor("#F2DABB"));
                bgRight.setBackgroundColor(Color.parseColor("#F2DABB"));
                ivCenter.setImageResource(R.mipmap.unselect_circle);
                ivLeft.setImageResource(R.mipmap.select_circle);
                ivRight.setImageResource(R.mipmap.select_circle);
            } else {
                bgRight.setWidth(w);
                bgLeft.setWidth(w);
                //指示器
                bgRight.setVisibility(View.VISIBLE);
                bgLeft.setVisibility(View.VISIBLE);
                bgLeft.setBackgroundColor(Color.parseColor("#1E1E1E"));
                bgRight.setBackgroundColor(Color.parseColor("#F2DABB"));
                tvCenter.setText(copperLabel);
                tvCenterLevel.setText(levelName1);
                tvLeft.setText(goldLabel);
                tvLeftLevel.setText(levelName3);
                tvRight.setText(silverLabel);
                tvRightLevel.setText(levelName2);
                ivLeft.setImageResource(R.mipmap.unselect_circle);
                ivCenter.setImageResource(R.mipmap.select_circle);
                ivRight.setImageResource(R.mipmap.select_circle);

            }
        }else{
            // For the default tier the centre background is always shown, and exactly one dot is
            // selected on each slot.
            bgCenter.setVisibility(View.VISIBLE);
            if (position == 0) {
                ivCenter.setImageResource(R.mipmap.select_circle);
                ivLeft.setImageResource(R.mipmap.unselect_circle);
                ivRight.setImageResource(R.mipmap.unselect_circle);
                tvCenter.setText(copperLabel);
                tvCenterLevel.setText(levelName1);
                tvLeft.setText(silverLabel);
                tvLeftLevel.setText(levelName2);
                tvRight.setText(goldLabel);
                tvRightLevel.setText(levelName3);
            } else if (position == 1) {
                ivLeft.setImageResource(R.mipmap.select_circle);
                ivCenter.setImageResource(R.mipmap.unselect_circle);
                ivRight.setImageResource(R.mipmap.unselect_circle);
                tvCenter.setText(silverLabel);
                tvCenterLevel.setText(levelName2);
                tvLeft.setText(copperLabel);
                tvLeftLevel.setText(levelName1);
                tvRight.setText(goldLabel);
                tvRightLevel.setText(levelName3);
            } else {
                ivLeft.setImageResource(R.mipmap.unselect_circle);
                ivCenter.setImageResource(R.mipmap.unselect_circle);
                ivRight.setImageResource(R.mipmap.select_circle);
                tvCenter.setText(goldLabel);
                tvCenterLevel.setText(levelName3);
                tvLeft.setText(silverLabel);
                tvLeftLevel.setText(levelName2);
                tvRight.setText(copperLabel);
                tvRightLevel.setText(levelName1);
            }
        }
    }

    public EquityCenterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EquityCenterFragment.
     */
    public static EquityCenterFragment newInstance(boolean param1, String param2) {
        // Stores both parameters in the arguments Bundle, which Android keeps when it recreates
        // the fragment through the empty constructor. onCreate reads them back.
        EquityCenterFragment fragment = new EquityCenterFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Depends on the ButterKnife binding, so it works only after onCreateView has bound the views.
     */
    public void showTitleBar() {
        titleBar_back.setVisibility(View.VISIBLE);
    }

    /**
     * One handler covers the back bar and three pairs of buttons, one pair per progress section.
     * Each pair routes to the same two destinations.
     */
    @OnClick({R.id.iv_add_wechat1, R.id.iv_yq_friend1, R.id.titleBar_back, R.id.iv_add_wechat2, R.id.iv_yq_friend2, R.id.iv_add_wechat3, R.id.iv_yq_friend3, })
    public void onClick(View view) {
        Linked linked =new Linked();
        switch (view.getId()) {
            case R.id.titleBar_back:
                // Closes the host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.iv_yq_friend1:
            case R.id.iv_yq_friend2:
            case R.id.iv_yq_friend3:
                //邀请好友
                linked.setLabel(null);
                // A new Linked is built on every click, with a null label, type "0.0" and an
                // in-app path, and handed to LinkRouter.
                linked.setType("0.0");
                linked.setUrl("/invite");
                LinkRouter.getInstance().openLink(getContext(), linked);
                break;
            case R.id.iv_add_wechat1:
            case R.id.iv_add_wechat2:
            case R.id.iv_add_wechat3:
                //加导师微信
                linked.setLabel(null);
                linked.setType("0.0");
                linked.setUrl("/contacts_mentor");
                LinkRouter.getInstance().openLink(getContext(), linked);
                break;
        }
    }

    /**
     * Reads the arguments before onCreateView runs, so showTitle is set by the time the layout is
     * bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showTitle = getArguments().getBoolean(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equity_center, container, false);
        // Binding has to happen before any @BindView field is used, including showTitleBar just
        // below. The returned Unbinder is kept in a public field.
        unbinder = ButterKnife.bind(this, view);
        if(showTitle){
            showTitleBar();
        }
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        immersionBar.statusBarDarkFont(false);

        // The bottom pager uses a different transform and margin from the top one and is built
        // only here. Responses do not rebuild it.
        MyTransform myTransform = new MyTransform();

        myTransform.setOptions(true, true, 0.8f);

        viewPagerBottom.setPageTransformer(true, myTransform);
        viewPagerBottom.setPageMargin(-19);//设置page间间距，自行根据需求设置
        viewPagerBottom.setOffscreenPageLimit(3);//设置缓存的页面数量

        MyPagerAdapter adapter2 = new MyPagerAdapter(bottomImageIds, getContext());
        viewPagerBottom.setAdapter(adapter2);
        // 1073741823 % 4 is 3, so the start index is 1073741820, a multiple of 4, which is the
        // length of bottomImageIds.
        viewPagerBottom.setCurrentItem(1073741823 - 1073741823 % bottomImageIds.length);


        MyTransform myTransform2 = new MyTransform();

        myTransform2.setOptions(false, true, 0.88f);

        viewPagerTop.setPageTransformer(true, myTransform2);
        viewPagerTop.setPageMargin(-25);//设置page间间距，自行根据需求设置
        viewPagerTop.setOffscreenPageLimit(3);//设置缓存的页面数量

        // Built with the default levelCode3 and positioned on slot 0. The Handler replaces this
        // adapter once a response arrives.
        MyPagerAdapter adapter = new MyPagerAdapter(topImageIds, getContext(), currentLevel);
        viewPagerTop.setAdapter(adapter);
        viewPagerTop.setCurrentItem(1073741823 - 1073741823 % topImageIds.length);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called on each return to the foreground, so data is fetched again every time and not only on
     * the first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Runs after onCreateView, so the bound views exist for the listener. The Handler is also
     * created before onResume issues the first request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupHandler();
        addPageListener();
    }
}
