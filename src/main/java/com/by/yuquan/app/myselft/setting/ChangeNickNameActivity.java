/*
 * Lets the user edit the nickname held in the stored USERINFO profile. onCreate parses USERINFO
 * into userInfo, fills the field from it and builds successHandler. submit sends the new name and
 * the realname extra to updateProfile. Its success callback posts to successHandler, which writes
 * the nickname into userInfo, saves the profile and closes the screen. finish hands the saved
 * nickname back to the caller as the result.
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

public class ChangeNickNameActivity extends BaseActivity {

    /**
     * A Handler built in onCreate is tied to the main thread's looper, so the success work on the
     * views and the prefs runs there whatever thread the API callback uses.
     */
    private Handler successHandler; // 修改成功后的操作

    @BindView(R.id.userNickName)
    public EditText userNickName;// 输入昵称
    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;
    private JsonObject userInfo = null;
    /**
     * Stays empty unless a save succeeds, so leaving the screen without saving returns an empty
     * nickname.
     */
    private String nickname = "";
    private String realName = "";

    // ----------------------------------------- 声明周期相关
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changenicknameactivity_layout);
        unbinder = ButterKnife.bind(this);

        // Gson turns an empty string into null, which the check below replaces with an empty
        // object.
        String userInfoStr = String.valueOf(SharedPrefs.getString(this, "USERINFO", ""));
        try {
            userInfo = new Gson().fromJson(userInfoStr, JsonObject.class);
            if (userInfo == null) {
                userInfo = new JsonObject();
            }
        } catch (Exception e) {
            // On a parse error onCreate stops here, before realName, the views and successHandler
            // are set.
            return;
        }
        // Sent back unchanged on submit, because updateProfile takes the nickname and the real
        // name together.
        realName = getIntent().getStringExtra("realname");
        initViews();

        successHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                Toast toast = Toast.makeText(ChangeNickNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The trimmed text is stored, while the untrimmed text is returned through
                // nickname: typing " Tom " stores "Tom" but returns " Tom ".
                userInfo.remove("nickname");
                userInfo.addProperty("nickname",userNickName.getText().toString().trim());
                SharedPrefs.putString(ChangeNickNameActivity.this, "USERINFO", new Gson().toJson(userInfo));
                nickname = userNickName.getText().toString();
                // Going through the overridden finish puts nickname into the result.
                ChangeNickNameActivity.this.finish();
                return false;
            }
        });
    }

    private void initViews(){
        setTitle("昵称");
        // The string form of a JsonElement keeps its JSON quotes, so "\"Amy\"" becomes Amy. A
        // missing key gives null, which String.valueOf turns into "null", hence the check below.
        String nick_name = String.valueOf(userInfo.get("nickname")).replaceAll("\"", "");
        if (!TextUtils.isEmpty(nick_name) && !"null".equals(nick_name)) {
            userNickName.setText(nick_name);
        } else {
            userNickName.setText("");
        }
        userNickName.addTextChangedListener(new TextWatcher() {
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
        String newName =userNickName.getText().toString();
        // Arguments are positional: the nickname is second and the real name third, and the others
        // are empty strings. A failure does nothing on this screen.
        UserApi.getInstance(this).updateProfile("",newName,realName,"","","",new ApiCallback(){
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

        userNickName.setText("");
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("nickname",nickname);
        // Runs on every exit through finish, including back, with result code 1 and the nickname
        // extra.
        setResult(1, intent);
        super.finish();
    }

    @Override
    public void onClick(View view) {
    }
}
