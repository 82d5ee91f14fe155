/*
 * Shows a challenge screen with two panels, filled from two server calls made on every resume.
 * fetchList fills the first panel with time ranges and a prize pool, and fetchSettings fills the
 * second with time ranges and a participant count. The server callbacks do not touch views; they
 * post the data map to a Handler as message 1 or 2, and the Handler passes it to updateStats with
 * that number as the panel flag. Three rows open web pages for the campaigns, each with the stored
 * token in its url.
 */
package com.by.yuquan.app.webview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.home.MyFontTextView;

import app.api.goods.ActivityApi;
import app.api.goods.ApiCallback;
import app.util.SharedPrefs;

import java.util.HashMap;

public class DaKaActivity extends BaseActivity {
    /**
     * These view fields are public, not private, because the generated DaKaActivity_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.tv1_bm_time)
    public MyFontTextView tv1BmTime;
    @BindView(R.id.tv1_dk_time)
    public MyFontTextView tv1DkTime;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv2_bm_time)
    public MyFontTextView tv2BmTime;
    @BindView(R.id.tv2_dk_time)
    public MyFontTextView tv2DkTime;
    @BindView(R.id.tv_bm_person)
    public TextView tvBmPerson;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;



    /**
     * Created in onCreate on the main thread, so the messages it handles, and with them every view
     * update, run on that thread.
     */
    private Handler handler;
    /**
     * Read once in onCreate from the TOKEN preference and appended as is to each campaign url; it
     * is not re-read on resume.
     */
    private String token;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; titlebarLayout can be used only after this line.
        unbinder = ButterKnife.bind(this);
        setTitle("红包挑战赛");
        titlebarLayout.setBackgroundColor(Color.parseColor("#132737"));
        token = String.valueOf(SharedPrefs.get(this, "TOKEN", ""));
        // The handler must exist before onResume makes the server calls that post to it.
        initHandler();
    }

    /**
     * Any click routed here closes the screen.
     */
    @Override
    public void onClick(View v) { finish(); }


    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what values 1 and 2 are handled; the 400 messages sent on failure match no
                // case and are dropped. Returning false lets the Handler's own handleMessage run
                // as well.
                switch (msg.what) {
                    case 1:
                        dispatchMessage(DaKaActivity.this, msg,1);
                        break;
                    case 2:
                        dispatchMessage(DaKaActivity.this, msg,2);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
        // Both calls run on each resume, so the panels refresh whenever the screen returns. A
        // reply whose code is not "200" sends no message and leaves its panel unchanged.
        ActivityApi.getInstance(this).fetchList(new ApiCallback() {
            @Override
            public void onFailure(HashMap model) {
                getHandler(DaKaActivity.this).sendEmptyMessage(400);
            }
            @Override
            public void onSuccess(HashMap model) {
                String code = String.valueOf(model.get("code"));
                if ("200".equals(code)) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = model.get("data");
                    getHandler(DaKaActivity.this).sendMessage(message);
                }
            }
        });

        ActivityApi.getInstance(this).fetchSettings(new ApiCallback() {
            @Override
            public void onFailure(HashMap model) {
                getHandler(DaKaActivity.this).sendEmptyMessage(400);
            }
            @Override
            public void onSuccess(HashMap model) {
                String code = String.valueOf(model.get("code"));
                if ("200".equals(code)) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = model.get("data");
                    getHandler(DaKaActivity.this).sendMessage(message);
                }
            }
        });
    }

    /**
     * Each row opens its own web activity class with a campaign url that carries the token as a
     * query value.
     */
    @OnClick({R.id.rl_once, R.id.rl_san,R.id.rl_kj})
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.rl_once:
                intent.setClass(this, DakaOnceWebViewActivity.class);
            intent.putExtra("url","https://campaign.example/#/index?token="+token);
            startActivity(intent);
            break;
            case R.id.rl_san:
                intent.setClass(this, DakaMoreWebViewActivity.class);
                intent.putExtra("url","https://campaign.example/#/threeDaysIndex?token="+token);
                startActivity(intent);
                break;
            case R.id.rl_kj:
                intent.setClass(this, KanJiaWebViewActivity.class);
                intent.putExtra("url","https://campaign.example/#/bargainList?token="+token);
                startActivity(intent);
                break;
        }
    }


    /**
     * Fills one panel from the data map: flag 1 fills the first panel with the prize pool, and any
     * other flag fills the second with the participant count. A time that is not longer than 12
     * characters keeps its default hour; a missing entry becomes the string "null" and so also
     * keeps its default.
     */
    private void updateStats(Message msg,int flag) {
        HashMap<String, Object> stats = (HashMap<String, Object>) msg.obj;
        String poolPrice = String.valueOf(stats.get("poolPrice"));
        String signNum = String.valueOf(stats.get("signNum"));
        String signStartTime = String.valueOf(stats.get("signStartTime"));
        String signEndTime = String.valueOf(stats.get("signEndTime"));
        String clockStartTime = String.valueOf(stats.get("clockStartTime"));
        String clockEndTime = String.valueOf(stats.get("clockEndTime"));
        String localStartSign = "8";
        String localEndSign = "4";
        String localStartClock = "5";
        String localEndClock = "8";
        // The two characters at index 11 and 12 are shown as the hour, without a leading zero.
        if(signStartTime.length() > 12){
            localStartSign = hourOf(signStartTime);
        }
        if(signEndTime.length() > 12){
            localEndSign = hourOf(signEndTime);
        }
        if(clockStartTime.length() > 12){
            localStartClock = hourOf(clockStartTime);
        }
        if(clockEndTime.length() > 12){
            localEndClock = hourOf(clockEndTime);
        }

        if(flag == 1){
            tv1BmTime.setText(String.format("每天%s点~次日凌晨%s点",localStartSign,localEndSign));
            tv1DkTime.setText(String.format("每天早上%s点~%s点",localStartClock,localEndClock));
            // Index 5 falls just past the four-character prefix and its space, so the span covers
            // only the number. For a poolPrice of "300" it runs from 5 to 8, in bold and at double
            // size.
            SpannableString spannableString = new SpannableString(String.format("一起瓜分 %s 元奖金", poolPrice));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 5, 5+poolPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(2f), 5, 5+poolPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMoney.setText(spannableString);
        }else{
            tv2BmTime.setText(String.format("每天%s点~次日凌晨%s点",localStartSign,localEndSign));
            tv2DkTime.setText(String.format("每天早上%s点~%s点",localStartClock,localEndClock));
            // Same span rule as the first panel, with the participant count starting at index 5.
            SpannableString numberSpan = new SpannableString(String.format("目前已有 %s 人参加", signNum));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            numberSpan.setSpan(styleSpan, 5, 5+signNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberSpan.setSpan(new RelativeSizeSpan(2f), 5, 5+signNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBmPerson.setText(numberSpan);
        }
    }

    private static void dispatchMessage(DaKaActivity activity, Message msg,int flag) {
        activity.updateStats(msg,flag);
    }

    /**
     * Takes the characters at index 11 and 12 and drops a leading zero: "08" gives "8", and "21"
     * stays "21". Callers check the length first, because substring throws on shorter strings.
     */
    private static String hourOf(String time) {
        String hour = time.substring(11, 13);
        return hour.charAt(0) == '0' ? hour.substring(1) : hour;
    }

    /**
     * Lets the anonymous API callbacks reach the activity's handler.
     */
    public static Handler getHandler(DaKaActivity activity) {
        return activity.handler;
    }
}
