/*
 * Exposes native features to JavaScript running in a WebView: the page can read values such as the
 * token, user fields and status-bar height; store, read and remove string preferences; copy text;
 * dial a number; toggle a loading dialog; and open native screens, web views or a video player.
 * The constructor parses the stored user JSON once and builds a Handler bound to the constructing
 * thread's Looper. Goods lookups started by openGood run through GoodsApi callbacks and send their
 * result to that Handler, whose callback picks the detail activity from the numeric goods type.
 * Most methods cast their argument to JSONObject inside a try block that ignores exceptions, so a
 * call missing a field simply does nothing.
 */
package app.jsbridge3;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.myselft.setting.BindUnbindWxActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.bycc.player.MediaPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.dialog.LoadingDialog;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.config.LinkRouter;
import app.ui.webdialog.WebLauncher;
import app.util.ApiEndpoints;
import app.util.AppInfo2;
import app.util.JsonUtil;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class JsBridge {
    /**
     * Must be an Activity, and a BaseActivity for the safe-area keys, because closeWin, goHome and
     * receiveParams cast it to those types.
     */
    private Context context;

    /**
     * Read only once, in the constructor, so later changes to the stored USERINFO are not seen by
     * this instance; Gson gives null for an empty string, which the receiveParams branches absorb
     * by catching exceptions or testing for null.
     */
    private JsonObject userInfo;
    /**
     * Created on the first isShowLoading call and reused after that, so show and dismiss always
     * act on the same dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Returned as-is for the "isShowBack" key; defaults to "1" until the host calls setShowBack.
     */
    private String showBack = "1";
    /**
     * Set to true when the page first asks for "safeAreaTop" or "safeAreaTop1" and never reset;
     * the host reads it through isSafeAreaEnabled.
     */
    private boolean safeAreaEnabled=false;//是否支持安全区，
    public JsBridge(Context context) {
        this.context = context;
        String user =  String.valueOf(SharedPrefs.get(context,"USERINFO",""));
        userInfo =  new Gson().fromJson(user, JsonObject.class);
        // Handler(Callback) uses the current thread's Looper, so the callback and anything posted
        // later run on the thread that built the bridge, not on the thread that calls the
        // JavaScript methods; msg.what carries the goods type and msg.obj the goods map.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Intent mIntent = new Intent();
                // Types 11, 12 and any unlisted type open ShopTaobaoInfoactivity, 21 opens
                // ShopJingDongInfoactivity and 31 opens ShopPddInfoactivity; every branch passes
                // the map under the extra "good".
                switch (msg.what){
                    case 11:
                    case 12:
                        // String.valueOf(null) is the text "null", which is not empty, so only the
                        // explicit null test keeps a missing result from being started.
                        if(msg.obj!=null&&!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            mIntent.setClass(context, ShopTaobaoInfoactivity.class);
                            mIntent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(mIntent);
                        }
                        break;
                    case 21:
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            mIntent.setClass(context, ShopJingDongInfoactivity.class);
                            mIntent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(mIntent);
                        }
                        break;
                    case 31:
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            mIntent.setClass(context, ShopPddInfoactivity.class);
                            mIntent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(mIntent);
                        }
                        break;
                    default:
                        if(msg.obj!=null&&!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            mIntent.setClass(context, ShopTaobaoInfoactivity.class);
                            mIntent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(mIntent);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    public boolean isSafeAreaEnabled() {
        return safeAreaEnabled;
    }

    //设置是否显示返回按钮，有的时候不需要显示
    public void setShowBack(String showBack){
        this.showBack=showBack;
    }

    //接收来自网页传来的参数
    @JavascriptInterface
    public String receiveParams(Object key){

        String params="========="+key;
        // Each key is matched on String.valueOf(key), so any argument whose text equals a known
        // key is accepted; unknown keys fall through to the empty string at the end.
        if("bizId".equals(String.valueOf(key))){
            return String.valueOf(AppApplication.bizId);
        }else if("token".equals(String.valueOf(key))){
            return String.valueOf(SharedPrefs.get(context,"TOKEN",""));
        }else if("isMallUnderShop".equals(String.valueOf(key))){
            return "1";
        }else if("aliPay".equals(String.valueOf(key))){
            return "1";
        }else if("isMallShop".equals(String.valueOf(key))){
            return "1";
        }else if("mobile".equals(String.valueOf(key))){
            String mobile="";
            try{
                // The nickname wins; the mobile number is used only when the nickname is empty or
                // "null". JsonObject.get gives null for an absent member and JsonNull for a JSON
                // null, and both become the text "null". A string member prints with its quotes,
                // hence the replace: {"mobile":"123"} yields nickname "null", then "\"123\"", then
                // "123".
                mobile=  String.valueOf(userInfo.get("nickname")).replace("\"","");
                if(TextUtils.isEmpty(mobile)||"null".equals(mobile)){
                    mobile=  String.valueOf(userInfo.get("mobile")).replace("\"","");
                    if(TextUtils.isEmpty(mobile)) {
                        return "";
                    }
                }
            }catch (Exception e){
                return "";
            }
            return mobile;
        }else if("invite_code".equals(String.valueOf(key))){
            String inviteCode="";
            try{
                // Same quote stripping as above; a null userInfo throws inside the try and yields
                // "".
                inviteCode=  String.valueOf(userInfo.get("invite_code")).replace("\"","");
                return inviteCode;
            }catch (Exception e){
                return "";
            }

        }else if("uid".equals(String.valueOf(key))){
            String uid="";
            try{
                uid=  String.valueOf(userInfo.get("uid")).replace("\"","");
                return uid;
            }catch (Exception e){
                return "";
            }

        }else if("safeAreaTop".equals(String.valueOf(key))){//顶部安全区
            // Asking for a top inset marks the page as safe-area aware. The status-bar height in
            // pixels is converted to dp, and a height of 0 falls back to converting 60 pixels
            // instead.
            safeAreaEnabled=true;
            int topHeight=  ((BaseActivity)context).getStatusBarHeight();
            if("0".equals(String.valueOf(topHeight))||TextUtils.isEmpty(String.valueOf(topHeight))){
                return String.valueOf(ScreenUtils.getInstance(context).pxToDp(60));
            }else{
                return String.valueOf(ScreenUtils.getInstance(context).pxToDp(topHeight));
            }
        }else if("safeAreaTop1".equals(String.valueOf(key))){
            // Identical to "safeAreaTop", including setting safeAreaEnabled.
            safeAreaEnabled=true;
            int topHeight=  ((BaseActivity)context).getStatusBarHeight();
            if("0".equals(String.valueOf(topHeight))||TextUtils.isEmpty(String.valueOf(topHeight))){
                return String.valueOf(ScreenUtils.getInstance(context).pxToDp(60));
            }else{
                return String.valueOf(ScreenUtils.getInstance(context).pxToDp(topHeight));
            }
        }else if("safeAreaBottom".equals(String.valueOf(key))){//底部安全区
            // The bottom inset is reported as zero whatever the device.
            return "0";
        }else if("appName".equals(String.valueOf(key))){//获取app名称
            return context.getString(com.jd.jdsdk.R.string.app_name);
        }else if("isShowBack".equals(String.valueOf(key))){
            return showBack;
        }else if("appLogo".equals(String.valueOf(key))){//获取app图标
            // The cast requires R.mipmap.logo to resolve to a bitmap image. The PNG is returned as
            // a data URI that the page can use directly as an image source; Base64.DEFAULT inserts
            // line breaks into the encoded text.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.logo);
            Bitmap drawableToBitmap = ((BitmapDrawable)drawable).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            drawableToBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            return "data:image/png;base64,"+Base64.encodeToString(bytes,Base64.DEFAULT);
        }else if("avatar".equals(String.valueOf(key))){
            // Unlike the other user fields, this one tests userInfo for null directly instead of
            // catching an exception.
            return userInfo==null?"":String.valueOf(userInfo.get("avatar")).replace("\"","");
        }
        return "";
    }

    //保存简单数据
    @JavascriptInterface
    public void setPrefs(Object params){
        JSONObject jsonObject=(JSONObject)params;
        try {
            // JSONObject.getString throws when "key" or "value" is absent, so nothing is stored
            // unless both are present.
            SharedPrefs.put(context,jsonObject.getString("key"),jsonObject.getString("value"));
        } catch (Exception e) {

        }
    }

    //获取简单数据
    @JavascriptInterface
    public String getPrefs(Object params){
        JSONObject jsonObject=(JSONObject)params;
        String key="";
        try {
            key=jsonObject.getString("key");
        }catch (Exception e){
        }finally {
            // The return in finally runs even when reading "key" fails, so such a call still
            // performs a lookup, with key left as "".
            return String.valueOf(SharedPrefs.get(context,key,""));
        }
    }

    //获取版本号
    @JavascriptInterface
    public String getVersion(Object params){
        // The argument is ignored; the version name comes from the app's package information.
        return AppInfo2.getVersionName(context);
    }

    //删除简单数据
    @JavascriptInterface
    public void removePrefs(Object params){
        JSONObject jsonObject=(JSONObject)params;
        String key="";
        try {
            key=jsonObject.getString("key");
        }catch (Exception e){
        }finally {
            // As in getPrefs, the removal in finally runs even when "key" could not be read.
            SharedPrefs.remove(context,key);
        }
    }
    @JavascriptInterface
    public void clipBoard(Object params){
        try{
            JSONObject jsonObject=(JSONObject)params;
            // Copies the "value" string under the clip label "text" and confirms with a toast; a
            // missing "value" skips both.
            String text=jsonObject.getString("value");
            ClipboardManager cbm= (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个ClipData对象
            ClipData cd = ClipData.newPlainText("text",text);
            cbm.setPrimaryClip(cd);
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        }catch (Exception e){}
    }
    @JavascriptInterface
    public void contactService(Object params){
        try{
        JSONObject jsonObject=(JSONObject)params;
        String number=jsonObject.getString("number");
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            context.startActivity(intent);
        }catch (Exception e){}
    }

    //关闭弹出窗口
    @JavascriptInterface
    public void closeWin(Object params){
        ((Activity)context).finish();
    }

    @JavascriptInterface
    public void getCamera(Object params){

    }

    @JavascriptInterface
    public void getPicture(Object params){

    }

    //返回首页
    @JavascriptInterface
    public void goHome(Object params){
        ((Activity)context).finish();
        // finish only schedules the close, so the same context can still start MainTabAcitivity,
        // which receives "/home" under the "gohome" extra.
        Intent intent=new Intent(context, MainTabAcitivity.class);
        intent.putExtra("gohome","/home");
        context.startActivity(intent);
    }


    //是否显示加载框
    private Handler handler;
    /**
     * A type of "0" dismisses the dialog and any other value shows it. Both calls are posted
     * through the handler so that they run on the bridge's Looper thread rather than the thread
     * calling from JavaScript.
     */
    @JavascriptInterface
    public void isShowLoading(Object params){
        JSONObject jsonObject=(JSONObject)params;
        try{
            String type=  jsonObject.getString("type");

            if(loadingDialog==null){
                loadingDialog=new LoadingDialog(context,R.style.common_dialog);
            }
            if("0".equals(type)){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }else{
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.show();
                    }
                });

            }
        }catch (Exception e){
        }
    }


    //打开网页
    @JavascriptInterface
    public void open(Object params){
        // Without "type" the value stays "", which later selects AutoTitleWebViewActivity1.
        String type="";
        try{
             type=  ((JSONObject)params).getString("type");
        }catch (Exception e){
        }
        String url="";
        try{
            url=  ((JSONObject)params).getString("url");
            // JSONObject.getString returns "null" for a JSON null, so that text is treated like an
            // empty URL.
            if(TextUtils.isEmpty(url)||"null".equals(url)){
                Toast.makeText(context,"地址获取失败",Toast.LENGTH_SHORT).show();
                return;
            }
            // Any URL containing "http" anywhere counts as absolute; otherwise it is appended to
            // webBaseUrl, for example "/order" becomes webBaseUrl + "/order".
            if(!url.contains("http")){
                url= ApiEndpoints.getInstance().webBaseUrl+url;
            }
            // URL patterns are checked before "type", so a matching URL ignores the requested
            // window kind.
            if(tryOpenExternal(url)) return;
            Intent intent=new Intent();
            if ("web".equals(type)) {
                intent.setClass(context, AutoWebViewActivity1.class);
            }else{
                intent.setClass(context, AutoTitleWebViewActivity1.class);
            }
            intent.putExtra("url",url);
            context.startActivity(intent);
        }catch (Exception e){
        }
    }

    /**
     * Checks run in order: a URL containing "tmall" or "taobao" always opens
     * AutoTitleWebViewActivity1, and one containing "jd" anywhere, including in a path, goes to
     * WebLauncher. True means the URL was handled and the caller must stop.
     */
    private boolean tryOpenExternal(String url) {
        Intent intent = new Intent();
        if(url.contains("tmall")||url.contains("taobao")){
            intent.setClass(context, AutoTitleWebViewActivity1.class);
            intent.putExtra("url",url);
            context.startActivity(intent);
            return true;
        }

        if(url.contains("jd")){
            WebLauncher.getInstance(context).open(url);
            return true;
        }
        return false;
    }

    //打开新窗口
    @JavascriptInterface
    public void openWin(Object params){
        try{
            // Here the argument is used as plain text, not as a JSONObject. "/invite", "/search",
            // "/wxbind" and "/info" open fixed native screens; any other text is appended to
            // webRootUrl and opened in AutoWebViewActivity1, so "/mine" becomes webRootUrl +
            // "/mine".
            if("/invite".equals(  String.valueOf(params))){
                Linked linked=new Linked();
                linked.setLabel("邀请好友");
                linked.setUrl(String.valueOf(params));
                LinkRouter.getInstance().openLink(context,linked);
            }else if("/search".equals(  String.valueOf(params))){
                Intent mIntent = new Intent(context, HomeMainSearchActivity.class);
                context.startActivity(mIntent);
            }else if("/wxbind".equals(  String.valueOf(params))){
                Intent mIntent = new Intent(context, BindUnbindWxActivity.class);
                context.startActivity(mIntent);
            }else if("/info".equals(  String.valueOf(params))){
                Intent mIntent = new Intent(context, SettingMainActivity.class);
                context.startActivity(mIntent);
            }
            else{
            Intent intent=new Intent();
            intent.setClass(context, AutoWebViewActivity1.class);
            intent.putExtra("url", ApiEndpoints.getInstance().webRootUrl+params);
            context.startActivity(intent);}
        }catch (Exception e){
        }
    }

    //视频播放
    @JavascriptInterface
    public void openVideo(Object params){
        // Both "title" and "url" are required; if either is missing, the exception is caught and
        // the player does not open.
        try{
            JSONObject jsonObject=(JSONObject)params;
            String title=  jsonObject.getString("title");
            String url=  jsonObject.getString("url");
            Intent mIntent = new Intent(context, MediaPlayerActivity.class);
            mIntent.putExtra("url", url);
            mIntent.putExtra("title", title);
            context.startActivity(mIntent);
        }catch (Exception e){
        }

    }
    //商品详情跳转
    @JavascriptInterface
    public void openGood(Object params){
        Gson gson=new Gson();
        // The JSONObject is turned into a HashMap, and "type" must read as an integer. origin_id
        // falls back to product_id when absent or null, so {"type":21,"product_id":"88"} looks up
        // goods 21 with id "88".
        HashMap opendata= (HashMap) JsonUtil.parseJson(((JSONObject)params).toString());
        int type=  Integer.valueOf(String.valueOf(opendata.get("type")));
        String origin_id=String.valueOf(opendata.get("origin_id"));
        if(TextUtils.isEmpty(origin_id)||"null".equals(origin_id)){
            origin_id=String.valueOf(opendata.get("product_id"));
        }
        openGoodDetail(context,type, origin_id);
    }

    /**
     * Only type 31 opens its activity immediately, with a map holding origin_id and the type as
     * text; every other type waits for a network lookup in loadGoodsInfo before navigating.
     */
    private void openGoodDetail(Context context, int good_type, String origin_id) {
        HashMap data =new HashMap();
        data.put("origin_id",origin_id);
        data.put("type",String.valueOf(good_type));
        Intent mIntent = new Intent();
        switch (good_type){
            case 11:
            case 12:
                loadGoodsInfo(good_type,origin_id);
                break;
            case 21:
                loadGoodsInfo(good_type,origin_id);
                break;
            case 31:
                mIntent.setClass(context, ShopPddInfoactivity.class);
                mIntent.putExtra("good", data);
                context.startActivity(mIntent);
                break;
            default:
                loadGoodsInfo(good_type,origin_id);
                break;
        }
    }

    /**
     * Type 21 uses fetchGoodsRelation; type 31 does nothing here because openGoodDetail already
     * handled it; every other type uses fetchItemRecord. Failures are ignored, so a failed lookup
     * leads to no navigation.
     */
    private void loadGoodsInfo(int type, String origin_id) {
        switch (type){
            case 21:
                GoodsApi.getInstance(context).fetchGoodsRelation(String.valueOf(type), origin_id, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap response) {

                    }

                    @Override
                    public void onSuccess(HashMap response) {
                        if(response.get("data")!=null){
                            try{
                                // Takes the first element of the "data" list; an empty or
                                // differently shaped list throws and is caught, and an empty or
                                // "null" origin_id ends the call without navigating.
                                String origin_id=String.valueOf(((HashMap)((ArrayList)response.get("data")).get(0)).get("origin_id"));
                                if(TextUtils.isEmpty(origin_id)||"null".equals(origin_id)){  return;   }
                            HashMap opendata=(HashMap)((ArrayList)response.get("data")).get(0);
                            Message msg=new Message();
                            msg.what=type;
                            msg.obj=opendata;
                            // Sending through the handler moves startActivity onto the bridge's
                            // Looper thread, whatever thread the callback runs on.
                            handler.sendMessage(msg);
                        }catch (Exception e){
                            }
                        }
                    }
                });
                break;
            case 31:
                break;
            default:
                GoodsApi.getInstance(context).fetchItemRecord(origin_id, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap response) {

                    }

                    @Override
                    public void onSuccess(HashMap response) {
                        Message msg=new Message();
                        msg.what=type;
                        // "data" is passed on unchecked; for types 11, 12 and the default, the
                        // handler drops a null object.
                        msg.obj=response.get("data");
                        handler.sendMessage(msg);
                    }
                });
                break;
        }
    }
}
