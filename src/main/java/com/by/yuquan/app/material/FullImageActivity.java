/*
 * Shows one image full-screen in a zoomable PhotoView, taken from the "url" intent extra; tapping
 * the image closes the activity. The download button requests permission to write storage and
 * saves the image on a background thread. A successful save is reported through a main-thread
 * Handler as message 1.
 */
package com.by.yuquan.app.material;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bm.library.PhotoView;
import com.by.yuquan.app.R;

import share.media.MediaSaver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class FullImageActivity extends FragmentActivity {

    @BindView(R.id.photoview)
    public PhotoView photoview;
    /**
     * Read by the save thread in down_img as well as by loadImage.
     */
    private String url = "";
    private Unbinder unbinder;
    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, and ButterKnife.bind
        // needs the content view already set, so these steps keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fullimageactivity_layout);
        unbinder = ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initHandler();
        url = getIntent().getStringExtra("url");
        loadImage(url);
    }

    private void initHandler() {
        // The Handler is created on the main thread, so its toast runs there even though message 1
        // is sent from the save thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(FullImageActivity.this, "图片下载成功", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }
    private void loadImage(String url) {
        photoview.enable();
        // An empty or missing url leaves the view blank and without the close-on-tap listener. The
        // image load skips the memory cache.
        if (!TextUtils.isEmpty(url)) {
            RequestBuilder builder = Glide.with(this).load(url).skipMemoryCache(true);
            builder.into(photoview);
            photoview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.down_img)
    public void down_img() {
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        // The permission request runs on the click handler's thread; the save runs on a new thread.
        new RxPermissions(FullImageActivity.this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
            if (granted) {
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // A null result from saveImage counts as failure, and no message is shown.
                        if (MediaSaver.saveImage(FullImageActivity.this, url) != null) handler.sendEmptyMessage(1);
                    }
                }.start();
            } else {
                Toast.makeText(FullImageActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
