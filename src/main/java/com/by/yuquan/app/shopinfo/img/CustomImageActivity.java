/*
 * Adds a download button to a library image preview screen that saves the image currently shown.
 * onCreate collects the URL of each UserViewInfo in the "imagePaths" extra, in order. A click
 * checks that URL, asks for storage write permission, saves the image on a new thread and posts
 * result toasts through a Handler created in onCreate.
 */
package com.by.yuquan.app.shopinfo.img;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.wight.BezierBannerView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import share.media.MediaSaver;

import java.util.ArrayList;

public class CustomImageActivity extends GPreviewActivity {

    // Layout used for the image preview screen
    @Override
    public int setContentLayout() {
        return R.layout.activity_custom_preview;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<UserViewInfo> imagePaths = getIntent().getParcelableArrayListExtra("imagePaths");//获取传进来的图片链接数据
        ArrayList<String> urls=new ArrayList<>();
        // downloadImage indexes this list by the banner's current position, so the URLs must keep
        // the order of imagePaths.
        for(int m=0;m<imagePaths.size();m++){
            UserViewInfo userViewInfo= imagePaths.get(m);
            urls.add(userViewInfo.getUrl());
        }
        // Created in onCreate, so posted runnables run on the main thread; the worker thread uses
        // it to show its Toast.
        Handler handler = new Handler();
        BezierBannerView bannerView = findViewById(R.id.bezierBannerView);

        findViewById(R.id.down_img).setOnClickListener(view -> downloadImage(bannerView, urls,handler, view));

    }

    private void downloadImage(BezierBannerView bannerView, ArrayList<String> paths,Handler handler, View view) {
        int index = bannerView.getCurrentPosition();
        // An empty or null URL stops here with a "cannot download" toast, before any permission
        // request.
        if (TextUtils.isEmpty(paths.get(index))) {
            Toast.makeText(this, "暂无法下载", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();

        // The permission request runs on the click handler's thread; the save runs on a new
        // thread.
        new RxPermissions(CustomImageActivity.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((granted -> {
                    if (granted) {
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Only a non-null result from saveImage counts as success; a null
                                // result shows no message at all.
                                if (MediaSaver.saveImage(CustomImageActivity.this, paths.get(index)) != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(CustomImageActivity.this, "图片下载成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                        };
                        thread.start();
                    } else {
                        // On denial no thread is started, and the denial toast is posted through
                        // the same main-thread Handler.
                        handler.post(() -> Toast.makeText(CustomImageActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show());
                    }
                }));

    }
}
