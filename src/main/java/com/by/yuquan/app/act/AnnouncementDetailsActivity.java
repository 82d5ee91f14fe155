/*
 * Shows a single announcement. onCreate creates a main-thread Handler and asks
 * ApiService.requestDetail for the detail. The callback pulls data.activity out of the response
 * and either finishes the activity when it is absent or hands the map to the handler as message 0.
 * The handler sets the screen title from title and renders content, with CRLF pairs removed,
 * inside a minimal HTML page in the DWebView1.
 */
package com.by.yuquan.app.act;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.google.DWebView1;

import app.api.goods.ApiCallback;
import app.api.goods.ApiService;

import java.util.HashMap;

public class AnnouncementDetailsActivity extends BaseActivity {

    @BindView(R.id.webView)
    public DWebView1 webView;

    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_details);
        ButterKnife.bind(this);
        try {
            initHandler();
        } catch (Exception e) {
        }

        setTitleText("公告详情");

        loadAnnouncement();
    }

    @Override
    public void onClick(View view) {

    }

    private void loadAnnouncement() {
        ApiService.getInstance(this).requestDetail(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

            }

            @Override
            public void onSuccess(HashMap data) {
                // A null response map is ignored. A present one must carry a data map, and its
                // activity entry decides between finishing and rendering.
                if (data != null) {
                    final HashMap payload = (HashMap) data.get("data");
                    final HashMap announcement = (HashMap) payload.get("activity");
                    if (announcement == null) {
                        AnnouncementDetailsActivity.this.finish();
                    } else {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = announcement;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    private String buildHtml(String html) {
        // Wraps the fragment with a viewport set to device width and CSS that scales every img to
        // full width with proportional height and zeroes all margins.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>" + html + "</body></html>";
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 0) {
                    HashMap data = (HashMap) msg.obj;
                    String title = String.valueOf(data.get("title"));
                    setTitleText(title);
                    String content = String.valueOf(data.get("content"));
                    // Removes each \r\n pair, e.g. <p>a</p>\r\n<p>b</p> becomes <p>a</p><p>b</p>;
                    // a lone \n stays.
                    content = content.replaceAll("\r\n","");
                    webView.loadDataWithBaseURL(null, buildHtml(content), "text/html", "utf-8", null);

                }
                return false;
            }
        });
    }
}
