/*
 * Activity that shows a share screen for one product. It reads the product map from the launching
 * intent, builds a horizontal list of selectable images, and fills in price, coupon, commission
 * and order-address text according to the product's numeric type code. It then lets the user copy
 * text or save and share the selected images. onCreate binds the views, creates the loading dialog
 * and reads the data, then calls initHandler, initClickListeners and loadShareData in that order,
 * so the handler exists before any callback posts to it. Background work reports back only through
 * Handler messages: 0 for saved images, 1 for the fetched download address, and 200/400 for share
 * outcomes. While the loading dialog is showing, it acts as a busy flag that blocks repeated share
 * or save requests.
 */
package com.by.yuquan.app.shopinfo;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShareAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;

import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.api.goods.UserApi;
import app.util.AppInfo2;
import app.util.ScreenUtils;
import app.util.SharedPrefs;
import share.media.MediaSaver;
import share.media.ShareHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * The screen's state comes from the intent map in data plus the checked flags of the ShareAdapter
 * items. The visibility of the optional text sections decides what the copy actions put on the
 * clipboard.
 */
public class ShareActivity_2 extends BaseActivity {

    /**
     * Master checkbox; its listener in initClickListeners checks or clears every share item,
     * guarded by allChecked.
     */
    @BindView(R.id.quanxuan_box)
    public CheckBox quanxuan_box;
    /**
     * Shows the selected-image count, rewritten by both the master and the per-item checkbox
     * listeners.
     */
    @BindView(R.id.selectImg_txt)
    public TextView selectImg_txt;
    @BindView(R.id.listView)
    public RecyclerView listView;

    @BindView(R.id.coupon_money_txt)
    public TextView coupon_money_txt;
    @BindView(R.id.zaisheng_txt)
    public TextView zaisheng_txt;


    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lingquan_txt)
    public TextView lingquan_txt;
    @BindView(R.id.tuijian_txt)
    public TextView tuijian_txt;
    /**
     * Filled with downloadUrl from the address fetch; its row is hidden when that value is absent.
     */
    @BindView(R.id.downloadpath_txt)
    public TextView downloadpath_txt;
    /**
     * Holds the order-address or template text built by showOrderAddress; its layout is toggled by
     * show_tkl_box.
     */
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.zaisheng_left_txt)
    public TextView zaisheng_left_txt;
    @BindView(R.id.downloadpath_left_txt)
    public TextView downloadpath_left_txt;

    @BindView(R.id.tkl_checkbox_layout)
    public LinearLayout tkl_checkbox_layout;
    @BindView(R.id.downloadpath_layout)
    public LinearLayout downloadpath_layout;
    @BindView(R.id.zaisheng_layout)
    public LinearLayout zaisheng_layout;
    @BindView(R.id.tuijian_layout)
    public LinearLayout tuijian_layout;
    @BindView(R.id.tishi_layout)
    public LinearLayout tishi_layout;

    /**
     * Label and tag are set per type code in initClickListeners: tag "0" for types 11/12 and "1"
     * otherwise.
     */
    @BindView(R.id.cope_tkl)
    public Button cope_tkl;
    @BindView(R.id.scrollview_layout)
    public ScrollView scrollview_layout;


    @BindView(R.id.quanxuan_layout)
    public LinearLayout quanxuan_layout;

    @BindView(R.id.show_path_box_layout)
    public LinearLayout show_path_box_layout;
    @BindView(R.id.show_tjwa_box_layout)
    public LinearLayout show_tjwa_box_layout;
    @BindView(R.id.top_coupon_money_layout)
    public RelativeLayout top_coupon_money_layout;
    /**
     * Created in onCreate. isShowing() is checked before each save, share or fetch so a second
     * request is ignored while one is running.
     */
    private LoadingDialog loadingDialog;
    /**
     * String form of data's "type", compared against "11", "12", "21", "31" and "55" throughout
     * the class.
     */
    private String typeCode;
    @BindView(R.id.ll_share_1)
    public LinearLayout llShare1;
    /**
     * Built by initHandler on the main thread. Worker threads and API or share callbacks post here
     * so that UI changes run on that thread.
     */
    private Handler handler;

    /**
     * Taken from zk_final_price, falling back to origin_price; used as the original price in
     * copied text and built goods strings.
     */
    private String finalPrice;
    /**
     * Product map from the intent extra "obj"; a null value makes initClickListeners finish the
     * activity.
     */
    private HashMap data;
    private int goodsType;
    private String originId;
    /**
     * For type 31 this is web_coupon_url, otherwise coupon_url. showOrderAddress then replaces it
     * for type 21 with the intent's "goodurl".
     */
    private String couponUrl;
    private String goodsTitle;
    private String thumbUrl;
    private String couponMoney;
    private String couponPrice;
    private String volume;
    /**
     * Read from SharedPrefs key "USERID" with "" as the default, then stringified.
     */
    private String userId;
    private String discount;

    /**
     * The static accessors below let the anonymous listeners and callbacks reach private state
     * through an explicit activity reference.
     */
    public static boolean isAllChecked(ShareActivity_2 act) {
        return act.allChecked;
    }

    public static boolean setAllChecked(ShareActivity_2 act, boolean allChecked) {
        act.allChecked = allChecked;
        return allChecked;
    }


    public static ArrayList getShareItems(ShareActivity_2 act) {
        return act.shareItems;
    }

    public static LoadingDialog getLoadingDialog(ShareActivity_2 act) {
        return act.loadingDialog;
    }

    public static Handler getHandler(ShareActivity_2 act) {
        return act.handler;
    }

    public static ShareAdapter getShareAdapter(ShareActivity_2 act) {
        return act.shareAdapter;
    }

    /**
     * Created in initClickListeners only when data is non-null; shareLayoutClick reads its items.
     */
    private ShareAdapter shareAdapter;
    /**
     * Same list instance handed to ShareAdapter, so checked flags changed here are what the
     * adapter redraws after notifyDataSetChanged.
     */
    private ArrayList<ShareAdapter.ShareItem> shareItems = new ArrayList<>();
    /**
     * Separates a user clearing the master box, which unchecks every item, from the per-item
     * listener clearing it, which must leave the other items alone. The per-item listener sets it
     * false just before unchecking the box, and the master listener sets it back to true after
     * each change.
     */
    private boolean allChecked = false;

    /**
     * Fetches the address data once at startup. On success the "data" sub-map goes to the handler
     * as message 1; on failure only the dialog is dismissed, so the download row keeps its layout
     * defaults.
     */
    private void loadShareData() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        UserApi.getInstance(ShareActivity_2.this).fetchAddress(new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                getLoadingDialog(ShareActivity_2.this).dismiss();
            }

            @Override
            public void onSuccess(final HashMap map) {
                // The callback may not run on the main thread, so the result is passed to the
                // handler instead of touching views here.
                Message message = new Message();
                message.what = 1;
                message.obj = ((HashMap) map.get("data"));
                getHandler(ShareActivity_2.this).sendMessage(message);
                getLoadingDialog(ShareActivity_2.this).dismiss();
            }
        });
    }

    /**
     * Wires the select-all controls, then, if data is present, builds the image list and fills
     * every text section from the product map by type code. It must run after data is read and
     * after the handler exists.
     */
    private void initClickListeners() {
        // 初始化 quanxuan_layout 的事件
        quanxuan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box fires its OnCheckedChangeListener below, so tapping the row
                // behaves like tapping the box.
                if (quanxuan_box.isChecked()) {
                    quanxuan_box.setChecked(false);
                } else {
                    quanxuan_box.setChecked(true);
                }
            }
        });
        quanxuan_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking always selects every item. Unchecking clears the items only when
                // allChecked is true, meaning the user cleared the box rather than the per-item
                // listener.
                if (isChecked) {
                    for (int i = 0; i < getShareItems(ShareActivity_2.this).size(); i++) {
                        ((ShareAdapter.ShareItem) getShareItems(ShareActivity_2.this).get(i)).setChecked(true);
                    }
                    selectImg_txt.setText("分享图片(已选择" + (getShareItems(ShareActivity_2.this).size()) + "张)");
                    getShareAdapter(ShareActivity_2.this).notifyDataSetChanged();
                } else if (isAllChecked(ShareActivity_2.this)) {
                    for (int i = 0; i < getShareItems(ShareActivity_2.this).size(); i++) {
                        ((ShareAdapter.ShareItem) getShareItems(ShareActivity_2.this).get(i)).setChecked(false);
                    }
                    selectImg_txt.setText("分享图片(已选择0张)");
                    getShareAdapter(ShareActivity_2.this).notifyDataSetChanged();
                }
                // Re-armed after every change. After the per-item listener's programmatic uncheck
                // passes through here, the next user uncheck clears all items again.
                setAllChecked(ShareActivity_2.this, true);
            }
        });
        //判空
        if (data == null) {
            // Called from onCreate, so finish() only ends the activity after it returns; the
            // scroll call at the end still runs.
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // data must hold a numeric "type": String.valueOf turns a missing value into "null",
            // and Integer.valueOf then throws.
            int type = goodsType = Integer.valueOf(String.valueOf(data.get("type")));
            shareItems.addAll(buildShareItems(type));
            shareAdapter = new ShareAdapter(ShareActivity_2.this, data, shareItems);
            shareAdapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Runs after an item toggle. It stops at the first unchecked item, clearing
                    // allChecked and the master box, so sum equals the size only when every item
                    // is checked. For example, with 3 items all checked, sum is 3 and the master
                    // box is checked.
                    int sum = 0;
                    for (int i = 0; i < getShareItems(ShareActivity_2.this).size(); i++) {
                        if (!((ShareAdapter.ShareItem) getShareItems(ShareActivity_2.this).get(i)).isChecked()) {
                            setAllChecked(ShareActivity_2.this, false);
                            // setAllChecked(false) just before this keeps the master listener from
                            // clearing the items that are still checked.
                            ShareActivity_2.this.quanxuan_box.setChecked(false);
                            break;
                        } else {
                            sum++;
                        }
                    }
                    if (sum == getShareItems(ShareActivity_2.this).size()) {
                        ShareActivity_2.this.quanxuan_box.setChecked(true);
                    }
                    // Counted in a second pass because the first loop may have stopped early. For
                    // example, with items [on, off, on] the label shows 2.
                    int cx = 0;
                    for (int i = 0; i < getShareItems(ShareActivity_2.this).size(); i++) {
                        if (((ShareAdapter.ShareItem) getShareItems(ShareActivity_2.this).get(i)).isChecked()) {
                            cx++;
                        }
                    }
                    selectImg_txt.setText("分享图片(已选择" + (cx) + "张)");
                }
            });
            // Images scroll horizontally in a single row.
            LinearLayoutManager mLinearLayout = new RecyclerViewNoBugLinearLayoutManager(this);
            mLinearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(mLinearLayout);
            listView.setAdapter(shareAdapter);
            typeCode = String.valueOf(data.get("type"));
            // Default title icon; types 12, 21, 31 and 55 swap in their own icon, and any other
            // type keeps this one.
            int def = R.mipmap.taobao_icon;
            if ("11".equals(typeCode)) {
                // The direct onCheckBoxCheckedChanged call applies the visibility even when the
                // box was already checked, because setChecked does not notify listeners when the
                // state does not change.
                CheckBox show_tkl_box = findViewById(R.id.show_tkl_box);
                if (show_tkl_box != null) {
                    show_tkl_box.setChecked(true);
                    onCheckBoxCheckedChanged(show_tkl_box, true);
                }
                CheckBox show_tjwa_box = findViewById(R.id.show_tjwa_box);
                if (show_tjwa_box != null) {
                    show_tjwa_box.setChecked(true);
                    onCheckBoxCheckedChanged(show_tjwa_box, true);
                }
            } else if ("12".equals(typeCode)) {
                def = R.mipmap.tianmao_icon;
                CheckBox show_tkl_box = findViewById(R.id.show_tkl_box);
                if (show_tkl_box != null) {
                    show_tkl_box.setChecked(true);
                    onCheckBoxCheckedChanged(show_tkl_box, true);
                }
                CheckBox show_tjwa_box = findViewById(R.id.show_tjwa_box);
                if (show_tjwa_box != null) {
                    show_tjwa_box.setChecked(true);
                    onCheckBoxCheckedChanged(show_tjwa_box, true);
                }
            } else if ("21".equals(typeCode)) {
                def = R.mipmap.jidong_icon;
                // For types 21, 31 and 55 the order-address section is shown directly, without
                // pre-checking show_tkl_box.
                tishi_layout.setVisibility(View.VISIBLE);
            } else if ("31".equals(typeCode)) {
                def = R.mipmap.pinduoduo_icon;
                tishi_layout.setVisibility(View.VISIBLE);
                CheckBox show_tjwa_box = findViewById(R.id.show_tjwa_box);
                if (show_tjwa_box != null) {
                    show_tjwa_box.setChecked(true);
                    onCheckBoxCheckedChanged(show_tjwa_box, true);
                }
            } else if ("55".equals(typeCode)) {
                def = R.mipmap.wph_logo_icon;
                tishi_layout.setVisibility(View.VISIBLE);
            }
            // The resource id goes into the img src as a decimal string, and the ImageGetter below
            // parses it back with Integer.parseInt to load the drawable.
            String titleHtml = "<img src='" + def + "'>" + data.get("title");
            title.setText(Html.fromHtml(titleHtml, new Html.ImageGetter() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public Drawable getDrawable(String source) {
                    Drawable drawable = getResources().getDrawable(Integer.parseInt(source), null);
                    // 设置d的大小
                    drawable.setBounds(0, 0, ScreenUtils.getInstance(ShareActivity_2.this).dp2px(16),
                            ScreenUtils.getInstance(ShareActivity_2.this).dp2px(16));
                    return drawable;
                }
            }, null));
            finalPrice = String.valueOf(data.get("zk_final_price"));
            // String.valueOf turns a missing map value into the text "null", so both the empty
            // case and "null" fall back to origin_price.
            if (TextUtils.isEmpty(finalPrice) || "null".equals(finalPrice)) {
                finalPrice = String.valueOf(data.get("origin_price"));
            }
            tv_before_price.setText("¥" + finalPrice);
            tv_after_price.setText("¥" + data.get("coupon_price"));
            if (goodsType == 31) {
                couponUrl = String.valueOf(data.get("web_coupon_url"));
            } else {
                couponUrl = String.valueOf(data.get("coupon_url"));
            }
            // Must come after couponUrl is set, because for type 21 it overwrites couponUrl with
            // the intent's "goodurl"; lingquan_txt below then shows that value.
            showOrderAddress(goodsType);
            originId = String.valueOf(data.get("origin_id"));
            goodsTitle = String.valueOf(data.get("title"));
            thumbUrl = String.valueOf(data.get("thumb"));
            couponMoney = String.valueOf(data.get("coupon_money"));
            couponPrice = String.valueOf(data.get("coupon_price"));
            volume = String.valueOf(data.get("volume"));
            discount = String.valueOf(data.get("discount"));
            userId = String.valueOf(SharedPrefs.get(this, "USERID", ""));

            // Stays 0 when commission_money is missing or not a number, so the reward rows then
            // show 0.0.
            Float commissionMoney = 0f;
            try {
                commissionMoney = Float.valueOf(String.valueOf(data.get("commission_money")));
            } catch (Exception e) {
            }
            if ("11".equals(typeCode) || "12".equals(typeCode)) {
                cope_tkl.setText("仅复制淘口令");
                cope_tkl.setTag("0");
                tkl_checkbox_layout.setVisibility(View.VISIBLE);
            } else {
                cope_tkl.setTag("1");
                cope_tkl.setText("仅复制领券地址");
                tkl_checkbox_layout.setVisibility(View.GONE);
            }
            downloadpath_left_txt.setText("【" + AppInfo2.getAppName(this) + "下载链接】");
            lingquan_txt.setText(couponUrl);
            String description = String.valueOf(data.get("description"));
            if (TextUtils.isEmpty(description) || "null".equals(description)) {
                tuijian_layout.setVisibility(View.GONE);
                show_tjwa_box_layout.setVisibility(View.GONE);
            } else {
                tuijian_txt.setText(description);
            }
            zaisheng_left_txt.setText("【用" + AppInfo2.getAppName(this) + "再省】");
            // Only a negative commission hides the top reward row; zero still shows.
            if (commissionMoney >= 0) {
                coupon_money_txt.setText("奖励预估收益:" + commissionMoney + "元");
                zaisheng_txt.setText(commissionMoney + "元");
            } else {
                top_coupon_money_layout.setVisibility(View.GONE);
            }
        }


        // Scrolls back to the top after the content has been filled in.
        scrollview_layout.smoothScrollTo(0, 0);
    }


    /**
     * The handler is created on the main thread, so its callback runs there. Returning false also
     * passes each message to Handler.handleMessage.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Message 0 comes from the saveImages thread; arg1 and arg2 carry the
                        // success and failure counts.
                        getLoadingDialog(ShareActivity_2.this).dismiss();

                        Toast toast = Toast.makeText(ShareActivity_2.this, "图片保存成功", Toast.LENGTH_SHORT);//显示的位置
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    // 200 and 400 are posted by share callbacks and only close the loading dialog.
                    case 200:
                        getLoadingDialog(ShareActivity_2.this).dismiss();

                        break;

                    case 400:
                        getLoadingDialog(ShareActivity_2.this).dismiss();

                        break;

                    // obj is the "data" sub-map from fetchAddress. A null map, or a downloadUrl
                    // that is empty or "null", hides both the download row and its toggle, so
                    // copied text never includes it.
                    case 1:
                        HashMap map = (HashMap) msg.obj;
                        if (map != null) {
                            String padurl = String.valueOf(map.get("downloadUrl"));
                            if (!TextUtils.isEmpty(padurl) && !"null".equals(padurl)) {
                                downloadpath_txt.setText(padurl);
                            } else {
                                downloadpath_layout.setVisibility(View.GONE);
                                show_path_box_layout.setVisibility(View.GONE);
                            }

                        } else {
                            downloadpath_layout.setVisibility(View.GONE);
                            show_path_box_layout.setVisibility(View.GONE);
                        }
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Runs inside the RxPermissions subscription; it is declared to throw Exception because the
     * subscriber lambda may throw checked exceptions. The platform number and image key go
     * unchanged to ShareHelper.shareImages, whose callback posts 200 or 400 to close the dialog.
     */
    private void startSave(int platform, ArrayList images, String title, String image, Boolean granted) throws Exception {
        if (granted) {
            loadingDialog.show();
            ShareHelper shareHelper = new ShareHelper(this);
            shareHelper.shareImages(platform, images, title, image, new ShareHelper.ShareCallback() {
                @Override
                public void onSuccess() {
                    getHandler(ShareActivity_2.this).sendEmptyMessage(200);
                }

                @Override
                public void onFailure() {
                    getHandler(ShareActivity_2.this).sendEmptyMessage(400);
                }
            });
        } else {
            Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves each selected entry with MediaSaver on a worker thread, because saving must not block
     * the UI thread. A non-null filename counts as a success. The totals are then posted as
     * message 0.
     */
    private void saveImages(ArrayList images, Boolean granted) throws Exception {
        if (granted) {
            loadingDialog.show();
            new Thread() {

                public int success = 0;
                public int error = 0;
                // The instance initializer copies the captured parameter into this field so run()
                // can use it.
                public final ArrayList arr;

                {
                    arr = images;
                }

                @Override
                public void run() {
                    String filename;
                    for (int i = 0; i < arr.size(); i++) {
                        filename = MediaSaver.saveImage(ShareActivity_2.this, String.valueOf(arr.get(i)));
                        if (filename != null) {
                            success++;
                        } else {
                            error++;
                        }
                    }
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = success;
                    message.arg2 = error;
                    getHandler(ShareActivity_2.this).sendMessage(message);
                    super.run();
                }
            }.start();
        } else {
            Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one share item per image. Types other than 21 take every entry of small_images with
     * only the first checked; type 21 gets a single checked item from thumb, or from good_image
     * when thumb is absent. Any exception, such as small_images being missing or not a list,
     * returns whatever items were built so far, possibly none.
     */
    private ArrayList<ShareAdapter.ShareItem> buildShareItems(int type) {
        ArrayList<ShareAdapter.ShareItem> items = new ArrayList<>();
        try {

            if (type != 21) {
                ArrayList<String> images = (ArrayList) data.get("small_images");
                for (int i = 0; i < images.size(); i++) {
                    ShareAdapter.ShareItem item = new ShareAdapter.ShareItem();
                    item.setUrl(String.valueOf(images.get(i)));
                    if (i == 0) {
                        item.setChecked(true);
                    }
                    items.add(item);
                }
            } else {
                String image = "";
                try {
                    image = String.valueOf(data.get("thumb"));
                    // The null check is on the raw value, because String.valueOf(null) has already
                    // produced "null" in image.
                    if (data.get("thumb") == null) {
                        image = String.valueOf(data.get("good_image"));
                    }
                } catch (Exception e) {
                    try {
                        image = String.valueOf(data.get("good_image"));
                    } catch (Exception e0) {
                    }
                }
                try {
                    ShareAdapter.ShareItem item = new ShareAdapter.ShareItem();
                    item.setUrl(image);
                    item.setChecked(true);
                    items.add(item);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }
        return items;
    }

    /**
     * Ignores the call while the dialog is showing, then asks for WRITE_EXTERNAL_STORAGE and
     * passes the result to startSave, which reports a refusal with a toast.
     */
    private void shareToPlatform(int platform, String title, ArrayList images, String image) {
        if (loadingDialog.isShowing()) {
            return;
        }
        RxPermissions permissionRequester = new RxPermissions(this);
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {

            startSave(platform, images, title, image, granted);

        });
    }

    /**
     * Handles every share-target button. First it collects the checked items in adapter order,
     * replacing the first item, when checked, with the string GoodsApi builds from the product
     * fields. For example, with items 0 and 2 of 3 checked, the list is [goods string, url of item
     * 2]; with only item 1 checked, it is just that url.
     */
    @OnClick({R.id.bc_layout, R.id.pyq_layout, R.id.weinxin_layout, R.id.qq_layout, R.id.qqkongjian_layout, R.id.down_copy_wenan_layout})
    public void shareLayoutClick(View v) {
        ArrayList items = shareAdapter.getItems();
        ArrayList<String> selectImages = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (((ShareAdapter.ShareItem) (items.get(i))).isChecked()) {
                if (i == 0) {
                    // Type "55" uses buildGoodsUrlWithZk, which takes discount and originId twice
                    // instead of couponMoney and volume.
                    if (typeCode.equals("55")) {
                        selectImages.add(GoodsApi.getInstance(this).buildGoodsUrlWithZk(
                                originId,
                                couponUrl,
                                typeCode,
                                goodsTitle,
                                thumbUrl,
                                couponPrice,
                                finalPrice,
                                originId,
                                userId,
                                discount
                        ));
                    } else {
                        selectImages.add(GoodsApi.getInstance(this).buildGoodsUrl(
                                originId,
                                couponUrl,
                                typeCode,
                                goodsTitle,
                                thumbUrl,
                                couponMoney,
                                couponPrice,
                                finalPrice,
                                volume,
                                userId
                        ));
                    }
                } else
                    selectImages.add(((ShareAdapter.ShareItem) (items.get(i))).getUrl());
            }
        }

        switch (v.getId()) {
            case R.id.down_copy_wenan_layout:
                // The copy action does not depend on the image selection built above.
                this.onFuzhiClick();
                break;
            case R.id.bc_layout:
                // An empty selection shows a toast and requests nothing; otherwise the list,
                // including any goods string at index 0, goes to saveImages once storage
                // permission is answered.
                if (selectImages.size() == 0) {
                    Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                } else if (selectImages.size() == 0) {
                    Toast.makeText(ShareActivity_2.this, "未选择保存图片", Toast.LENGTH_SHORT).show();
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        return;
                    }
                    RxPermissions permissionRequester = new RxPermissions(this);
                    permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {

                        saveImages(selectImages, granted);

                    });

                }
                break;
            case R.id.weinxin_layout:
                if (selectImages.size() == 0)
                    Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                else {
                    // Platform 0 is passed with key "wchat", 0 with "qq", and 1 with "qq_zone";
                    // the title always comes from data.
                    shareToPlatform(0, String.valueOf(data.get("title")), selectImages, "wchat");
                }
                break;
            case R.id.qq_layout:
                if (selectImages.size() == 0)
                    Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                else {
                    shareToPlatform(0, String.valueOf(data.get("title")), selectImages, "qq");
                }
                break;
            case R.id.qqkongjian_layout:
                if (selectImages.size() == 0) {
                    Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                } else {
                    shareToPlatform(1, String.valueOf(data.get("title")), selectImages, "qq_zone");
                }
                break;

            case R.id.pyq_layout:
                if (selectImages.size() == 0) {
                    Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                } else {
                    // This branch uses only the goods string; the other selected images are just
                    // checked for being non-empty.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        return;
                    }
                    loadingDialog.show();
                    String code = "55".equals(typeCode)
                            ? GoodsApi.getInstance(this).buildGoodsUrlWithZk(originId, couponUrl, typeCode, goodsTitle, thumbUrl, couponPrice, finalPrice, originId, userId, discount)
                            : GoodsApi.getInstance(this).buildGoodsUrl(originId, couponUrl, typeCode, goodsTitle, thumbUrl, couponMoney, couponPrice, finalPrice, volume, userId);
                    //分享朋友圈
                    WxShareHelper.getInstance(this).shareImage(
                            code,
                            String.valueOf(data.get("title")),
                            String.valueOf(data.get("title")),
                            1,
                            new ShareHelper.ShareCallback() {
                                @Override
                                public void onSuccess() {
                                    // Both outcomes post 200, so the dialog closes either way.
                                    getHandler(ShareActivity_2.this).sendEmptyMessage(200);
                                }

                                @Override
                                public void onFailure() {
                                    getHandler(ShareActivity_2.this).sendEmptyMessage(200);
                                }
                            }
                    );
                }
                break;

        }
    }


    /**
     * Puts only the order text on the clipboard. For types 11/12 it fills tbk_pwd into the config
     * template; for 21, 31 and 55 it uses the type's address source; for any other type it copies
     * an empty string.
     */
    @OnClick({R.id.cope_tkl})
    public void cope_tkl() {
        String text = "";
        if ("11".equals(typeCode) || "12".equals(typeCode)) {
            HashMap tljData = AppApplication.configMap;
            String tbk_pwd = String.valueOf(data.get("tbk_pwd"));
            String tklMsg = String.valueOf(tljData.get("tbk_pwd_template"));
            // With no usable template, a fixed message around tbk_pwd is used. Otherwise the first
            // "@@--##" in the template is replaced. quoteReplacement keeps characters such as "$"
            // or "\" in tbk_pwd literal; without it, a value like "$1x" would be read as a group
            // reference and fail.
            if (TextUtils.isEmpty(tklMsg) || "null".equals(tklMsg))
                tklMsg = "復製这条信息," + tbk_pwd + ",进入【Tao寶】即可查看";
            else
                tklMsg = tklMsg.replaceFirst("@@--##", Matcher.quoteReplacement(tbk_pwd));
            text = tklMsg;
        } else if ("21".equals(typeCode)) {//京东
            text = "下单地址：" + getIntent().getStringExtra("goodurl");
        } else if ("31".equals(typeCode)) {//拼多多
            text = "下单地址：" + data.get("web_coupon_url");
        } else if ("55".equals(typeCode)) {//唯品会
            // Type 55 expects data's "url" to be a nested map holding its own "url" key.
            HashMap wphMap = (HashMap) data.get("url");
            text = "【下单地址】 " + wphMap.get("url");
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(clip);
        Toast toast = Toast.makeText(ShareActivity_2.this, "复制成功", Toast.LENGTH_SHORT);//显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Fills the order-address section using the same per-type rules as cope_tkl. Type 21 also sets
     * couponUrl to the intent's "goodurl". Any other type leaves the section's text unchanged.
     */
    public void showOrderAddress(int type) {


        if (type == 11 || type == 12) {
            HashMap tljData = AppApplication.configMap;
            String tbk_pwd = String.valueOf(data.get("tbk_pwd"));
            String tklMsg = String.valueOf(tljData.get("tbk_pwd_template"));
            if (TextUtils.isEmpty(tklMsg) || "null".equals(tklMsg))
                tklMsg = "復製这条信息," + tbk_pwd + ",进入【Tao寶】即可查看";
            else
                tklMsg = tklMsg.replaceFirst("@@--##", Matcher.quoteReplacement(tbk_pwd));
            tishi.setText(tklMsg);
        } else if (type == 21) {//京东
            tishi.setText("【下单地址】 " + getIntent().getStringExtra("goodurl"));
            couponUrl = getIntent().getStringExtra("goodurl");
        } else if (type == 31) {//拼多多
            tishi.setText("【下单地址】 " + data.get("web_coupon_url"));
        } else if (type == 55) {//唯品会
            HashMap wphMap = (HashMap) data.get("url");
            tishi.setText("【下单地址】 " + wphMap.get("url"));
        }
    }


    /**
     * Each toggle shows or hides one text section. onFuzhiClick checks these same visibilities to
     * decide which lines go into the copied text, so the toggles control what is copied.
     */
    @OnCheckedChanged({R.id.show_shouyi_box, R.id.show_path_box, R.id.show_tjwa_box, R.id.show_tkl_box})
    public void onCheckBoxCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {

            case R.id.show_tkl_box:
                if (checked) {
                    tishi_layout.setVisibility(View.VISIBLE);
                } else {
                    tishi_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_tjwa_box:
                if (checked) {
                    tuijian_layout.setVisibility(View.VISIBLE);
                } else {
                    tuijian_layout.setVisibility(View.GONE);
                }
                break;

            case R.id.show_shouyi_box:
                if (checked) {
                    zaisheng_layout.setVisibility(View.VISIBLE);
                } else {
                    zaisheng_layout.setVisibility(View.GONE);
                }
                break;

            case R.id.show_path_box:
                if (checked) {
                    downloadpath_layout.setVisibility(View.VISIBLE);
                } else {
                    downloadpath_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_2_layout);
        this.unbinder = ButterKnife.bind(this);
        this.setTitle("创建分享");
        this.loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // Must be read before initClickListeners, which checks it for null and fills the screen
        // from it.
        data = (HashMap) getIntent().getSerializableExtra("obj");
        // The share row gets a width of one and a half screen widths; for example, a 1080px screen
        // gives 1620px.
        int min = ScreenUtils.getInstance(this).getScreenWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((min + (min / 2)), ViewGroup.LayoutParams.WRAP_CONTENT);
        llShare1.setLayoutParams(layoutParams);
        // Order matters: fetch and share callbacks post to the handler, and initClickListeners
        // needs data and the bound views.
        initHandler();
        initClickListeners();
        loadShareData();
    }


    @OnClick({R.id.fuzhi_txt})
    public void onFuzhiClick() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Parsed again from data, so the same numeric "type" precondition as in initClickListeners
        // applies here.
        int type = Integer.valueOf(String.valueOf(data.get("type")));
        if (type == 55) {//唯品会
            StringBuffer sb = new StringBuffer();
            sb.append(data.get("title") + "\r\n");
            sb.append("【原价】 ¥" + finalPrice + "\r\n");
            sb.append("【券后价】¥" + data.get("coupon_price") + "\r\n");
            if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                sb.append(zaisheng_left_txt.getText() + "" + zaisheng_txt.getText() + "\r\n");
            }
            if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                sb.append(downloadpath_left_txt.getText() + "" + downloadpath_txt.getText() + "\r\n");
            }
            if (tishi_layout.getVisibility() == View.VISIBLE) {
                // As in cope_tkl, type 55 reads the address from the nested "url" map.
                HashMap wphMap = (HashMap) data.get("url");
                sb.append("【下单地址】 " + wphMap.get("url") + "\r\n");
            }

            if (tuijian_layout.getVisibility() == View.VISIBLE) {
                sb.append("-------------------\r\n");
                sb.append(tuijian_txt.getText());
            }
            ClipData clip = ClipData.newPlainText("text", sb.toString());
            cmb.setPrimaryClip(clip);
        } else if (type == 31) {//拼多多

            StringBuffer sb = new StringBuffer();
            sb.append(data.get("title") + "\r\n");
            sb.append("【原价】 ¥" + finalPrice + "\r\n");
            sb.append("【券后价】¥" + data.get("coupon_price") + "\r\n");
            if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                sb.append(zaisheng_left_txt.getText() + "" + zaisheng_txt.getText() + "\r\n");
            }
            if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                sb.append(downloadpath_left_txt.getText() + "" + downloadpath_txt.getText() + "\r\n");
            }
            if (tishi_layout.getVisibility() == View.VISIBLE) {
                sb.append("【下单地址】 " + data.get("web_coupon_url") + "\r\n");
            }

            if (tuijian_layout.getVisibility() == View.VISIBLE) {
                sb.append("-------------------\r\n");
                sb.append(tuijian_txt.getText());
            }
            ClipData clip = ClipData.newPlainText("text", sb.toString());
            cmb.setPrimaryClip(clip);
        } else if (type == 21) {//京东
            StringBuffer sb = new StringBuffer();
            sb.append(data.get("title") + "\r\n");
            sb.append("【原价】 ¥" + finalPrice + "\r\n");
            sb.append("【券后价】¥" + data.get("coupon_price") + "\r\n");
            if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                sb.append(zaisheng_left_txt.getText() + "" + zaisheng_txt.getText() + "\r\n");
            }
            if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                sb.append(downloadpath_left_txt.getText() + "" + downloadpath_txt.getText() + "\r\n");
            }
            if (tishi_layout.getVisibility() == View.VISIBLE) {
                sb.append("【下单地址】 " + getIntent().getStringExtra("goodurl") + "\r\n");
            }

            if (tuijian_layout.getVisibility() == View.VISIBLE) {
                sb.append("-------------------\r\n");
                sb.append(tuijian_txt.getText());
            }
            ClipData clip = ClipData.newPlainText("text", sb.toString());
            cmb.setPrimaryClip(clip);
        } else if (type == 11 || type == 12) {

            // Builds the same template text as showOrderAddress; it is only appended when the
            // order-address section is visible.
            HashMap tljData = AppApplication.configMap;
            String tbk_pwd = String.valueOf(data.get("tbk_pwd"));
            String tklMsg = String.valueOf(tljData.get("tbk_pwd_template"));
            if (TextUtils.isEmpty(tklMsg) || "null".equals(tklMsg))
                tklMsg = "復製这条信息," + tbk_pwd + ",进入【Tao寶】即可查看";
            else
                tklMsg = tklMsg.replaceFirst("@@--##", Matcher.quoteReplacement(tbk_pwd));

            StringBuffer sb = new StringBuffer();
            sb.append(data.get("title") + "\r\n");
            sb.append("【原价】 ¥" + finalPrice + "\r\n");
            sb.append("【券后价】¥" + data.get("coupon_price") + "\r\n");
            if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                sb.append(zaisheng_left_txt.getText() + "" + zaisheng_txt.getText() + "\r\n");
            }
            if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                sb.append(downloadpath_left_txt.getText() + "" + downloadpath_txt.getText() + "\r\n");
            }
            if (tishi_layout.getVisibility() == View.VISIBLE) {
                sb.append(tklMsg + "\r\n");
            }
            if (tuijian_layout.getVisibility() == View.VISIBLE) {
                sb.append("-------------------\r\n");
                sb.append(tuijian_txt.getText());
            }
            ClipData clip = ClipData.newPlainText("text", sb.toString());
            cmb.setPrimaryClip(clip);
        }
        Toast toast = Toast.makeText(ShareActivity_2.this, "复制成功", Toast.LENGTH_SHORT);//显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
