/*
 * Edits the wx_number value of the user info saved under USERINFO and sends it to the server.
 * loadUserInfo reads the stored JSON, fills the field and shows the clear button while the field
 * has text. submit sends the text through UserApi, and on success the callback posts to a
 * UI-thread handler that writes the trimmed value back to USERINFO, records it in wxNumber and
 * finishes. finish returns result code 2 with wxNumber as the wx_number extra, which is still
 * empty unless a submit succeeded.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.SharedPrefs;

import java.util.HashMap;

/**
 * 微信号码
 */
public class WeixNumberActivity extends BaseActivity {



    @BindView(R.id.weixNumber)
    public EditText weixNumber;
    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;
    /**
     * Parsed USERINFO object, replaced by an empty object when the stored JSON parses to null, so
     * the later property writes have a target.
     */
    private JsonObject userInfo;
    private String wxNumber="";
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixnumberactivity_layout);
        // Binding must come before loadUserInfo, which writes weixNumber and reads clearEdit.
        unbinder = ButterKnife.bind(this);
        loadUserInfo();
        // handleMessage runs on the thread that created the handler, here the UI thread, so the
        // API success callback reaches the views and SharedPrefs through it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast.makeText(WeixNumberActivity.this, "微信号修改成功", Toast.LENGTH_SHORT).show();
                // 同步更新本地保存的用户信息
                userInfo.remove("wx_number");
                userInfo.addProperty("wx_number", weixNumber.getText().toString().trim());
                SharedPrefs.put(WeixNumberActivity.this, "USERINFO", new Gson().toJson(userInfo));
                wxNumber = weixNumber.getText().toString().trim();
                finish();
                return false;
            }
        });
    }

    private void loadUserInfo() {
        // An absent key yields an empty string, which Gson parses to null, so the empty-object
        // branch is taken.
        String userInfoJson = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
        try {
            userInfo = new Gson().fromJson(userInfoJson, JsonObject.class);
            if (userInfo == null) {
                userInfo = new JsonObject();
            }
        } catch (Exception e) {
            // On malformed JSON the method stops here, so the title, initial text and text
            // listener are not set.
            return;
        }
       setTitle("微信号");
        // get returns a JSON element whose text keeps its quotes, for example "abc" with quotes
        // becomes abc; a missing key gives the text null, which is skipped below.
        String wx_number = String.valueOf(userInfo.get("wx_number")).replace("\"", "");
        if (!"null".equals(wx_number)) {
            weixNumber.setText(wx_number);
        }
         // The listener is added after the initial setText, so a prefilled number shows no clear
         // button until the text changes.
         weixNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    clearEdit.setVisibility(View.VISIBLE);
                }else {
                    clearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

   }

    @OnClick(R.id.clearEdit)
    public void clearEdit(){
        weixNumber.setText("");
    }

    @Override
    public void finish() {
        Intent intent=new Intent();
        intent.putExtra("wx_number",wxNumber);
        WeixNumberActivity.this.setResult(2,intent);
        super.finish();
    }

    @OnClick(R.id.submit)
    public void submit() {
        // Only a zero-length field is rejected; spaces pass, and the untrimmed text is what the
        // server gets.
        String wx_number = weixNumber.getText().toString();
        if (TextUtils.isEmpty(wx_number)) {
            Toast.makeText(this, "微信号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number goes as the sixth argument, with the other five passed as empty strings; a
        // failure does nothing, so the screen stays open.
        UserApi.getInstance(this).updateProfile("", "", "", "", "", wx_number, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {

            }

            @Override
            public void onSuccess(HashMap map) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

}
