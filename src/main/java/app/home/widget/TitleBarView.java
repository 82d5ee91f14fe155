package app.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.google.gson.internal.LinkedTreeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import app.config.LinkRouter;
import app.home.section.editor.HomeBannerBuilder;
import app.util.ColorUtils;

/**
 * 标题栏
 */
@SuppressLint("AppCompatCustomView")
public class TitleBarView extends LinearLayout implements View.OnClickListener {
    /**
     * Receives every child click after the built-in handling; see setOnClickListener below.
     */
    private OnClickListener clickListener;
    /**
     * Assigned only in applyStyle(), so badge events arriving before that are ignored.
     */
    private TextView totalCountView;
    private LinearLayout titleBarTwoLayout;

    /**
     * Every constructor inflates the same layout, so the child views exist however the bar is
     * built.
     */
    public TitleBarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_11, this);
    }

    /**
     * Looks up the child views on every call, and must run before the badge can react to events.
     */
    public void applyStyle(LinkedTreeMap style) {
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.titleBar_content);
        RelativeLayout contentLayoutTop = (RelativeLayout) findViewById(R.id.titleBar_content_top);
        ImageView titleLeftImage = (ImageView) findViewById(R.id.home_save_btn);
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_edit_layout);
        ImageView searchLeftImage = (ImageView) findViewById(R.id.search_edit_left_icon);
        EditText searchEdt = (EditText) findViewById(R.id.home_search_edt);
        ImageView imageView = (ImageView) findViewById(R.id.home_msg_btn);
        ImageView homeMsgBtn1 = (ImageView) findViewById(R.id.home_msg_btn1);
        ImageView titleRightImage = (ImageView) findViewById(R.id.home_search_iv);
        RelativeLayout newTeachLayout = (RelativeLayout) findViewById(R.id.rl_new_teach);
        titleBarTwoLayout = (LinearLayout) findViewById(R.id.titleBar2_layout);
        totalCountView = (TextView) findViewById(R.id.tv_total);
        int bgColor = ColorUtils.parseColor(String.valueOf(style.get("bgColor")));
        int secondColor = ColorUtils.parseColor(String.valueOf(style.get("bgSecondColor")));
        Drawable drawable = HomeBannerBuilder.createGradientDrawable(new int[]{bgColor, secondColor});
        contentLayout.setBackground(drawable);
        // A second drawable is used instead of sharing the first, because one Drawable instance
        // holds a single set of bounds and a single callback view.
        Drawable topDrawable = HomeBannerBuilder.createGradientDrawable(new int[]{bgColor, secondColor});
        contentLayoutTop.setBackground(topDrawable);
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.home_search_bg);
        //获取gradientDrawable对象,设置背景色
        gradientDrawable.setColor(ColorUtils.parseColor(String.valueOf(style.get("searchBgColor"))));
        searchLayout.setBackground(gradientDrawable);
        Glide.with(getContext()).load(String.valueOf(style.get("searchIcon"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(searchLeftImage);
        searchEdt.setHint(String.valueOf(style.get("searchPlaceholder")));
        searchEdt.setHintTextColor(ColorUtils.parseColor(String.valueOf(style.get("color"))));
        Glide.with(getContext()).load(String.valueOf(style.get("leftIcon"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(titleLeftImage);
        Glide.with(getContext()).load(String.valueOf(style.get("rightIcon"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
        // The link maps are stored in the view tags and read back in onClick(). A missing link
        // leaves the tag null.
        titleLeftImage.setTag(style.get("leftLink"));
        imageView.setTag(style.get("rightLink"));
        searchEdt.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
        imageView.setOnClickListener(this);
        homeMsgBtn1.setOnClickListener(this);
        titleRightImage.setOnClickListener(this);
        newTeachLayout.setOnClickListener(this);
        //注册订阅者
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_search_edt://首页搜索框
            case R.id.home_search_iv://首页搜索图标
                Intent intent1 = new Intent(getContext(), HomeMainSearchActivity.class);
                getContext().startActivity(intent1);
                break;
            case R.id.rl_new_teach://新手教程
                try {
                    Linked linked = new Linked();
                    linked.setType(null);
                    linked.setLabel("");
                    linked.setUrl("/beginnerGuider");
                    LinkRouter.getInstance().openLink(getContext(), linked);
                } catch (Exception e) {
                }
                break;
            case R.id.home_save_btn://首页左侧按钮
            case R.id.home_msg_btn://首页消息按钮
                try {
                    // A null tag, or a tag that is not a LinkedTreeMap, throws inside the try, so
                    // the click opens nothing.
                    LinkedTreeMap item = (LinkedTreeMap) view.getTag();
                    Linked linked = new Linked();
                    linked.setLabel(String.valueOf(item.get("label")));
                    linked.setType(String.valueOf(item.get("type")));
                    linked.setUrl(String.valueOf(item.get("url")));
                    LinkRouter.getInstance().openLink(getContext(), linked);
                } catch (Exception e) {
                }
                break;
            case R.id.home_msg_btn1:
                Linked linked = new Linked();
                linked.setUrl("/contacts");
                LinkRouter.getInstance().openLink(getContext(), linked);
                break;
            default:
                break;
        }
        // Called for every child click, including the ones already handled above.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Runs on the main thread as the annotation requests, so views can be changed directly. what 1
     * carries the total for the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message message) {
        switch (message.what) {
            case 0:
                if (titleBarTwoLayout != null) {

                }
                break;
            case 1:
                if (totalCountView != null) {
                    String totalCount = String.valueOf(message.obj);
                    // String.valueOf(null) yields the text "null", so empty, "0" and "null" all
                    // hide the badge.
                    if (!TextUtils.isEmpty(totalCount) && !"0".equals(totalCount) && !"null".equals(totalCount)) {
                        int total = Integer.valueOf(totalCount);
                        // Counts over 99 are capped for display: 150 shows "99+", while 7 shows
                        // "7".
                        if (total > 99) {
                            totalCount = "99+";
                        }
                        totalCountView.setText(totalCount);
                        totalCountView.setVisibility(VISIBLE);
                    } else {
                        totalCountView.setText("");
                        totalCountView.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_11, this);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_11, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_11, this);
    }


}
