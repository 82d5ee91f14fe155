/*
 * A bottom-anchored dialog activity that shares the ShareMessage passed in the "obj" extra to
 * WeChat, Moments, QQ or QZone. A click is debounced and rejected when there are no images or a
 * share is already running. It then shows the loading dialog and chooses the route: message type 1
 * shares the images themselves, and any other type goes through shareByType for a link-style
 * share. Every outcome posts a message to the handler, which dismisses the dialog. Message 1
 * additionally triggers a banner fetch. The handler and dialog are created in onCreate, so clicks
 * rely on that having run.
 */
package com.by.yuquan.app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import share.media.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivityOfInvitation extends Activity implements View.OnClickListener {

    private   LinearLayout wxLayout;
    private   LinearLayout  pyqLayout;
    private   LinearLayout    qqLayout;
    private   LinearLayout   qqZoneLayout;
    private LinearLayout confirmButton;

    /**
     * Time of the last accepted click, used for the 1000 ms debounce in onClick.
     */
    private long lastClickTime=0;
    private ShareMessage shareMessage;
    private LoadingDialog loadingDialog;
    private Handler handler;
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The dialog is dismissed for every message, whatever its code, so both 1 and -1
                // end the loading state.
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }

                switch (msg.what){
                    case 1:
                        // Only message 1 reaches this fetch, and both of its callbacks ignore the
                        // result.
                        GoodsApi.getInstance(ShareActivityOfInvitation.this).fetchBanners(new ApiCallback() {
                            @Override
                            public void onSuccess(HashMap data) {
                            }

                            @Override
                            public void onFailure(HashMap error) {
                            }
                        });
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        //微信
        wxLayout = (LinearLayout) findViewById(R.id.wx_layout);
        //朋友圈
        pyqLayout = (LinearLayout) findViewById(R.id.pyq_layout);
        //qq好友
        qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
        //qq空间
        qqZoneLayout = (LinearLayout) findViewById(R.id.qqkongjian_layout);

        wxLayout.setOnClickListener(this);
        pyqLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qqZoneLayout.setOnClickListener(this);

        confirmButton=(LinearLayout) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The caller picks path: 0 for WeChat and QQ, 1 for QZone. Success posts 1 and failure posts
     * -1, and both dismiss the loading dialog.
     */
    private void shareViaSdk(int path, String shareType, ArrayList<String> imgUrls, String type) {
        new ShareHelper(this).shareImages(path, imgUrls, shareType, type, new ShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(-1);
            }
        });
    }

    private void shareByType(int type) {
        // The loading dialog is already showing at this point, so the -1 message is what hides it
        // again.
        if(shareMessage.getImages()==null||shareMessage.getImages().size()==0){
            handler.sendEmptyMessage(-1);
            return;
        }
        switch (type){
            case 1://微信
                // The first image URL is sent with the title and description. The int argument is
                // 0 here and 1 in the Moments case below.
                WxShareHelper.getInstance(this).shareWebpage(shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), "" ,0,new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure() {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 2://朋友圈
                WxShareHelper.getInstance(this).shareWebpage(shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), "" ,1,new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure() {
                        // Failure also posts 1 here, so the Moments route reaches the banner fetch
                        // on either outcome.
                        handler.sendEmptyMessage(1);
                    }
                });
                break;
            case 3://QQ
                // shareText answers synchronously. On success, message 1 is posted 200 ms later;
                // on failure, -1 is sent at once.
                boolean success=new ShareHelper(this).shareText(0, shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), "qq");
                if(success){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    },200);

                }else{
                    handler.sendEmptyMessage(-1);
                }
                break;
            case 4://qqkj
                boolean success1=new ShareHelper(this).shareText(0, shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), "qq_zone");
                if(success1){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    },200);

                }else{
                    handler.sendEmptyMessage(-1);
                }
                break;
        }
    }

    @Override
    public void onClick( View v) {
        // The debounce is measured from the last accepted click. For example, with lastClickTime =
        // 4500, a click at 5000 gives a gap of 500, which is not above 1000, so it is dropped and
        // lastClickTime stays 4500.
        long curTime=System.currentTimeMillis();
        if((curTime-lastClickTime)>1000){
            lastClickTime=curTime;
        }else{
            // 防重复点击
            return;
        }
        if(shareMessage==null || shareMessage.getImages()==null || shareMessage.getImages().size()==0){
            return;
        }

        // A visible loading dialog means a share is still waiting for its result message.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            return;
        }
        // The dialog is shown before dispatch. Every branch below leads to a handler message that
        // dismisses it.
        loadingDialog.show();
        switch ( v.getId() ) {
            case R.id.wx_layout:
                // Type 1 shares the image list through the share SDK; other types use the
                // title/description share in shareByType.
                if(shareMessage.getType()==1){
                    shareViaSdk(0,shareMessage.getTitle(),shareMessage.getImages(),"wchat");
                }else{
                    shareByType(1);
                }

                break;
            case R.id.pyq_layout:

                if(shareMessage.getType()==1){
                    WxShareHelper.getInstance(this).shareImage(shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), 1,new ShareHelper.ShareCallback() {
                        @Override
                        public void onSuccess() {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onFailure() {
                            handler.sendEmptyMessage(-1);
                        }
                    });
                }else {
                    shareByType(2);
                }
                break;
            case R.id.qq_layout:
                if(shareMessage.getType()==1){
                    shareViaSdk(0,shareMessage.getTitle(),shareMessage.getImages(),"qq");
                }else{
                    shareByType(3);
                }
                break;
            case R.id.qqkongjian_layout:
                if(shareMessage.getType()==1){
                    shareViaSdk(1,shareMessage.getTitle(),shareMessage.getImages(),"qq_zone");
                }else {
                   shareByType(4);
                }
                break;
        }
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivityofinvitation_layout);
        // The window sits at the bottom, spans the full width, wraps its content and dims what
        // lies behind it to half.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);

        shareMessage = (ShareMessage) getIntent().getSerializableExtra("obj");
        loadingDialog =new LoadingDialog(this, R.style.common_dialog);
        try {
            // initHandler declares Exception, and any exception it throws is swallowed here.
            initHandler();
        }catch (Exception e){
        }

        initViews();
        // The title value "yincang" hides the QZone option.
        if(shareMessage.getTitle()!=null&&shareMessage.getTitle().equals("yincang")){
            qqZoneLayout.setVisibility(View.GONE);
        }
    }
}
