/*
 * Shows the signed-in user's account settings and lets the user edit them: profile fields, avatar,
 * WeChat binding, the withdraw_to account, invite code, Taobao authorization, cache size and
 * logout. User data comes from the server through fetchUserInfo and is stored in the USERINFO
 * preference. A message to a main-thread Handler then makes populateUserInfo redraw most fields
 * from that stored JSON. Edits made in child screens come back through onActivityResult, keyed by
 * request code, and change only the on-screen text. onEditBtnClick sends those texts to the
 * server, together with any pending avatar held in avatarBase64. A new avatar goes from the picker
 * through a permission check to the camera or gallery, then is decoded, downscaled, rotated,
 * cropped and base64 encoded.
 */
package com.by.yuquan.app.myselft.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.act.AccountCloseActivity;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.login.UserLabelActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.common.RoundCornerCropTransform;
import app.dialog.MessageDialog;
import app.dialog.VerifyPromptDialog;
import app.api.goods.AccountApi;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.AppInfo2;
import app.util.BitmapUtil;
import app.util.DimenUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;
import photo.picker.PhotoPicker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Implements PhotoPicker.OnPickListener so that PhotoPicker.show(this, this, null) in
 * changeUserLogo reports the chosen source back to onPick.
 */
public class SettingMainActivity extends BaseActivity implements PhotoPicker.OnPickListener {
    @BindView(R.id.versionName)
    public TextView versionName;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    /**
     * Last parsed copy of the USERINFO preference, replaced on every populateUserInfo. It is null
     * when the stored text is empty, because Gson returns null for empty input.
     */
    private JsonObject userInfo;
    @BindView(R.id.userid)
    public TextView userid;
    @BindView(R.id.nicheng_text)
    public TextView nicheng_text;

    @BindView(R.id.totalcachesize)
    public TextView totalcachesize;
    @BindView(R.id.zfbNumber_text)
    public TextView zfbNumber_text;

    @BindView(R.id.wxNumber_text)
    public TextView wxNumber_text;
    @BindView(R.id.tv_invitecode)
    public TextView tvInvitecode;
    @BindView(R.id.tv_bind_invitecode)
    public TextView tvBindInvitecode;
    @BindView(R.id.taobao_shouquan)
    public TextView taobao_shouquan;
    @BindView(R.id.weixin_binding_right_txt)
    public TextView weixin_binding_right_txt;
    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.weixin_right_txt)
    public TextView weixin_right_txt;
    @BindView(R.id.bingding_zfb_txt)
    public TextView bingding_zfb_txt;
    @BindView(R.id.realname_text)
    public TextView realname_text;
    @BindView(R.id.realname_label)
    public TextView realname_label;
    @BindView(R.id.changeRealname)
    public TextView changeRealname;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    /**
     * Created in initHandler on the thread that runs onCreate. Network callbacks use it to hand
     * view work to that thread: what 1 redraws from the prefs and what 0 shows the save toast.
     */
    private Handler handler;
    public final int defaultRequestCode =311;
    /**
     * Base64 of the avatar the user picked but has not saved yet. An empty value means nothing is
     * pending; it is cleared only after updateProfile succeeds.
     */
    private String avatarBase64 ="";
    /**
     * These values must match the literal case labels 10 and 20 in onActivityResult.
     * permissionRequestCode is the only code onRequestPermissionsResult reacts to.
     */
    public final int captureRequestCode = 10;
    public final int  pickImageRequestCode = 20;
    public final int  permissionRequestCode = 50;
    /**
     * Set by openCamera and read in onActivityResult case 10 to decode the photo the camera app
     * wrote.
     */
    private Uri captureUri;
    private File captureFile;
    private JsonObject settingsJson;

    @Override
    public void onClick(View v) {

    }

    //清除应用配置
    private void clearSettings(){
        //清除底部菜单
        SharedPrefs.put(this, "FOOTERDATA","");
        //主题
        SharedPrefs.put(this, "THEME","");
        //首页nv菜单
        SharedPrefs.put(this, "HOMEN_CONTENT","");
        //首页下的nv内容
        SharedPrefs.put(this, "HOMEN_CHILD_CONTENT","");
        //设置
        SharedPrefs.put(this, "MYSELFTCONFIG","");
        //首页banner
        SharedPrefs.put(this, "HOME_SLIDES_DATA","");
    }

    /**
     * 注销推送别名
     */
    private void unregisterPush() {
        // The alias removed is the push registration id, an underscore and the stored USERID,
        // under alias type BDQ. Both callbacks below are empty, so the outcomes of deleteAlias and
        // disable are not acted on.
        Context context = this;

        //获取推送服务的实例
        PushAgent pushAgent = PushAgent.getInstance(context);

        //推送别名    格式为   推送别名_uid
        String registAlias = "" + SharedPrefs.get(SettingMainActivity.this, "USERID", "");

        //删除别名
        pushAgent.deleteAlias(pushAgent.getRegistrationId() + "_" + registAlias, "BDQ", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String message) {

            }
        });

        //禁用推送服务
        pushAgent.disable(new IUmengCallback() {
            //推送禁用失败
            @Override
            public void onFailure(String errCode, String errDesc) {

            }

            //推送禁用成功
            @Override
            public void onSuccess() {
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingmainactivity_layout);
        // Views must be bound before populateUserInfo runs, because it writes straight into the
        // bound TextViews and ImageView.
        this.unbinder= ButterKnife.bind(this);

        // The handler has to exist before fetchUserInfo, because that method's success callback
        // sends message 1 through getHandler.
        try {
            this.initHandler();
        } catch (Exception e) {
        }

        // Draws the cached USERINFO at once, so the screen is filled before the network answers.
        // Exceptions are absorbed here, including those thrown when nothing is cached yet.
        try {
            this.populateUserInfo();
        } catch (Exception e) {
        }

        this.fetchUserInfo();
    }

    private void fetchUserInfo() {
        AccountApi.getInstance(this).fetchUserInfo(new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {

                // The data is written to USERINFO before message 1 is sent, because
                // populateUserInfo reads from the prefs, not from this callback. onFailure does
                // nothing here.
                HashMap userInfoData = (HashMap)result.get("data");

                if (userInfoData !=null){
                    // Gson turns the response map back into a JSON object string, the same shape
                    // populateUserInfo parses. For example, a map with nickname Tom is stored with
                    // the key nickname and the value "Tom".
                    String json = new Gson().toJson(userInfoData);
                    SharedPrefs.put(SettingMainActivity.this,"USERINFO",json);
                    Handler handler =SettingMainActivity.this.getHandler(SettingMainActivity.this);
                    // Message 1 makes populateUserInfo run on the thread that created the handler,
                    // the one that ran onCreate, and not on whatever thread delivers this
                    // callback.
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFailure(HashMap result) {

            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a binding or change screen shows what the server now holds.
        this.fetchUserInfo();
    }

    @OnClick(R.id.exitLoginClick)
    public void exitLoginClick(){
        // Must run before USERID is removed below, because the push alias is rebuilt from that
        // value.
        unregisterPush();
        // Only TOKEN, USERINFO and USERID are removed; the cached app configuration keys stay as
        // they are.
        SharedPrefs.remove(this,"TOKEN");
        //清除用户信息
        SharedPrefs.remove(this,"USERINFO");
        //清除用户信息
        SharedPrefs.remove(this,"USERID");


        Toast toast =Toast.makeText(this,"退出成功",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();


        // Closes the settings screen. No navigation to another screen happens here.
        finish();
    }

    //获取handler
    private android.os.Handler getHandler(SettingMainActivity settingMainActivity) {
        // Returns null if initHandler has not run or threw, so callers depend on onCreate having
        // set it up.
        return settingMainActivity.handler;
    }

    //初始化handler
    private void initHandler() throws Exception{
        // No Looper is passed, so the handler binds to the looper of the calling thread, which is
        // the main thread when onCreate calls this. Returning false lets Handler.handleMessage run
        // as well, and the plain Handler leaves that method empty.
        this.handler = new android.os.Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        try {
                            // If the redraw throws part way, the views already set keep their new
                            // values and the rest keep their old ones.
                            reloadUserInfo(SettingMainActivity.this);
                        } catch (Exception e) {
                        }
                        break;
                    case 0:
                        // Only onEditBtnClick's success callback sends message 0.
                        Toast toast = Toast.makeText(SettingMainActivity.this,"修改成功",Toast.LENGTH_SHORT);

                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the screen from the USERINFO preference, not from memory, so it always shows the
     * last successful fetch. The Taobao label is updated first, so it changes even when parsing
     * fails. Malformed JSON takes the early return. An empty store makes Gson return null, and the
     * first userInfo.get below then throws to the caller's try block.
     */
    private void populateUserInfo() throws Exception{
        //  设置授权状态  已授权  未授权
        updateTaobaoAuthText();
        String info = String.valueOf(SharedPrefs.get(this, "USERINFO",""));

        try {
            this.userInfo = new Gson().fromJson(info, JsonObject.class);

        }catch (Exception ex){
            return;
        }
        String versionNameStr =AppInfo2.getVersionName(this);
        this.versionName.setText(versionNameStr);

        // The right-hand header area is shown with the label 保存, and the title is reapplied, on
        // every redraw.
        right_text_layout.setVisibility(View.VISIBLE);

        this.setTitle("设置");

        right_text.setText("保存");
//获取到邀请码
        String inviteCode = String.valueOf(this.userInfo.get("referrer_invite_code")).replace("\"","");

        // Each value is read through JsonElement.toString: a string keeps its quotes, and a JSON
        // null prints as null. A missing key gives String.valueOf(null), which is also null. So
        // {"referrer_invite_code":"AB12"} gives "AB12" with quotes, and AB12 once they are
        // stripped; a missing code gives the text null, which, like an empty string, counts as
        // unbound.
        if (!"null".equals(inviteCode) && !TextUtils.isEmpty(inviteCode)){
            tvInvitecode.setText(inviteCode);
            tvBindInvitecode.setText("已绑定");
        }else{
          tvInvitecode.setText("");
          tvBindInvitecode.setText("未绑定");
        }

        String logourl = String.valueOf(this.userInfo.get("avatar")).replace("\"","");

        // The corner radius is 30 dp converted to pixels. DiskCacheStrategy.ALL keeps both the
        // downloaded data and the transformed image on disk.
        com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(this).dp2px(30)))

                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)

                .skipMemoryCache(false)
                .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(this).dp2px(30)));

        // An empty avatar URL leaves glideUrl null, so Glide shows the fallback image; a URL that
        // fails to load shows the error image. Both are R.mipmap.userlogo.
        GlideUrl glideUrl = null;
        if (!TextUtils.isEmpty(logourl))
        {
            glideUrl = new GlideUrl(logourl,new LazyHeaders.Builder()
                    .build());

        }

        // A picture picked but not yet saved stays shown over the server's avatar until 保存.
        if (TextUtils.isEmpty(this.avatarBase64)) Glide.with(this)
                .load(glideUrl)
                .apply(requestOptions)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(this.user_logo);

        // Numbers print without quotes, so for a numeric uid replaceAll has nothing to remove.
        String useridStr =String.valueOf(this.userInfo.get("uid")).replaceAll("\"","");

        this.userid.setText(useridStr);

        String nickNameStr =String.valueOf(this.userInfo.get("nickname")).replaceAll("\"","");

        // An absent nickname leaves whatever text the view already had, and an empty nickname is
        // written as empty text. realname below follows the same rule.
        if (!"null".equals(nickNameStr)){
            this.nicheng_text.setText(nickNameStr);
        }


        //获取到微信号
        String wechat_number = String.valueOf(this.userInfo.get("wx_number")).replaceAll("\"","");

        // Without a number only the label changes. wxNumber_text keeps what it had, which can be a
        // value returned from WeixNumberActivity through case 2.
        if (!"null".equals(wechat_number) && !TextUtils.isEmpty(wechat_number)){
            this.wxNumber_text.setText(wechat_number);
            this.weixin_right_txt.setText("修改");
        }else{
            this.weixin_right_txt.setText("未填写");
        }


        String zfbNumberStr = String.valueOf(this.userInfo.get("withdraw_to")).replaceAll("\"","");

        // This label decides where bindingZFB goes. 已绑定 sends the user to
        // AddAccountNumberActivity; anything else sends them to BindingZfbActivity.
        if (!"null".equals(zfbNumberStr) && !TextUtils.isEmpty(zfbNumberStr)){
            this.zfbNumber_text.setText(zfbNumberStr);
            this.bingding_zfb_txt.setText("已绑定");
        }else{
            this.zfbNumber_text.setText("");
            this.bingding_zfb_txt.setText("未绑定");
        }


        String wechat_openidStr = String.valueOf(this.userInfo.get("wechat_openid")).replaceAll("\"","");

        // WeChat binding state depends only on whether wechat_openid is set. bindingWX reads this
        // label to choose between binding and unbinding.
        if ("null".equals(wechat_openidStr) || TextUtils.isEmpty(wechat_openidStr))
        {
            this.weixin_binding_right_txt.setText("未绑定");
        }
        else{
            this.weixin_binding_right_txt.setText("已绑定");
        }


        String realnameStr = String.valueOf(this.userInfo.get("realname")).replaceAll("\"","");
        if (!"null".equals(realnameStr)){
            this.realname_text.setText(realnameStr);
        }


        // If measuring the cache fails, the label keeps its previous text. clearData measures it
        // again after clearing.
        try {
            String cacheSizeStr = DimenUtils.getTotalCacheSize(this);

            totalcachesize.setText(cacheSizeStr);

        }catch (Exception ex){

        }



    }


    @Override
    public void onPick(int source) {
        // The gallery needs storage permission; the camera needs storage plus CAMERA. In both
        // cases true opens the picker and false shows a denial toast.
        switch (source){
            case PhotoPicker.GALLERY://图库
                try {
                    // RxPermissions emits a single Boolean that is true only when every requested
                    // permission is granted. RxJava's Consumer.accept may throw, which is why the
                    // result handlers can declare Exception.
                    com.tbruyelle.rxpermissions2.RxPermissions permissions =new com.tbruyelle.rxpermissions2.RxPermissions(this);
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe((result)-> {
                                onPickPermissionResult(result);

                            });
                } catch (Exception e) {
                }
                break;
            case PhotoPicker.CAMERA://拍照
                try {
                    com.tbruyelle.rxpermissions2.RxPermissions permissions =new com.tbruyelle.rxpermissions2.RxPermissions(this);
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                            .subscribe((granted)->{

                                onCapturePermissionResult(granted);
                            });
                } catch (Exception e) {
                }
                break;
        }
    }

    //图库结果
    private void onPickPermissionResult(Boolean result) throws Exception{

        if (result){
            this.openGallery();

        }else{
            Toast.makeText(this,"权限被拒绝",Toast.LENGTH_SHORT).show();
        }
    }

    //拍照结果
    private void onCapturePermissionResult(Boolean result) throws Exception {

        if (result){
            this.openCamera();

        }else{
            Toast.makeText(this,"权限被拒绝",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.weixin_binding)
    public void bindingWX(){
        //判断是 绑定 还是 解绑
        String wxStatus = this.weixin_binding_right_txt.getText().toString();

        // The choice rests on the label set by populateUserInfo or by onActivityResult case 6, not
        // on a fresh server check.
        if ("已绑定".equals(wxStatus)){//解绑
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.showMessage("解除绑定", "确定解除微信绑定？",
                    "取消",
                    "确定",
                    new MessageDialog.MessageListener() {

                        @Override
                        public void onResult(Dialog dialog, boolean isConfirm) {
                            // Unbinding sends an empty code with status unbind. The dialog is
                            // dismissed whether or not the user confirmed.
                            if (isConfirm) {
                                //解绑
                                submitWechatBinding("", "unbind");
                            }
                            messageDialog.dismiss();
                        }
                    }
            );

        }else{
            // Request code 6 comes back to onActivityResult, where RESULT_OK marks WeChat as bound
            // on screen.
            Intent binding = new Intent(this,BindUnbindWxActivity.class);
            startActivityForResult(binding, 6);
        }
    }

    //绑定或者解绑微信
    private void submitWechatBinding(String code, String status) {
        // On success the label becomes 未绑定 whatever status was sent, which matches the only caller
        // here, and WXEntryActivity.authCode is emptied. A failure leaves the screen unchanged.
        UserApi.getInstance(SettingMainActivity.this).verifyCode(code, status,new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                final Handler handler = SettingMainActivity.this.getHandler(SettingMainActivity.this);
                // post runs the label change on the handler's thread, not on the thread that
                // delivers the API callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SettingMainActivity.this.weixin_binding_right_txt.setText("未绑定");
                        //清除对应的微信code
                        WXEntryActivity.authCode = "";
                    }
                });
            }

            @Override
            public void onFailure(HashMap result) {

            }
        });
    }

    /**
     * 更新用户信息
     * @param activity
     * @throws Exception
     */
    private static void reloadUserInfo(SettingMainActivity activity) throws Exception {
        // Called for message 1. It only forwards to populateUserInfo, so any exception reaches the
        // try block in the handler callback.
        activity.populateUserInfo();
    }

    @OnClick(R.id.bingding_zfb)
    public void bindingZFB(){
        // Both targets are opened with startActivity and no result code. On return, onResume's
        // fetch refreshes this label from the server.
        if (!this.bingding_zfb_txt.getText().toString().equals("已绑定")){
            Intent intent = new Intent(this,BindingZfbActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this,AddAccountNumberActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.binding_invitecode)
    public void binding_invitecode(){
        // Once an invite code is bound, tapping this row does nothing.
        if (!this.tvBindInvitecode.getText().toString().equals("已绑定")){
            Intent intent = new Intent(this,BindInviteCodeActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.changePWD)
    public void chagedPWD(){
        Intent intent = new Intent(this, ChangePWDActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.changePhone)
    public void chagedPhone(){
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.changeNickname)
    public void changeNickname(){
        // Request code 1 returns the new nickname under the extra nickname, handled in case 1. The
        // current real name is passed along under realname.
        Intent intent = new Intent(this,ChangeNickNameActivity.class);
        intent.putExtra("realname",String.valueOf(this.realname_text.getText()));
        startActivityForResult(intent,1);
    }

    @OnClick(2131230903)
    public void changeRealname(){
        // Request code 3 returns the new real name under realname, handled in case 3. The current
        // nickname is passed in the extra named nackname.
        Intent intent = new Intent(this,ChangeRealNameActivity.class);
        intent.putExtra("nackname",String.valueOf(this.nicheng_text.getText()));
        startActivityForResult(intent,3);
    }

    @OnClick(R.id.status)
    public void onEditBtnClick() {
        // The server gets a data URI only when a new avatar is waiting; otherwise it gets an empty
        // string. The payload carries the line breaks that Base64.DEFAULT inserts.
        String avatarBase64String = "";
        if (!TextUtils.isEmpty(this.avatarBase64)){
            avatarBase64String = "data:image/png;base64,"+this.avatarBase64;
        }

        // Every value is taken from the views. What gets saved is whatever the screen shows,
        // including edits returned by child screens.
        String name = this.nicheng_text.getText().toString();
        String surname = this.realname_text.getText().toString().trim();

        String wechat_number = this.wxNumber_text.getText().toString().trim();

        UserApi.getInstance(this).updateProfile(
                avatarBase64String,
                name,
                surname,
                "",
                "",
                wechat_number,
                new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap result) {
                        // Clearing the pending avatar lets the next populateUserInfo draw the
                        // server avatar again, and message 0 shows the toast on the handler's
                        // thread. A failure keeps avatarBase64, so the next save sends the avatar
                        // again.
                        avatarBase64 = "";
                        Handler handler =SettingMainActivity.this.getHandler(SettingMainActivity.this);
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFailure(HashMap result) {

                    }
                }
        );
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only permissionRequestCode is handled. An empty grantResults, which Android delivers
        // when the request is interrupted, is ignored.
        if (requestCode ==permissionRequestCode && grantResults.length > 0){
            Toast toast =null;
            // One denied permission is enough to show 拒绝权限 and stop. 申请成功 appears only when every
            // result was granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    toast =Toast.makeText(this,"拒绝权限",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
            }
                 toast =Toast.makeText(this,"申请成功",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();



        }
    }

 @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result returns before any case runs, for every request code.
        if(resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode){
            // The cases match the request codes: 1 nickname, 2 WeChat number, 3 real name, 6
            // WeChat binding, 10 camera, 20 gallery.
            case 1:

                // Only the view changes. onResume runs after this, and when its fetch returns,
                // populateUserInfo rewrites the view with whatever the server then holds.
                String nickname = data.getStringExtra("nickname");
                if(!TextUtils.isEmpty(nickname)) {
                    //设置昵称
                    nicheng_text.setText(nickname);
                }

                break;
            case 2:
                //回传数据
                //绑定微信号
                String wxNumber = data.getStringExtra("wx_number");
                if (!TextUtils.isEmpty(wxNumber)){
                    this.wxNumber_text.setText(wxNumber);
                    this.weixin_right_txt.setText("修改");
                }
                break;
            case 3:
                //回传数据
                //绑定实名
                String realname = data.getStringExtra("realname");
                if (!TextUtils.isEmpty(realname)){
                    this.realname_text.setText(realname);
                }
                break;
            case 6:
                // Case 6 is the only case that checks for RESULT_OK. The other cases run for any
                // result code except RESULT_CANCELED.
                if (resultCode == RESULT_OK){
                    //绑定成功
                    this.weixin_binding_right_txt.setText("已绑定");
                }
                break;
            case 10://拍照
                try {




                    // captureUri points to where openCamera asked the camera app to write.
                    // decodeSampledBitmap samples the image and passes it through compressBitmap.
                    Bitmap bitmap =decodeSampledBitmap(captureUri);

                    //这里把bitmap压缩
                    BitmapUtil bitmapUtil  = new BitmapUtil();
                    // EXIF rotation is read from the fixed file path openCamera used, because a
                    // FileProvider content URI is not a file path.
                    Bitmap rotateBitmap = bitmapUtil.rotateBitmap(
                            bitmapUtil.readExifRotation(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/temp.jpg"),
                            bitmap);


                    // The sample factor is computed for a 200 by 200 target, and both sides are
                    // divided by it for scaleBitmap.
                    int inSimpleSize = bitmapUtil.calculateInSampleSize(
                            rotateBitmap.getWidth(),
                            rotateBitmap.getHeight(),
                            200,
                            200
                    );


                     bitmap =bitmapUtil.scaleBitmap(rotateBitmap, rotateBitmap.getWidth()/inSimpleSize,
                            rotateBitmap.getHeight()/inSimpleSize
                    );

                    // The rotated bitmap is not used after scaling, so its memory is released
                    // here, unless scaleBitmap handed it back unscaled (a small picture).
                    if (bitmap != rotateBitmap) rotateBitmap.recycle();

                    // The picture is scaled and cropped to 200, saved as a temporary JPEG, and
                    // read back as base64 into the pending avatar.
                    Bitmap compressImage =bitmapUtil.scaleAndCrop(bitmap, 200);


                    File avatarFile = bitmapUtil.saveTempJpeg(compressImage);

                    avatarBase64 = encodeFileToBase64(avatarFile);


                    // The preview loads the bitmap in memory, not the saved file, with 100 px
                    // rounded corners and a fixed 100 by 100 size. Any exception in this case
                    // drops the pick silently and leaves the previous avatar state.
                    com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(100))
                            .override(100, 100);
                    Glide.with(this)
                             .load(compressImage)
                            .apply(requestOptions)
                            .into(SettingMainActivity.this.user_logo);


                }catch (Exception ex){

                }

                break;
            case 20://图库
                try{
                    // The file path of the picked item is looked up only to read its EXIF
                    // rotation; the pixels are decoded from the URI itself.
                    Uri uri = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumns, null, null, null);
                    String imagePath;
                    try {
                        // finally closes the cursor even when reading the path throws. The outer
                        // catch then drops the pick.
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                        imagePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }

                    Bitmap bitmap = decodeSampledBitmap(uri);


                    BitmapUtil bitmapUtil  = new BitmapUtil();
                    Bitmap rotateBitmap = bitmapUtil.rotateBitmap(bitmapUtil.readExifRotation(imagePath), bitmap);


                    int inSimpleSize = bitmapUtil.calculateInSampleSize(
                            rotateBitmap.getWidth(),
                            rotateBitmap.getHeight(),
                            200,
                            200
                    );


                    bitmap =bitmapUtil.scaleBitmap(rotateBitmap, rotateBitmap.getWidth()/inSimpleSize,
                            rotateBitmap.getHeight()/inSimpleSize
                    );

                    if (bitmap != rotateBitmap) rotateBitmap.recycle();

                    Bitmap compressImage =bitmapUtil.scaleAndCrop(bitmap, 200);

                    File avatarFile = bitmapUtil.saveTempJpeg(compressImage);

                    avatarBase64 = encodeFileToBase64(avatarFile);




                    com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(100)).override(100, 100);
                     Glide.with(this)
                            .load(compressImage)
                            .apply(requestOptions)
                            .into(SettingMainActivity.this.user_logo);




                }catch (Exception ex){
                }

                break;
        }
    }

    /**
     * Opens the PhotoPicker with this activity as listener, so the user's choice comes back
     * through onPick.
     */
    public void changeUserLogo(View v){
        PhotoPicker.show(this,this,null);

    }

    /**
     * Decodes a base64 string and writes the bytes to a fixed file under external storage,
     * creating the file if it is missing, and returns that File. The file is overwritten on every
     * call, because FileOutputStream truncates it.
     */
    public static File  writeBase64ToFile(String avatarBase64) {
         File file = null;
            //解码
            FileOutputStream fos = null;
            try{
                 file = new File(Environment.getExternalStorageDirectory(),"/Petssions/record/testFile.amr");
                if (!file.exists()){
                    file.createNewFile();
                }



                byte[] decode = Base64.decode(avatarBase64, Base64.DEFAULT);

                ByteArrayInputStream bais = new ByteArrayInputStream(decode);
                byte[] buffer = new byte[1024];
                int len = 0;

                 fos = new FileOutputStream(file);


                 // Copies in blocks of up to 1024 bytes. For example, a 2500-byte payload is
                 // written as 1024, 1024 and 452 bytes.
                 while ( (len = bais.read(buffer)) !=-1 ){

                     fos.write(buffer,0, len);
                 }

            }catch (IOException ioe){
                ioe.printStackTrace();
            }finally {
                if (fos !=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The same File is returned even after an IOException was printed, so the return value
            // does not show whether writing succeeded.
            return file;
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content URI. If there is no such row and the file exists, it inserts one; if the file is
     * missing, it returns null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        try {
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            // The row id is appended to the fixed base, so id 57 becomes the base path followed by
            // /57.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // A file not yet in MediaStore is inserted with only its path set, and the URI
            // returned by insert is passed back to the caller.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        } finally {
            // Runs on every return path above, so the cursor is closed whichever branch returned.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    //由uri得到文件路径
    public static String getFilePathFromUri(Context context, Uri uri) {
        // A null URI gives null. A URI with no scheme or with the file scheme gives its path, and
        // the content scheme queries the DATA column. Any other scheme returns null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // An index of -1 means the provider has no DATA column, and data stays null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Reads the file in a single call into an array sized by available(), which for a local file
     * is its remaining length, and encodes only the bytes actually read. An empty file gives an
     * empty string and any IOException gives null. Base64.DEFAULT wraps the output every 76
     * characters and ends it with a newline.
     */
    public static String encodeFileToBase64(File file){

        String encoded =null;
        //1.创建一个输入流
        FileInputStream fis =null;

        try {
             fis= new FileInputStream(file);
            byte[] content =new byte[fis.available()];

            int read = fis.read(content);
            //2. 先转化为字节数组
             encoded = Base64.encodeToString(content, 0, read, Base64.DEFAULT);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();

        }  catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fis !=null){
               try {
                   fis.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
            }
        }
        return encoded;
    }
    public void openCamera() {
        try {
            // External storage must be mounted; otherwise a toast asks the user to check the SD
            // card and no camera is started.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The same Pictures/temp.jpg is reused for every capture, so each new photo
                // replaces the previous one. Case 10 reads EXIF data from this same path.
                String photoPath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/temp.jpg";
                captureFile = new File(photoPath);
                //在androi7.0之上使用了FileProvider这个优化方案，所以在生成file文件uri的方式与之前有所不同

                captureUri = Uri.fromFile(captureFile);
                // From Android 7.0, passing a file URI to another app throws
                // FileUriExposedException, so a FileProvider URI is used instead. Its authority,
                // the package name plus .provider, must match a provider declared in the manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0以上的使用方式
                    captureUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", captureFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                // setFlags replaces any earlier flags. The grants let the camera app write to the
                // content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, captureRequestCode);

            } else {
                Toast toast = Toast.makeText(this,"请确认已经插入SD卡",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();//提示 请确认已经插入SD卡
            }
        } catch (Exception e) {
            // Any failure here, such as no activity to handle the capture intent, is only printed,
            // and the user sees nothing.
            e.printStackTrace();
        }
    }



    /**
     * Decodes a downsampled RGB_565 bitmap in two passes, then passes it through compressBitmap.
     * For a 4000 by 3000 photo, w is at least h and above 480, so scale is (int)(4000/480f) = 8.
     * For 1000 by 2000, h is above 800, so scale is 2. A 480 by 300 picture keeps scale 1.
     */
    public  Bitmap decodeSampledBitmap(Uri uri) throws FileNotFoundException, IOException {
        InputStream stream = getContentResolver().openInputStream(uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        opts.inJustDecodeBounds = true;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(stream, null, opts);
        stream.close();


        int w = opts.outWidth;
        int h = opts.outHeight;

        // A value of -1 means the bounds could not be decoded, and callers get null.
        if (w == -1 || h == -1){
            return null;
        }
        // 计算缩放比例
        int scale = 1;
        if (w >= h && w > 480) {
            scale = (int) (w / 480f);
        } else if (w < h && h > 800) {
            scale = (int) (h / 800f);
        }
        // A positive sample size is kept even if the division gives 0.
        if (scale <= 0) {
            scale = 1;
        }


        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // BitmapFactory rounds inSampleSize down to a power of two, so a computed scale of 6
        // decodes at one quarter of each side.
        newOpts.inSampleSize = scale;
        newOpts.inDither = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // The stream is opened again because the bounds pass already consumed the first one.
        InputStream is = getContentResolver().openInputStream(uri);

        Bitmap box =BitmapFactory.decodeStream(is, null, newOpts);
        is.close();

        return compressBitmap(box);
    }

    /**
     * Re-encodes as JPEG at lower quality until the bytes fit in 100 KB, then decodes them back.
     * The first pass inside the loop repeats quality 100, then tries 90, 80 and so on. After the
     * pass at 10, options reaches 0 and the loop stops. So there are at most ten re-encodes, and
     * the result can still exceed 100 KB.
     */
    public Bitmap compressBitmap(Bitmap source){



        ByteArrayOutputStream os =new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG,100, os);//压缩 100表示保存完整 品质压缩

        int options =100;

        while ((os.toByteArray().length / 1024 ) >100){

            os.reset();

            source.compress(Bitmap.CompressFormat.JPEG,options, os);

            options -=10;

            if (options <=0)
            {
                break;
            }

        }


        // Decoding the JPEG bytes gives a bitmap of the same width and height. Only image quality
        // changed; the memory a bitmap takes depends on its size, not on the 100 KB limit.
        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

        Bitmap bitmap = BitmapFactory.decodeStream(is,null, null);

        return  bitmap;
    }

    public void openGallery() {
        //本地图库
        Intent localIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result arrives in onActivityResult case 20, which queries the returned URI's DATA
        // column for the file path.
        startActivityForResult(localIntent, pickImageRequestCode);



    }

    @OnClick(R.id.tabao_renzhen)
    public void taobaorenzheng(){
       String renzhengStr = taobao_shouquan.getText().toString().trim();
        // When the label already reads 已授权, the tap does nothing.
        if ("已授权".equals(renzhengStr)){//已经认证
        }else{
            new VerifyPromptDialog(SettingMainActivity.this,R.style.dialog,"请完成淘宝授权","淘宝授权后下单或分享产品可获得收益哦～",new VerifyPromptDialog.VerifyChoiceListener(){

                @Override
                public void onChoice(Dialog dialog, boolean isComfirm) {
                    if(isComfirm){
                        // On confirm, AppApplication.taobaoOauthUrl is opened through
                        // AlibcTradeSDKUtils in AutoTitleWebViewActivity. The label is re-read
                        // from TBAUTH on each populateUserInfo.
                        AlibcTradeSDKUtils.openUrl(AppApplication.taobaoOauthUrl,SettingMainActivity.this,true,false, AutoTitleWebViewActivity.class);
                    }
                }
            })
                    .setIconRes(R.mipmap.icon_auth_taobao)
                    .show();

        }
    }

    @OnClick(R.id.cleardata)
    public void clearMemory(){
        // Asks before clearing. clearData is also bound to its own view, and that tap clears
        // without asking.
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.showMessage("清除缓存", "清除媒体缓存？",
                "取消",
                "确定",
                new MessageDialog.MessageListener() {

                    @Override
                    public void onResult(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            clearData();

                        }
                        messageDialog.dismiss();
                    }
                }
        );
    }

    @OnClick(R.id.clearDataHuamn)
    public void clearData(){


        // Clears first and then measures again, so the label shows what remains. A failure is
        // printed and the label keeps its old value.
        try {
            //清空缓存
            DimenUtils.clearAllCache(SettingMainActivity.this);

            //获取总的缓存
            String cacheSizeStr = DimenUtils.getTotalCacheSize(this);

            totalcachesize.setText(cacheSizeStr);

        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    @OnClick(R.id.myselft_addAccountNumber)
    public void addWeiNumber(){
        // Request code 2 comes back to case 2, which shows the number and changes the label to 修改.
        Intent intent = new Intent(this,WeixNumberActivity.class);

        startActivityForResult(intent, 2);
    }


    @OnClick(R.id.myLabel)
    public void myLabelClick(){
        startActivity(new Intent(this, UserLabelActivity.class));
    }

    @OnClick(R.id.setting_msgRemind)
    public void settingMsgRemid(){
        startActivity(new Intent(this,MessageRemindActivity.class));
    }

    @OnClick(R.id.setting_privacy)
    public void setPrivacy(){
        startActivity(new Intent(this,PrivacySettingsActivity.class));
    }

    //检测应用更新
    @OnClick(R.id.checkappupdate)
    public void checkappupdate(){
        //版本更新
        UpdateAppUtil.getInstance(this)
                .checkUpdate(true,null);
    }

    @OnClick(R.id.account_close)
    public void account_close(){
        startActivity(new Intent(this, AccountCloseActivity.class));
    }

    private void updateTaobaoAuthText(){
         // TBAUTH defaults to 1, and only 0 counts as authorized. The cast requires the stored
         // preference to be an Integer.
         int authState = (Integer)SharedPrefs.get(this,"TBAUTH",1);
         taobao_shouquan.setText(authState ==0 ?"已授权":"未授权");
    }


}
