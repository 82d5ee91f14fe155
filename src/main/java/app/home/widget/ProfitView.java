/*
 * Shows four money figures on a profit card and sends a tap on the details area either to login or
 * to the profit screen. applyStyle has to run first. It stores a type code as the tag of each
 * number view, and both binders read that tag to choose which field of a result map the view
 * shows. Each time the window becomes visible, refreshData does one of two things. With no stored
 * USERINFO it zeroes the figures; otherwise it fetches user info, saves it as JSON under USERINFO
 * and posts message 1, which reparses that JSON and binds every view by its tag. Message 0 binds a
 * credit-records map and keeps it in data, which the details tap hands to MyProfitActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.profit.MyProfitActivity;
import app.util.ColorUtils;
import app.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public class ProfitView extends LinearLayout {
    private RelativeLayout lookDetailsLayout;
    private TextView oneNumberView;
    private TextView oneTextView;
    private TextView twoNumberView;
    private TextView twoTextView;
    private TextView threeNumberView;
    private TextView threeTextView;
    private TextView fourNumberView;
    private TextView fourTextView;
    private TextView yuMoneyView;
    private Context context;
    private Handler handler;
    /**
     * Last map bound by showData; it stays null until a message 0 arrives, and while null the
     * details tap starts MyProfitActivity with no "data" extra.
     */
    private HashMap data;

    public ProfitView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.myselft_profit_layout_2, this);
        // The handler is built here, so it is bound to the looper of the thread that constructs
        // the view; network callbacks post to it so that view updates run on that thread,
        // whichever thread the callback itself uses.
        initHandler();
        lookDetailsLayout = findViewById(R.id.lookDetails);
        oneNumberView = findViewById(R.id.one_numer);
        yuMoneyView = findViewById(R.id.tv_yu_money);
        oneTextView = findViewById(R.id.one_txt);

        twoNumberView = findViewById(R.id.two_numer);
        twoTextView = findViewById(R.id.two_txt);

        threeNumberView = findViewById(R.id.three_numer);
        threeTextView = findViewById(R.id.three_txt);

        fourNumberView = findViewById(R.id.four_numer);
        fourTextView = findViewById(R.id.four_txt);

        lookDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored USERINFO, which is also the default when the key was never
                // written, counts as logged out and opens WxLoginActivity instead.
                String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                if (TextUtils.isEmpty(userinfo)) {
                    Intent wxIntent = new Intent(context, WxLoginActivity.class);
                    context.startActivity(wxIntent);
                } else {
                    Intent myIntent = new Intent(getContext(), MyProfitActivity.class);
                    if (data != null)
                        myIntent.putExtra("data", data);
                    context.startActivity(myIntent);
                }

            }
        });
    }

    /**
     * Requests credit records with argument 1 and forwards only the nested "data" map as message
     * 0; failures are ignored and leave the figures as they were.
     */
    private void loadProfitData() {
        UserApi api = UserApi.getInstance(getContext());
        api.fetchCreditRecords(1, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
            }

            @Override
            public void onSuccess(HashMap data) {
                // A reply without a "data" map posts nothing, so the views keep their previous
                // text.
                HashMap hashMap = (HashMap) data.get("data");
                if (hashMap != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = hashMap;
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void showData(HashMap map) {
        String data = "initDataView:" + map.toString();

        // Keeping the map in data lets a later details tap pass exactly the figures now on screen.
        if (map != null) {
            ProfitView.this.data = map;

            bindTextByTag(map, oneNumberView);
            bindTextByTag(map, twoNumberView);
            bindTextByTag(map, threeNumberView);
            bindTextByTag(map, fourNumberView);
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 carries a result map in obj; code 1 carries nothing and reads the user
                // info that refreshData just saved in SharedPrefs.
                switch (msg.what) {
                    case 0:
                        showData((HashMap) msg.obj);
                        break;
                    case 1:
                        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                        String tag = "=====XYZ=======主页面展示收益数据======" + oneNumberView.getTag();
                        try {
                            // All four bindings share this one try, so a parse failure or a null
                            // tag throws out of the block and leaves the remaining views
                            // unchanged; a null tag fails because a switch on a null String throws
                            // a NullPointerException.
                            HashMap hashMap = new Gson().fromJson(userinfo, HashMap.class);
                            String one = (String) oneNumberView.getTag();
                            String two = (String) twoNumberView.getTag();
                            String three = (String) threeNumberView.getTag();
                            String four = (String) fourNumberView.getTag();
                            bindAmountByKey(one, oneNumberView, hashMap);
                            bindAmountByKey(two, twoNumberView, hashMap);
                            bindAmountByKey(three, threeNumberView, hashMap);
                            bindAmountByKey(four, fourNumberView, hashMap);

                        } catch (Exception e) {

                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; the base
                // Handler's version does nothing.
                return false;
            }
        });
    }

    /**
     * Maps type codes "1" to "8" to user-info fields and writes them with a ￥ prefix; any other
     * code leaves the text as it was. Example: tag "6" with sum_price 12.5 shows "￥12.5", and a
     * missing field concatenates to "￥null".
     */
    private void bindAmountByKey(String keys, TextView textView, HashMap hashMap) {
        switch (keys) {
            case "1": {
                try {
                    textView.setText("￥" + hashMap.get("today_payment_share"));
                } catch (Exception e) {
                }
            }
            break;
            case "2":
                try {
                    textView.setText("￥" + hashMap.get("last_month_Settlement"));
                } catch (Exception e) {
                }
                break;
            case "3":
                try {
                    textView.setText("￥" + hashMap.get("last_month_payment"));
                } catch (Exception e) {
                }
                break;
            case "4":
                try {
                    textView.setText("￥" + hashMap.get("thismonth_payment"));
                } catch (Exception e) {
                }
                break;
            case "5":
                try {
                    textView.setText("￥" + hashMap.get("yesterday_share"));
                } catch (Exception e) {
                }
                break;
            case "6":
                try {
                    textView.setText("￥" + hashMap.get("sum_price"));
                } catch (Exception e) {
                }
                break;
            case "7":
                try {
                    textView.setText("￥" + hashMap.get("withdraw"));
                } catch (Exception e) {
                }
                break;
            case "8":
                try {
                    textView.setText("￥" + hashMap.get("unliquidated"));
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Parses the tag as an integer, so "3" becomes 3 and shows last_month_payment. Only codes 1 to
     * 4 are handled here, so views tagged 5 to 8 keep their text when a credit-records map
     * arrives. A null tag turns into "null", which makes Integer.valueOf throw; the exception is
     * caught and nothing is written.
     */
    private void bindTextByTag(HashMap map, TextView textView) {
        try {
            Integer tag = Integer.valueOf(String.valueOf(textView.getTag()));
            switch (tag) {
                case 1:
                    textView.setText("￥" + map.get("today_payment_share"));
                    break;
                case 2:
                    textView.setText("￥" + map.get("last_month_Settlement"));
                    break;
                case 3:
                    textView.setText("￥" + map.get("last_month_payment"));
                    break;
                case 4:
                    textView.setText("￥" + map.get("thismonth_payment"));
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void refreshData() {

        // The same empty-USERINFO test as the details tap decides whether to show zeros or fetch.
        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        if (TextUtils.isEmpty(userinfo)) {
            oneNumberView.setText("￥0.00");
            twoNumberView.setText("￥0.00");
            threeNumberView.setText("￥0.00");
            fourNumberView.setText("￥0.00");
            // This is the only place yuMoneyView is written.
            yuMoneyView.setText("￥0.00");
        } else {
            AccountApi api = AccountApi.getInstance(getContext());
            api.fetchUserInfo(new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {
                }

                @Override
                public void onSuccess(HashMap data) {
                    HashMap hashMap = (HashMap) data.get("data");
                    if (hashMap != null) {
                        // The JSON is saved before message 1 is sent because the handler reads it
                        // back from SharedPrefs rather than from the message.
                        SharedPrefs.put(context, "USERINFO", new Gson().toJson(hashMap));
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Fires each time the window turns visible, so coming back to the screen refetches user
        // info.
        if (visibility == VISIBLE) {
            refreshData();
        }
    }

    /**
     * Requires items1 and items2, each holding entries "0" and "1"; a missing one throws a
     * NullPointerException that is not caught here. items1 styles the first and second figures and
     * items2 the third and fourth. Each entry supplies the number color, the label text and the
     * type code.
     */
    public void applyStyle(LinkedTreeMap style) {
        String bgColor = String.valueOf(style.get("bgColor"));
        String borderTopRightRadius = String.valueOf(style.get("borderTopRightRadius"));
        String borderTopLeftRadius = String.valueOf(style.get("borderTopLeftRadius"));
        String borderBottomRightRadius = String.valueOf(style.get("borderBottomRightRadius"));
        String borderBottomLeftRadius = String.valueOf(style.get("borderBottomLeftRadius"));
        String paddingTop = String.valueOf(style.get("paddingTop"));
        String paddingBottom = String.valueOf(style.get("paddingBottom"));
        String borderTopColor = String.valueOf(style.get("borderTopColor"));
        String borderBottomColor = String.valueOf(style.get("borderBottomColor"));
        String display = String.valueOf(style.get("display"));
        String title = String.valueOf(style.get("title"));

        LinkedTreeMap targetMap = (LinkedTreeMap) style.get("items1");

        LinkedTreeMap itemMap = (LinkedTreeMap) style.get("items2");

        String itemTypeleft1 = String.valueOf(((LinkedTreeMap) targetMap.get("0")).get("type"));
        String itemColorleft1 = String.valueOf(((LinkedTreeMap) targetMap.get("0")).get("color"));
        String itemTextleft1 = String.valueOf(((LinkedTreeMap) targetMap.get("0")).get("text"));

        String itemTypeleft2 = String.valueOf(((LinkedTreeMap) targetMap.get("1")).get("type"));
        String itemColorleft2 = String.valueOf(((LinkedTreeMap) targetMap.get("1")).get("color"));
        String itemTextleft2 = String.valueOf(((LinkedTreeMap) targetMap.get("1")).get("text"));

        String itemTypeRight1 = String.valueOf(((LinkedTreeMap) itemMap.get("0")).get("type"));
        String itemColorRight1 = String.valueOf(((LinkedTreeMap) itemMap.get("0")).get("color"));
        String itemTextRight1 = String.valueOf(((LinkedTreeMap) itemMap.get("0")).get("text"));

        String itemTypeRight2 = String.valueOf(((LinkedTreeMap) itemMap.get("1")).get("type"));
        String itemColorRight2 = String.valueOf(((LinkedTreeMap) itemMap.get("1")).get("color"));
        String itemTextRight2 = String.valueOf(((LinkedTreeMap) itemMap.get("1")).get("text"));

        this.oneNumberView.setTextColor(ColorUtils.parseColor(itemColorleft1));
        this.oneTextView.setText(itemTextleft1);
        // The tag has to end up as a plain code such as "1". A type that Gson read as a JSON
        // number would stringify as "1.0", which matches no case in either binder.
        this.oneNumberView.setTag(itemTypeleft1);

        this.twoNumberView.setTextColor(ColorUtils.parseColor(itemColorleft2));
        this.twoTextView.setText(itemTextleft2);
        this.twoNumberView.setTag(itemTypeleft2);

        this.threeNumberView.setTextColor(ColorUtils.parseColor(itemColorRight1));
        this.threeTextView.setText(itemTextRight1);
        this.threeNumberView.setTag(itemTypeRight1);

        this.fourNumberView.setTextColor(ColorUtils.parseColor(itemColorRight2));
        this.fourTextView.setText(itemTextRight2);
        this.fourNumberView.setTag(itemTypeRight2);

    }
}
