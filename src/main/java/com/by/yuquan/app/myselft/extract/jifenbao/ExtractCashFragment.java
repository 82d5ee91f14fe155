/*
 * Loads the user's withdrawable credit, shows it with the server's withdrawal rules and payout
 * account, and submits withdrawals. Results from API callbacks are turned into messages and posted
 * to resultHandler, so the UI work runs on the thread that created it. On each resume the fragment
 * does one of two things: it finishes a pending WeChat authorization by logging in with its code,
 * or it fetches the credit data. A credit reply is stored in userMap and bound to the views, and
 * refreshPayInfo then combines it with the saved user info to pick the payout channel. Submitting
 * checks the amount against the total and the withdrawal base, then calls saveCredit, and a
 * success reloads the credit.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.login.BindWxActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.common.PayChoiceDialog;
import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.SharedPrefs;

import java.util.HashMap;

/**
 * Shows the withdrawable credit balance and the withdrawal rules sent by the server, lets the user
 * pick a payout channel (payType "0" is Alipay, "1" is WeChat) and submits a withdrawal. API
 * replies are posted to resultHandler, which acts on message codes 0 to 3.
 */
public class ExtractCashFragment extends BaseFragment {

    /**
     * Each view field below is injected by ButterKnife.bind in onCreateView and is null before
     * that call.
     */
    @BindView(R.id.tixian_edt)
    public EditText tixian_edt;
    @BindView(R.id.jifenbaoNum)
    public TextView jifenbaoNum;
    @BindView(R.id.ketixian)
    public TextView ketixian;
    @BindView(R.id.tixianzhong)
    public TextView tixianzhong;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.tishi_guize)
    public TextView tishi_guize;
    @BindView(R.id.zhifuName)
    public TextView zhifuName;
    @BindView(R.id.zhanghao)
    public TextView zhanghao;
    @BindView(R.id.changedZhiFuType)
    public TextView changedZhiFuType;
    @BindView(R.id.jifenbaoNum_txt)
    public TextView jifenbaoNum_txt;
    @BindView(R.id.ketixian_txt)
    public TextView ketixian_txt;
    @BindView(R.id.tixianzhong_txt)
    public TextView tixianzhong_txt;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.tv_ali_modify)
    public TextView tv_ali_modify;
    @BindView(R.id.zhifubao_logo)
    public ImageView zhifubao_logo;
    private LoadingDialog commonDialog;
    /**
     * Built by initPayDialog during onViewCreated, so it exists before the switch link can be
     * tapped.
     */
    public PayChoiceDialog payTypeDialog;
    /**
     * resultHandler is created in onViewCreated. userMap holds the "data" of the last credit fetch,
     * and refreshPayInfo reads its "alipay" and "wxpay" states from it.
     */
    private Handler resultHandler; private HashMap userMap;
    
    //选择的支付方式 0支付宝1微信
    private String payType = "";
    /**
     * Copied from userMap's "alipay" and "wxpay" entries by refreshPayInfo; "1" enables a channel
     * and "0" disables it, and a missing key becomes the text "null" through String.valueOf.
     */
    private String alipayState = "";
    private String wxpayState = "";
    /**
     * Used as an integer divisor by onAllClick and submit after truncation, so the default "0"
     * makes both take their exception paths.
     */
    public String minWithdraw = "0";//每次提现的基数金额
    public String unitAmount = "0";//单位换金额
    /**
     * Filled from the "credit1" entry of the reply's "user" map in bindCredit, and used as the
     * upper limit in submit and onAllClick.
     */
    public String totalCredit = "0";//总可提现金额
    public String creditUnit = "";

    /**
     * Only set to true, by refreshPayInfo when a WeChat openid or Alipay name is present; while
     * false, tapping the payout row starts binding instead of doing nothing.
     */
    private boolean wechatBound = false;
    private boolean alipayBound= false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not taken from
        // container.
        rootView = inflater.inflate(R.layout.extractcashfragment_layout, null);
        // Binds the @BindView fields and the @OnClick handlers of this class to views inside
        // rootView.
        unbinder = ButterKnife.bind(this,rootView);

        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        // A non-null response means WeChat has answered a request, such as the SendAuth sent by
        // zhifuLayoutClick.
        BaseResp authResp = WXEntryActivity.lastResp;
        if (authResp != null) {
            if (authResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                // After a successful authorization, the code is exchanged for a login; reply code
                // "0" posts message 2 to save the user, and any other code posts message 3 to open
                // the bind page with the reply data.
                if (authResp.errCode == BaseResp.ErrCode.ERR_OK && !"".equals(WXEntryActivity.authCode)) {//授权成功
                    AccountApi.getInstance(getContext()).loginByCode(WXEntryActivity.authCode, "", new ApiCallback() {
                        @Override
                        public void onSuccess(HashMap map) {
                            Message message = new Message();
                            if("0".equals(String.valueOf(map.get("code")))) {
                                message.what = 2;
                            }else{
                                message.what = 3;
                            }
                            message.obj = map.get("data");
                            getHandler(ExtractCashFragment.this).sendMessage(message);
                        }

                        @Override
                        public void onFailure(HashMap map) {

                        }
                    });
                    // Clearing authCode keeps the next resume from reusing it, and the return
                    // skips loadCredit on this resume.
                    WXEntryActivity.authCode = "";//不要忘记置空
                    return;
                }
            }
        }
        // Reloading on every other resume refreshes the balance and account after the user returns
        // from the detail or add-account screens.
        loadCredit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler must exist before any callback posts to it; onResume, which starts the first
        // request, runs after onViewCreated.
        initHandler();
        initRightText();
        commonDialog = new LoadingDialog(getActivity(),R.style.common_dialog);
    }
    private void initRightText(){
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);


        initPayDialog();
    }

    @OnClick({R.id.right_text_layout})
    public void right_text_layout(){
        Intent intent = new Intent(getContext(), ExtractcashDetailedActivity.class);
        startActivity(intent);
    }
    private void initHandler(){
        // Handler with only a Callback uses the Looper of the creating thread, here the main
        // thread. Returning false lets the Handler's own handleMessage also run.
        resultHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // userMap is assigned before bindCredit because refreshPayInfo, called at
                        // the end of bindCredit, reads the channel switches from it.
                        userMap = (HashMap) msg.obj;
                        bindCreditFrom(ExtractCashFragment.this,getUserMap(ExtractCashFragment.this));
                        break;
                    case 1:
                        Toast.makeText(getContext(),"提现成功",Toast.LENGTH_SHORT).show();
                        // Reloading fetches the new balance and the in-progress amount after a
                        // withdrawal.
                        loadCreditFrom(ExtractCashFragment.this);
                        break;
                    case 2://返回用户信息
                        HashMap userInfo = (HashMap) msg.obj;
                        // The saved USERINFO JSON is what refreshPayInfo later parses for the
                        // openid, nickname and account fields.
                        SharedPrefs.put(getContext(), "USERINFO", new Gson().toJson(userInfo));
                        SharedPrefs.put(getContext(), "TOKEN",String.valueOf(userInfo.get("token")));
                        String uid = String.valueOf(userInfo.get("uid"));
                        SharedPrefs.put(getContext(), "USERID",uid);
                        registerPush(uid);
                        break;
                    case 3://返回绑定页 传递过去
                        // The login reply's data map goes to BindWxActivity under the "obj" extra.
                        Intent intent = new Intent(getContext(), BindWxActivity.class);
                        intent.putExtra("obj",(HashMap) msg.obj);
                        startActivity(intent);
                        break;
                    case 4:
                        Toast.makeText(getContext(),"提现失败",Toast.LENGTH_SHORT).show();
                        break;
                }

                return false;
            }
        });
    }
    @OnClick({R.id.zhifuLayout})
    public void zhifuLayoutClick() {
        // The branch is chosen from the label that refreshPayInfo wrote. When both channels are
        // disabled, that label contains neither name, so a tap does nothing.
        String value = String.valueOf(zhifuName.getText());
        if (value.contains("微信")) {
            if (!wechatBound) {
                //微信登录
                if (!WxShareHelper.getInstance(getContext()).ensureInstalled()) {
                    Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The authorization result is not handled here; onResume later reads
                // WXEntryActivity.lastResp and authCode to finish it.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                WxShareHelper.getInstance(getContext()).getApi().sendReq(req);
            }
        } else if (value.contains("支付宝")) {
            if (!alipayBound){
                //添加支付宝账号
                Intent intent = new Intent(getContext(), AddAccountNumberActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Chooses the payout channel and its account text. Both come from the saved USERINFO JSON
     * together with the switches in userMap. If the JSON cannot be parsed, it returns without
     * changing any view.
     */
    private void refreshPayInfo(){
        String jsonStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap map;
        try{
            Gson gson = new Gson();
            map = gson.fromJson(jsonStr,HashMap.class);
        }catch (Exception e){
            return;
        }

        String wxopenid = "";
        String wxnickname = "";
        String wxnumber = "";
        String alipayName = "";
        // If userMap is still null, or the parsed map is null, the exception is caught here; the
        // states keep their earlier values and the account strings stay empty.
        try{
            alipayState = String.valueOf(userMap.get("alipay")) ;
            wxpayState = String.valueOf(userMap.get("wxpay")) ;
            if(map.get("wechat_openid") != null){
                wxopenid = String.valueOf(map.get("wechat_openid"));
            }
            wxnickname = String.valueOf(map.get("nickname"));

            // With either channel disabled only one choice remains, so the switch link is hidden.
            if("0".equals(alipayState) || "0".equals(wxpayState)){
                changedZhiFuType.setVisibility(View.GONE);
            }

            if("0".equals(alipayState) && "0".equals(wxpayState)){
                zhifubao_logo.setVisibility(View.GONE);
                zhanghao.setVisibility(View.GONE);
                zhifuName.setText("服务商未设置支付方式，请联系客服");
                return;
            }

            if(map.get("wx_number") != null){
                // Double quotes are stripped from the stored WeChat number before it is displayed.
                wxnumber = String.valueOf(map.get("wx_number")).replace("\"", "");
            }

            if(map.get("withdraw_to") != null){
                alipayName = String.valueOf(map.get("withdraw_to"));
            }
        }catch (Exception e){
            System.out.print("=======无绑定相关支付信息=========");
        }

        // A non-empty payType was picked in the dialog or by an earlier call, and only that
        // channel is drawn. If the picked channel is disabled, neither branch runs and the views
        // keep their state.
        if(!TextUtils.isEmpty(payType)){
            if("1".equals(alipayState) && "0".equals(payType)){
                try{
                    zhifuName.setText("支付宝");
                    zhanghao.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(alipayName)) {
                        zhanghao.setText("还没有支付宝账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                        tv_ali_modify.setVisibility(View.GONE);
                    }else{
                        zhanghao.setText(alipayName);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                        tv_ali_modify.setVisibility(View.VISIBLE);
                        alipayBound = true;
                    }
                }catch (Exception e){
                    zhanghao.setText("");
                }
            }else if("1".equals(wxpayState) && "1".equals(payType)){
                try{
                    zhifuName.setText("微信");
                    tv_ali_modify.setVisibility(View.GONE);
                    zhanghao.setVisibility(View.VISIBLE);
                    // Besides an empty openid, the literal text "null" is also treated as not
                    // bound.
                    if(TextUtils.isEmpty(wxopenid) || "null".equals(wxopenid)){ //未绑定
                        zhanghao.setText("还没有微信账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }else{
                        // Display falls back from the WeChat number to the nickname; if both are
                        // empty the account line is hidden.
                        if(TextUtils.isEmpty(wxnumber)){
                            //如果微信号为空 则显示昵称
                            if(!TextUtils.isEmpty(wxnickname)){
                                wxnumber = wxnickname;
                            }else{
                                zhanghao.setVisibility(View.GONE);
                                wxnumber = "";
                            }
                        }
                        wechatBound = true;
                        zhanghao.setText(wxnumber);
                        zhifuName.setText("微信");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }
                }catch (Exception e){
                    zhanghao.setText("");
                }
            }
        }else{
            if("1".equals(alipayState)){
                try{
                    zhifuName.setText("支付宝");
                    if(TextUtils.isEmpty(alipayName)) {
                        zhanghao.setText("还没有支付宝账号，去添加");
                        tv_ali_modify.setVisibility(View.GONE);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    }else{
                        alipayBound = true;
                        zhanghao.setText(alipayName);
                        tv_ali_modify.setVisibility(View.VISIBLE);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    }
                }catch (Exception e){
                    zhanghao.setText("");
                }
                payType = "0";
            }else if("1".equals(wxpayState)){
                try{
                    zhifuName.setText("微信");
                    if(TextUtils.isEmpty(wxopenid) || "null".equals(wxopenid)){ //未绑定
                        zhanghao.setText("还没有微信账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }else{
                        if(TextUtils.isEmpty(wxnumber)){
                            //如果微信号为空 则显示昵称
                            if(!TextUtils.isEmpty(wxnickname)){
                                wxnumber = wxnickname;
                            }else{
                                zhanghao.setVisibility(View.GONE);
                                wxnumber = "";
                            }
                        }
                        wechatBound = true;
                        zhanghao.setText(wxnumber);
                        zhifuName.setText("微信");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }
                    payType = "1";
                }catch (Exception e){
                    zhanghao.setText("");
                }
            }
        }
    }
    //修改支付类型
    @OnClick({R.id.changedZhiFuType})
    public void changedZhiFuType(){
        // A selection in the dialog goes through setPayType and refreshAccount, which redraws the
        // payout row.
        payTypeDialog.show();
    }

    @OnClick(R.id.allTi)
    public void onAllClick(){
        try {
            // Fills in the largest multiple of the base that fits the total; for example total
            // 1050 and min 100 give 10 times 100, so 1000. A total below min shows the shortage
            // toast. A min of 0 or a non-numeric value throws, and the catch writes the whole
            // total instead.
            int total = Double.valueOf(totalCredit).intValue();
            int min = Double.valueOf(minWithdraw).intValue();
            if(total / min ==0){
                Toast.makeText(getContext(),"提现金额不足",Toast.LENGTH_SHORT).show();
                return;
            }
            int num = Double.valueOf(totalCredit).intValue()/Double.valueOf(minWithdraw).intValue();
            tixian_edt.setText(String.valueOf(num*Double.valueOf(minWithdraw).intValue()));
        }catch (Exception e){
            tixian_edt.setText(totalCredit);
        }
    }

    @OnClick({R.id.txSureBtn})
    public void submit(){
        // Decimals are truncated by intValue, so 12.7 is checked as 12; zero or negative amounts
        // just clear the field.
        String number = tixian_edt.getText().toString();
        if(TextUtils.isEmpty(number)){
            Toast.makeText(getContext(),"提现金额不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else{
            int count = Double.valueOf(number).intValue();
            if (count <= 0) {
                tixian_edt.setText("");
                return;
            }
            if (count > Double.valueOf(totalCredit).intValue()){
                Toast.makeText(getContext(),"提现金额不能大于总金额",Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // With min 100, 250 is rejected and 300 passes; a min of 0 throws
                // ArithmeticException, which is swallowed, so this check is skipped.
                if (count % Double.valueOf(minWithdraw).intValue() != 0) {
                    Toast.makeText(getContext(),"提现金额必须为"+minWithdraw+"的倍数",Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){}
        }

        // payType is mapped to the channel name the API takes, and any other value leaves it empty
        // and triggers the choose-channel toast.
        String channel = "";
        if("0".equals(payType)){
            channel = "alipay";
        }else if("1".equals(payType)){
            channel = "wxpay";
        }

        if(TextUtils.isEmpty(channel)){
            Toast.makeText(getContext(),"请选择收款类型",Toast.LENGTH_SHORT).show();
            return;
        }

        // Message 1 is posted for any reply delivered to onSuccess; it shows the success toast and
        // reloads. onFailure posts message 4, which shows the failure toast.
        UserApi.getInstance(getContext()).saveCredit(Double.valueOf(tixian_edt.getText().toString()).intValue(), channel, new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                getHandler(ExtractCashFragment.this).sendEmptyMessage(1);
            }

            @Override
            public void onFailure(HashMap map) {
                getHandler(ExtractCashFragment.this).sendEmptyMessage(4);
            }
        });
    }

    //绑定相关的提现信息
    private void bindCredit(HashMap map){
        // Any exception, such as a missing "user" map, abandons the remaining steps, including
        // refreshPayInfo, with the views partly updated.
        try{
            creditUnit = String.valueOf(map.get("creditTitle"));
            setTitle(creditUnit+"提现");
            jifenbaoNum_txt.setText("账户"+creditUnit+"(个)");
            ketixian_txt.setText("可提现"+creditUnit+"(个)");
            tixianzhong_txt.setText("提现中"+creditUnit+"(个)");
            tixian_edt.setHint("请输入提取"+creditUnit);

            HashMap userData = (HashMap) map.get("user");//用户信息
            // The same "credit1" value is shown as both the account total and the withdrawable
            // amount.
            totalCredit = String.valueOf(userData.get("credit1"));
            jifenbaoNum.setText(totalCredit);
            ketixian.setText(String.valueOf(userData.get("credit1")));

            //提现中
            tixianzhong.setText(String.valueOf(map.get("creditIng")));

            if(map.get("info") != null){
                String rulesHtml = String.valueOf(map.get("info"));
                if(!TextUtils.isEmpty(rulesHtml)){
                    // Removes ↵ characters and rewrites self-closing breaks into a form
                    // Html.fromHtml renders before the rules are shown.
                    rulesHtml = rulesHtml.replaceAll("↵","");
                    rulesHtml = rulesHtml.replaceAll("<br />","<br></br>");
                    tixian_guize.setText(Html.fromHtml(rulesHtml));
                }
            }

            // The multiple check in submit uses this "min" value; the "zheng" value read below is
            // only displayed.
            minWithdraw = String.valueOf(map.get("min"));//每次提现的基数金额
            unitAmount = String.valueOf(map.get("attorn"));//单位换金额

            String multiple = String.valueOf(map.get("zheng"));//提现倍数
            // For example attorn 100, min 500 and zheng 100 give a hint saying 100 units equal 1
            // yuan, the minimum is 500 units and amounts must be multiples of 100.
            String content = "*"+unitAmount+creditUnit+"=1元，最小提现金额为"+minWithdraw+"个"+creditUnit+"，提现必须是"+multiple+"的倍数";
            tishi_guize.setText(content);

            // Runs last, so the channel logic sees the userMap assigned just before bindCredit was
            // called.
            refreshPayInfo();
        }catch (Exception e){

        }
    }


    /**
     * Once push is enabled, the alias is the registration id plus "_" and the uid, for example
     * "r_42"; it is set with type "BDQ" and the same string is sent to the server. The results of
     * both calls are ignored.
     */
    private void registerPush(final String uid){
        final PushAgent pushAgent = PushAgent.getInstance(getContext());
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                String deviceToken = pushAgent.getRegistrationId();
                final StringBuilder deviceName = new StringBuilder(deviceToken);
                if (!TextUtils.isEmpty(uid)) {
                    deviceName.append("_");
                    deviceName.append(uid);
                }
                pushAgent.setAlias(deviceName.toString(), "BDQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean success, String message) {
                    }
                });
                AccountApi.getInstance(getContext()).updateRegistrationId(deviceName.toString(), new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap map) {
                    }

                    @Override
                    public void onFailure(HashMap map) {

                    }
                });
            }

            @Override
            public void onFailure(String errCode, String errDesc) {

            }
        });
    }

    //支付方式选择
    private void initPayDialog(){
        // The cancel listener dismisses the dialog whatever confirm is.
        payTypeDialog = new PayChoiceDialog(getContext(),R.style.dialog, new  PayChoiceDialog.OnPayCancelListener() {
            @Override
            public void onCancel(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        payTypeDialog.addOnItemSelectedListener(new PayChoiceDialog.OnPaySelectedListener() {
            @Override
            public void onSelected(View view, String label) {
                // The selected label is stored as payType as it is, and refreshPayInfo and submit
                // only recognize "0" and "1".
                setPayType(ExtractCashFragment.this,label);
                refreshAccount(ExtractCashFragment.this);
            }
        });
        // Anchors the dialog window to the bottom of the screen.
        payTypeDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Stores the value in the fragment and returns it as stored.
     */
    public static String setPayType(ExtractCashFragment fragment,String payType){
        fragment.payType = payType;
        return fragment.payType;
    }

    //加载提现相关信息
    private void loadCredit(){
        // The handler is posted only when the reply has a non-null "data" map; failures are
        // ignored, so the views keep their previous values.
        UserApi.getInstance(getContext()).fetchCreditRecords(0, new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                HashMap data = (HashMap) map.get("data");
                if(data != null){
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    getHandler(ExtractCashFragment.this).sendMessage(message);
                }
            }

            @Override
            public void onFailure(HashMap map) {

            }
        });
    }

    public static void refreshAccount(ExtractCashFragment fragment){
        fragment.refreshPayInfo();
    }

    /**
     * Returns null until initHandler has run in onViewCreated.
     */
    public static Handler getHandler(ExtractCashFragment fragment) {
        return fragment.resultHandler;
    }

    public static  void bindCreditFrom(ExtractCashFragment fragment, HashMap creditData){
        fragment.bindCredit(creditData);
    }

    public static HashMap getUserMap(ExtractCashFragment fragment) {
        return fragment.userMap;
    }

    public static HashMap setUserMap(ExtractCashFragment fragment, HashMap userMap) {
        fragment.userMap = userMap;
        return fragment.userMap;
    }

    public static void loadCreditFrom(ExtractCashFragment fragment){
        fragment.loadCredit();
    }
}
