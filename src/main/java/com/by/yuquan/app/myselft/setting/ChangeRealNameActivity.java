/*
 * Lets the user edit the real name held in the stored USERINFO profile. onCreate parses USERINFO,
 * falling back to an empty object, fills the field and builds successHandler. submit sends the
 * trimmed name, with the "nackname" extra as the nickname, to updateProfile. On success the
 * handler writes realname into userInfo, saves the profile and closes the screen. finish returns
 * newRealName under result code 3.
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
import android.view.Gravity;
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

import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.SharedPrefs;

import java.util.HashMap;

public class ChangeRealNameActivity extends BaseActivity {

    /**
     * Built in onCreate on the main thread, so the success work on the views and the prefs runs
     * there.
     */
    private Handler successHandler; // 修改成功后的操作

    @BindView(R.id.userRealName)
    public EditText userRealName;// 输入真实姓名
    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;
    private JsonObject userInfo = null;
    /**
     * Stays empty unless a save succeeds, so leaving without saving returns an empty real name.
     */
    private String newRealName = "";
    private String currentName = "";

    // ----------------------------------------- 声明周期相关
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changerealnameactivity_layout);
        unbinder = ButterKnife.bind(this);

        String userInfoStr = String.valueOf(SharedPrefs.getString(this, "USERINFO", ""));
        // If the stored USERINFO cannot be parsed, setup continues with an empty userInfo object.
        try {
            userInfo = new Gson().fromJson(userInfoStr, JsonObject.class);
            if (userInfo == null) {
                userInfo = new JsonObject();
            }
        } catch (Exception e) {
            userInfo = new JsonObject();
        }
        // Read from the extra "nackname" and sent as the nickname argument, so the profile's
        // nickname is sent along with the new real name.
        currentName = getIntent().getStringExtra("nackname");
        initViews();

        successHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                Toast toast = Toast.makeText(ChangeRealNameActivity.this, "修改成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                userInfo.remove("realname");
                // Stores the trimmed text but returns the untrimmed field text: " Li " stores "Li"
                // and returns " Li ".
                userInfo.addProperty("realname",userRealName.getText().toString().trim());
                SharedPrefs.putString(ChangeRealNameActivity.this, "USERINFO", new Gson().toJson(userInfo));
                newRealName = userRealName.getText().toString();
                ChangeRealNameActivity.this.finish();
                return false;
            }
        });
    }

    private void initViews(){
        setTitle("真实姓名");
        // Removes the JSON quotes from the element's string form. A missing key yields "null",
        // which the check below treats as empty.
        String real_name = String.valueOf(userInfo.get("realname")).replaceAll("\"", "");
        if (!TextUtils.isEmpty(real_name) && !"null".equals(real_name)) {
            userRealName.setText(real_name);
        } else {
            userRealName.setText("");
        }
        userRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text.
                if (s.length() > 0) {
                    clearEdit.setVisibility(View.VISIBLE);
                } else {
                    clearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit(){
        // This local shadows the newRealName field, so the field stays empty until the success
        // handler sets it.
        String newRealName =userRealName.getText().toString().trim();
        // The second argument is the nickname and the third is the real name. A failure does
        // nothing on this screen.
        UserApi.getInstance(this).updateProfile("",currentName,newRealName ,"","","",new ApiCallback(){
            @Override
            public void onSuccess(HashMap successMsg) {
                successHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(HashMap failureMsg) {
            }
        });
    }

    @OnClick(R.id.clearEdit)
    public void clearEdit(){

        userRealName.setText("");
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("realname",newRealName);
        // Every exit through finish, including back, sets result code 3 with the realname extra.
        setResult(3, intent);
        super.finish();
    }

    @Override
    public void onClick(View view) {
    }
}
