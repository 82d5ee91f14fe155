package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.util.CountdownTimer;

/**
 * Change-phone screen. The code button drives a countdown label through the handler.
 */
public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.userOldPhone)
    public EditText userOldPhone;//输入原手机号
    @BindView(R.id.userYZM)
    public EditText userYZM;// 输入验证码
    @BindView(R.id.userNewPhone)
    public EditText userNewPhone;//输入新手机号
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;
    private Handler handler;

    private CountdownTimer countdown = new CountdownTimer();

    // ----------------------------------------- 声明周期相关
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephoneactivity_layout);
        unbinder = ButterKnife.bind(this);

        initViews();
    }


    /**
     * Message codes: 0 shows arg1 as seconds (arg1=30 shows "30S"), and 1 restores the button
     * label.
     */
    private void initHandler()  throws  Exception {
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {

                switch (message.what) {
                    case 0:
                        getYzmBtn.setText(message.arg1+"S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                }
                return false;
            }
        });

    }
    private void initViews(){

        setTitle("修改手机号");
        try {
            // initHandler declares Exception, so the call is wrapped. The handler must exist
            // before the code button is tapped.
            initHandler();
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmBtn(View v) {
        //获取验证码
        countdown.start(handler, new CountdownTimer.Task(){
            @Override
            public void run(){

            }
        });

    }

    @Override
    public void onClick(View view) {
    }

    @OnClick(R.id.submit)
    public void submit(){

    }
}
