/*
 * Drives a withdrawal form. On each resume it fetches the withdrawal settings, and also a wallet
 * balance when the hosting intent carries islaxin. It then checks the amount the user types
 * against those settings before sending a withdrawal request. Request callbacks never touch views
 * themselves: they post to resultHandler, whose callback writes cashInfo, balance, minWithdraw and
 * withdrawMultiple, and later clicks read those fields. The payout method comes either from the
 * choice dialog or from bindPayAccount, which uses the server's enabled flags and the USERINFO
 * JSON cached in SharedPrefs. A pending WeChat authorization on WXEntryActivity takes priority
 * over the normal fetch.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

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
import android.view.Window;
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
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.common.PayChoiceDialog;
import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.util.SharedPrefs;

import java.util.HashMap;

/**
 * Withdrawal screen. The three requests post their results through resultHandler, and every view
 * update runs in its callback: 0 withdrawal info, 1 withdrawal accepted, 2 WeChat login succeeded,
 * 3 WeChat needs binding, 4 withdrawal failed, 5 laxin wallet.
 */
public class ExtractCash_tx_Fragment extends BaseFragment {


    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.zhifubao_logo)
    public ImageView zhifubao_logo;
    @BindView(R.id.cash_number)
    public EditText cash_number;
    @BindView(R.id.zhifuName)
    public TextView zhifuName;
    @BindView(R.id.zhanghao)
    public TextView zhanghao;

    @BindView(R.id.zhanghuyue_txt)
    public TextView zhanghuyue_txt;
    @BindView(R.id.zhanghuyue)
    public TextView zhanghuyue;

    @BindView(R.id.ketixian_txt)
    public TextView ketixian_txt;
    @BindView(R.id.ketixian)
    public TextView ketixian;

    @BindView(R.id.tixianzhong_txt)
    public TextView tixianzhong_txt;
    @BindView(R.id.tixianzhong)
    public TextView tixianzhong;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.rule_txt)
    public TextView rule_txt;
    @BindView(R.id.tv_ali_modify)
    public TextView tv_ali_modify;
    private LoadingDialog loadingDialog;
    private long lastRequestTime = 0;

    /**
     * 提现信息
     */
    private HashMap cashInfo;
    /**
     * Chosen payout method: "0" is sent as alipay and "1" as wxpay. While it is empty,
     * bindPayAccount picks the first enabled method and stores it here.
     */
    private String payType = "";
    /**
     * Built by initHandler with the no-looper constructor, so it is bound to the thread that calls
     * onViewCreated. handleMessage therefore runs there, whatever thread a callback posts from.
     */
    private Handler resultHandler;
    @BindView(R.id.changedZhiFuType)
    public TextView changedZhiFuType;

    private String logTag = "ExtractCash_tx_Activity";
    /**
     * When true, the withdrawable balance comes only from the wallet message (5), and
     * applyWithdrawInfo leaves balance and its labels alone.
     */
    private boolean isLaxin = false;

    /**
     * Both statuses are copied from cashInfo in bindPayAccount and stay empty until the first info
     * message arrives.
     */
    private String alipayStatus = "";//0禁用  1正常
    private String wxpayStatus = "";

    /**
     * Zero means there is no multiple rule. If withdraw_multiple fails to parse, the previous
     * value is kept.
     */
    private int withdrawMultiple = 0;
    /**
     * Lower bound and upper bound for a withdrawal; tiquAll_layout and tixian both check against
     * them.
     */
    private double minWithdraw = 0;
    private double balance = 0;

    /**
     * Set true once bindPayAccount sees a usable WeChat openid. zhifuLayoutClick starts WeChat
     * authorization only while this is false.
     */
    private boolean wechatBound = false;
    private boolean alipayBound = false;

    private PayChoiceDialog payTypeDialog;

    @OnClick({R.id.changedZhiFuType})
    public void changedZhiFuType() {
        // The dialog is built in onViewCreated through setupTitleBar, so it already exists by the
        // time a click can arrive.
        payTypeDialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params in the XML are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.extractcash_tx_fragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        // resultHandler is created in onViewCreated, which runs before onResume, so callbacks from
        // these requests have a handler to post to.
        fetchWithdrawInfo();


        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the hosting activity's intent, not from fragment arguments, so every fragment
        // in that activity sees the same flag.
        isLaxin = getActivity().getIntent().getBooleanExtra("islaxin", false);

        if (isLaxin){
            // The TextViews were bound in onCreateView, which runs before this, so relabelling
            // them here is possible.
            setBalanceLabels();
        }
        loadingDialog = new LoadingDialog(getActivity(), R.style.common_dialog);

        // Must run before the first request is sent in onResume, since every callback posts to
        // resultHandler.
        initHandler();

        setupTitleBar();
    }

    /**
     * 按钮防止短时间内重复点击
     */
    private final  int clickIntervalMs = 2000; // 点击间隔时间
    private  long lastClickTime = 0;
    /**
     * Returns true when called again within 2000 ms of the last call that returned false. Only a
     * false result moves lastClickTime, so calls at t=0, 1500 and 2500 give false, true and false.
     * A zero or negative interval, for example after the clock moves back, counts as a fresh
     * click.
     */
    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long intervalTime = time - lastClickTime;
        if (0 < intervalTime && intervalTime < clickIntervalMs) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 前往提现明细
     */
    @OnClick({R.id.right_text_layout})
    public void right_text_layout() {
        startActivity(new Intent(getContext(), ExtractcashDetailed_tx_Activity.class));
    }

    /**
     * 一键提现
     */
    @OnClick(R.id.tiquAll_layout)
    public void tiquAll_layout() {

        // A balance below the minimum cannot yield a valid amount, so the field is left untouched.
        if (minWithdraw>balance){
            Toast.makeText(getContext(), "提现金额不足", Toast.LENGTH_SHORT).show();
            return;
        }

        if (withdrawMultiple!=0){
           // Rounds down to the largest multiple that fits. For example, a balance of 257.5 with a
           // multiple of 100 gives floor(2.575)*100, which fills in "200.0".
           double withdrawMultipleNumber=Math.floor(balance/withdrawMultiple)*withdrawMultiple;
            cash_number.setText(String.valueOf(withdrawMultipleNumber));
        }else {
            cash_number.setText(String.valueOf(balance));
        }

    }

    /**
     * 立即提现
     */
    @OnClick(R.id.tixian)
    public void tixian() {

        try {
            // Covers empty input. Spaces or other text pass this check and fail in the parse
            // below.
            if (TextUtils.isEmpty(String.valueOf(cash_number.getText()))) {
                Toast.makeText(getContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // Non-numeric text throws NumberFormatException here, and the outer catch reports it
            // with a message.
            double withdrawNumber = Double.valueOf(String.valueOf(cash_number.getText()));

            if (minWithdraw>withdrawNumber){
                Toast.makeText(getContext(), "提现金额必须大于最小提现额度", Toast.LENGTH_SHORT).show();
                return;
            }

            if (withdrawNumber>balance){
                Toast.makeText(getContext(), "提现金额已超出余额", Toast.LENGTH_SHORT).show();
                return;
            }

            // The remainder is computed on doubles. With a multiple of 100, 300.0 passes, while
            // 250.0 (remainder 50) and 300.5 (remainder 0.5) are rejected.
            if (withdrawMultiple != 0 && withdrawNumber%withdrawMultiple!=0){
                Toast.makeText(getContext(), "提现金额必须是"+withdrawMultiple+"倍数", Toast.LENGTH_SHORT).show();
                return;
            }

            // Any payType other than "0" or "1" leaves this empty, and the toast below stops the
            // request.
            String rechargeType = "";
            if ("0".equals(payType)) {
                rechargeType = "alipay";
            } else if ("1".equals(payType)) {
                rechargeType = "wxpay";
            }

            if (TextUtils.isEmpty(rechargeType)){
                Toast.makeText(getContext(), "请选择收款类型", Toast.LENGTH_SHORT).show();
                return;
            }
            // Placed after every validation, so a tap that fails a check does not start the
            // 2-second window and block the next corrected tap.
            if (isDoubleClick()) {
                return;
            }

            // The amount goes out as String.valueOf(double), so 200 is sent as "200.0".
            UserApi.getInstance(getContext()).recharge(String.valueOf(withdrawNumber),rechargeType,isLaxin,
                    new ApiCallback(){

                        @Override
                        public void onFailure(HashMap map) {
                            resultHandler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onSuccess(HashMap map) {
                            // The outcome arrives in onSuccess, and a code of "0" there is taken
                            // as an accepted withdrawal, which then refreshes the data.
                            if ("0".equals(String.valueOf(map.get("code")))){
                                resultHandler.sendEmptyMessage(1);
                            } else {
                                resultHandler.sendEmptyMessage(4);
                            }
                        }
                    });

        } catch (Exception e) {
            // Catches the parse failure and anything else thrown while building the request.
            Toast.makeText(getContext(), "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 添加账号
     */
    @OnClick(R.id.zhifuLayoutClick)
    public void zhifuLayoutClick() {
        // The branch is chosen from the label text that bindPayAccount last wrote. A label such as
        // the no-method notice matches neither branch, so nothing happens.
        String type = String.valueOf(zhifuName.getText());

        if (type.contains("微信")){
            if (!wechatBound){
                if (!WxShareHelper.getInstance(getContext()).ensureInstalled()) {
                    Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This starts WeChat authorization. When this fragment next resumes,
                // fetchWithdrawInfo reads WXEntryActivity.lastResp and authCode for the result.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                WxShareHelper.getInstance(getContext()).getApi().sendReq(req);
            }

        }else if (type.contains("支付宝")){
            // On return, onResume refetches the info, and bindPayAccount rereads USERINFO for the
            // withdraw_to account.
            startActivity(new Intent(getContext(), AddAccountNumberActivity.class));
        }


    }



    /**
     * Runs on every resume and after a successful withdrawal. A pending, successful SendAuth
     * response with a non-empty authCode wins and sends only the login request. Otherwise it sends
     * the wallet request (when isLaxin) and the info request.
     */
    private void fetchWithdrawInfo() {

        if (WXEntryActivity.lastResp!=null){

            if (WXEntryActivity.lastResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                if (WXEntryActivity.lastResp.errCode == BaseResp.ErrCode.ERR_OK && !"".equals(WXEntryActivity.authCode)) {
                    AccountApi.getInstance(getContext()).loginByCode(WXEntryActivity.authCode, "", new ApiCallback() {
                        @Override
                        public void onFailure(HashMap map) {
                        }

                        @Override
                        public void onSuccess(HashMap map) {
                            Message message = new Message();
                            String code = String.valueOf(map.get("code"));
                            if ("0".equals(code)) {
                                message.what = 2;
                            } else {
                                message.what = 3;
                            }
                            // Message 2 stores this data as the cached user, and message 3 hands
                            // it to the binding screen.
                            message.obj = map.get("data");
                            resultHandler.sendMessage(message);
                        }
                    });

                    // Clearing the code right after sending makes the next resume fail the
                    // non-empty check and take the normal path, even though lastResp still holds
                    // the old response.
                    WXEntryActivity.authCode = "";

                    // In this pass neither the wallet nor the withdrawal info is requested, so the
                    // views keep their earlier values.
                    return;
                }

            }

        }

        //Laxin余额总余额
        if (isLaxin){
            // This request and the info request below run independently, so messages 5 and 0 may
            // arrive in either order. Since applyWithdrawInfo skips balance when isLaxin, the
            // order does not change the result.
            UserApi.getInstance(getContext()).fetchWallet(new ApiCallback() {
                @Override
                public void onFailure(HashMap map) {

                }

                @Override
                public void onSuccess(HashMap map) {
                    HashMap hashMap = (HashMap) map.get("data");
                    if (hashMap != null) {
                        Message message = new Message();
                        message.what = 5;
                        message.obj = hashMap;
                        resultHandler.sendMessage(message);
                    }
                }
            });

        }


        UserApi.getInstance(getContext()).fetchCreditRecords(1, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
            }

            @Override
            public void onSuccess(HashMap map) {
                HashMap hashMap = (HashMap) map.get("data");
                // A null data map sends no message, so the views keep their previous values.
                if (hashMap != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = hashMap;
                    resultHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * The whole body sits in one try. For example, a missing credit3 becomes "null" and fails to
     * parse, which skips the pending amount, the limits, the rule text and bindPayAccount.
     */
    private void applyWithdrawInfo(HashMap hashMap) {
        try {
            //规则
            if (hashMap.get("remark") != null){
                String ruleText = String.valueOf(hashMap.get("remark"));
                if (!TextUtils.isEmpty(ruleText)){
                    // The remark is rendered as HTML rather than shown as raw text.
                    tixian_guize.setText(Html.fromHtml(ruleText));
                }
            }



            if (!isLaxin){ //余额
                balance = Double.valueOf(String.valueOf(hashMap.get("credit3")));
                ketixian.setText(String.valueOf(balance));
                zhanghuyue.setText(""+"\uFFE5" + balance);
            }



            //提现中金额
            String withdrawal = String.valueOf(hashMap.get("withdrawal"));
            // String.valueOf turns a missing value into the text "null", so that text is checked
            // as well as an empty string.
            if (TextUtils.isEmpty(withdrawal) || "null".equals(withdrawal)) {
                tixianzhong.setText("0");
            } else {
                tixianzhong.setText(withdrawal);
            }


            // 提现手续费（未使用）
            String charge = String.valueOf(hashMap.get("withdraw_charge"));

            // 提现倍数
            try {
                withdrawMultiple = Integer.valueOf(String.valueOf(hashMap.get("withdraw_multiple")));
            } catch (Exception e) {
            }

            try {
                minWithdraw = Double.valueOf(String.valueOf(hashMap.get("withdraw_size")));
            } catch (Exception e) {
            }

            // For example, a minimum of 10 and a multiple of 50 give "最小提现金额为10.0元,且必须是50的倍数。".
            StringBuffer buffer = new StringBuffer();
            buffer.append("最小提现金额为");
            buffer.append(minWithdraw);
            buffer.append("元");
            if (withdrawMultiple == 0) {
                buffer.append("。");
            } else {
                buffer.append(",且必须是");
                buffer.append(withdrawMultiple);
                buffer.append("的倍数。");
            }
            rule_txt.setText(buffer.toString());


            // This depends on cashInfo already holding this same map, which the handler sets just
            // before calling here.
            bindPayAccount();
        } catch (Exception e) {
        }
    }


    /**
     * Rebuilds the payout row from cashInfo and the cached user. It is called after each info
     * message and after each dialog choice, and it may set payType and wechatBound.
     */
    private void bindPayAccount(){

        String userInfoStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap user = null;
        try {
            Gson gson = new Gson();
            user = gson.fromJson(userInfoStr, HashMap.class);
            // Gson yields null for an empty string, for example when USERINFO has never been
            // stored; the row is then left as it was.
            if (user == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }


        String wxOpenId = "";
        String wxNickName = "";
        String wxNumber = "";
        String aliAc = "";

        try {
            // If a dialog choice arrives before any info message, cashInfo is null. This throws
            // into the catch below, the statuses stay empty, and no branch later matches.
            alipayStatus = String.valueOf(cashInfo.get("alipay"));
            wxpayStatus = String.valueOf(cashInfo.get("wxpay"));
            wxOpenId = user.get("wechat_openid") != null ? String.valueOf(user.get("wechat_openid")) : "";
            wxNickName = String.valueOf(user.get("nickname"));
            // Switching methods only makes sense when both are enabled, so the chooser is hidden
            // as soon as either one is disabled.
            if ("0".equals(alipayStatus) || "0".equals(wxpayStatus)){
                changedZhiFuType.setVisibility(View.GONE);
            }
            if ("0".equals(alipayStatus) && "0".equals(wxpayStatus)) {//都不启用
                zhifubao_logo.setVisibility(View.GONE);
                zhanghao.setVisibility(View.GONE);
                zhifuName.setText("服务商未设置支付方式，请联系客服");
                return;
            }

            // These are read only after the both-disabled return, so that case never needs the
            // account fields.
            wxNumber = user.get("wx_number") != null ? String.valueOf(user.get("wx_number")) : "";
            aliAc = user.get("withdraw_to") != null ? String.valueOf(user.get("withdraw_to")) : "";
        } catch (Exception e) {
            System.out.print("=======无绑定相关支付信息=========");
        }

        // An explicit choice is shown only when that method is enabled. Otherwise the row is left
        // unchanged, and payType keeps the disabled value.
        if (!TextUtils.isEmpty(payType)) {
            if ("1".equals(alipayStatus) && "0".equals(payType)) {
                try {
                    zhifuName.setText("支付宝");
                    zhanghao.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(aliAc)) {
                        zhanghao.setText("还没有支付宝账号，去添加");
                        tv_ali_modify.setVisibility(View.GONE);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    } else {
                        zhanghao.setText(aliAc);
                        tv_ali_modify.setVisibility(View.VISIBLE);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                        alipayBound = true;
                    }
                } catch (Exception e) {
                    zhanghao.setText("");
                }
            } else if ("1".equals(wxpayStatus) && "1".equals(payType)) {
                try {
                    zhifuName.setText("微信");
                    tv_ali_modify.setVisibility(View.GONE);
                    zhanghao.setVisibility(View.VISIBLE);
                    //有绑定
                    if (!TextUtils.isEmpty(wxOpenId) && !"null".equals(wxOpenId)) {
                        // The label falls back from wx_number to the nickname, and is hidden when
                        // both are empty.
                        if (TextUtils.isEmpty(wxNumber)) {
                            if (!TextUtils.isEmpty(wxNickName)) {
                                wxNumber = wxNickName;
                            } else {
                                zhanghao.setVisibility(View.GONE);
                                wxNumber = "";
                            }
                        }
                        wechatBound = true;
                        zhanghao.setText(wxNumber);
                        zhifuName.setText("微信");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    } else {
                        zhanghao.setText("还没有微信账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }

                } catch (Exception e) {
                    zhanghao.setText("");
                }
            }
        } else {
            // With no choice made, Alipay is preferred whenever it is enabled, and WeChat is used
            // only when Alipay is not.
            if ("1".equals(alipayStatus)) {
                try {
                    zhifuName.setText("支付宝");
                    if (TextUtils.isEmpty(aliAc)) {
                        zhanghao.setText("还没有支付宝账号，去添加");
                        tv_ali_modify.setVisibility(View.GONE);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    } else {
                        alipayBound = true;
                        zhanghao.setText(aliAc);
                        tv_ali_modify.setVisibility(View.VISIBLE);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    }

                    // Fixing payType here lets tixian send a request without the user opening the
                    // chooser.
                    payType = "0";
                } catch (Exception e) {
                    zhanghao.setText("");
                }
            } else if ("1".equals(wxpayStatus)) {
                try {
                    zhifuName.setText("微信");
                    //有绑定
                    if (!TextUtils.isEmpty(wxOpenId) && !"null".equals(wxOpenId)) {
                        if (TextUtils.isEmpty(wxNumber)) {
                            if (!TextUtils.isEmpty(wxNickName)) {
                                wxNumber = wxNickName;
                            } else {
                                zhanghao.setVisibility(View.GONE);
                                wxNumber = "";
                            }
                        }

                        wechatBound = true;
                        zhanghao.setText(wxNumber);
                        zhifuName.setText("微信");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    } else {
                        zhanghao.setText("还没有微信账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }
                    payType = "1";
                } catch (Exception e) {
                    zhanghao.setText("");
                }
            }
        }
    }



    /**
     * Runs every result on the handler's thread, so view updates and field writes happen in the
     * order the messages arrive.
     */
    private void initHandler() {
        resultHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: //账户营收信息
                        // Stored before applying, because bindPayAccount reads the field rather
                        // than the argument.
                        cashInfo = (HashMap) msg.obj;
                        applyWithdrawInfo(cashInfo);
                        break;
                    case 1: //rmb提现
                        Toast.makeText(getContext(), "提现成功", Toast.LENGTH_SHORT).show();

                        // Refetches so the balance, pending amount and limits reflect the
                        // withdrawal just made.
                        fetchWithdrawInfo();
                        break;
                    case 4:
                        Toast.makeText(getContext(), "提现失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        //登录成功更新本地用户数据
                        HashMap loginData = (HashMap) msg.obj;
                        Gson gson = new Gson();
                        // Overwrites the cached user, token and uid with the login data, so the
                        // next bindPayAccount sees the new openid.
                        SharedPrefs.put(getContext(), "USERINFO", gson.toJson(loginData));
                        SharedPrefs.put(getContext(), "TOKEN", String.valueOf(loginData.get("token")));
                        SharedPrefs.put(getContext(), "USERID", String.valueOf(loginData.get("uid")));

                        break;
                    case 3:
                        //绑定微信
                        Intent intent = new Intent(getContext(), BindWxActivity.class);
                        // Passes the login data on to the binding screen; a HashMap can go into
                        // the intent because it is Serializable.
                        intent.putExtra("obj", (HashMap) msg.obj);
                        startActivity(intent);
                        break;
                    case 5:
                        try {
                            // A missing prospect or laxin_balance fails to parse, and the
                            // exception is swallowed so the handler keeps working.
                            applyLaxinBalance((HashMap) msg.obj);
                        }catch (Exception e){}

                        break;

                }
                // Returning false also lets the Handler run its own handleMessage after this
                // callback.
                return false;
            }
        });
    }

    /**
     * Labels for islaxin mode, where the amounts shown are earnings rather than a plain balance.
     */
    private void setBalanceLabels(){
        zhanghuyue_txt.setText("账户余额收益(元)");
        ketixian_txt.setText("可提现收益(元)");
        tixianzhong_txt.setText("提现中收益(元)");
    }

    private void applyLaxinBalance(HashMap map) {
        if (isLaxin){ //余额
            // The prospect total is shown as the account balance, while laxin_balance becomes the
            // balance that tiquAll_layout and tixian check against.
            Double total = Double.valueOf(String.valueOf(map.get("prospect")));//展望金额
            balance = Double.valueOf(String.valueOf(map.get("laxin_balance")));//可提现金额
            ketixian.setText(String.valueOf(balance));
            zhanghuyue.setText(""+"\uFFE5" + total);
        }
    }

    private void setupTitleBar() {
        setTitle("提现");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);
        // Creating the dialog here, inside onViewCreated, is what makes changedZhiFuType safe to
        // click.
        initPayTypeDialog();
    }

    /**
     * 初始化支付方式选择Dialog
     */
    private void initPayTypeDialog(){
        // Cancelling only dismisses the dialog, so payType and the payout row stay as they were.
        payTypeDialog = new PayChoiceDialog(getContext(), R.style.dialog, new PayChoiceDialog.OnPayCancelListener() {
            @Override
            public void onCancel(Dialog dialog, boolean ifCancel) {
                dialog.dismiss();
            }
        });

        payTypeDialog.addOnItemSelectedListener(new PayChoiceDialog.OnPaySelectedListener() {
            @Override
            public void onSelected(View view, String type) {
                // The dialog supplies the type string. Anything other than "0" or "1" leaves
                // tixian with no recharge type, which shows "请选择收款类型".
                payType = type;
                //重新绑定账户显示
                bindPayAccount();
            }
        });

        Window window = payTypeDialog.getWindow();
        // Anchors the chooser to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

}
