/*
 * Shows one fan's profile, order count and earnings figures, loaded by uid. onCreate reads a map
 * from the intent extra "obj", builds a Handler, then calls requestInfo. That order matters
 * because the API success callback posts its "data" map through getHandler. The handler passes the
 * map to deliverInfo, which drops it if the activity is finishing and otherwise fills the bound
 * views in showInfo. Tapping the phone or WeChat row copies the shown value to the clipboard
 * unless it is the placeholder.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.common.RoundCornerCropTransform;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

public class FansInfoActivity extends BaseActivity {
    private String uid;
    /**
     * Map from the intent; besides the uid it is checked first for the avatar URL, ahead of the
     * server response.
     */
    private HashMap<String, String> infoMap;
    @BindView(R.id.fanName)
    public TextView fanName;//粉丝姓名
    @BindView(R.id.lv)
    public TextView lv;//等级
    @BindView(R.id.time)
    public TextView time;//注册时间
    @BindView(R.id.fanNum)
    public TextView fanNum;//粉丝数
    @BindView(R.id.orderNum)
    public TextView orderNum;//订单数
    @BindView(R.id.phoneNuber)
    public TextView phoneNuber;
    @BindView(R.id.weixNumber)
    public TextView weixNumber;
    @BindView(R.id.benyue_yg)
    public TextView benyue_yg;//本月预估
    @BindView(R.id.jinri_sy)
    public TextView jinri_sy;//今日收益
    @BindView(R.id.shangyue_js)
    public TextView shangyue_js;//上月结算
    @BindView(R.id.shangyue_yg)
    public TextView shangyue_yg;//上月预估
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.user_logo)
    public ImageView user_logo;

    @Override
    public void onClick(View v) {

    }

    private void requestInfo(){
        // Without a uid there is nothing to fetch, so the user is told and the activity closes
        // before any request is sent.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(this, "用户信息拉取失败...", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        UserApi.getInstance(this).fetchFansInfo(uid, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {

            }

            @Override
            public void onSuccess(HashMap map) {
                // The payload goes to the handler as message 0 instead of touching views here, so
                // the view update runs on the thread that created the handler.
                Message message = new Message();
                message.what = 0;
                message.obj = map.get("data");
                getHandler(FansInfoActivity.this).sendMessage(message);
            }
        });
    }

    @OnClick(R.id.titleBar_back)
    public void back(){
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansinfoactivity_layout);
        unbinder = ButterKnife.bind(this);

        infoMap = (HashMap<String, String>) getIntent().getSerializableExtra("obj");
        uid = infoMap.get("uid");

        try {
            // Must come before requestInfo, since the success callback reaches the handler through
            // getHandler.
            initHandler();
        }catch (Exception e){

        }

        requestInfo();
    }

    @OnClick({R.id.phoneNum_layout, R.id.weinxin_layout})
    public void copeClick(View v){
        int i = v.getId();
        // Both rows share this method; the view id decides which TextView's text is copied.
        if (i == R.id.phoneNum_layout) {
            String cope = null;
            cope = phoneNuber.getText().toString();
            // Skips the placeholder that showInfo writes for an empty value, so "无" is never put
            // on the clipboard.
            if("无".equals(cope)){
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", cope));
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        } else if (i == R.id.weinxin_layout) {
            String cope = null;
            cope = weixNumber.getText().toString();
            if("无".equals(cope)){
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", cope));
            Toast.makeText(this,"复制成功",Toast.LENGTH_SHORT).show();
        }
    }
    private Handler handler;
    private void initHandler() throws Exception{
        // Created without an explicit Looper, so messages are handled on the thread running
        // onCreate, which is the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        deliverInfo(FansInfoActivity.this, (HashMap<String, Object>) message.obj);
                        break;
                }
                return false;
            }
        });
    }
    public static void deliverInfo(FansInfoActivity activity, HashMap fanData){
        // A response that arrives after the user has left is dropped, so a closing activity's
        // views are not updated.
        if (activity.isFinishing()) {
            return;
        }
        activity.showInfo(fanData);
    }

    /**
     * Maps null to an empty string so emptiness checks work: textOf(null) gives "" and textOf(12)
     * gives "12", whereas String.valueOf on a null object gives the text "null".
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * fanData carries "info" (nickname, mobile, lv, created_at, wx, avatar) plus top-level "fans",
     * "order" and "money1" to "money4".
     */
    private void showInfo(HashMap fanData){
        HashMap hashMap = (HashMap) fanData.get("info");
        // Uses the nickname first, falling back to the mobile number when the nickname is missing
        // or empty.
        String name = textOf(hashMap.get("nickname"));
        if (TextUtils.isEmpty(name)){
            name = textOf(hashMap.get("mobile"));
        }
        fanName.setText(name);
        lv.setText(String.valueOf(hashMap.get("lv")));
        time.setText(String.valueOf(hashMap.get("created_at")));
        fanNum.setText(String.valueOf(fanData.get("fans")));
        orderNum.setText(String.valueOf(fanData.get("order")));

        String phone = textOf(hashMap.get("mobile"));
        String wx = textOf(hashMap.get("wx"));
        // An empty contact field shows the placeholder, which copeClick then refuses to copy.
        phone = TextUtils.isEmpty(phone) ? "无" : phone;
        wx = TextUtils.isEmpty(wx) ? "无" : wx;
        phoneNuber.setText(phone);
        weixNumber.setText(wx);

        benyue_yg.setText(String.valueOf(fanData.get("money1")));
        jinri_sy.setText(String.valueOf(fanData.get("money2")));
        shangyue_js.setText(String.valueOf(fanData.get("money3")));
        shangyue_yg.setText(String.valueOf(fanData.get("money4")));

        tishi.setText("");
        // The avatar from the intent map wins; the server's info.avatar is used only when that one
        // is empty.
        String url = "";
        if (infoMap != null){
            url = textOf(infoMap.get("avatar"));
        }
        if (TextUtils.isEmpty(url)){
            url = textOf(hashMap.get("avatar"));
        }

        // Both transforms round the corners with a 16dp radius converted to pixels for this
        // screen.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(this).dpToPx(16)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        options = options.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(this).dpToPx(16)));

        GlideUrl gu = null;
        // An empty URL leaves gu null, so Glide shows the fallback image without making a request;
        // a request that fails shows the same image through error.
        if (!TextUtils.isEmpty(url)){
            gu = new GlideUrl(url, (new LazyHeaders.Builder().build()));
        }

        RequestBuilder<Drawable> requestBuilder =
                Glide.with(this)
                .load(gu).apply(options)
                .error(R.mipmap.userlogo).fallback(R.mipmap.userlogo);
        requestBuilder.into(user_logo);
    }

    /**
     * Static accessor the success callback uses to reach the handler built in onCreate.
     */
    public static Handler getHandler(FansInfoActivity activity) {
        return activity.handler;
    }
}
