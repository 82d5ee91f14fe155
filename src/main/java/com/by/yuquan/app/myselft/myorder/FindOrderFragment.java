/*
 * Builds an order-lookup screen with a search box and a picture and HTML article fetched from the
 * server. The search box opens FindOrderResultActivity with the typed order number. onViewCreated
 * creates the Handler, sets the title and starts the request. The API callback posts the
 * response's data map to that Handler as message 0, and the Handler calls showOrder to fill the
 * image and text views. The handler field must exist before requestOrderData runs, because the
 * callback reads it through getHandler.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.ScreenUtils;

import java.util.HashMap;

/**
 * 订单找回
 */
public class FindOrderFragment extends BaseFragment{
    @BindView(R.id.search_eit)
    public EditText search_eit;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.img)
    public ImageView img;
    private LevelListDrawable levelDrawable2 = new LevelListDrawable();


    private void initTitle() {
        setTitle("订单找回");

    }

    /**
     * Inflates without a parent, binds the annotated view fields, and keeps the returned Unbinder
     * in the inherited unbinder field.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.findorderfragment_activity, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Expects a map with an "img" URL and an "article" map holding "content" and "title". The
     * image loads asynchronously while the text is filled at once.
     */
    private void showOrder(final HashMap map) {
        String umg =String.valueOf( map.get("img"));
        SimpleTarget drawableTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                // The width is the screen width less 40dp, matching the 20dp left and right
                // margins set below. The height keeps the picture's aspect ratio, and multiplying
                // before dividing keeps integer precision. For example, at 3 pixels per dp a
                // 1080px screen gives 1080 - 120 = 960, and a 600x300 picture gives 960 * 300 /
                // 600 = 480.
                int width = ScreenUtils.from(getContext()).getScreenWidth() - ScreenUtils.from(getContext()).dp(40);
                int height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                resource.setBounds(0, 0, width, height);
                android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(ScreenUtils.from(getContext()).dp(20),ScreenUtils.from(getContext()).dp(20),ScreenUtils.from(getContext()).dp(20), 0);
                img.setLayoutParams(layoutParams);
                // The drawable is set as the background, so it is stretched to the view bounds
                // just given by the layout params.
                img.setBackground(resource);
            }
        };


        // If the map has no "img" key, umg is the text "null" and Glide is asked to load that
        // string.
        Glide.with(getContext())
                .load(umg)
                .into(drawableTarget);
        // String.valueOf(null) returns "null", which is not empty, so a missing article does not
        // return here. The null check below is what catches that case.
        if(TextUtils.isEmpty(String.valueOf( map.get("article")))){
            return;
        }
        HashMap article = (HashMap) map.get("article");

        if(article==null){
            return;
        }
        String content = String.valueOf(article.get("content"));
        // In Java source the pattern becomes the regex \\r\\n, which matches a literal
        // backslash-r-backslash-n text sequence, not real carriage-return or newline characters.
        content = content.replaceAll("\\\\r\\\\n", "");
        // Every "<br />" is rewritten to "<br></br>" before Html.fromHtml parses the text.
        content = content.replaceAll("<br />", "<br></br>");
        this.content.setText(Html.fromHtml(content) );
        // A missing title shows as the text "null".
        String title = String.valueOf(article.get("title"));
        this.title.setText(title);
    }

    /**
     * Only a response whose "data" entry is non-null is forwarded. A failure, or a response
     * without data, leaves the views as inflated.
     */
    private void requestOrderData() {
        UserApi.getInstance(getContext()).fetchFollowers(new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                if (data.get("data") != null) {
                    Message message  =new Message();
                    message.what=0;
                    message.obj=data.get("data");
                    // Going through the Handler runs showOrder on the thread that created it in
                    // onViewCreated, whatever thread the callback arrives on.
                    getHandler().sendMessage( message);
                }
            }

            @Override
            public void onFailure(HashMap data) {

            }
        });
    }
    private Handler handler;

    private void initHandler() {
        // The Handler is bound to the looper of the thread running onViewCreated. Returning false
        // lets the Handler's own handleMessage run after this callback.
        handler  = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {

                    // This is an unchecked cast, so a data value that is not a HashMap throws
                    // ClassCastException here.
                    HashMap<String, Object> order = (HashMap<String, Object>) msg.obj;
                    showOrder(order);
                }
                return false;
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the Handler must exist before requestOrderData, or a quick callback
        // would find a null handler.
        initHandler();
        initTitle();
        requestOrderData();
    }

    /**
     * An empty box shows a centred toast asking for an order number. Any other text, including
     * only spaces, since TextUtils.isEmpty checks only for null or zero length, opens the result
     * screen with the "orderid" extra that FindOrderResultActivity reads.
     */
    @OnClick(R.id.search_layout)
    public void onSearchClick() {

        String orderid = search_eit.getText().toString();
        if (TextUtils.isEmpty(orderid)) {
            Toast toast = Toast.makeText(getContext(), "请输入订单号", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            Intent intent = new Intent(getContext(), FindOrderResultActivity.class);
            intent.putExtra("orderid", orderid);
            startActivity(intent);
        }
    }
}
