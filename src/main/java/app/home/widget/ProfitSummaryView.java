/*
 * A home-screen card that shows four money amounts for the user and opens an earnings screen when
 * its details area is tapped. applyStyle gives each amount TextView a type code as its tag, and
 * this tag later decides which field of a user-info map the view shows. Each time the window
 * becomes visible, refreshData checks the stored "USERINFO" JSON. If there is none it shows zeros;
 * otherwise it fetches fresh user info, saves it back as JSON and posts message 1, and the handler
 * then parses that JSON and fills each amount by its tag. Message 0 instead applies a map carried
 * in the message through updateAmounts, which also keeps that map for the detail screen.
 */
package app.home.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.util.ColorUtils;
import app.util.SharedPrefs;

import com.by.yuquan.app.R;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.profit.MyProfitActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public class ProfitSummaryView extends LinearLayout {
    private LinearLayout lookDetailsLayout;
    private TextView oneNumberText, oneLabelText, twoNumberText, twoLabelText, threeNumberText, threeLabelText, fourNumberText, fourLabelText;
    private Context context;
    /**
     * Built in the constructor, so it must exist before any refresh posts to it; both message
     * kinds are handled by the callback in initHandler.
     */
    private Handler handler;
    /**
     * Null until a message 0 or applyData call delivers a non-null map; the click handler forwards
     * it as the "data" extra only when it is set.
     */
    private HashMap data;//用于存放最新的收益信息

    public ProfitSummaryView(Context _context) {
        super(_context);
        this.context = _context;
        // Inflating into this view must come before the findViewById calls below, which look up
        // the inflated children.
        LayoutInflater.from(_context).inflate(R.layout.myselft_profit_layout_1, this);
        initHandler();
        lookDetailsLayout = (LinearLayout) findViewById(R.id.lookDetails);
        oneNumberText = (TextView) findViewById(R.id.one_numer);
        oneLabelText = (TextView) findViewById(R.id.one_txt);
        twoNumberText = (TextView) findViewById(R.id.two_numer);
        twoLabelText = (TextView) findViewById(R.id.two_txt);
        threeNumberText = (TextView) findViewById(R.id.three_numer);
        threeLabelText = (TextView) findViewById(R.id.three_txt);
        fourNumberText = (TextView) findViewById(R.id.four_numer);
        fourLabelText = (TextView) findViewById(R.id.four_txt);

        lookDetailsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored "USERINFO" string counts as signed out, so the tap opens the
                // WeChat login screen instead of the earnings screen.
                String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                if (TextUtils.isEmpty(userinfo)) {
                    Intent intent = new Intent(getHostContext(ProfitSummaryView.this), WxLoginActivity.class);
                    getHostContext(ProfitSummaryView.this).startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MyProfitActivity.class);
                    if (getData(ProfitSummaryView.this) != null) {
                        intent.putExtra("data", getData(ProfitSummaryView.this));
                    }
                    getHostContext(ProfitSummaryView.this).startActivity(intent);
                }
            }
        });

    }

    /**
     * These static accessors only pass fields and private methods through to the anonymous
     * listener and handler callback, which call them with ProfitSummaryView.this.
     */
    public static Context getHostContext(ProfitSummaryView instance) {
        return instance.context;
    }

    public static HashMap getData(ProfitSummaryView instance) {
        return instance.data;
    }

    public static Handler getHandler(ProfitSummaryView instance) {
        return instance.handler;
    }

    public static void applyData(ProfitSummaryView instance, HashMap data) {
        instance.updateAmounts(data);
    }

    public static TextView getOneNumber(ProfitSummaryView instance) {
        return instance.oneNumberText;
    }

    public static TextView getTwoNumber(ProfitSummaryView instance) {
        return instance.twoNumberText;
    }

    public static TextView getThreeNumber(ProfitSummaryView instance) {
        return instance.threeNumberText;
    }

    public static TextView getFourNumber(ProfitSummaryView instance) {
        return instance.fourNumberText;
    }

    public static void bindAmountField(ProfitSummaryView instance, String type, TextView textView, HashMap data) {
        instance.setAmountByType(type, textView, data);
    }

    /**
     * A null map is ignored, so the previous data and the texts on screen stay as they were.
     */
    private void updateAmounts(HashMap data) {
        if (data != null) {
            this.data = data;
            bindAmountByTag(data, oneNumberText);
            bindAmountByTag(data, twoNumberText);
            bindAmountByTag(data, threeNumberText);
            bindAmountByTag(data, fourNumberText);
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 carries a ready map in obj; message 1 carries nothing and rebuilds the
                // map from the JSON that refreshData has just saved.
                switch (msg.what) {
                    case 0:
                        HashMap maps = (HashMap) msg.obj;
                        applyData(ProfitSummaryView.this, maps);
                        break;
                    case 1:
                        String userinfo = String.valueOf(SharedPrefs.get(getHostContext(ProfitSummaryView.this), "USERINFO", ""));
                        String logText = "=====KLP=======" + "主页面展示收益数据======" + getOneNumber(ProfitSummaryView.this).getTag();
                        try {
                            // Gson reads the stored JSON into a raw HashMap with numbers as
                            // Double, so an amount saved as 3 is shown as "￥3.0" and 12.5 as
                            // "￥12.5".
                            HashMap userInfoMap = new Gson().fromJson(userinfo, HashMap.class);

                            // The tags are the type strings set by applyStyle. If one is null, the
                            // string switch in setAmountByType throws, the catch below ends case
                            // 1, and the views after it are not filled.
                            String firstTag = (String) getOneNumber(ProfitSummaryView.this).getTag();
                            String sencondTag = (String) getTwoNumber(ProfitSummaryView.this).getTag();
                            String thirdTag = (String) getThreeNumber(ProfitSummaryView.this).getTag();
                            String fourthTag = (String) getFourNumber(ProfitSummaryView.this).getTag();

                            bindAmountField(ProfitSummaryView.this, firstTag, getOneNumber(ProfitSummaryView.this), userInfoMap);
                            bindAmountField(ProfitSummaryView.this, sencondTag, getTwoNumber(ProfitSummaryView.this), userInfoMap);
                            bindAmountField(ProfitSummaryView.this, thirdTag, getThreeNumber(ProfitSummaryView.this), userInfoMap);
                            bindAmountField(ProfitSummaryView.this, fourthTag, getFourNumber(ProfitSummaryView.this), userInfoMap);
                        } catch (Exception e) {

                        }
                        break;
                }
                // Returning false also passes the message to Handler's own handleMessage, which
                // has no override on this instance.
                return false;
            }
        });
    }

    //根据相应的type设置指定的TextView的值
    private void setAmountByType(String type, TextView textView, HashMap maps) {
        // A null type makes this switch throw, and that exception is not caught inside this
        // method.
        switch (type) {
            case "1":
                try {
                    textView.setText("￥" + maps.get("today_payment_share"));
                } catch (Exception e) {

                }
                break;
            case "2":
                try {
                    textView.setText("￥" + maps.get("last_month_Settlement"));
                } catch (Exception e) {

                }
                break;
            case "3":
                try {
                    textView.setText("￥" + maps.get("last_month_payment"));
                } catch (Exception e) {

                }
                break;
            case "4":
                try {
                    textView.setText("￥" + maps.get("thismonth_payment"));
                } catch (Exception e) {

                }
                break;
            case "5":
                try {
                    textView.setText("￥" + maps.get("yesterday_share"));
                } catch (Exception e) {

                }
                break;
            case "6":
                try {
                    textView.setText("￥" + maps.get("sum_price"));
                } catch (Exception e) {

                }
                break;
            case "7":
                try {
                    textView.setText("￥" + maps.get("withdraw"));
                } catch (Exception e) {

                }
                break;
            case "8":
                try {
                    textView.setText("￥" + maps.get("unliquidated"));
                } catch (Exception e) {
                }
                break;
        }
    }

    //根据响应TextView上的tag做出响应的赋值
    private void bindAmountByTag(HashMap maps, TextView textView) {
        try {
            // The tag is parsed as an int, so a tag of "2" selects case 2. A null or non-numeric
            // tag makes Integer.valueOf throw, the catch swallows it, and the text stays
            // unchanged.
            int tag = Integer.valueOf(String.valueOf(textView.getTag()));
            switch (tag) {
                case 1:
                    textView.setText("￥" + maps.get("today_payment_share"));
                    break;
                case 2:
                    textView.setText("￥" + maps.get("last_month_Settlement"));
                    break;
                case 3:
                    textView.setText("￥" + maps.get("last_month_payment"));
                    break;
                case 4:
                    textView.setText("￥" + maps.get("thismonth_payment"));
                    break;
            }
        } catch (Exception e) {

        }
    }

    public void refreshData() {
        // This uses the same signed-in test as the click handler. Signed-out users see zeros and
        // no request is sent.
        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        if (TextUtils.isEmpty(userinfo)) {
            oneNumberText.setText("￥0.00");
            twoNumberText.setText("￥0.00");
            threeNumberText.setText("￥0.00");
            fourNumberText.setText("￥0.00");
        } else {
            AccountApi.getInstance(getContext()).fetchUserInfo(  new ApiCallback() {
                @Override
                public void onSuccess(HashMap data) {
                    // The response's "data" entry is the user-info map. Nothing is saved or
                    // redrawn when it is absent or when the request fails.
                    HashMap maps = (HashMap) data.get("data");
                    if (maps != null) {
                        // Saving before posting matters, because handler case 1 reads the amounts
                        // back from this stored JSON and not from maps. The saved copy is also
                        // what later sign-in checks look at.
                        SharedPrefs.put(getHostContext(ProfitSummaryView.this), "USERINFO", new Gson().toJson(maps));
                        getHandler(ProfitSummaryView.this).sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFailure(HashMap data) {

                }
            });
        }
    }

    /**
     * The style map must hold items1 and items2, each with "0" and "1" entries. items1 supplies
     * the first two amount slots and items2 the last two. Each entry gives the value colour, the
     * label text and the type code used as the tag.
     */
    public void applyStyle(LinkedTreeMap map) {
        String bgColor = String.valueOf(map.get("bgColor"));
        String borderTopRightRadius = String.valueOf(map.get("borderTopRightRadius"));
        String borderTopLeftRadius = String.valueOf(map.get("borderTopLeftRadius"));
        String borderBottomRightRadius = String.valueOf(map.get("borderBottomRightRadius"));
        String borderBottomLeftRadius = String.valueOf(map.get("borderBottomLeftRadius"));
        String paddingTop = String.valueOf(map.get("paddingTop"));
        String paddingBottom = String.valueOf(map.get("paddingBottom"));
        String borderTop = String.valueOf(map.get("borderTopColor"));
        String borderBottom = String.valueOf(map.get("borderBottomColor"));
        String display = String.valueOf(map.get("display"));
        String title = String.valueOf(map.get("title"));

        LinkedTreeMap items1 = (LinkedTreeMap) map.get("items1");
        LinkedTreeMap items2 = (LinkedTreeMap) map.get("items2");
        LinkedTreeMap item0 = (LinkedTreeMap) items1.get("0");
        LinkedTreeMap item1 = (LinkedTreeMap) items1.get("1");
        LinkedTreeMap item2 = (LinkedTreeMap) items2.get("0");
        LinkedTreeMap item3 = (LinkedTreeMap) items2.get("1");

        String item0TextType = String.valueOf(item0.get("type"));
        String item0TextColor = String.valueOf(item0.get("color"));
        String item0TexText = String.valueOf(item0.get("text"));

        String item1TextType = String.valueOf(item1.get("type"));
        String item1TextColor = String.valueOf(item1.get("color"));
        String item1TexText = String.valueOf(item1.get("text"));

        String item2TextType = String.valueOf(item2.get("type"));
        String item2TextColor = String.valueOf(item2.get("color"));
        String item2TexText = String.valueOf(item2.get("text"));

        String item3TextType = String.valueOf(item3.get("type"));
        String item3TextColor = String.valueOf(item3.get("color"));
        String item3TexText = String.valueOf(item3.get("text"));


        //.............设置字体颜色
        oneNumberText.setTextColor(ColorUtils.parseColor(item0TextColor));
        oneLabelText.setText(item0TexText);
        // The type goes onto the number view as a string tag. setAmountByType compares it exactly
        // with "1" to "8", while bindAmountByTag parses it with Integer.valueOf.
        oneNumberText.setTag(item0TextType);

        twoNumberText.setTextColor(ColorUtils.parseColor(item1TextColor));
        twoLabelText.setText(item1TexText);
        twoNumberText.setTag(item1TextType);

        threeNumberText.setTextColor(ColorUtils.parseColor(item2TextColor));
        threeLabelText.setText(item2TexText);
        threeNumberText.setTag(item2TextType);

        fourNumberText.setTextColor(ColorUtils.parseColor(item3TextColor));
        fourLabelText.setText(item3TexText);
        fourNumberText.setTag(item3TextType);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Refreshing on every return to visibility means a user who comes back from the login
        // screen sees their amounts without any further call.
        if (visibility == View.VISIBLE) {
            refreshData();
        }
    }
}
