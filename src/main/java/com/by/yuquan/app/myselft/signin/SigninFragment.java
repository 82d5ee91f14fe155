/*
 * Drives a sign-in screen that shows the user's points, a streak message and two task lists, and
 * offers a sign button. API callbacks never touch views directly. They post to handler, whose
 * what=0 message fills the screen through fillSignInfo and whose what=1 message marks the button
 * signed and reloads. onViewCreated must create that handler before anything loads, and onResume
 * reloads again each time the screen returns. Scrolling fades the title bar from transparent to
 * white while its text and back icon shift from white to black.
 */
package com.by.yuquan.app.myselft.signin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.DialogActivity_qiandao;
import com.by.yuquan.app.base.NoSrollListView;

import app.ui.adapter.SigninTaskAdapter;
import app.api.goods.ApiCallback;
import app.api.goods.ContentApi;

import java.util.ArrayList;
import java.util.HashMap;

public class SigninFragment extends BaseFragment {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebar_layout;
    @BindView(R.id.scrollview)
    public NestedScrollView scrollview;
    @BindView(R.id.eventday_list)
    public NoSrollListView eventday_list;
    @BindView(R.id.newwork_list)
    public NoSrollListView newwork_list;

    @BindView(R.id.jifen_number)
    public TextView jifen_number;
    @BindView(R.id.jiandao_info)
    public TextView jiandao_info;

    @BindView(R.id.tv_wd_text)
    public TextView tv_wd_text;
    @BindView(R.id.qiandao_btn)
    public Button qiandao_btn;


    /**
     * Each adapter is built in initViews around one of the lists below, which fillSignInfo clears
     * and refills in place; replacing a list object would leave its adapter showing the old one.
     */
    public SigninTaskAdapter eventdayAdapter;
    public ArrayList eventdayData = new ArrayList();
    public SigninTaskAdapter newworkAdapter;
    public ArrayList newworkData = new ArrayList();
    /**
     * Button text that marks today as signed; onQiandaoClick compares against it to skip a repeat
     * request.
     */
    private String signedText = "已签到";
    /**
     * Created in initHandler on the thread running onViewCreated, so messages posted from API
     * callbacks are handled on that thread.
     */
    private Handler handler;
    /**
     * Loaded once in initViews, retinted on every scroll change, then reapplied as the back icon's
     * background.
     */
    private Drawable backIconDrawable;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebar_back_icon;
    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;
    /**
     * Rules text from the last load; it stays empty until fillSignInfo runs, so guizeOnClick shows
     * a wait toast before then.
     */
    private String guizeContent = "";

    @OnClick(R.id.titleBar_back)
    public void back() {
          getActivity().finish();
    }

    @OnClick(R.id.qiandao_btn)
    public void onQiandaoClick() {
        if (!signedText.equals(qiandao_btn.getText())) {
            // Only the failure callback acts: it posts what=1, which sets the button to signedText
            // and reloads; onSuccess does nothing.
            ContentApi.getInstance(getContext()).fetchTags(new ApiCallback() {
                @Override
                public void onFailure(HashMap result) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onSuccess(HashMap result) {

                }
            });
        }

    }

    @OnClick(R.id.right_text_layout)
    public void guizeOnClick() {
        // Opens DialogActivity_qiandao with the rules under the content extra; until fillSignInfo
        // has stored them, only a short toast appears.
        if (!TextUtils.isEmpty(guizeContent)) {
            Intent intent = new Intent(getContext(), DialogActivity_qiandao.class);
            intent.putExtra("content",guizeContent);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "请稍等...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Needs API 23 for View.setOnScrollChangeListener. Starts the bar transparent with a white
     * title, rule text and back icon, matching alpha 0 in updateTitleAlpha.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews() {
        setTitle("签到");
        right_text.setText("签到规则");
        right_text_layout.setVisibility(View.VISIBLE);
        right_text.setTextColor(Color.parseColor("#FFFFFF"));
        setTitleColor("#FFFFFF");
        titlebar_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        backIconDrawable = getResources().getDrawable(R.mipmap.loginregister_back);
        eventdayAdapter = new SigninTaskAdapter(getContext(), eventdayData, 0);
        newworkAdapter = new SigninTaskAdapter(getContext(), newworkData, 1);
        eventday_list.setAdapter(eventdayAdapter);
        newwork_list.setAdapter(newworkAdapter);

        backIconDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_IN));
        titlebar_back_icon.setBackground(backIconDrawable);
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 200 is the scroll distance in pixels at which the bar turns fully opaque.
                updateTitleAlpha(scrollY, 200);
            }
        });

    }

    /**
     * 更新title 背景透明度
     *
     * @param y           当前滚动距离
     * @param totalHeight 背景完全不透明时的滚动距离
     */
    private void updateTitleAlpha(int y, float totalHeight) {
        // For example, y=100 gives ratio=0.5 and alpha 127, a half-white bar with text grey 128.
        // y=300 gives 382, which is clamped to 255 with black text.
        float ratio = (Math.abs(y)) / (Math.abs(totalHeight));
        // Skips the update if any of these views has been set to null, as the binding's unbind
        // does, so a late scroll callback cannot dereference a cleared view.
        if (titlebar_layout != null && titlebar_back_icon != null && right_text != null && titleBar_title != null) {
            int alpha = (int) (255 * ratio);
            // Past 200 px the ratio exceeds 1, so alpha is capped; Math.abs keeps it from going
            // negative.
            if (alpha >= 255) {
                alpha = 255;
            }
            titlebar_layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            // Text and icon tint use 255 minus alpha, so they stay readable: white over the clear
            // bar, black over the opaque one.
            titleBar_title.setTextColor(Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha));
            right_text.setTextColor(Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha));
            backIconDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha), PorterDuff.Mode.SRC_IN));
            titlebar_back_icon.setBackground(backIconDrawable);
        }
    }

    @Override
    public void onDestroy() {
        backIconDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0), PorterDuff.Mode.SRC_IN));
        titlebar_back_icon.setBackground(backIconDrawable);
        super.onDestroy();
    }

    /**
     * Expects data to hold user and info maps. When info is missing nothing changes, and an isSign
     * value of 1 sets the button to signedText.
     */
    private void fillSignInfo(HashMap data) {
        HashMap user = (HashMap) data.get("user");
        HashMap info = (HashMap) data.get("info");
        if (info != null) {
            if ("1".equals(String.valueOf(info.get("isSign")))) {
                qiandao_btn.setText(signedText);
            }
            String credit1 = String.valueOf(user.get("credit1"));
            jifen_number.setText(credit1);
            String credit = String.valueOf(info.get("credit"));
            // The br tag puts the streak and the reward on two lines once Html.fromHtml renders
            // it.
            String signinHtml = "你已连续签到" + info.get("isNum") + "天<br/>连续签到" + info.get("day") + "天,即可获得" + info.get("dayPrice") + "个" + credit;
            jiandao_info.setText(Html.fromHtml(signinHtml));
            tv_wd_text.setText("我的" + credit);
            HashMap everyday = (HashMap) info.get("everyday");
            HashMap sprog = (HashMap) info.get("sprog");
            guizeContent = String.valueOf(info.get("info"));
            eventdayData.clear();
            // everyday and sprog are maps keyed by the strings 1 to n. This loop reads them in
            // numeric order, so keys 1, 2 and 3 of a size-3 map give three rows in that order, and
            // a missing key adds a null row.
            for (int i = 1; i <= everyday.size(); i++) {
                eventdayData.add(everyday.get(String.valueOf(i)));
            }
            newworkData.clear();
            for (int i = 1; i <= sprog.size(); i++) {
                newworkData.add(sprog.get(String.valueOf(i)));
            }
            eventdayAdapter.notifyDataSetChanged();
            newworkAdapter.notifyDataSetChanged();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // Reloads every time the fragment resumes; on first display this follows the load in
        // onViewCreated, so two requests go out.
        loadSignInfo();
        super.onResume();
    }

    private void initHandler() {
        handler =  new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false lets Handler also run its own handleMessage, which does nothing
                // here.
                switch (msg.what) {
                    case 0:
                        HashMap map = (HashMap) msg.obj;
                        fillSignInfo(map);
                        break;
                    case 1:
                        qiandao_btn.setText(signedText);
                        loadSignInfo();
                        break;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.signinfragment_layout, null);
        // Fills the @BindView fields and click methods; the stored unbinder is what later clears
        // them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before loadSignInfo, whose callback posts to it, and initViews
        // must create the adapters that fillSignInfo notifies.
        initHandler();
        initViews();
        loadSignInfo();
    }

    public void loadSignInfo() {
        // The failure callback takes the data map from the result and posts it as what=0, so
        // fillSignInfo runs on the handler's thread. A null data entry is ignored, and any
        // exception, such as a cast of a non-map value, is swallowed.
        ContentApi.getInstance(getContext()).fetchBanners(new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                try {
                    HashMap data = (HashMap) result.get("data");
                    if (data != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {


                }

            }

            @Override
            public void onSuccess(HashMap result) {

            }
        });
    }
}
