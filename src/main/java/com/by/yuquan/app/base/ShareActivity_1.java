/*
 * A bottom-anchored dialog activity that shares or saves the images of the ShareMessage in the
 * "obj" extra. WeChat and Moments share the first image through WxShareHelper. QQ and QZone hand
 * the whole list to ShareHelper.shareImages. Saving first asks for WRITE_EXTERNAL_STORAGE through
 * RxPermissions, then downloads every URL on a worker thread and posts a count message back to the
 * main-thread handler. The handler dismisses the loading dialog for what 0 and what 1, and what 0
 * also toasts the number of saved images. Clicks are debounced to one per second and ignored while
 * the dialog shows.
 */
package com.by.yuquan.app.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;

import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import share.media.MediaSaver;
import share.media.ShareHelper;

import java.util.ArrayList;

/**
 * 分享存图activity
 */
public class ShareActivity_1 extends FragmentActivity implements View.OnClickListener {

    private   LinearLayout wxLayout;
    private   LinearLayout  pyqLayout;
    private   LinearLayout    qqLayout;
    private   LinearLayout   qqZoneLayout;
    private   LinearLayout  saveImageLayout;
    private   ImageView saveImageIcon;
    private TextView saveImageText;
    private LinearLayout confirmButton;

    /**
     * Time of the last accepted click, compared against a 1000 ms window in onClick.
     */
    private long lastClickTime=0;
    private ShareMessage shareMessage;
    private LoadingDialog loadingDialog;
    private Handler handler;
    private ClipboardManager clipboardManager;
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    // This case is reached by the save thread's Message, whose what stays at its
                    // default 0. arg1 carries the success count: for three URLs with one null file
                    // path, arg1 = 2, arg2 = 1, and the toast shows 2.
                    case 0:
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(ShareActivity_1.this, "下载成功" + msg.arg1 + "张", Toast.LENGTH_SHORT).show();
                        break;
                    // Every share callback in this class posts 1, on success and on failure alike.
                    // The message only ends the loading state.
                    case 1:
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        //微信
        wxLayout = (LinearLayout) findViewById(R.id.wx_layout);
        //朋友圈
        pyqLayout = (LinearLayout) findViewById(R.id.pyq_layout);
        //qq好友
        qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
        //qq空间
        qqZoneLayout = (LinearLayout) findViewById(R.id.qqkongjian_layout);
        //保存图片
        saveImageLayout = (LinearLayout) findViewById(R.id.bctp_layout);

        wxLayout.setOnClickListener(this);
        pyqLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qqZoneLayout.setOnClickListener(this);
        saveImageLayout.setOnClickListener(this);

        saveImageIcon= (ImageView) findViewById(R.id.bctp_img);
        saveImageText=(TextView) findViewById(R.id.bctp_txt);

        confirmButton=(LinearLayout) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // More than one image switches the label and icon to batch save; one image keeps the
        // single-save form.
        if(shareMessage!=null&&shareMessage.getImages().size()>1){
            saveImageText.setText("批量存图");
            saveImageIcon.setBackgroundResource(R.mipmap.pl_baocun_icon);
        }else{
            saveImageText.setText("保存图片");
            saveImageIcon.setBackgroundResource(R.mipmap.baocun_icon);
        }
    }

    /**
     * aBoolean is the permission result from RxPermissions; false only shows the denial toast.
     */
    private void saveImages(ArrayList<String> images, Boolean aBoolean) throws  Exception {
        if (aBoolean) {
            // The dialog cannot be cancelled, so it stays up until the worker's message dismisses
            // it and blocks further clicks meanwhile.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            Toast.makeText(ShareActivity_1.this, "开始下载...", Toast.LENGTH_SHORT).show();
            new Thread() {
                public void run() {
                    int successCount = 0;
                    int actualFail = 0;
                    int i = 0;
                    // URLs are saved one after another. A null path from MediaSaver counts as a
                    // failure and does not stop the loop.
                    for (; i < images.size(); i++) {
                        String imgUrl = images.get(i);
                        String filePath = MediaSaver.saveImage(ShareActivity_1.this, imgUrl);
                        if (filePath == null) {
                            actualFail++;
                        } else {
                            successCount++;
                        }
                    }
                    Message message = new Message();
                    message.arg1 = successCount;
                    message.arg2 = actualFail;
                    // handler was created in onCreate on the main thread, so this message is
                    // handled there, not on the worker.
                    getHandler().sendMessage(message);
                    super.run();
                }
            }.start();
        }else {
            Toast.makeText(ShareActivity_1.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * The visible-dialog check keeps a second share from starting. path is 0 for QQ friends and 1
     * for QZone.
     */
    private void shareViaSdk(int path, String shareType, ArrayList<String> imgUrls, String type) {
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            return;
        }
        loadingDialog.show();
        new ShareHelper(this).shareImages(path, imgUrls, shareType, type, new ShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onClick( View v) {
        long curTime=System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are dropped without updating
        // lastClickTime.
        if((curTime-lastClickTime)>1000){
            lastClickTime=curTime;
        }else{
            return;
        }
        if(shareMessage==null){
            return;
        }
        switch ( v.getId() ) {
            case R.id.wx_layout:
                //微信好友
                if(shareMessage!=null&&shareMessage.getImages().size()>=1) {
                    // The toast appears even when the following check returns early because the
                    // dialog is showing.
                    Toast.makeText(this, "加载中,请稍后", Toast.LENGTH_SHORT).show();
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        return;
                    }
                    loadingDialog.show();
                    WxShareHelper.getInstance(this).shareImage(shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), 0, new ShareHelper.ShareCallback() {
                        @Override
                        public void onSuccess() {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onFailure() {
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
                break;
            case R.id.pyq_layout:
                // Moments needs at least one image. The WeChat branch above checks the same.
                if(shareMessage.getImages().size()>=1){
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        return;
                    }
                    loadingDialog.show();
                    WxShareHelper.getInstance(this).shareImage(shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), 1, new ShareHelper.ShareCallback() {
                        @Override
                        public void onSuccess() {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onFailure() {
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
                break;
            case R.id.qq_layout:
                // QQ好友
                Toast.makeText(this, "加载中,请稍后", Toast.LENGTH_SHORT).show();
                shareViaSdk(0,shareMessage.getTitle(),shareMessage.getImages(),"qq");
                break;
            case R.id.qqkongjian_layout:
                //QQ空间
                Toast.makeText(this, "加载中,请稍后", Toast.LENGTH_SHORT).show();
                shareViaSdk(1,shareMessage.getTitle(),shareMessage.getImages(),"qq_zone");
                break;
            case R.id.bctp_layout:
                //保存图片
                ArrayList<String> images=shareMessage.getImages();

                // Only the first URL is checked for emptiness before saving starts.
                if(images!=null && images.size()>0 ){
                    if(TextUtils.isEmpty(images.get(0))){
                        Toast.makeText(ShareActivity_1.this, "未获取图片数据,请刷新重试...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A showing dialog means a save or share is still in progress, so no second
                    // permission request is made.
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        return;
                    }
                    // The permission result arrives asynchronously. The lambda may call
                    // saveImages, which declares Exception, because RxJava 2's Consumer.accept
                    // allows checked exceptions.
                    new RxPermissions(ShareActivity_1.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> saveImages(images,aBoolean));

                }else {
                    Toast.makeText(ShareActivity_1.this, "未获取图片数据,请刷新重试...", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_1_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        // The extra "obj" is expected to hold a ShareMessage; initViews and the click handlers
        // tolerate null.
        shareMessage = (ShareMessage) getIntent().getSerializableExtra("obj");
        loadingDialog =new LoadingDialog(this, R.style.common_dialog);
        try {
            // initHandler declares Exception, and any exception it throws is swallowed here.
            initHandler();
        }catch (Exception e){
        }
        initViews();
    }
}
