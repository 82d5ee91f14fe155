/*
 * Shows three privacy switches (hide personal info, hide orders, push) and syncs each one with the
 * server through UserApi. onCreate binds the views, creates the Handler and then requests the
 * current values. fetchSettings turns the response into the three boolean fields and switch
 * states. A click copies the switch's new state into its field and calls saveSetting, whose
 * failure callback flips that same field back. Both callbacks post to the Handler, so field and
 * view updates run on the thread that created it.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;

import java.util.HashMap;

/**
 *隐私设置
 */
public class PrivacySettingsActivity extends BaseActivity {
    @BindView(R.id.sb_ios_grxxyc)
    public SwitchButton sbIosGrxxyc;//个人信息隐藏
    @BindView(R.id.sb_ios_ddyc)
    public SwitchButton sbIosDdyc;//订单隐藏
    @BindView(R.id.sb_ios_push)
    public SwitchButton sbIosPush;//推送设置
    /**
     * Inverse of the server's if_show_user flag: true here means hidden, matching a checked
     * switch.
     */
    private boolean userHidden; //个人信息隐藏的开关
    private boolean orderHidden; //订单隐藏的开关
    /**
     * Same polarity as the server's push_open flag.
     */
    private boolean pushOpen; //推送的开关

    /**
     * Created in initViews, which onCreate runs before loadSettings, so it exists before any
     * callback posts to it.
     */
    private Handler handler;

    private void loadSettings() {
        fetchSettings();
    }


    private void initViews() {
        setTitle("隐私设置");
        handler = new Handler();
    }

    private void fetchSettings() {
        UserApi.getInstance(this).fetchCounts(new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(final HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty result leaves the switches as they are.
                            if (result != null && result.size() > 0) {
                                HashMap data = (HashMap) result.get("data");
                                // String.valueOf turns a missing key into "null", so an absent
                                // if_show_user or if_show_order reads as hidden and an absent
                                // push_open reads as open.
                                String ifShowUser       = String.valueOf(data.get("if_show_user"));
                                String ifShowOrder      = String.valueOf(data.get("if_show_order"));
                                String pushOpen   = String.valueOf(data.get("push_open"));
                                // Example: if_show_user "1" gives userHidden false and an
                                // unchecked switch, while "0" gives true and a checked switch.
                                userHidden = (!ifShowUser.equals("1"));
                                sbIosGrxxyc.setChecked(userHidden);
                                orderHidden = (!ifShowOrder.equals("1"));
                                sbIosDdyc.setChecked(orderHidden);
                                PrivacySettingsActivity.this.pushOpen = (!pushOpen.equals("0"));
                                sbIosPush.setChecked(PrivacySettingsActivity.this.pushOpen);
                            }
                        } catch (Exception e) {
                            // A missing or non-map data entry throws before or between the
                            // assignments above; it is only logged, and any values already set
                            // stay.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        unbinder = ButterKnife.bind(this);
        initViews();
        loadSettings();
    }


    /**
     * type picks which switch a failed save reverts: "user", "order", or any other value for push.
     * isUserChecked is the value sent to the server.
     */
    private void saveSetting(final String type, final boolean isUserChecked) {
        UserApi.getInstance(this).setPrivacySwitch(type, isUserChecked, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {

            }

            @Override
            public void onFailure(final HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty failure map posts nothing visible and leaves the switch
                        // in its new position.
                        if (map != null && map.size() > 0) {
                            String code = String.valueOf(map.get("code"));
                            // A code of "0" counts as success even though it arrives through
                            // onFailure, so nothing is reverted.
                            if (!TextUtils.isEmpty(code) && "0".equals(code))
                                return;
                            Toast.makeText(PrivacySettingsActivity.this, "设置失败,请重试", Toast.LENGTH_SHORT).show();
                            // 设置失败时把开关恢复到原来的状态
                            if (type.equals("user")) {
                                // The field already holds the clicked state, so negating it
                                // restores the old one: a tap from unchecked sets userHidden true,
                                // and a failure with code 500 sets it back to false and unchecks
                                // the switch.
                                userHidden=!userHidden;
                                sbIosGrxxyc.setChecked(userHidden);
                            }else if (type.equals("order")) {
                                orderHidden=!orderHidden;
                                sbIosDdyc.setChecked(orderHidden);
                            }else {
                                pushOpen=!pushOpen;
                                sbIosPush.setChecked(pushOpen);
                            }
                        }
                    }
                });
            }
        });
    }


    @OnClick({R.id.sb_ios_grxxyc, R.id.sb_ios_ddyc, R.id.sb_ios_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_ios_grxxyc:
                userHidden = sbIosGrxxyc.isChecked();
                // The server takes the show flag, so a hidden value of true is sent as false.
                saveSetting("user", !userHidden);
                break;
            case R.id.sb_ios_ddyc:
                orderHidden = sbIosDdyc.isChecked();
                saveSetting("order", !orderHidden);
                break;
            case R.id.sb_ios_push:
                pushOpen = sbIosPush.isChecked();
                // Push is sent as is, since its field already has the server's polarity.
                saveSetting("push_open", pushOpen);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
