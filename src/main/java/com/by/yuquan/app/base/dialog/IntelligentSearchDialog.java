/*
 * The type and data are fixed at construction; initView fills the shared views for that type, and
 * the submit button builds its Intent from the same fields, clears the clipboard, closes and then
 * starts the page. Only SELECTPLATFORM uses content and the platform tabs; the other two types
 * read the lookup map. Detail, search and web pages are addressed by class name in the app's
 * package.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;

import java.util.HashMap;

/**
 * The dialog of a clipboard lookup ("intelligent search"). SHOWGOODS shows the goods the server
 * found and opens its detail page; BACK offers to open the copied link on its platform;
 * SELECTPLATFORM shows the copied text and searches it on the platform the user picks.
 */
public class IntelligentSearchDialog extends Dialog implements View.OnClickListener {

    public enum DialogType {SHOWGOODS, BACK, SELECTPLATFORM}

    /**
     * Started through setClassName(Context, String), which pairs these names with the app's
     * package.
     */
    private static final String DETAIL_TAOBAO = "com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity";
    private static final String DETAIL_JINGDONG = "com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity";
    private static final String DETAIL_PDD = "com.by.yuquan.app.shopinfo.ShopPddInfoactivity";
    private static final String SEARCH_ACTIVITY = "com.by.yuquan.app.home.search.HomeMainSearchActivity";
    private static final String WEB_ACTIVITY = "com.by.yuquan.app.webview.AutoTitleWebViewActivity";

    private final Context mContext;
    private final String content;
    private final HashMap<String, String> data;
    private final DialogType dialogType;
    /** Search platform for SELECTPLATFORM: 0 淘宝, 1 京东, 2 拼多多 (the tabs of the search page). */
    private int platform = 0;

    private TextView titleTV, contentTV, goodsTitleTV, priceTV, commissionTV;
    private TextView taobaoTV, jingdongTV, pddTV;
    private ImageView iconIV;
    private View goodsLayout, platformLayout;

    /**
     * data may be null; SHOWGOODS and BACK then show blank fields and the submit button opens
     * nothing.
     */
    public IntelligentSearchDialog(Context context, int themeResId, String content, HashMap<String, String> data, DialogType type) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.data = data;
        this.dialogType = type;
    }

    public DialogType getDialogType() {
        return dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_intelligent_search);
        // Full width and centred, set after setContentView has filled the window.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        titleTV = findViewById(R.id.isd_title);
        contentTV = findViewById(R.id.isd_content);
        goodsLayout = findViewById(R.id.isd_goods_layout);
        iconIV = findViewById(R.id.isd_icon);
        goodsTitleTV = findViewById(R.id.isd_goods_title);
        priceTV = findViewById(R.id.isd_price);
        commissionTV = findViewById(R.id.isd_commission);
        platformLayout = findViewById(R.id.isd_platform_layout);
        taobaoTV = findViewById(R.id.isd_taobao);
        jingdongTV = findViewById(R.id.isd_jingdong);
        pddTV = findViewById(R.id.isd_pdd);
        TextView cancelBtn = findViewById(R.id.isd_cancel);
        TextView submitBtn = findViewById(R.id.isd_submit);
        cancelBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        taobaoTV.setOnClickListener(this);
        jingdongTV.setOnClickListener(this);
        pddTV.setOnClickListener(this);

        // All optional parts start hidden and each type turns on only its own.
        goodsLayout.setVisibility(View.GONE);
        platformLayout.setVisibility(View.GONE);
        contentTV.setVisibility(View.GONE);
        switch (dialogType) {
            case SHOWGOODS:
                titleTV.setText("为您找到以下商品");
                goodsLayout.setVisibility(View.VISIBLE);
                if (data != null) {
                    String thumb = data.get("thumb");
                    if (!TextUtils.isEmpty(thumb)) {
                        Glide.with(mContext).load(thumb).into(iconIV);
                    }
                    goodsTitleTV.setText(value(data.get("title")));
                    // Missing fields print as blank, e.g. "¥" with no price.
                    priceTV.setText(String.format("¥%s", value(data.get("zk_final_price"))));
                    commissionTV.setText(String.format("赚%s元", value(data.get("commission_money"))));
                }
                submitBtn.setText("查看详情");
                break;
            case BACK:
                // The link's type picks the platform name; null data falls back to 淘宝.
                titleTV.setText("检测到您复制了" + platformName(data == null ? null : data.get("type")) + "链接");
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText(data == null ? "" : value(data.get("back_url")));
                submitBtn.setText("立即前往");
                break;
            case SELECTPLATFORM:
                titleTV.setText("您是否要搜索以下内容");
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText(value(content));
                platformLayout.setVisibility(View.VISIBLE);
                // 淘宝 is preselected, matching the field's start value.
                selectPlatform(0);
                submitBtn.setText("搜索");
                break;
        }
    }

    /**
     * Turns null into "" so no "null" text appears in the views.
     */
    private static String value(String s) {
        return s == null ? "" : s;
    }

    /** Routing types of the lookup: 11 淘宝, 21 京东, 31 拼多多. */
    private static String platformName(String type) {
        if ("21".equals(type)) {
            return "京东";
        } else if ("31".equals(type)) {
            return "拼多多";
        }
        // Any other value, null included, falls to 淘宝.
        return "淘宝";
    }

    private void selectPlatform(int index) {
        platform = index;
        // Exactly one tab is marked selected, which the layout can style; index 1 marks only 京东.
        taobaoTV.setSelected(index == 0);
        jingdongTV.setSelected(index == 1);
        pddTV.setSelected(index == 2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.isd_taobao) {
            selectPlatform(0);
        } else if (id == R.id.isd_jingdong) {
            selectPlatform(1);
        } else if (id == R.id.isd_pdd) {
            selectPlatform(2);
        } else if (id == R.id.isd_cancel) {
            clearClipboard();
            dismiss();
        } else if (id == R.id.isd_submit) {
            // The Intent is built before dismiss, and the page starts only after the dialog is
            // gone; a null Intent just closes it.
            Intent intent = buildIntent();
            clearClipboard();
            dismiss();
            if (intent != null) {
                // A context that is not an Activity has no task of its own, so Android requires
                // NEW_TASK to start an activity from it.
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
        }
    }

    /** The page the confirm button opens, or null without data to open it with. */
    Intent buildIntent() {
        Intent intent = new Intent();
        switch (dialogType) {
            case SHOWGOODS: {
                if (data == null) {
                    return null;
                }
                // goods_type of the lookup: 1 拼多多, 3 京东, anything else 淘宝.
                String goodsType = data.get("goods_type");
                // E.g. "3" opens the 京东 page; null or "2" opens the 淘宝 page.
                String detail = "1".equals(goodsType) ? DETAIL_PDD : "3".equals(goodsType) ? DETAIL_JINGDONG : DETAIL_TAOBAO;
                intent.setClassName(mContext, detail);
                // The whole lookup map goes along; HashMap is Serializable, so it fits in the
                // extra.
                intent.putExtra("good", data);
                return intent;
            }
            case BACK: {
                // Without a link there is nothing to open.
                if (data == null || TextUtils.isEmpty(data.get("back_url"))) {
                    return null;
                }
                intent.setClassName(mContext, WEB_ACTIVITY);
                intent.putExtra("url", data.get("back_url"));
                return intent;
            }
            default: {
                // Empty copied text gives no search.
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                intent.setClassName(mContext, SEARCH_ACTIVITY);
                intent.putExtra("keywork", content);
                // platform is the tab index, 0 unless another tab was tapped.
                intent.putExtra("type", platform);
                return intent;
            }
        }
    }

    /** The copied text is handled once: it is cleared whichever button closes the dialog. */
    private void clearClipboard() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            try {
                // setText(null) empties the primary clip; any exception is swallowed so closing
                // the dialog is never blocked.
                cmb.setText(null);
            } catch (Exception ignored) {
            }
        }
    }
}
