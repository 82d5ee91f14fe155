/*
 * Shows the user's membership equity page. Each time the fragment resumes, it requests equity info
 * and hands the reply to a main-thread Handler, which fills in the member counts, the
 * level-specific artwork and texts, the avatar and the upgrade progress bars. For any level title
 * other than "金扁担", the Handler then requests the fan team and feeds that reply back into itself
 * as a second message (what 70), replacing the placeholder zero counts. The Handler is created in
 * onViewCreated and cleared in onDestroyView, and the upgrade targets read from the first reply
 * are kept in fields for the second.
 */
package com.by.yuquan.app.equity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.config.LinkRouter;
import app.common.RoundCornerCropTransform;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.ScreenUtils;
import app.util.SharedPrefs;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

/**
 * Bound views are written only inside uiHandler's callback, so every view update runs on the
 * thread whose Looper the Handler was built on.
 */
public class EquityCenterFragment1 extends BaseFragment {
    @BindView(R.id.iv_level_logo_1)
    public ImageView ivLevelLogo1;
    @BindView(R.id.iv_level_logo_2)
    public ImageView ivLevelLogo2;
    @BindView(R.id.iv_level_logo_3)
    public ImageView ivLevelLogo3;

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    @BindView(R.id.user_logo)
    public ImageView userLogo;
    @BindView(R.id.tv_vip_name)
    public TextView tvVipName;

    @BindView(R.id.tv_direct_team)
    public TextView tvDirectTeam;
    @BindView(R.id.tv_indirect_team)
    public TextView tvIndirectTeam;
    @BindView(R.id.tv_price_team)
    public TextView tvPriceTeam;

    @BindView(R.id.tv_direct_completed_num)
    public TextView tvDirectCompletedNum;
    @BindView(R.id.tv_indirect_completed_num)
    public TextView tvIndirectCompletedNum;
    @BindView(R.id.tv_price_completed)
    public TextView tvPriceCompleted;

    @BindView(R.id.progress_direct)
    public ProgressBar progressDirect;
    @BindView(R.id.progress_indirect)
    public ProgressBar progressIndirect;
    @BindView(R.id.progress_price)
    public ProgressBar progressPrice;


    @BindView(R.id.iv_member_vip)
    public ImageView ivMemberVip;//会员的皇冠等级标识
    @BindView(R.id.tv_member_one)
    public TextView tvMemberOne;
    @BindView(R.id.tv_member_two)
    public TextView tvMemberTwo;
    @BindView(R.id.tv_member_three)
    public TextView tvMemberThree;
    @BindView(R.id.tv_member_four)
    public TextView tvMemberFour;
    @BindView(R.id.tv_member_five)
    public TextView tvMemberFive;
    @BindView(R.id.tv_member_six)
    public TextView tvMemberSix;
    @BindView(R.id.tv_member_seven)
    public TextView tvMemberSeven;
    @BindView(R.id.tv_member_eight)
    public TextView tvMemberEight;

    @BindView(R.id.iv_member_level)
    public ImageView ivMemberLevel;//会员等级对应的背景图

    @BindView(R.id.tv_user_note)
    public TextView tvUserNote;//文本描述
    @BindView(R.id.tv_invite_friends)
    public TextView tvInviteFriends;
    @BindView(R.id.tv_upgrade_target)
    public TextView tvUpgradeTarget;



    @BindView(R.id.user_logo_bg)
    public RoundImageView userLogoBg;
    @BindView(R.id.my_selft_header)
    public RelativeLayout mySelftHeader;

    private boolean showTitleBack;       // 是否显示标题栏返回箭头
    private String argValue;         // 页面间传递的参数


    /**
     * Bundle keys shared by newInstance and onCreate; changing one without the other silently
     * drops the argument.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Released in onDestroyView, after pending Handler work has been removed.
     */
    public Unbinder viewUnbinder;


    public EquityCenterFragment1() {

    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EquityCenterFragment1.
     */
    public static EquityCenterFragment1 newInstance(boolean param1, String param2) {
        // Android recreates fragments through the empty constructor, so the back-arrow flag and
        // the string argument travel in the arguments Bundle rather than in fields.
        EquityCenterFragment1 fragment = new EquityCenterFragment1();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments (plain constructor), showTitleBack stays false and argValue stays
        // null, so the back arrow keeps the visibility the layout gives it.
        if (getArguments() != null) {
            showTitleBack = getArguments().getBoolean(ARG_PARAM1);
            argValue = getArguments().getString(ARG_PARAM2);
        }

    }
    /**
     * Only makes the arrow visible; nothing in this class hides it again.
     */
    public void showBackButton() {
        titleBar_back.setVisibility(View.VISIBLE);
    }


    private ImmersionBar immersionBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_equity_center, container, false);
        // Binding must happen before any view field is used. The returned Unbinder is kept in
        // viewUnbinder.
        viewUnbinder = ButterKnife.bind(this, mainView);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        immersionBar.statusBarDarkFont(false);
        if (showTitleBack) {
            showBackButton();
        }

        // Starts with the condition panel shown and tv_equity hidden; the "金扁担" branch of the
        // Handler sets the same pair again.
        tv_equity.setVisibility(View.GONE);
        llShowCondition.setVisibility(View.VISIBLE);
        // The left margin is half the width reported by ScreenUtils plus 30, in pixels as
        // setMargins expects: a width of 1080 gives 540 + 30 = 570.
        int maxWidht = ScreenUtils.getInstance(getContext()).getScreenWidth() / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(maxWidht+30, 0, 0, 0);
        iv_guan.setLayoutParams(layoutParams);

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued equity and fan-team messages before unbinding, so a reply queued just
        // before teardown is not handled against unbound view fields; messages sent later are
        // stopped by the getView() check in the callback.
        uiHandler.removeCallbacksAndMessages(null);
        viewUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including coming back from pages opened by
        // onViewClicked, so counts and level are refreshed each time.
        loadUserData();
    }


    @OnClick({R.id.tv_invite_friends,R.id.tv_contact_tutor, R.id.titleBar_back})
    public void onViewClicked(View view) {
        // The back arrow closes the whole hosting activity, not just this fragment.
        switch (view.getId()) {
            case R.id.titleBar_back:
                getActivity().finish();
                break;

            case R.id.tv_contact_tutor:
                // A fresh Linked is built on every click and kept in pendingLink; the type "0.0"
                // and the path select the in-app page that LinkRouter opens.
                pendingLink = new Linked();
                pendingLink.setLabel(null);
                pendingLink.setType("0.0");
                pendingLink.setUrl("/contacts_mentor");
                LinkRouter.getInstance().openLink(getContext(), pendingLink);
                break;

            case R.id.tv_invite_friends:
                pendingLink = new Linked();
                pendingLink.setLabel(null);
                pendingLink.setType("0.0");
                pendingLink.setUrl("/invite");
                LinkRouter.getInstance().openLink(getContext(), pendingLink);
                break;
        }
    }

    /**
     * Fixed query parameters for the fan-team request: first page, own team, newest first by time,
     * and no keyword.
     */
    private int pageIndex = 1;
    private String teamType="self";
    private String sortDirection="desc";
    private String sortField="time";
    private String keyword="";
    /**
     * Holds the link built by the latest click; null until one of the two link buttons is pressed.
     */
    private Linked pendingLink = null;




    @BindView(R.id.tv_bdq_member) public TextView tv_bdq_member;
    @BindView(R.id.tv_chudan) public TextView tv_chudan;


    @BindView(R.id.tv_crown_text_7)
    public TextView tvCrownText7;
    @BindView(R.id.tv_crown_text_8)
    public TextView tvCrownText8;
    @BindView(R.id.tv_crown_text_9)
    public TextView tvCrownText9;

    @BindView(R.id.iv_crown_8)
    public ImageView iv_crown_8;
    @BindView(R.id.iv_crown_9)
    public ImageView iv_crown_9;

    @BindView(R.id.iv_progress_price)
    public ImageView iv_progress_price;//进度上的图标

    @BindView(R.id.iv_guan)
    public ImageView iv_guan;


    private void loadUserData(){
        // Only the "data" entry of a successful reply is forwarded, as message 0; a reply without
        // it, or a failure, leaves the views as they were. Routing through uiHandler moves view
        // work off whatever thread delivers the callback.
        UserApi.getInstance(getContext()).getEquityInfo(new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {

                if (data.get("data")!=null){
                    try {
                        Message message = new Message();
                        message.what=0;
                        message.obj=data.get("data");
                        uiHandler.sendMessage(message);
                    } catch (Exception exception) {
                    }
                }
            }

            @Override
            public void onFailure(HashMap data) {

            }
        });
    }



    private Handler uiHandler;
    /**
     * Handler(Callback) binds to the Looper of the calling thread; onViewCreated runs on the main
     * thread, so messages sent from network threads are handled there.
     */
    private void initHandler(){
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A message can arrive after onDestroyView, when the bound fields are no longer
                // valid; returning early skips all view work in that case.
                if (getView() == null) {
                    return false;
                }

                switch (message.what){
                    case 0:
                        // message.obj must be the equity map; member counts "one" to "six" are
                        // shown as given, and a missing key becomes the text "null" through
                        // String.valueOf.
                        HashMap chartData = (HashMap) message.obj;
                        String one= String.valueOf(chartData.get("one"));
                        tvMemberOne.setText(one);
                        String two= String.valueOf(chartData.get("two"));
                        tvMemberTwo.setText(two);
                        String three= String.valueOf(chartData.get("three"));
                        tvMemberThree.setText(three);
                        String four= String.valueOf(chartData.get("four"));
                        tvMemberFour.setText(four);
                        String five= String.valueOf(chartData.get("five"));
                        tvMemberFive.setText(five);
                        String six= String.valueOf(chartData.get("six"));
                        tvMemberSix.setText(six);
                        String seven= String.valueOf(chartData.get("seven"));
                        // setCompoundDrawables draws nothing for a drawable without bounds, so the
                        // intrinsic size is applied once here and the same drawable is shared by
                        // both reward labels.
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_revenue_increase);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // A value of exactly "0" hides the count and swaps the reward label to its
                        // fixed text with no icon; any other value, including "null", shows the
                        // count with the increase icon on the right.
                        if (seven.equals("0")){
                            tvMemberSeven.setVisibility(View.GONE);
                            tvReward1.setText("专属客服");
                            tvReward1.setCompoundDrawables(null, null, null, null);
                        }else {
                            tvMemberSeven.setVisibility(View.VISIBLE);
                            tvMemberSeven.setText(seven);
                            tvReward1.setText("奖励提升");
                            tvReward1.setCompoundDrawables(null, null, drawable, null);
                        }
                        String eight= String.valueOf(chartData.get("eight"));
                        if (eight.equals("0")){
                            tvMemberEight.setVisibility(View.GONE);
                            tvReward2.setText("宣传素材");
                            tvReward2.setCompoundDrawables(null, null, null, null);
                        }else {
                            tvMemberEight.setVisibility(View.VISIBLE);
                            tvMemberEight.setText(eight);
                            tvReward2.setText("奖励提升");
                            tvReward2.setCompoundDrawables(null, null, drawable, null);
                        }

                        // upinfo is read here but used only after the level branches, where it
                        // must be present along with its "user" map.
                        HashMap upinfo = (HashMap) chartData.get("upinfo");

                        String userLevel= String.valueOf(chartData.get("title"));

                        String levelImg= String.valueOf(chartData.get("level_img"));


                        String logoUrl= String.valueOf(chartData.get("avatar"));
                        String moblLogoUrl=logoUrl;
                        String userName= chartData.get("name") == null ? "" : String.valueOf(chartData.get("name"));
                        // A missing name is treated as empty, so the app name fallback is shown
                        // when the name is missing or empty.
                        if (!TextUtils.isEmpty(userName)){
                            tvNickName.setText(userName);
                        }else {
                            tvNickName.setText(R.string.app_name);
                        }

                        ScreenUtils.getInstance(getContext()).getScreenWidth();

                        // The title selects one of three layouts: "铜扁担", "银扁担", or the final else
                        // branch, which takes every other title, including "金扁担" and the text
                        // "null" when the title is missing.
                        if (userLevel.equals("铜扁担")){

                            ivMemberLevel.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_vip_bg_1));

                            tvUpgradeTarget.setText("升级进度");
                            tv_bdq_member.setText("升级到银扁担可获得以下权益");
                            tv_chudan.setText("银扁担团队");

                            tvCrownText8.setText("一对一客服");
                            tvCrownText8.setBackgroundResource(R.drawable.bg_member_3);
                            tvCrownText9.setText("免费领取");
                            tvCrownText9.setBackgroundResource(R.drawable.bg_member_3);

                            tvCrownText7.setText("银扁担粉丝团队");
                            iv_crown_8.setImageResource(R.mipmap.ic_crown_8);
                            iv_crown_9.setImageResource(R.mipmap.ic_crown_9);

                            // Exactly one of the three level logos is visible per branch, and that
                            // one receives the avatar image.
                            ivLevelLogo1.setVisibility(View.VISIBLE);
                            ivLevelLogo2.setVisibility(View.GONE);
                            ivLevelLogo3.setVisibility(View.GONE);

                            // Corner radius of 4.8 dp for the small level logo, with full disk
                            // caching so repeat visits reuse the image.
                            com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dpToPx(4.8f)))
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dpToPx(4.8f)));

                            String imgUrl = moblLogoUrl;
                            GlideUrl glideUrl = null;
                            // An empty URL leaves the model null, and Glide then shows the
                            // fallback userlogo instead of starting a request.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                glideUrl = new GlideUrl(imgUrl, new LazyHeaders.Builder()
                                        .build());
                            }
                            // Guards against the fragment having been detached from its context
                            // while the message waited in the queue.
                            if (getContext() != null) {
                                Glide.with(getContext()).load(glideUrl).apply(requestOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(ivLevelLogo1);
                            }
                        }else if(userLevel.equals("银扁担")){
                            tvUpgradeTarget.setText("升级进度");
                            tv_bdq_member.setText("升级到金扁担可获得以下权益");
                            tv_chudan.setText("银扁担团队");
                            ivMemberLevel.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_vip_bg_2));

                            tvCrownText7.setText("银扁担粉丝团队");
                            tvCrownText8.setText("银扁担团队奖励");
                            tvCrownText8.setBackgroundResource(R.drawable.bg_member_2);
                            tvCrownText9.setText("金扁担粉丝奖励");
                            tvCrownText9.setBackgroundResource(R.drawable.bg_member_2);

                            iv_crown_8.setImageResource(R.mipmap.ic_crown_10);
                            iv_crown_9.setImageResource(R.mipmap.ic_crown_11);

                            ivLevelLogo1.setVisibility(View.GONE);
                            ivLevelLogo2.setVisibility(View.VISIBLE);
                            ivLevelLogo3.setVisibility(View.GONE);

                            com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dpToPx(4.8f)))
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dpToPx(4.8f)));

                            String imgUrl = moblLogoUrl;
                            GlideUrl glideUrl = null;
                            if (!TextUtils.isEmpty(imgUrl)) {
                                glideUrl = new GlideUrl(imgUrl, new LazyHeaders.Builder()
                                        .build());
                            }
                            if (getContext() != null) {
                                Glide.with(getContext()).load(glideUrl).apply(requestOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(ivLevelLogo2);
                            }
                        }else {

                            // The else branch also covers unknown titles, so those users see the
                            // third background, the third logo slot and the permanent-equity
                            // texts.
                            tvCrownText7.setText("银扁担粉丝团队");
                            tvCrownText8.setText("金扁担团队奖励");
                            tvCrownText8.setBackgroundResource(R.drawable.bg_member_2);
                            tvCrownText9.setText("金扁担粉丝奖励");
                            tvCrownText9.setBackgroundResource(R.drawable.bg_member_2);

                            tvUpgradeTarget.setText("我的粉丝团队");
                            tv_bdq_member.setText("金扁担永久权益");
                            tv_chudan.setText("银扁担团队");

                            ivMemberLevel.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_vip_bg_3));

                            iv_crown_8.setImageResource(R.mipmap.ic_crown_10);
                            iv_crown_9.setImageResource(R.mipmap.ic_crown_11);

                            ivLevelLogo1.setVisibility(View.GONE);
                            ivLevelLogo2.setVisibility(View.GONE);
                            ivLevelLogo3.setVisibility(View.VISIBLE);


                            com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dpToPx(4.8f)))
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dpToPx(4.8f)));


                            String imgUrl = moblLogoUrl;
                            GlideUrl glideUrl = null;
                            if (!TextUtils.isEmpty(imgUrl)) {
                                glideUrl = new GlideUrl(imgUrl, new LazyHeaders.Builder()
                                        .build());
                            }
                            if (getContext() != null) {
                                Glide.with(getContext()).load(glideUrl).apply(requestOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(ivLevelLogo3);
                            }
                        }

                        // The level title is shown verbatim, and the badge image URL from
                        // "level_img" falls back to ic_vip_1 while loading or on error.
                        tvVipName.setText(userLevel);
                        if (getContext()!=null){
                            Glide.with(getContext()).load(levelImg).apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.ic_vip_1).placeholder(R.mipmap.ic_vip_1)).into(ivMemberVip);
                        }

                        // The user avatar uses a 30 corner radius, while the level logos above use
                        com.bumptech.glide.request.RequestOptions avatarOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dipToPx(30)))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dipToPx(30)));

                        // The same avatar URL that fed the level logo is loaded again, into the
                        // header avatar with the larger rounding.
                        String avatarImgUrl = logoUrl;
                        GlideUrl avatarGlideUrl = null;
                        if (!TextUtils.isEmpty(avatarImgUrl)) {
                            avatarGlideUrl = new GlideUrl(avatarImgUrl, new LazyHeaders.Builder()
                                    .build());
                        }
                        if (getContext()!=null){
                            Glide.with(getContext()).load(avatarGlideUrl).apply(avatarOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(userLogo);
                        }

                        // Upgrade targets come from upinfo.user; they are stored in fields because
                        // the message-70 branch rebuilds the progress maxima from them.
                        HashMap user = (HashMap) upinfo.get("user");
                        String upgradeInfo= String.valueOf(upinfo.get("user_note"));
                        tvUserNote.setText(upgradeInfo);

                        // "one" and "fone" are cast directly, so the server must send them as
                        // strings, while "teamprice" passes through String.valueOf and may be
                        // numeric.
                        directTarget=(String) user.get("one");
                        indirectTarget=(String) user.get("fone");
                        priceTarget=String.valueOf(user.get("teamprice"));
                        String oneNum=String.valueOf(chartData.get("onenum"));
                         totalMoney=String.valueOf(chartData.get("totalmoney"));
                        String twoNum=String.valueOf(chartData.get("twonum"));
                        String totalCount=String.valueOf(chartData.get("totalcount"));

                        // The top level shows raw totals with no targets: every bar is set to 0 of
                        // 100, and only the red numbers followed by the unit carry information.
                        if (userLevel.equals("金扁担")){
                            tv_equity.setVisibility(View.GONE);
                            llShowCondition.setVisibility(View.VISIBLE);

                            tvDirectTeam.setText("有效直属粉丝");
                            tvIndirectTeam.setText("有效间接粉丝");
                            tvPriceTeam.setText("粉丝总人数");

                            progressDirect.setMax(100);
                            progressIndirect.setMax(100);
                            progressPrice.setMax(100);
                            progressIndirect.setProgress(0);
                            progressDirect.setProgress(0);
                            progressPrice.setProgress(0);

                            // Html.fromHtml colours the achieved number red; the other branch adds
                            // a "/" and the target in #FFAF25.
                            tvDirectCompletedNum.setText(Html.fromHtml("<font color=\"#FF0000\">"+oneNum+"</font>"+"人"));
                            tvIndirectCompletedNum.setText(Html.fromHtml("<font color=\"#FF0000\">"+twoNum+"</font>"+"人"));
                            tvPriceCompleted.setText(Html.fromHtml("<font color=\"#FF0000\">"+totalCount+"</font>"+"人"));

                            iv_progress_price.setImageResource(R.mipmap.ic_crown_13);
                        }else {

                            // The direct and indirect bar maxima are the target counts, so each
                            // target must parse as an integer; for example "10" gives a bar of 10
                            // steps.
                            progressDirect.setMax(Integer.valueOf(getDirectTarget()));
                            progressIndirect.setMax(Integer.valueOf(getIndirectTarget()));
                            progressPrice.setMax(100);
                            tvDirectTeam.setText("直属粉丝");
                            tvIndirectTeam.setText("间接粉丝");
                            tvPriceTeam.setText("提现收入");

                            progressIndirect.setProgress(Integer.valueOf("0"));
                            progressDirect.setProgress(Integer.valueOf("0"));
                            // The price bar is the percentage of totalMoney against priceTarget,
                            // skipped for "0" or "0.00". Example: 25.5 earned toward 100 gives
                            // 2550 / 100 = 25.5, shown as 25; 150 toward 100 gives 150, clamped to
                            // 100.
                            if (!getTotalMoney().equals("0") && !getTotalMoney().equals("0.00")){

                                double a = Double.valueOf(getTotalMoney())*100;
                                double b = Double.valueOf(getPriceTarget());
                                // A priceTarget of "0" with a positive totalMoney divides to
                                // Infinity, which the clamp below turns into a full bar.
                                double result = a/b;
                                if (result > 100){
                                    progressPrice.setProgress(100);
                                }else {
                                    progressPrice.setProgress((int) result);
                                }

                            }else {
                                progressPrice.setProgress(0);
                            }

                            // Until message 70 arrives, the direct and indirect counts read 0
                            // against their targets.
                            tvDirectCompletedNum.setText(Html.fromHtml("<font color=\"#FF0000\">"+"0"+"</font>人<font color=\"#FFAF25\">/</font>目标<font color=\"#FFAF25\">"+getDirectTarget()+"</font>人"));
                            tvIndirectCompletedNum.setText(Html.fromHtml("<font color=\"#FF0000\">"+"0"+"</font>人<font color=\"#FFAF25\">/</font>目标<font color=\"#FFAF25\">"+getIndirectTarget()+"</font>人"));
                            tvPriceCompleted.setText(Html.fromHtml("<font color=\"#FF0000\">"+getTotalMoney()+"</font>元<font color=\"#FFAF25\">/</font>目标<font color=\"#FFAF25\">"+getPriceTarget()+"</font>元"));

                            iv_progress_price.setImageResource(R.mipmap.ic_crown_12);


                            //请求粉丝团队

                            String userCache = String.valueOf(SharedPrefs.getParam(getContext(), "USERINFO", ""));
                            // The fan team is requested only when the cached USERINFO parses into
                            // a map; Gson returns null for an empty string, so a user with no
                            // cache keeps the zero placeholders.
                            HashMap localuserinfo=null;
                            try {
                                localuserinfo=new Gson().fromJson(userCache,HashMap.class);
                            }catch (Exception exception){
                                localuserinfo=null;
                            }
                            if (localuserinfo == null) {

                            }else {
                                // Passes the fixed paging and sort fields declared above, plus an
                                // empty string as the sixth argument.
                                UserApi.getInstance(getContext()).getFansTeam(getTeamType(),getPageIndex(),getKeyword(),getSortField(),getSortDirection(), "", new ApiCallback() {
                                    @Override
                                    public void onSuccess(HashMap data) {
                                        // The reply is first posted to uiHandler and then re-sent
                                        // as message 70, so the fan-team data goes through the
                                        // same getView() check as the equity data; a missing or
                                        // non-map "data" is caught and printed.
                                        getUiHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try{

                                                    HashMap chartData = (HashMap) data.get("data");
                                                    Message message = new Message();
                                                    message.what=70;
                                                    message.obj=chartData;
                                                    uiHandler.sendMessage(message);
                                                }catch (Exception exception){
                                                    exception.printStackTrace();
                                                }

                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(HashMap data){

                                    }
                                });
                            }

                        }


                        break;


                    // Handled only after message 0, which sent the request that produces it, so
                    // directTarget and indirectTarget are already set when this runs.
                    case 70:
                        try {

                            HashMap teamData = (HashMap) message.obj;
                            HashMap userInfo = (HashMap) teamData.get("userInfo");
                            String team3Count=String.valueOf(teamData.get("team3Count"));
                            String team1Count=String.valueOf(teamData.get("team1Count"));

                                // The maxima are set again before the progress because ProgressBar
                                // clamps progress to max. With a target of "10", a team1Count of
                                // "12" fills the bar while the text still shows 12 against 10.
                                progressDirect.setMax(Integer.valueOf(getDirectTarget()));
                                progressIndirect.setMax(Integer.valueOf(getIndirectTarget()));

                            // team3Count drives the indirect bar and team1Count the direct bar.
                            progressIndirect.setProgress(Integer.valueOf(team3Count));
                            progressDirect.setProgress(Integer.valueOf(team1Count));

                            tvDirectCompletedNum.setText(Html.fromHtml("<font color=\"#FF0000\">"+team1Count+"</font>人<font color=\"#FFAF25\">/</font>目标<font color=\"#FFAF25\">"+getDirectTarget()+"</font>人"));
                            tvIndirectCompletedNum.setText(Html.fromHtml("<font color=\"#FF0000\">"+team3Count+"</font>人<font color=\"#FFAF25\">/</font>目标<font color=\"#FFAF25\">"+getIndirectTarget()+"</font>人"));

                        }catch (Exception exception){
                            exception.printStackTrace();
                        }

                        break;
                }

                // Returning false lets Handler.handleMessage run as well, which does nothing for a
                // plain Handler.
                return false;
            }
        });
    }



    @BindView(R.id.tv_reward_1)
    public TextView tvReward1;
    @BindView(R.id.tv_reward_2)
    public TextView tvReward2;
    @BindView(R.id.tv_nickName)
    public TextView tvNickName;


    /**
     * Upgrade targets and earnings stored as text by message 0, and read by both message branches.
     */
    private String directTarget;
    private String indirectTarget;
    private String priceTarget;
    private String totalMoney;

    /**
     * Lets the anonymous fan-team callback reach the fragment's Handler.
     */
    private Handler getUiHandler() {
        return uiHandler;
    }

    private String getSortDirection() {
        return sortDirection;
    }

    private String getSortField() {
        return sortField;
    }

    private String getKeyword() {
        return keyword;
    }

    private String getTeamType() {
        return teamType;
    }

    private int getPageIndex() {
        return pageIndex;
    }

    private String getPriceTarget() {
        return priceTarget;
    }

    private String getIndirectTarget() {
        return indirectTarget;
    }

    private String getDirectTarget() {
        return directTarget;
    }


    @BindView(R.id.ll_show_condition)
    public LinearLayout llShowCondition;
    @BindView(R.id.tv_equity)
    public TextView tv_equity;

    @BindView(R.id.ll_show)
    public LinearLayout llShow;


    private String getTotalMoney() {
        return totalMoney;
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run before the first equity reply and before onDestroyView uses uiHandler;
        // onViewCreated precedes onResume, so loadUserData's callback always finds a Handler. Each
        // new view gets a new Handler.
        initHandler();
    }




}
